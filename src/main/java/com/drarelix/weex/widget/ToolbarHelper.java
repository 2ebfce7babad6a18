/*
 * Binds to an inflated toolbar layout and fills its slots: a title, one left and three right text
 * buttons, four image buttons, and three region containers that can take custom views. The
 * constructor looks up each slot once and indexes it into an array. The public setters then
 * address a slot by its BTN_TYPE constant instead of by view id. Setters return the helper for
 * chaining, and build is a shorthand for the constructor.
 */
package com.drarelix.weex.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarelix.weex.R;
import com.drarelix.weex.util.ViewUtils;

public class ToolbarHelper {
    private static final String TAG = ToolbarHelper.class.getSimpleName();

    Activity act;
    View toolbarView;
    LinearLayout leftRegion, centerRegion, rightRegion;
    TextView leftBtn, centerText, rightLeftBtn, rightCenterBtn, rightRightBtn;
    View leftCustomContent, rightCustomContent, centerCustomContent;
    /**
     * Indexed by the BTN_TYPE constants: slot 0 holds the title, 1 the left button and 2 to 4 the
     * right buttons, so array positions and constants must stay in step.
     */
    public TextView[] btns = new TextView[5];

    /**
     * Indexed from 0 by the BTN_TYPE_RIGHT_IMAGE constants, a numbering separate from the text
     * buttons.
     */
    ImageView[] mImageBtns = new ImageView[4];
    public static final int BTN_TYPE_LEFT = 1;
    public static final int BTN_TYPE_RIGHT_1 = 2;
    public static final int BTN_TYPE_RIGHT_2 = 3;
    public static final int BTN_TYPE_RIGHT_3 = 4;

    public static final int CONTAINER_TYPE_LEFT = 1;
    public static final int CONTAINER_TYPE_CENTER = 2;
    public static final int CONTAINER_TYPE_RIGHT = 3;


    public static final int BTN_TYPE_RIGHT_IMAGE_1 = 0;
    public static final int BTN_TYPE_RIGHT_IMAGE_2 = 1;
    public static final int BTN_TYPE_RIGHT_IMAGE_3 = 2;
    public static final int BTN_TYPE_RIGHT_IMAGE_4 = 3;


    public ToolbarHelper(Activity act, View toolbarView) {
        this.act = act;
        this.toolbarView = toolbarView;
        leftRegion = (LinearLayout) toolbarView.findViewById(R.id.left_region);
        centerRegion = (LinearLayout) toolbarView.findViewById(R.id.center_region);
        rightRegion = (LinearLayout) toolbarView.findViewById(R.id.right_region);
        leftBtn = (TextView) toolbarView.findViewById(R.id.left_btn);
        centerText = (TextView) toolbarView.findViewById(R.id.center_text);
        rightLeftBtn = (TextView) toolbarView.findViewById(R.id.right_btn_1);
        rightCenterBtn = (TextView) toolbarView.findViewById(R.id.right_btn_2);
        rightRightBtn = (TextView) toolbarView.findViewById(R.id.right_btn_3);

        // The title takes slot 0, which isValidateBtn and the public setTextBtn overloads reject,
        // so the title is reached only through setTitle.
        btns[0] = centerText;
        btns[BTN_TYPE_LEFT] = leftBtn;
        btns[BTN_TYPE_RIGHT_1] = rightLeftBtn;
        btns[BTN_TYPE_RIGHT_2] = rightCenterBtn;
        btns[BTN_TYPE_RIGHT_3] = rightRightBtn;


        mImageBtns[BTN_TYPE_RIGHT_IMAGE_1] = (ImageView) toolbarView.findViewById(R.id.iv_btn_1);
        mImageBtns[BTN_TYPE_RIGHT_IMAGE_2] = (ImageView) toolbarView.findViewById(R.id.iv_btn_2);
        mImageBtns[BTN_TYPE_RIGHT_IMAGE_3] = (ImageView) toolbarView.findViewById(R.id.iv_btn_3);
        mImageBtns[BTN_TYPE_RIGHT_IMAGE_4] = (ImageView) toolbarView.findViewById(R.id.iv_btn_4);
    }

    public static ToolbarHelper build(Activity act, View toolbarView) {
        return new ToolbarHelper(act, toolbarView);
    }


    /**
     * Resolves the string resource first, then delegates to the String overload so both paths
     * style the view the same way.
     */
    private void setTextBtn(TextView textView, int strId, View.OnClickListener onClickListener) {
        setTextBtn(textView, textView.getResources().getString(strId), onClickListener);
    }

    /**
     * Always makes the view visible and white. A listener also makes it clickable with the
     * bg_toolbar_btn background, while a null listener leaves any earlier listener and background
     * in place.
     */
    private void setTextBtn(TextView textView, String str, View.OnClickListener onClickListener) {
        textView.setVisibility(View.VISIBLE);
        textView.setTextColor(textView.getResources().getColor(R.color.white));
        textView.setText(str);

        if (onClickListener != null) {
            textView.setOnClickListener(onClickListener);
            textView.setBackgroundDrawable(textView.getResources().getDrawable(R.drawable.bg_toolbar_btn));
        } else {
            textView.setTextColor(textView.getContext().getResources().getColor(R.color.white));
        }
    }

