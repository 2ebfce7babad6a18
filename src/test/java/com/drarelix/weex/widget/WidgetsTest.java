/*
 * Checks two widgets under Robolectric. The first test uses AlipayLoginActivity's title bar: the
 * title and back button it sets up, then ToolbarHelper setting a text button and an image button
 * on it while ignoring unknown types. The second test wraps a content view in a CustomDialog and
 * checks that its chained setters reach the content's views and set the window's gravity and
 * width.
 */
package com.drarelix.weex.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarelix.weex.AlipayLoginActivity;
import com.drarelix.weex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    @Test
    public void theTitleBarShowsTheTitleAndItsButtonsAndIgnoresOtherTypes() {
        Activity screen = Robolectric.buildActivity(AlipayLoginActivity.class).setup().get();
        TextView title = screen.findViewById(R.id.center_text);
        TextView back = screen.findViewById(R.id.left_btn);
        assertEquals(screen.getString(R.string.alipay_auth), title.getText().toString());
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertTrue(screen.isFinishing());

        ToolbarHelper toolbar = ToolbarHelper.build(screen, screen.findViewById(R.id.title_bar));
        // Types 0 and 5 are passed among real ones: the chain goes on, and neither the right
        // button's text nor the title changes.
        toolbar.setTextBtn(ToolbarHelper.BTN_TYPE_RIGHT_3, "更多", null).setTextBtn(0, "x", null).setTextBtn(5, "x", null);
        assertEquals("更多", ((TextView) screen.findViewById(R.id.right_btn_3)).getText().toString());
        assertEquals(screen.getString(R.string.alipay_auth), title.getText().toString());

        toolbar.setImageButton(ToolbarHelper.BTN_TYPE_RIGHT_IMAGE_1, R.drawable.wls, 24, 24, v -> { })
                .setImageButton(4, R.drawable.wls, v -> { });
        View image = screen.findViewById(R.id.iv_btn_1);
        assertEquals(View.VISIBLE, image.getVisibility());
        // The expected width is 61 dp in pixels, rounded half up. At density 2.0, for example,
        // that is 122.5, which becomes 122.
        assertEquals((int) (61 * screen.getResources().getDisplayMetrics().density + 0.5f),
                ((LinearLayout.LayoutParams) image.getLayoutParams()).width);
    }

    @Test
    public void theDialogsSettersReachTheViewsOfItsContent() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The content is built in code with a generated id, so the setters are found by that id,
        // not by a layout resource.
        LinearLayout content = new LinearLayout(screen);
        TextView message = new TextView(screen);
        message.setId(View.generateViewId());
        content.addView(message);

        CustomDialog dialog = new CustomDialog(screen, content)
                .setText(message.getId(), "已完成")
                .setTextColor(message.getId(), Color.RED)
                .setVisibility(message.getId(), View.INVISIBLE)
                .setDialogGravity(Gravity.BOTTOM);
        assertEquals("已完成", message.getText().toString());
        assertEquals(Color.RED, message.getCurrentTextColor());
        assertEquals(View.INVISIBLE, message.getVisibility());
        // Bottom gravity selects the bottom animation style, and the window is as wide as the
        // display.
        assertEquals(R.style.dialog_bottom_anim, dialog.getWindow().getAttributes().windowAnimations);
        assertEquals(screen.getResources().getDisplayMetrics().widthPixels, dialog.getWindow().getAttributes().width);
    }
}
