/*
 * Checks the aliPay module, and the same jump on configWIFI, through the page's Weex instance as a
 * script would. It covers Alipay's scan URL, the installed-app check, the sign-in that stores an
 * auth code, the toasts and the intent for the Alipay screen. Answers collects what each call
 * hands its callback, and awaitMessage polls the login activity's message field while the main
 * looper runs.
 */
package com.drarelix.weex;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.drarelix.weex.model.AuthResult;
import com.alipay.sdk.app.AuthTask;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AliPayModuleTest extends AppTest {

    @Test
    public void bothModulesOpenAlipaysScanUrlWithTheCode() {
        // configWIFI exposes the same jump, so the intent each module starts is checked in turn.
        for (String module : new String[]{"aliPay", "configWIFI"}) {
            call(module, "jumpEventAliPay", "https%3A%2F%2Fqr.example%2Fabc");
            Intent intent = shadowOf(page).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            // The code is passed on still percent-encoded, after Alipay's own scan URL prefix.
            assertEquals(Uri.parse("alipayqr://platformapi/startapp?saId=10000007&qrcode=https%3A%2F%2Fqr.example%2Fabc"),
                    intent.getData());
            // Both flags must match exactly; any extra flag would fail the equality.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
        }
    }

    @Test
    public void hasAlipayAppAnswersWhetherAlipayIsInstalled() {
        // The shadow package manager knows no Alipay at first, so the first answer is false; the
        // second, given after a package with that name is installed, is true.
        Answers answers = new Answers();
        call("aliPay", "hasAlipayApp", answers);
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(page.getPackageManager()).installPackage(alipay);
        call("aliPay", "hasAlipayApp", answers);
        assertEquals(false, answers.values.get(0));
        assertEquals(true, answers.values.get(1));
    }

    @Test
    public void jumpAlipayAuthSignsInStoresTheAuthCodeAndTellsTheObserver() throws Exception {
        String authInfo = "apiname=com.alipay.account.auth&app_id=2016000000000000&target_id=t1";
        call("aliPay", "jumpAlipayAuth", authInfo);
        // The auth call opens AlipayLoginActivity, whose observer message the test waits for.
        Activity login = Host.follow(page).get();
        assertTrue(login instanceof AlipayLoginActivity);
        String message = awaitMessage(login);

        Answers answers = new Answers();
        call("aliPay", "getAlipayAuthInfo", answers);
        // The expected code comes from running the same authV2 call again, so the test holds
        // whatever the SDK answers in this environment.
        String authCode = new AuthResult(new AuthTask(login).authV2(authInfo, true), true).getAuthCode();
        assertEquals(authCode, answers.last());
        assertEquals("授权成功：" + authCode, message);

        // Clearing must make the stored code null again.
        call("aliPay", "clearAlipayAuthInfo");
        call("aliPay", "getAlipayAuthInfo", answers);
        assertNull(answers.last());
    }

    @Test
    public void anEmptyAuthStringIsRefusedAndStoresNothing() throws Exception {
        // Clearing first makes sure a null answer afterwards comes from this refused call, not
        // from an earlier success.
        call("aliPay", "clearAlipayAuthInfo");
        call("aliPay", "jumpAlipayAuth", "");
        String message = awaitMessage(Host.follow(page).get());
        assertEquals("授权失败：4000", message);
        Answers answers = new Answers();
        call("aliPay", "getAlipayAuthInfo", answers);
        assertNull(answers.last());
    }

    @Test
    public void printLogShowsBothValuesAsToasts() {
        java.util.HashMap<String, String> param = new java.util.HashMap<>();
        param.put("username", "user1");
        param.put("pwd", "secret");
        call("aliPay", "printLog", param);
        // Both map values, not the keys, must appear as toasts.
        assertTrue(ShadowToast.showedToast("user1"));
        assertTrue(ShadowToast.showedToast("secret"));
    }

    @Test
    public void aliPaySendsTheFlagToTheAlipayScreen() {
        call("aliPay", "aliPay", "1");
        Intent intent = shadowOf(page).getNextStartedActivity();
        // The flag string travels as the "value" extra of an intent with the app's own
        // alipayoperate action.
        assertEquals("com.drarelix.weex.activity.alipayoperate", intent.getAction());
        assertEquals("1", intent.getStringExtra("value"));
    }

    /** The message AlipayLoginActivity's observer gets from the sign-in thread. */
    private static String awaitMessage(Activity login) throws InterruptedException {
        // The field is set from the sign-in thread, so the test polls it through await instead of
        // reading it at once.
        await(() -> ReflectionHelpers.getField(login, "message") != null);
        return ReflectionHelpers.getField(login, "message");
    }
}
