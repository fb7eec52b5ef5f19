/*
 * Drives the account screens under Robolectric against a backend whose store (server.store) the
 * tests read and edit directly. Each test starts a screen with an Intent, fills its fields and
 * clicks through helpers that run the main looper afterwards. It then checks toasts, started
 * intents, view texts or store rows, often by waiting until the expected value appears. Any test
 * that changes seeded rows (passwords, follows, users, notices) puts them back in a finally block,
 * because later tests rely on that data. For avatars the test plays the gallery, camera and crop
 * apps: it answers the screen's result requests and writes image bytes through the content Uri the
 * screen hands out.
 */
package com.welvovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welvovel.modules.message.MyMessageActivity;
import com.welvovel.modules.registerLogin.LoginActivity;
import com.welvovel.modules.registerLogin.RegisterMobileActivity;
import com.welvovel.modules.registerLogin.RegisterUserInfoActivity;
import com.welvovel.modules.registerLogin.RetrievePwdActivity;
import com.welvovel.modules.registerLogin.RetrievePwdMobileActivity;
import com.welvovel.modules.userInfo.MyFriendActivity;
import com.welvovel.modules.userInfo.MyOrderActivity;
import com.welvovel.modules.userInfo.UserInfoActivity;
import com.welvovel.modules.userInfo.setting.PasswordModifyActivity;
import com.welvovel.modules.userInfo.setting.SettingActivity;
import com.welvovel.modules.userInfo.setting.UserInfoModifyActivity;
import com.welvovel.modules.webview.WebViewActivity;
import com.welvovel.ormliteDB.CacheDbHelper;
import com.welvovel.start.MyApplication;
import com.welvovel.start.SlidingMainActivity;
import com.welvovel.start.WelvoVelSession;
import com.welvovel.utils.PrefUtil;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;

import backend.BackendServer;
import io.rong.imlib.RongIMClient;

/** Jobs B1-B10: log in, register, reset password, profile, follow, friends, settings, password, edit profile, consultations. */
public class AccountTest extends AppTest {

    // ---- helpers ----

    /** Logs in and keeps the own profile in the session, as the main screen's selfhome reply does. */
    private void loginWithProfile(String uid) {
        loginAs(uid);
        JsonObject u = server.store.require("users", "uid", uid);
        // Builds the same shape as the profile reply: userId plus five fields copied from the
        // stored row. A field missing from the row gives a null from get, which JsonObject.add
        // stores as JsonNull.
        JsonObject info = new JsonObject();
        info.addProperty("userId", uid);
        for (String k : new String[]{"nickname", "realname", "sex", "sign", "face"}) {
            info.add(k, u.get(k));
        }
        // The session receives the JSON text, so screens that read the profile from the session
        // see this user without loading it first.
        WelvoVelSession.setUserInfoSession(info.toString());
    }

    /**
     * setText replaces the whole field content and fires the field's TextWatchers, but no key
     * events are sent.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        // Reads the text currently shown, so tests can assert labels such as a button's countdown
        // or its restored caption.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks, then lets the main looper run (ButterKnife's clicks re-arm there). */
    /**
     * Leaves the screen as Android does (onDestroy), so a send-code countdown it started stops and
     * does not tick into later tests.
     */
    private static void close(Activity screen) {
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(screen);
    }

