/*
 * Wraps a Dialog around a caller-supplied content view and sizes its window to the full screen
 * size that DevicesUtil reports at construction. Every setter returns the dialog itself, so calls
 * can be chained before show(). The view setters look up children of that content view by id.
 */
package com.drarelix.weex.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.drarelix.weex.R;
import com.drarelix.weex.util.DevicesUtil;

public class CustomDialog extends Dialog {
    private View contentView;
    private Context mContext;
    private Integer canClose = 0;

    /**
     * init runs only after super has run and contentView is stored, because init passes
     * contentView to setContentView and edits the window layout.
     */
    public CustomDialog(Context context, int themeResId, View contentView) {
        super(context, themeResId);
        this.contentView = contentView;
        mContext = context;
        init();
    }

    public CustomDialog(Context context, View contentView) {
        this(context, R.style.CustomDialog, contentView);
    }

    public void setCanClose(int canClose) {
        this.canClose = canClose;
    }



    private void init() {
        setContentView(contentView);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        // Width and height start at the full screen size; setDialogWidth and setDialogHeight
        // overwrite them later, e.g. a width of 600 px replaces the screen width.
        params.width = DevicesUtil.getScreenWidth(mContext);
        params.height = DevicesUtil.getScreenHeight(mContext);
        window.setAttributes(params);
    }

    /**
     * Only a gravity exactly equal to Gravity.BOTTOM also sets the dialog_bottom_anim window
     * animation; Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL misses the case and only repositions
     * the window.
     */
    public CustomDialog setDialogGravity(int gravity){
        Window window =  getWindow();
        window.setGravity(gravity);
        switch (gravity){
            case Gravity.BOTTOM:
                window.setWindowAnimations(R.style.dialog_bottom_anim);
                break;
        }
        return this;
    }

    public CustomDialog setDialogWidth(int width){
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = width;
        window.setAttributes(layoutParams);
        return this;
    }

    public CustomDialog setDialogHeight(int height){
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.height = height;
        window.setAttributes(layoutParams);
        return this;
    }


    /**
     * 根据id设置可见或不可见
     */
    public CustomDialog setVisibility(int resId,int visible){
        // The id must belong to a view inside contentView, or findViewById returns null and the
        // next call throws NullPointerException; the same holds for setText, setTextColor and
        // setOnItemClick.
        View view = contentView.findViewById(resId);
        view.setVisibility(visible);
        return this;
    }

    /**
     * 设置文本
     */

    public CustomDialog setText(int resId,String content){
        TextView textView = (TextView) contentView.findViewById(resId);
        textView.setText(content);
        return this;
    }

    public CustomDialog setText(int resId,int strRes){
        TextView textView = (TextView) contentView.findViewById(resId);
        textView.setText(strRes);
        return this;
    }

    /**
     * 设置文本字体颜色
     */
    public CustomDialog setTextColor(int resId,int color){
        TextView textView = (TextView) contentView.findViewById(resId);
        textView.setTextColor(color);
        return this;
    }

    /**
     * 添加点击事件
     */
    public CustomDialog setOnItemClick(int resId,View.OnClickListener clickListener){
        View etcontainer = contentView.findViewById(resId);
        etcontainer.setOnClickListener(clickListener);
        return this;
    }

    public CustomDialog setCancelOutSide(boolean isCancel){
        setCanceledOnTouchOutside(isCancel);
        return this;
    }

    public CustomDialog setCancel(boolean isCancel){
        setCancelable(isCancel);
        return this;
    }

}
