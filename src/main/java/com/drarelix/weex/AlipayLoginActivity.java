/*
 * Screen for Alipay authorization. onCreate sets the layout and a toolbar whose left text button
 * closes the screen, then hands the activity to AliPayAuthUtils.setAliAuth. Text delivered through
 * the Observer method update is kept in message and printed by operate.
 */
package com.drarelix.weex;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.drarelix.weex.observer.Observer;
import com.drarelix.weex.utils.AliPayAuthUtils;
import com.drarelix.weex.widget.ToolbarHelper;

/**
 * 支付宝授权登录
 */
public  class AlipayLoginActivity extends AppCompatActivity implements Observer {


    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private String message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay_login);
        //标题栏设置
        ToolbarHelper toolbar = ToolbarHelper.build(this, findViewById(R.id.title_bar));
        toolbar.setTitle(getResources().getString(R.string.alipay_auth));
        toolbar.setTextBtn(ToolbarHelper.BTN_TYPE_LEFT, getResources().getString(R.string.esp_back), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Passes this activity for both of the last two arguments; what AliPayAuthUtils does with
        // them is decided there.
        AliPayAuthUtils.setAliAuth("",this,AlipayLoginActivity.this);
    }

    /**
     * 支付宝账户授权业务
     */
    public void authV2(View v) {
        final Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
            }
        };
        new Thread(authRunnable);
    }

    @Override
    public void update(String message) {
        // The message is stored before operate runs, so operate always sees the latest one.
        this.message = message;
        operate();
    }

    /**
     * Protected, so a subclass can override it to act on message instead of only printing it.
     */
    protected void operate() {
        System.out.println(" 收到推送消息： " + message);
    }

}