    /**
     * With the five-slot array this accepts 1 to 4; e.g. 0 (the title) and 5 both return false, so
     * callers silently skip invalid types.
     */
    private boolean isValidateBtn(int btnType) {
        return btnType > 0 && btnType < btns.length;
    }

    public ToolbarHelper setBtnEnable(int btnType, boolean enable) {
        if (isValidateBtn(btnType)) {
            btns[btnType].setEnabled(enable);
        }
        return this;
    }

    public ToolbarHelper setTextBtn(int btnType, int strId, View.OnClickListener onClickListener) {
        if (btnType > 0 && btnType < btns.length)
            setTextBtn(btns[btnType], strId, onClickListener);
        return this;
    }

    public ToolbarHelper setTextBtn(int btnType, String str, View.OnClickListener onClickListener) {
        if (btnType > 0 && btnType < btns.length)
            setTextBtn(btns[btnType], str, onClickListener);
        return this;
    }

    public ToolbarHelper setImageButton(int btnType, int resId, int w, int h,
                                        View.OnClickListener listener) {
        // The width becomes w plus 37 dp converted to pixels, e.g. w = 24 gives 61 dp. The view's
        // layout params must be LinearLayout params or the cast fails.
        if (btnType < mImageBtns.length) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mImageBtns[btnType]
                    .getLayoutParams();
            params.width = ViewUtils.dipToPx(mImageBtns[btnType].getContext(),
                    w + 37);
        }
        return setImageButton(btnType, resId, listener);
    }

    /**
     * Unlike the text buttons, the listener is always set, so passing null clears a previous one,
     * yet a background set for an earlier listener stays.
     */
    public ToolbarHelper setImageButton(int btnType, int drawble_id,
                                        View.OnClickListener onClickListener) {
        if (btnType >= mImageBtns.length)
            return this;
        mImageBtns[btnType].setImageResource(drawble_id);
        mImageBtns[btnType].setVisibility(View.VISIBLE);
        mImageBtns[btnType].setOnClickListener(onClickListener);
        if (onClickListener != null) {
            mImageBtns[btnType].setBackgroundDrawable(mImageBtns[btnType].getResources().getDrawable(R.drawable.bg_toolbar_btn));
        }
        return this;
    }

    /**
     * Returns null for a type past the last image slot instead of throwing.
     */
    public ImageView getImageButton(int btnType) {
        if (btnType >= mImageBtns.length)
            return null;
        return mImageBtns[btnType];
    }


    public ToolbarHelper setTitle(int strId) {
        setTextBtn(centerText, strId, null);
        return this;
    }

    public ToolbarHelper setTitle(String str) {
        setTextBtn(centerText, str, null);
        return this;
    }

    public ImageView getRightImageButton(int btnType) {
        if (btnType < mImageBtns.length) {
            return mImageBtns[btnType];
        }
        return null;
    }

    /**
     * A View is added as is. Any other object is turned into text and parsed as an int layout id,
     * e.g. Integer 5 becomes "5" and then 5, so a non-numeric value throws NumberFormatException.
     * After the add, the container's last child is the new view, and it is kept in the field for
     * the given container type.
     */
    private void setCustomContent(int btnType, LinearLayout container, Object resIdOrView) {
        if (resIdOrView instanceof View)
            container.addView((View) resIdOrView);
        else
            container.addView(LayoutInflater.from(act).inflate(Integer.parseInt(resIdOrView.toString()), container, false));
        View view = container.getChildAt(container.getChildCount() - 1);
        if (btnType == CONTAINER_TYPE_LEFT) {
            leftCustomContent = view;
        } else if (btnType == CONTAINER_TYPE_CENTER) {
            centerCustomContent = view;
        } else if (btnType == CONTAINER_TYPE_RIGHT) {
            rightCustomContent = view;
        }
    }

    /**
     * Content is added, not replaced, so calling this twice leaves both views in the left region;
     * the click listener goes on the whole region.
     */
    public ToolbarHelper setLeftCustomeView(Object resIdOrView, View.OnClickListener onClickListener) {
        setCustomContent(CONTAINER_TYPE_LEFT, leftRegion, resIdOrView);
        if (onClickListener != null) {
            leftRegion.setOnClickListener(onClickListener);
            leftRegion.setBackgroundDrawable(rightRegion.getResources().getDrawable(R.drawable.bg_toolbar_btn));
        }
        return this;
    }

    public ToolbarHelper setCenterCustomView(Object resIdOrView) {
        setCustomContent(CONTAINER_TYPE_CENTER, centerRegion, resIdOrView);
        return this;
    }

    public ToolbarHelper setRightCustomView(Object resIdOrView, View.OnClickListener onClickListener) {
        setCustomContent(CONTAINER_TYPE_RIGHT, rightRegion, resIdOrView);
        if (onClickListener != null) {
            rightRegion.setOnClickListener(onClickListener);
            rightRegion.setBackgroundDrawable(rightRegion.getResources().getDrawable(R.drawable.bg_toolbar_btn));
        }
        return this;
    }

    /**
     * Anchors the center region between the left and right regions before returning it; its parent
     * must be a RelativeLayout for the cast to hold. Each call adds the same two rules again.
     */
    public LinearLayout getCenterRegion() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) centerRegion.getLayoutParams();
        layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.left_region);
        layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.right_region);
        centerRegion.setLayoutParams(layoutParams);
        return centerRegion;
    }

    public ToolbarHelper setStatusBarColor(int color) {
        return this;
    }
}