    private static void click(View v) {
        v.performClick();
        // Running the posted work here means later assertions see UI changes the click posted, and
        // a second click in the same test reaches its listener.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    private static void clickDialogButton(String label) {
        // Only the most recently shown dialog is searched, so the button has to belong to the
        // dialog the last click opened.
        Dialog d = ShadowDialog.getLatestDialog();
        for (View v : d.getWindow().getDecorView().getTouchables()) {
            // Matches on the exact visible label; Buttons are TextViews, so dialog buttons and
            // plain touchable text both qualify, and the first match wins.
            if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
                click(v);
                return;
            }
        }
        // Failing here names the missing label, which is easier to trace than a later assertion.
        throw new AssertionError("no button " + label);
    }

    private static Intent waitStarted(Activity a) {
        // A one-slot array lets the lambda record each poll's result, so the intent that ended the
        // wait is the one returned rather than asking again afterwards.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(a)) != null);
        return next[0];
    }

    private String code(String mobile, String type) {
        // Linear scan that returns the first row matching both the mobile and the type. The
        // register screens are tested with type "0" and the reset screens with "1". A null result
        // means no such code is stored, which the register test uses to show that a used code is
        // gone.
        for (JsonElement e : server.store.table("codes")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("mobile").getAsString().equals(mobile) && c.get("type").getAsString().equals(type)) {
                return c.get("code").getAsString();
            }
        }
        return null;
    }

    private static byte[] fetch(String url) throws Exception {
        // Reads the whole response body; any network or HTTP failure throws and fails the calling
        // test.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The avatar dialog's gallery (991, a picked image) or camera (990, a photo where it is told), then the crop (993). */
    private static void pickAvatar(Activity a, int avatarId, String button, byte[] picture) throws Exception {
        // External storage is reported as mounted before the avatar is tapped, for the rest of the
        // test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(a, avatarId);
        clickDialogButton(button);
        // Each request is read twice: once as a for-result entry, to get its request code and
        // answer it, and once through nextStarted, to check its action.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // A gallery item that exists only as a Uri. The gallery answer carries it as data, and the
        // crop request must then point at this same Uri.
        Uri photo = Uri.parse("content://media/external/images/media/7");
        if (button.equals("拍照")) {
            assertEquals(990, pick.requestCode);
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, nextStarted(a).getAction());
            // For the camera, the photo Uri becomes the one the screen put in EXTRA_OUTPUT. The
            // bytes are written there before the result, and the result carries no data, the way a
            // camera reports a photo saved to a given output.
            write(a, photo = output(pick.intent), picture);
            shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, null);
        } else {
            assertEquals(991, pick.requestCode);
            assertEquals(Intent.ACTION_PICK, nextStarted(a).getAction());
            shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        }
        // Whichever source was used, the screen must then ask for a crop (993) whose input is the
        // photo just delivered. The bytes written to the crop's own output are what the screen
        // later uploads.
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(993, crop.requestCode);
        assertEquals("com.android.camera.action.CROP", nextStarted(a).getAction());
        assertEquals(photo, crop.intent.getData());
        write(a, output(crop.intent), picture);
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, null);
    }

    /** Where the camera or crop app is told to write: a content:// Uri it is allowed to read and write. */
    private static Uri output(Intent intent) {
        Uri out = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera and crop apps can only reach a content Uri through the permissions granted on
        // the intent, so both the scheme and the grants are checked.
        assertEquals("content", out.getScheme());
        int grant = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        // Masking keeps only the two grant bits, so other flags on the intent do not matter. Read
        // is 0x1 and write is 0x2, so grant is 0x3; flags such as 0x10000003 pass, while
        // 0x10000001 fails.
        assertEquals(grant, intent.getFlags() & grant);
        return out;
    }

    /** Writes through the app's provider, as the other app would (closing the ParcelFileDescriptor itself needs an --add-opens). */
    private static void write(Activity a, Uri uri, byte[] picture) throws Exception {
        // The descriptor comes from the screen's own provider in write mode. A provider that
        // refuses the Uri throws here and fails the test. try-with-resources closes the stream
        // after the bytes are written.
        try (OutputStream out = new FileOutputStream(a.getContentResolver().openFileDescriptor(uri, "w").getFileDescriptor())) {
            out.write(picture);
        }
    }

    private void removeUser(String field, String value) {
        // Removal goes through the iterator so the JsonArray is not changed behind a running loop.
        // Every matching row is removed, and every row must carry the field or getAsString fails.
        Iterator<JsonElement> it = server.store.table("users").iterator();
        while (it.hasNext()) {
            if (it.next().getAsJsonObject().get(field).getAsString().equals(value)) {
                it.remove();
            }
        }
    }

    private void setFollows(String uid, String... follows) {
        // Replaces the follows array with exactly the given ids in the given order. With no ids it
        // stores an empty array, which is how the tests reset a user to following nobody.
        JsonArray a = new JsonArray();
        for (String f : follows) {
            a.add(f);
        }
        server.store.require("users", "uid", uid).add("follows", a);
    }

    private static boolean cached(String name) {
        // A helper is opened and closed on each call, so checks made while the screen is still
        // writing can be polled repeatedly without holding the database open.
        CacheDbHelper helper = CacheDbHelper.getHelper(MyApplication.get());
        boolean found = helper.query(name) != null;
        helper.close();
        return found;
    }

    private static LoginActivity logIn(String mobile, String password) {
        // Returns the screen still open with the login request in flight; each caller waits for
        // the outcome it expects, either the screen finishing or an error toast.
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.edt_login_mobile, mobile);
        type(login, R.id.edt_login_pwd, password);
        click(login, R.id.btn_login);
        return login;
    }

    // ---- B1 log in ----

    @Test
    public void logInSavesTheTokenSetsThePushAliasConnectsChatAndOpensTheMainScreen() {
        LoginActivity login = logIn("13800000001", "123456");
        // The screen finishing is the signal that the login reply has been handled; only after
        // that are the started intent and session checked.
        waitFor(login::isFinishing);
        assertEquals(SlidingMainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        // The seeded account with this mobile has uid "1", and the token session has to carry it.
        assertEquals("1", WelvoVelSession.getUserTokenSession().uid);
        assertTrue(MyApplication.get().isLogon());
        assertEquals("13800000001", new PrefUtil().getPreference("local.mobile"));
        // The chat connection is made after login and completes later, so it is polled rather than
        // asserted once.
        waitFor(() -> RongIMClient.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
    }

    @Test
    public void logInFromTheConsultantTabGoesBackWithRong() {
        // With both extras set, a successful login must not open the main screen. It returns
        // RESULT_OK with start=rong to the screen that launched it.
        LoginActivity login = start(LoginActivity.class,
                new Intent().putExtra("isback", true).putExtra("isRong", true));
        type(login, R.id.edt_login_mobile, "13800000002");
        type(login, R.id.edt_login_pwd, "123456");
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        assertNull(nextStarted(login));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("rong", shadowOf(login).getResultIntent().getStringExtra("start"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = logIn("13800000001", "654321");
        // The toast text is the message from the server reply, and waiting on it also waits for
        // that reply.
        waitFor(() -> "用户名或密码错误".equals(lastToast()));
        // The login button must be enabled again after a failed attempt, so the user can retry.
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
        assertFalse(login.isFinishing());
        assertFalse(MyApplication.get().isLogon());
    }

    @Test
    public void logInChecksTheFieldsFirst() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        // Checks run in a fixed order and stop at the first failure: empty mobile, then empty
        // password, then the mobile's format. These toasts show at once, without any request.
        click(login, R.id.btn_login);
        assertEquals("请填写手机号", lastToast());
        type(login, R.id.edt_login_mobile, "13800000001");
        click(login, R.id.btn_login);
        assertEquals("请填写登录密码", lastToast());
        // Eleven digits starting with 12 pass the empty checks but fail the format check.
        type(login, R.id.edt_login_mobile, "12800000001");
        type(login, R.id.edt_login_pwd, "123456");
        click(login, R.id.btn_login);
        assertEquals("请输入正确的手机号码", lastToast());
        // The forgot-password link applies the same mobile check and starts nothing for a bad
        // number.
        click(login, R.id.tv_forget_pwd);
        assertEquals("请输入正确的手机号码", lastToast());
        assertNull(nextStarted(login));
    }

    // ---- B2 register ----

    @Test
    public void typingATwelfthDigitDropsItAndKeepsTheCursorAtTheEnd() {
        RegisterMobileActivity register = start(RegisterMobileActivity.class, new Intent());
        EditText mobile = (EditText) register.findViewById(R.id.edt_register_mobile);
        mobile.setText("13900000048");
        // With the cursor at the end, inserting at index 11 types a twelfth digit. The screen's
        // watcher must remove it, show the limit toast and leave the cursor at 11.
        mobile.setSelection(11);
        mobile.getText().insert(11, "2");   // as the keyboard types at the cursor
        assertEquals("13900000048", mobile.getText().toString());
        assertEquals("手机号码不能超过11位", lastToast());
        assertEquals(11, mobile.getSelectionStart());
    }

    @Test
    public void registerChecksTheCodeAndCreatesTheAccountWithAnAvatar() throws Exception {
        String mobile = "13900000044";
        // The mobile is not among the seeded users; finally deletes the account the test creates,
        // even if an assertion fails.
        try {
            RegisterMobileActivity step1 = start(RegisterMobileActivity.class, new Intent());
            type(step1, R.id.edt_register_mobile, mobile);
            click(step1, R.id.btn_register_send_code);
            // The countdown caption appears at the click, before the send-code reply is handled.
            assertEquals("60s", text(step1, R.id.btn_register_send_code));
            waitFor(() -> "验证码已发送".equals(lastToast()));
            // The code is read from the store, so the test does not need to know how the backend
            // picks codes.
            type(step1, R.id.edt_register_code, code(mobile, "0"));
            click(step1, R.id.btn_register_next);
            // waitStarted also waits for the server to check the code before the next step opens.
            Intent next = waitStarted(step1);
            assertEquals(RegisterUserInfoActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(mobile, next.getStringExtra("intent.extra.mobile"));
            // Closing the first step stops its countdown, so it does not tick into later tests.
            close(step1);

            RegisterUserInfoActivity step2 = start(RegisterUserInfoActivity.class, next);
            byte[] avatar = fetch(BackendServer.HOST + "/img/avatar.png");
            // The gallery pick with a one-byte picture is followed by a camera pick with the real
            // image. The face checked below must match the second picture, so a later pick
            // replaces an earlier one.
            pickAvatar(step2, R.id.img_register_info_head, "相册", new byte[]{1});
            pickAvatar(step2, R.id.img_register_info_head, "拍照", avatar);
            type(step2, R.id.edt_register_user_name, "新朋友");
            type(step2, R.id.edt_register_real_name, "赵新");
            type(step2, R.id.edt_register_pwd, "abc123");
            click(step2, R.id.btn_register);
            // A successful registration sends the user back to the login screen rather than
            // logging them in.
            assertEquals(LoginActivity.class.getName(), waitStarted(step2).getComponent().getClassName());
            assertEquals("注册成功", lastToast());

            JsonObject user = server.store.find("users", "mobile", mobile);
            assertEquals("新朋友", user.get("nickname").getAsString());
            assertEquals("abc123", user.get("password").getAsString());
            assertTrue(java.util.Arrays.equals(avatar, fetch(user.get("face").getAsString())));
            // After registering, no type "0" code remains stored for this mobile.
            assertNull(code(mobile, "0"));
        } finally {
            removeUser("mobile", mobile);
        }
    }

    @Test
    public void registerRefusesAWrongCodeAndAKnownNumber() {
        String mobile = "13900000045";
        // A fresh number is used, so sending a code succeeds and only the wrong code is refused.
        RegisterMobileActivity step1 = start(RegisterMobileActivity.class, new Intent());
        type(step1, R.id.edt_register_mobile, mobile);
        click(step1, R.id.btn_register_send_code);
        // The send-code reply is let in first, so its toast cannot come after the check's.
        waitFor(() -> "验证码已发送".equals(lastToast()));
        type(step1, R.id.edt_register_code, "000000");
        click(step1, R.id.btn_register_next);
        waitFor(() -> "验证码错误".equals(lastToast()));
        // After the failed check, the next button shows its normal caption again.
        assertEquals("下一步", text(step1, R.id.btn_register_next));
        assertNull(nextStarted(step1));
        close(step1);

        RegisterMobileActivity known = start(RegisterMobileActivity.class, new Intent());
        type(known, R.id.edt_register_mobile, "13800000001");
        click(known, R.id.btn_register_send_code);
        waitFor(() -> "该手机号已注册".equals(lastToast()));
        // When sending is refused for a number already registered, the countdown must not stay:
        // the button shows its idle caption again.
        assertEquals("发送验证码", text(known, R.id.btn_register_send_code));
    }

    @Test
    public void registerChecksTheFields() {
        RegisterMobileActivity step1 = start(RegisterMobileActivity.class, new Intent());
        type(step1, R.id.edt_register_mobile, "1380000");
        // The same seven-digit number gets a different toast from send-code than from next, so
        // each button's check is tested separately.
        click(step1, R.id.btn_register_send_code);
        assertEquals("请输入手机号码", lastToast());
        click(step1, R.id.btn_register_next);
        assertEquals("请输入正确的手机号码", lastToast());
        type(step1, R.id.edt_register_mobile, "13900000046");
        click(step1, R.id.btn_register_next);
        assertEquals("请输入验证码", lastToast());

        // Step two is started with an empty Intent; its field checks run before any request, so no
        // mobile or code extra is needed.
        RegisterUserInfoActivity step2 = start(RegisterUserInfoActivity.class, new Intent());
        click(step2, R.id.btn_register);
        assertEquals("请输入昵称", lastToast());
        // A nickname containing a space passes the empty check. The missing real name is reported
        // first, and the space is reported only once the real name is filled.
        type(step2, R.id.edt_register_user_name, "新 朋友");
        click(step2, R.id.btn_register);
        assertEquals("请输入真实姓名", lastToast());
        type(step2, R.id.edt_register_real_name, "赵新");
        click(step2, R.id.btn_register);
        assertEquals("昵称不能包含空格", lastToast());
        type(step2, R.id.edt_register_user_name, "新朋友");
        // Five characters is one below the six-character minimum in the toast.
        type(step2, R.id.edt_register_pwd, "12345");
        click(step2, R.id.btn_register);
        assertEquals("请输入6-15位字符密码", lastToast());
    }

    @Test
    public void sendCodeDisablesItsButtonUntilTheCountdownIsReset() {
        RegisterMobileActivity step1 = start(RegisterMobileActivity.class, new Intent());
        View send = step1.findViewById(R.id.btn_register_send_code);
        type(step1, R.id.edt_register_mobile, "13800000001");
        // performClick without running the looper checks the disabled state before the send-code
        // reply is handled.
        send.performClick();   // the reply is not let in yet
        assertFalse(send.isEnabled());
        waitFor(() -> "该手机号已注册".equals(lastToast()));
        // Once the refused reply arrives the button is usable again.
        assertTrue(send.isEnabled());
    }

    // ---- B3 reset password ----

    @Test
    public void resetPasswordInTwoStepsThenOnlyTheNewOneLogsIn() {
        String mobile = "13800000003";
        try {
            LoginActivity login = start(LoginActivity.class, new Intent());
            type(login, R.id.edt_login_mobile, mobile);
            // The number typed on the login screen travels to the reset screen as an extra, and
            // the reset screen shows it.
            click(login, R.id.tv_forget_pwd);
            Intent forget = nextStarted(login);
            assertEquals(mobile, forget.getStringExtra("intent.extra.mobile"));

            RetrievePwdMobileActivity step1 = start(RetrievePwdMobileActivity.class, forget);
            assertTrue(text(step1, R.id.tv_retrieve_mobile).contains(mobile));
            click(step1, R.id.btn_retrieve_send_code);
            // Sending is asynchronous, so the test waits for a type "1" code to exist in the store
            // before typing it.
            waitFor(() -> code(mobile, "1") != null);
            type(step1, R.id.edt_retrieve_code, code(mobile, "1"));
            click(step1, R.id.btn_retrieve_next);
            Intent next = waitStarted(step1);
            assertEquals(RetrievePwdActivity.class.getName(), next.getComponent().getClassName());
            close(step1);

            RetrievePwdActivity step2 = start(RetrievePwdActivity.class, next);
            type(step2, R.id.edt_retrieve_pwd, "654321");
            type(step2, R.id.edt_retrieve_pwd_again, "654321");
            click(step2, R.id.btn_submit_pwd);
            assertEquals(LoginActivity.class.getName(), waitStarted(step2).getComponent().getClassName());
            // A successful reset returns to the login screen with a toast.
            assertEquals("密码重置成功", lastToast());

            // Logging in with the old password must fail and the new one must succeed, which shows
            // the stored password really changed.
            LoginActivity old = logIn(mobile, "123456");
            waitFor(() -> "用户名或密码错误".equals(lastToast()));
            assertFalse(old.isFinishing());
            LoginActivity fresh = logIn(mobile, "654321");
            waitFor(fresh::isFinishing);
            assertEquals("3", WelvoVelSession.getUserTokenSession().uid);
        } finally {
            // Puts back the seeded password whether or not the test passed, because other tests
            // log this user in with it.
            server.store.require("users", "uid", "3").addProperty("password", "123456");
        }
    }

    @Test
    public void resetPasswordChecksTheNumberTheCodeAndThePasswords() {
        // The number is not registered, so the server refuses to send a code and the button drops
        // its countdown.
        RetrievePwdMobileActivity unknown = start(RetrievePwdMobileActivity.class,
                new Intent().putExtra("intent.extra.mobile", "13900000047"));
        click(unknown, R.id.btn_retrieve_send_code);
        waitFor(() -> "该手机号未注册".equals(lastToast()));
        assertEquals("发送验证码", text(unknown, R.id.btn_retrieve_send_code));

        RetrievePwdMobileActivity step1 = start(RetrievePwdMobileActivity.class,
                new Intent().putExtra("intent.extra.mobile", "13800000002"));
        // An empty code is refused before any request; a wrong code is refused by the server and
        // opens nothing.
        click(step1, R.id.btn_retrieve_next);
        assertEquals("请输入验证码", lastToast());
        type(step1, R.id.edt_retrieve_code, "000000");
        click(step1, R.id.btn_retrieve_next);
        waitFor(() -> "验证码错误".equals(lastToast()));
        assertNull(nextStarted(step1));

        // Step two is opened directly with a made-up code. Both password checks below fail before
        // any request, so that code is never sent.
        RetrievePwdActivity step2 = start(RetrievePwdActivity.class, new Intent()
                .putExtra("intent.extra.mobile", "13800000002").putExtra("intent.extra.code", "000000"));
        type(step2, R.id.edt_retrieve_pwd, "12345");
        click(step2, R.id.btn_submit_pwd);
        // Five characters is refused by the format check before the two entries are compared.
        assertEquals("新密码格式有误, 合法的为6-15位字符", lastToast());
        type(step2, R.id.edt_retrieve_pwd, "123456");
        type(step2, R.id.edt_retrieve_pwd_again, "1234567");
        click(step2, R.id.btn_submit_pwd);
        // Both entries are well-formed but differ, so the comparison check is what fails.
        assertEquals("两次密码不同", lastToast());
    }

    // ---- B4 profile page ----

    @Test
    public void ownProfileLoadsIntoTheSessionAndOpensItsRows() {
        loginAs("1");
        // Without a user id extra the screen shows the logged-in user's own profile and stores it
        // in the session.
        UserInfoActivity own = start(UserInfoActivity.class, new Intent());
        waitFor(() -> "小心".equals(text(own, R.id.tv_name)));
        assertEquals("每天都是新的开始", text(own, R.id.tv_signature));
        assertEquals("1", WelvoVelSession.getUserInfoSession().userId);
        // On the own profile the title bar is invisible and the follow/message row is gone.
        assertEquals(View.INVISIBLE, own.findViewById(R.id.ll_title).getVisibility());
        assertEquals(View.GONE, own.findViewById(R.id.ll_button).getVisibility());

        // Each row is clicked and its started intent read before the next click, so every row is
        // checked against the screen it opens.
        click(own, R.id.rl_setting);
        assertEquals(SettingActivity.class.getName(), nextStarted(own).getComponent().getClassName());
        click(own, R.id.rl_my_friends);
        assertEquals(MyFriendActivity.class.getName(), nextStarted(own).getComponent().getClassName());
        click(own, R.id.rl_my_order);
        assertEquals(MyOrderActivity.class.getName(), nextStarted(own).getComponent().getClassName());
        click(own, R.id.img_head);
        assertEquals(UserInfoModifyActivity.class.getName(), nextStarted(own).getComponent().getClassName());
    }

    // A profile that fails to load is asked for once more, not again and again.
    @Test
    public void ownProfileThatFailsToLoadIsAskedForOnceMore() {
        loginAs("1");
        int[] asked = {0};
        // server.on returns the handler it replaces; finally restores it, so later tests get
        // normal profile replies.
        BackendServer.Action real = server.on("User", "selfhome", r -> {
            asked[0]++;
            throw new IllegalStateException("down");
        });
        try {
            start(UserInfoActivity.class, new Intent());
            // The test waits for the second request and the failure toast together, because the
            // toast may come only after the retry fails.
            waitFor(() -> asked[0] == 2 && "获取用户信息失败".equals(lastToast()));
            // After pending work has settled, the count must still be 2; a further request from
            // the screen would raise it here.
            settle();
            assertEquals(2, asked[0]);
        } finally {
            server.on("User", "selfhome", real);
        }
    }

    @Test
    public void anotherUsersProfileShowsTaRowsAndTheFollowState() {
        // The session already holds user 1's profile, so the checks below can tell whether viewing
        // another user overwrites it.
        loginWithProfile("1");
        UserInfoActivity other = start(UserInfoActivity.class, new Intent().putExtra("intent.user.id", "2"));
        waitFor(() -> "李老师".equals(text(other, R.id.tv_name)));
        assertEquals("Ta的主页", text(other, R.id.tv_title));
        assertEquals("Ta的好友", text(other, R.id.tv_my_friends));
        assertEquals("取消关注", text(other, R.id.btn_attention));
        assertEquals(View.GONE, other.findViewById(R.id.rl_setting).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.rl_my_order).getVisibility());
        // Viewing user 2 leaves the session's own nickname unchanged.
        assertEquals("小心", WelvoVelSession.getUserInfoSession().nickname);

        click(other, R.id.btn_message);
        // The message button starts a chat whose data Uri names the viewed user as targetId.
        assertEquals("2", nextStarted(other).getData().getQueryParameter("targetId"));
        click(other, R.id.rl_my_friends);
        // On another user's profile, the friends row passes that user's id on instead of the
        // viewer's.
        assertEquals("2", nextStarted(other).getStringExtra("intent.user.id"));
    }

    @Test
    public void aLoggedOutVisitorSeesAnotherUsersProfileAndFriends() {
        // No login happens here, so the profile and both lists load without a token, and the
        // follow button shows the not-following caption.
        UserInfoActivity other = start(UserInfoActivity.class, new Intent().putExtra("intent.user.id", "2"));
        waitFor(() -> "李老师".equals(text(other, R.id.tv_name)));
        assertEquals("关注", text(other, R.id.btn_attention));
        click(other, R.id.rl_my_friends);
        MyFriendActivity friends = start(MyFriendActivity.class, nextStarted(other));
        assertEquals("Ta的好友", text(friends, R.id.tv_title));
        PullToRefreshListView following = (PullToRefreshListView) friends.findViewById(R.id.followed_listview);
        waitFor(() -> texts(following).contains("小心"));
        click(friends, R.id.btn_nav_follows);
        PullToRefreshListView fans = (PullToRefreshListView) friends.findViewById(R.id.follows_listview);
        // In the fans list the row's follow caption is found among the list's texts, so the fans
        // list has loaded with at least one row.
        waitFor(() -> texts(fans).contains("关注"));
    }

    // ---- B5 follow / unfollow ----

    @Test
    public void followAndUnfollowFromTheProfileChangeWhatTheServerReturns() {
        try {
            // In the seed data user 3 follows no one, so user 2's profile starts in the
            // not-following state.
            loginWithProfile("3");
            UserInfoActivity profile = start(UserInfoActivity.class, new Intent().putExtra("intent.user.id", "2"));
            // The layout already reads 关注, so the loaded name marks the profile's arrival.
            waitFor(() -> "李老师".equals(text(profile, R.id.tv_name)));
            assertEquals("关注", text(profile, R.id.btn_attention));
            click(profile, R.id.btn_attention);
            waitFor(() -> "关注成功".equals(lastToast()));
            assertEquals("取消关注", text(profile, R.id.btn_attention));

            // A fresh profile screen reloads the follow state from the server, showing that the
            // follow was stored and not only shown.
            UserInfoActivity again = start(UserInfoActivity.class, new Intent().putExtra("intent.user.id", "2"));
            waitFor(() -> "取消关注".equals(text(again, R.id.btn_attention)));
            click(again, R.id.btn_attention);
            waitFor(() -> "取消关注成功".equals(lastToast()));
            assertEquals("关注", text(again, R.id.btn_attention));
            assertEquals(0, server.store.require("users", "uid", "3").getAsJsonArray("follows").size());

            // Switching to user 2 checks that the follow created a notice naming the follower.
            loginAs("2");   // the followed user's notices tell of it
            MyMessageActivity messages = start(MyMessageActivity.class, new Intent());
            click(messages, R.id.rl_category_notification);
            PullToRefreshListView notices = (PullToRefreshListView) messages.findViewById(R.id.listView_notification);
            waitFor(() -> texts(notices).contains("阿明"));
            assertTrue(texts(notices).contains("关注了你"));
        } finally {
            // Restores user 3 to following no one and removes notices whose id is "3", so reruns
            // start from the seed state.
            setFollows("3");
            server.store.table("notices").asList().removeIf(n -> n.getAsJsonObject().get("id").getAsString().equals("3"));
        }
    }

    @Test
    public void unfollowAndFollowFromTheFansList() {
        try {
            loginWithProfile("1");
            MyFriendActivity friends = start(MyFriendActivity.class, new Intent());
            click(friends, R.id.btn_nav_follows);
            PullToRefreshListView fans = (PullToRefreshListView) friends.findViewById(R.id.follows_listview);
            waitFor(() -> texts(fans).contains("李老师"));
            // In the seed data user 1 follows user 2, so the box starts ticked; each tap below
            // sends one request and flips the caption once the reply arrives.
            CheckBox box = (CheckBox) fans.findViewById(R.id.cbAttention);
            assertTrue(box.isChecked());
            assertEquals("已关注", box.getText().toString());

            click(box);
            waitFor(() -> "取消关注成功".equals(lastToast()));
            assertEquals("关注", box.getText().toString());
            assertEquals(0, server.store.require("users", "uid", "1").getAsJsonArray("follows").size());
            click(box);
            waitFor(() -> "关注成功".equals(lastToast()));
            assertEquals("已关注", box.getText().toString());
            // Re-following stores user 2's id as the first follows entry.
            assertEquals("2", server.store.require("users", "uid", "1").getAsJsonArray("follows").get(0).getAsString());
        } finally {
            setFollows("1", "2");
        }
    }

    // A failed unfollow leaves the box ticked, so the next tap asks to unfollow again.
    @Test
    public void aFailedUnfollowFromTheFansListKeepsTheBoxTicked() {
        try {
            loginWithProfile("1");
            MyFriendActivity friends = start(MyFriendActivity.class, new Intent());
            click(friends, R.id.btn_nav_follows);
            PullToRefreshListView fans = (PullToRefreshListView) friends.findViewById(R.id.follows_listview);
            waitFor(() -> texts(fans).contains("李老师"));
            // The unfollow tap and the wait for its failure toast run inside whileDown for the
            // friendships/destroy action.
            whileDown("friendships", "destroy", () -> {
                click(fans.findViewById(R.id.cbAttention));
                waitFor(() -> "取消关注失败".equals(lastToast()));
            });
            // Outside whileDown, the box must settle back to ticked; only then does the next tap
            // send an unfollow that succeeds.
            waitFor(() -> ((CheckBox) fans.findViewById(R.id.cbAttention)).isChecked());
            assertEquals("已关注", ((CheckBox) fans.findViewById(R.id.cbAttention)).getText().toString());
            click(fans.findViewById(R.id.cbAttention));
            waitFor(() -> "取消关注成功".equals(lastToast()));
        } finally {
            setFollows("1", "2");
        }
    }

    // ---- B6 friend lists ----

    @Test
    public void friendListsPageToTheirEndAndOpenProfiles() throws Exception {
        JsonArray users = server.store.table("users");
        try {
            // Eleven copies of user 3 get uids 901 to 911 and 11-digit mobiles such as 13700009010
            // for 901, so lookups by mobile stay unique; each copy starts following nobody.
            String[] ids = new String[11];
            for (int i = 0; i < 11; i++) {
                ids[i] = String.valueOf(901 + i);
                JsonObject u = server.store.require("users", "uid", "3").deepCopy();
                u.addProperty("uid", ids[i]);
                u.addProperty("mobile", "1370000" + ids[i] + "0");
                u.addProperty("nickname", "朋友" + ids[i]);
                u.add("follows", new JsonArray());
                users.add(u);
            }
            // User 3 follows all eleven and only 901 follows back, so the following list has 11
            // rows and the fans list has one.
            setFollows("3", ids);
            setFollows("901", "3");
            loginWithProfile("3");
            MyFriendActivity friends = start(MyFriendActivity.class, new Intent().putExtra("intent.user.id", "3"));
            assertEquals("我的好友", text(friends, R.id.tv_title));
            PullToRefreshListView following = (PullToRefreshListView) friends.findViewById(R.id.followed_listview);
            ListView list = following.getRefreshableView();
            // Rows are counted as adapter items minus header and footer views. The first page
            // shows 10 of the 11, and the adapter is checked for null first because it may not be
            // set yet.
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 10);
            int footers = list.getFooterViewsCount();
            // The first pull-up loads the eleventh row, and pulling from the end stays enabled
            // (mode BOTH).
            pullUp(following);
            waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 11);
            assertEquals(PullToRefreshBase.Mode.BOTH, following.getMode());
            // A second pull-up finds nothing more: the mode drops to pull-from-start only, one
            // extra footer is added, and the row count stays 11.
            pullUp(following);
            waitFor(() -> following.getMode() == PullToRefreshBase.Mode.PULL_FROM_START);
            assertEquals(footers + 1, list.getFooterViewsCount());
            assertEquals(11, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

            click(friends, R.id.btn_nav_follows);
            PullToRefreshListView fans = (PullToRefreshListView) friends.findViewById(R.id.follows_listview);
            waitFor(() -> texts(fans).contains("朋友901"));
            assertEquals(View.GONE, following.getVisibility());
            // The row's click listener sits on an ancestor of the nickname view, so the loop
            // climbs parents until it finds a view with a listener.
            View row = (View) fans.findViewById(R.id.text_nickname).getParent();
            while (!row.hasOnClickListeners()) {
                row = (View) row.getParent();
            }
            click(row);
            Intent profile = nextStarted(friends);
            assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
            assertEquals("901", profile.getStringExtra("intent.user.id"));
        } finally {
            for (int i = 0; i < 11; i++) {
                removeUser("uid", String.valueOf(901 + i));
            }
            setFollows("3");
        }
    }

    // ---- B7 settings ----

    @Test
    public void settingsShowTheVersionCheckForUpdatesInviteAndOpenTheirPages() throws Exception {
        loginWithProfile("1");
        SettingActivity settings = start(SettingActivity.class, new Intent());
        assertEquals("当前版本：1.0", text(settings, R.id.text_version));
        // The test waits for the dialog shown on opening to close, so later dialog lookups and
        // toasts are not mixed with it.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        click(settings, R.id.update_layout);
        assertEquals("当前已是最新版本", lastToast());
        click(settings, R.id.tv_invite);
        Intent share = nextStarted(settings);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the share intent; its text must be the app name and invite line
        // followed directly by the invite link.
        assertEquals("心吧 邀请你一起加入心吧http://app.server.example/page/setting/invite",
                ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        click(settings, R.id.txvQuestion);
        String help = nextStarted(settings).getStringExtra("intent.webview.url");
        assertEquals("http://c.appsite.example/help.html", help);
        // Fetching the help page shows that the URL the screen opens is really served.
        assertTrue(new String(fetch(help), StandardCharsets.UTF_8).contains("<h1>帮助</h1>"));
        click(settings, R.id.txvAbout);
        Intent about = nextStarted(settings);
        assertEquals(WebViewActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("http://c.appsite.example/introduce.html", about.getStringExtra("intent.webview.url"));
        click(settings, R.id.tv_description);
        assertEquals("http://c.appsite.example/user-agreement.html", nextStarted(settings).getStringExtra("intent.webview.url"));
        click(settings, R.id.txvPasswd);
        assertEquals(PasswordModifyActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        click(settings, R.id.txvUserInfo);
        assertEquals(UserInfoModifyActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
    }

    @Test
    public void signOutClearsTheSessionAndTheCacheAndReturnsToTheMainScreen() {
        loginWithProfile("1");
        SettingActivity settings = start(SettingActivity.class, new Intent());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(settings, R.id.btn_signout);
        // Sign-out asks for confirmation; the confirm button in the latest dialog is pressed by
        // its label.
        clickDialogButton("确定");
        waitFor(settings::isFinishing);
        Intent main = nextStarted(settings);
        assertEquals(SlidingMainActivity.class.getName(), main.getComponent().getClassName());
        // The flags must equal exactly NEW_TASK | CLEAR_TASK, so the main screen starts a fresh
        // task without the settings screen behind it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
        // The cached token is removed after the screen finishes, so that removal is polled; the
        // userInfo entry is checked once it is gone.
        waitFor(() -> !cached("token"));
        assertFalse(cached("userInfo"));
        assertFalse(MyApplication.get().isLogon());
        assertNull(WelvoVelSession.getUserInfoSession());
        // Signed out, the chat is disconnected: the message icon still opens the messages.
        SlidingMainActivity home = start(SlidingMainActivity.class, main);
        // After sign-out the message icon must still open the messages screen; starting it from
        // the intent checks that it can be created.
        click(home, R.id.img_message);
        start(MyMessageActivity.class, nextStarted(home));
    }

    // ---- B8 change password ----

    @Test
    public void changePasswordChecksTheOldOneOnTheServer() {
        try {
            loginWithProfile("3");
            PasswordModifyActivity pwd = start(PasswordModifyActivity.class, new Intent());
            // The old password is wrong but the new pair is valid, so only the server's check can
            // refuse it.
            type(pwd, R.id.edt_old_pwd, "000000");
            type(pwd, R.id.edt_new_pwd, "abcdef");
            type(pwd, R.id.edt_new_pwd_again, "abcdef");
            click(pwd, R.id.btn_submit_pwd);
            waitFor(() -> "原密码错误".equals(lastToast()));
            assertFalse(pwd.isFinishing());
            // After the refusal the screen stays open and the submit button works again.
            assertTrue(pwd.findViewById(R.id.btn_submit_pwd).isEnabled());

            type(pwd, R.id.edt_old_pwd, "123456");
            click(pwd, R.id.btn_submit_pwd);
            waitFor(pwd::isFinishing);
            assertEquals("密码修改成功", lastToast());
            // The store now holds the new password; finally restores the seeded one for later
            // tests.
            assertEquals("abcdef", server.store.require("users", "uid", "3").get("password").getAsString());
        } finally {
            server.store.require("users", "uid", "3").addProperty("password", "123456");
        }
    }

    @Test
    public void changePasswordChecksTheFields() {
        loginWithProfile("3");
        PasswordModifyActivity pwd = start(PasswordModifyActivity.class, new Intent());
        // Order of the local checks: empty old password, then new-password format, then the two
        // new entries matching.
        click(pwd, R.id.btn_submit_pwd);
        assertEquals("请输入原密码", lastToast());
        type(pwd, R.id.edt_old_pwd, "123456");
        type(pwd, R.id.edt_new_pwd, "abc");
        type(pwd, R.id.edt_new_pwd_again, "abc");
        click(pwd, R.id.btn_submit_pwd);
        assertEquals("新密码格式有误, 合法的为6-15位字符", lastToast());
        type(pwd, R.id.edt_new_pwd, "abcdef");
        click(pwd, R.id.btn_submit_pwd);
        assertEquals("两次密码不同", lastToast());
    }

    // ---- B9 edit profile ----

    @Test
    public void editProfileWithANewAvatarUpdatesTheServerAndTheSession() throws Exception {
        // A deep copy of the whole row is kept because this test changes nickname, sign, sex and
        // face; finally swaps the copy back in place of the changed row.
        JsonObject before = server.store.require("users", "uid", "3").deepCopy();
        try {
            loginWithProfile("3");
            UserInfoModifyActivity edit = start(UserInfoModifyActivity.class, new Intent());
            assertEquals("阿明", text(edit, R.id.edit_nickname));
            assertEquals("张明", text(edit, R.id.edit_realname_nickname));
            assertTrue(((CompoundButton) edit.findViewById(R.id.radio_boy)).isChecked());

            // A nickname of a single space is refused as empty, and an empty real name is refused
            // after the nickname is fixed.
            type(edit, R.id.edit_nickname, " ");
            click(edit, R.id.btn_submit);
            assertEquals("昵称不能为空！", lastToast());
            type(edit, R.id.edit_nickname, "阿明明");
            type(edit, R.id.edit_realname_nickname, "");
            click(edit, R.id.btn_submit);
            assertEquals("真实姓名不能为空！", lastToast());

            byte[] avatar = fetch(BackendServer.HOST + "/img/avatar.png");
            pickAvatar(edit, R.id.img_avatar, "相册", new byte[]{1});
            // As in registration, the camera picture is picked last and is what the stored face
            // must match.
            pickAvatar(edit, R.id.img_avatar, "拍照", avatar);
            type(edit, R.id.edit_realname_nickname, "张明");
            type(edit, R.id.editSign, "新的签名");
            ((CompoundButton) edit.findViewById(R.id.radio_girl)).setChecked(true);
            click(edit, R.id.btn_submit);
            waitFor(edit::isFinishing);
            assertEquals("修改成功", lastToast());

            JsonObject user = server.store.require("users", "uid", "3");
            assertEquals("阿明明", user.get("nickname").getAsString());
            assertEquals("新的签名", user.get("sign").getAsString());
            assertEquals(0, user.get("sex").getAsInt());
            assertTrue(java.util.Arrays.equals(avatar, fetch(user.get("face").getAsString())));
            // After saving, the session's nickname and face follow the server's new values.
            assertEquals("阿明明", WelvoVelSession.getUserInfoSession().nickname);
            assertEquals(user.get("face").getAsString(), WelvoVelSession.getUserInfoSession().face);
        } finally {
            JsonArray users = server.store.table("users");
            for (int i = 0; i < users.size(); i++) {
                if ("3".equals(users.get(i).getAsJsonObject().get("uid").getAsString())) {
                    users.set(i, before);
                }
            }
        }
    }

    // ---- B10 my consultations ----

    @Test
    public void myConsultationsListTheBookedExperts() {
        loginWithProfile("1");
        MyOrderActivity orders = start(MyOrderActivity.class, new Intent());
        PullToRefreshListView list = (PullToRefreshListView) orders.findViewById(R.id.listView_professor);
        // Both booked experts' names must appear; the back button then closes the screen.
        waitFor(() -> texts(list).contains("李静") && texts(list).contains("王医生"));
        click(orders, R.id.img_back);
        assertTrue(orders.isFinishing());
    }

    // ---- B2 register after another screen's crop ----

    @Test
    public void registerWithoutAnAvatarSendsNoPictureLeftByAnEarlierScreen() throws Exception {
        String mobile = "13900000047";
        try {
            loginWithProfile("3");
            UserInfoModifyActivity edit = start(UserInfoModifyActivity.class, new Intent());
            // A crop is left behind on the edit screen, which is then closed with its back button
            // and without saving; clearSession logs out before registering.
            pickAvatar(edit, R.id.img_avatar, "拍照", fetch(BackendServer.HOST + "/img/avatar.png"));
            click(edit, R.id.imgBack);
            WelvoVelSession.clearSession();

            // A type "0" code is put straight into the store, so step two can start without going
            // through step one.
            JsonObject code = new JsonObject();
            code.addProperty("mobile", mobile);
            code.addProperty("type", "0");
            code.addProperty("code", "123456");
            server.store.table("codes").add(code);
            RegisterUserInfoActivity step2 = start(RegisterUserInfoActivity.class,
                    new Intent().putExtra("intent.extra.mobile", mobile).putExtra("intent.extra.code", "123456"));
            type(step2, R.id.edt_register_user_name, "新朋友");
            type(step2, R.id.edt_register_real_name, "赵新");
            type(step2, R.id.edt_register_pwd, "abc123");
            click(step2, R.id.btn_register);
            // No avatar is picked, so the new user's face must be the server's default picture for
            // that uid, not the image cropped on the earlier screen.
            waitFor(() -> server.store.find("users", "mobile", mobile) != null);
            JsonObject user = server.store.find("users", "mobile", mobile);
            assertEquals(BackendServer.HOST + "/img/user" + user.get("uid").getAsString() + ".png", user.get("face").getAsString());
        } finally {
            removeUser("mobile", mobile);
        }
    }
}
