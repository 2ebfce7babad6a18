/*
 * Drives the remaining modules through the started page and checks what each one does. That covers
 * the screens and intents they start, the camera round trip for a card photo, closing the app, the
 * device id hash, the push client id, how the language picks preference keys, and opening the
 * customer-service chat. The security manager and default locale are restored in finally blocks.
 * The AppConfig keys and the Utils client id stay as the last call left them.
 */
package com.drarelix.weex;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.drarelix.weex.activity.SetMeterWifiActivity;
import com.drarelix.weex.commons.util.AppConfig;
import com.drarelix.weex.model.SerializableHashMap;
import com.drarelix.weex.utils.Utils;
import com.m7.imkfsdk.KfStartHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.Permission;
import java.util.HashMap;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class AppModulesTest extends AppTest {

    @Test
    public void jumpAPONAndJumpEventZeroOpenTheMeterWifiScreen() throws Exception {
        call("apon", "jumpAPON");
        assertTrue(Host.follow(page).get() instanceof SetMeterWifiActivity);
        call("configWIFI", "jumpEvent", "0");
        assertTrue(Host.follow(page).get() instanceof SetMeterWifiActivity);
        // Any value other than "0", here "1", starts nothing, so no further intent is queued.
        call("configWIFI", "jumpEvent", "1");
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void updateModuleSendsItsIntentsWithTheirExtras() {
        call("update", "jumpUpdate");
        assertEquals("com.drarelix.weex.activity.update", shadowOf(page).getNextStartedActivity().getAction());

        HashMap<String, String> options = new HashMap<>();
        options.put("url", "https://files.example/app.apk");
        // The map arrives wrapped in SerializableHashMap under "map", holding the given url beside
        // the current version.
        call("update", "getAppVersion", options);
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals("com.drarelix.weex.activity.update", intent.getAction());
        HashMap<String, String> map = ((SerializableHashMap) intent.getSerializableExtra("map")).getMap();
        assertEquals("1.0", map.get("currVersion"));
        assertEquals("https://files.example/app.apk", map.get("url"));
    }

    @Test
    public void getVersionCodeAnswersTheManifestsVersionCode() {
        Answers answers = new Answers();
        call("update", "getVersionCode", answers);
        // The answer must be the int 1, not a string.
        assertEquals(1, answers.last());
    }

    @Test
    public void theCardPhotoIsTakenWithTheCameraAndItsPathAnswered() {
        Answers answers = new Answers();
        // The page starts the camera for a result; the answer comes only after that result is
        // delivered.
        call("chooseICCard", "getICCardFrontImg", answers);
        ShadowActivity.IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());

        // A 40 by 30 bitmap under "data" plays the camera's thumbnail; the page writes it as
        // IDCardFront.jpg and answers with its path.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        shadowOf(page).receiveResult(camera.intent, android.app.Activity.RESULT_OK, photo);
        File file = new File((String) answers.last());
        assertEquals("IDCardFront.jpg", file.getName());
        // A non-empty file shows that the JPEG compression actually wrote bytes.
        assertTrue(file.length() > 0);
    }

    @Test
    public void closeAppFinishesTheCachedActivitiesThenEndsTheProcess() {
        // -1 means checkExit was never reached; System.exit(0) stores 0.
        final int[] exitStatus = {-1};
        SecurityManager before = System.getSecurityManager();
        // This manager allows everything but exit, so System.exit inside closeApp reports its
        // status and throws instead of ending the test JVM.
        System.setSecurityManager(new SecurityManager() {
            // An empty check lets every other permission through, including restoring the old
            // manager in finally.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("the test JVM stays");
            }
        });
        try {
            call("close", "closeApp");
            fail("closeApp returned without exiting");
        } catch (RuntimeException expected) {
            // The SecurityException from checkExit is expected as the cause of the
            // RuntimeException that the module call throws.
            assertTrue(expected.getCause() instanceof SecurityException);
        } finally {
            System.setSecurityManager(before);
        }
        // The page has been in CacheActivity's list since its onCreate, and it must already be
        // finishing when the exit was attempted.
        assertTrue(page.isFinishing());
        assertEquals(0, exitStatus[0]);
    }

    @Test
    public void getDeviceIdAnswersTheMd5OfAndroidIdImeiAndSerial() throws Exception {
        // The Android id, IMEI and custom serial are fixed so that the expected id can be computed
        // here.
        Settings.Secure.putString(page.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        shadowOf((TelephonyManager) page.getSystemService(Context.TELEPHONY_SERVICE)).setImei("860000000000001");
        ShadowSystemProperties.override("ro.serialnocustom", "SN0001");
        Answers answers = new Answers();
        call("deviceId", "getDeviceId", answers);
        // Order matters: Android id, then IMEI, then serial, joined without separators, hashed as
        // UTF-8 and formatted as 32 lowercase hex digits.
        byte[] md5 = MessageDigest.getInstance("MD5").digest("9774d56d682e549c860000000000001SN0001".getBytes("UTF-8"));
        assertEquals(String.format("%032x", new BigInteger(1, md5)), answers.last());
    }

    @Test
    public void getClientidAnswersTheIdThePushClientHandedOver() {
        Answers answers = new Answers();
        call("gtPush", "getClientid", answers);
        // A 32-digit lowercase hex id must already be in Utils at start; clearing Utils makes the
        // next answer null, so the module reads Utils on each call.
        assertTrue(((String) answers.last()).matches("[0-9a-f]{32}"));
        Utils.setClientid(null);
        call("gtPush", "getClientid", answers);
        assertNull(answers.last());
    }

    @Test
    public void getLanguageAnswersTheLocaleAndPicksTheEndpointKeys() {
        Locale before = Locale.getDefault();
        try {
            Answers answers = new Answers();
            // en-US leads to the _hk keys and zh-CN back to the plain ones; only these two locales
            // are tried.
            Locale.setDefault(Locale.US);
            call("language", "getLanguage", answers);
            assertEquals("en-US", answers.last());
            assertEquals("remote_url_hk", AppConfig.REMOTE_URL);
            assertEquals("remote_update_url_hk", AppConfig.REMOTE_UPDATE_URL);

            Locale.setDefault(Locale.CHINA);
            call("language", "getLanguage", answers);
            assertEquals("zh-CN", answers.last());
            assertEquals("remote_url", AppConfig.REMOTE_URL);
            assertEquals("remote_update_url", AppConfig.REMOTE_UPDATE_URL);
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void setLanguagePicksTheHkKeysForTwoOnly() {
        Answers answers = new Answers();
        // "2" selects the _hk keys and answers 0; "1" restores the plain keys and answers too,
        // making two answers; a null language answers -99.
        call("phyServer", "setLanguage", "2", answers);
        assertEquals("remote_url_hk", AppConfig.REMOTE_URL);
        assertEquals("remote_update_url_hk", AppConfig.REMOTE_UPDATE_URL);
        assertEquals(0, answers.last());
        call("phyServer", "setLanguage", "1", answers);
        assertEquals("remote_url", AppConfig.REMOTE_URL);
        assertEquals("remote_update_url", AppConfig.REMOTE_UPDATE_URL);
        assertEquals(2, answers.values.size());
        call("phyServer", "setLanguage", null, answers);
        assertEquals(-99, answers.last());
    }

    @Test
    public void gotoStaffOpensTheChatWithTheNicknameOrItsDefault() {
        Answers deviceId = new Answers();
        // The device id is fetched first so that the chat's user id can be compared with it.
        call("deviceId", "getDeviceId", deviceId);
        call("staff", "gotoStaff", "张三");
        KfStartHelper chat = KfStartHelper.getInstance();
        assertEquals("YOUR_KF_ACCESS_ID", chat.getAccessId());
        assertEquals("张三", chat.getUserName());
        assertEquals(deviceId.last(), chat.getUserId());
        // An empty nickname falls back to the module's default user name.
        call("staff", "gotoStaff", "");
        assertEquals("示例Android", chat.getUserName());
    }
}
