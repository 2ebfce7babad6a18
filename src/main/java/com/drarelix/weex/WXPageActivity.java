/*
 * Hosts one Weex page. onCreate renders a bundle from local storage or from AppConfig's launch
 * URL, hands the instance to WeexUtils so modules and helpers can reach it, adds itself to
 * CacheActivity and subscribes to EventBus. A ChooseICCardEvent opens the camera. The result comes
 * back through onActivityResult, which saves the photo as a JPEG named after the event's photo
 * type and answers the event's JS callback with the file's path. onDestroy drops the EventBus
 * subscription.
 */
package com.drarelix.weex;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;
import com.drarelix.weex.commons.util.AppConfig;
import com.drarelix.weex.commons.util.CacheActivity;
import com.drarelix.weex.commons.util.WeexUtils;
import com.drarelix.weex.event.ChooseICCardEvent;
import com.drarelix.weex.util.FileUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Weex页面，承载JS bundle和原生模块
 */
public class WXPageActivity extends AppCompatActivity {
    /**
     * Request code that ties the camera result to the capture started in onChooseICCard.
     */
    private static final int REQUEST_TAKE_PHOTO = 1;
    private WXSDKInstance mWXSDKInstance;
    /**
     * The pending card-photo request; onActivityResult reads its photo type and callback, so it
     * must be set before the camera returns.
     */
    private ChooseICCardEvent mChooseICCardEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpage);
        mWXSDKInstance = new WXSDKInstance(this);
        WeexUtils.setInstance(mWXSDKInstance);
        CacheActivity.addActivity(this);
        // 本地存储中下载的js文件
        String url = getIntent().getBooleanExtra("isLocal", false)
                ? FileUtil.getSDPATH() + "wlinktech/" + "index.js" : AppConfig.getLaunchUrl();
        mWXSDKInstance.renderByUrl("WXPage", url, null, null, WXRenderStrategy.APPEND_ASYNC);
        EventBus.getDefault().register(this);
    }

    /**
     * 拍照，照片文件路径回传给JS
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooseICCard(ChooseICCardEvent event) {
        mChooseICCardEvent = event;
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture, another request or missing data returns without calling back, so
        // the script gets no answer at all.
        if (requestCode != REQUEST_TAKE_PHOTO || resultCode != RESULT_OK || data == null) {
            return;
        }
        // With no output file set on the capture intent, the camera hands back a thumbnail bitmap
        // under the "data" extra.
        Bitmap photo = (Bitmap) data.getExtras().get("data");
        File file = new File(getExternalFilesDir(null), mChooseICCardEvent.getPhotoType() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        mChooseICCardEvent.getJSCallback().invoke(file.getAbsolutePath());
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
