/*
 * Walks the app from its first screen the way a user who allows everything would, and records each
 * screen it reaches. It starts SplashActivity, answers its permission request through
 * Host.allowPermissions, then keeps asking Host.follow for the next started activity until none is
 * left. For each screen, show prints the visible texts from a depth-first walk of the view tree
 * and writes a PNG drawn with native graphics.
 */
package com.drarelix.weex;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (README): starts SplashActivity with the real Application, allows the permissions it
 * asks for, follows each activity started as Android resolves it, prints each screen reached and
 * saves it as target/screen-N-Name.png. Run: mvn test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        // setup takes the splash screen through create, start and resume, so its permission
        // request is already made when it is answered.
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(1, screen);
        // The permissions have to be granted before following: splash only starts its next screen
        // once it gets the grant result.
        Host.allowPermissions(screen);
        ActivityController<? extends Activity> next;
        // n numbers the screens from 2 after the splash. The loop ends when the current screen
        // started nothing, which is when follow returns null.
        for (int n = 2; (next = Host.follow(screen)) != null; n++) {
            screen = next.get();
            show(n, screen);
        }
    }

    private static void show(int n, Activity screen) throws Exception {
        View view = screen.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(view, texts);
        String name = screen.getClass().getSimpleName();
        System.out.println("Screen " + n + ": " + name + texts);
        // The bitmap takes the decor view's laid-out size, so its width and height come from the
        // layout pass done by setup.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen-" + n + "-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // An invisible or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews add nothing. Each non-empty one adds " [text]", in tree order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
