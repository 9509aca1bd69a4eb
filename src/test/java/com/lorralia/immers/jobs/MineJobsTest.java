/*
 * Robolectric tests that drive the settings screen and the account actions behind it: the avatar
 * from the gallery or the camera, name and gender, five languages, password change, WeChat
 * binding, account deletion and logout. Most tests start at settings(), which holds until the
 * phone number is shown before tapping anything. Results are checked in three places: on screen,
 * in the cloud's user record read through user(), and in the "cun" SharedPreferences through
 * cun(). Started screens are popped from the application's shadow queue by open in the order the
 * taps queued them, so each tap that starts a screen has to be followed by exactly one pop.
 */
package com.lorralia.immers.jobs;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorralia.immers.R;
import com.lorralia.immers.Screens;
import com.lorralia.immers.Stand;
import com.lorralia.immers.activity.LanguageActivity;
import com.lorralia.immers.activity.LoginActivity;
import com.lorralia.immers.activity.MainActivity;
import com.lorralia.immers.activity.ModifyPasswordActivity;
import com.lorralia.immers.activity.ModifyPasswordConfirmActivity;
import com.lorralia.immers.activity.OtherBoundActivity;
import com.lorralia.immers.activity.SettingsActivity;
import com.lorralia.immers.activity.VerifyCodeActivity;
import com.lorralia.immers.constant.Constant;
import com.lorralia.immers.constant.ConstantUrl;
import com.lorralia.immers.tool.StringUtils;
import com.lorralia.immers.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.yalantis.ucrop.UCrop;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Locale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile, avatar, name, gender, language, password, WeChat binding, account deletion and logout. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    /**
     * The shared Robolectric application, whose shadow queues started activities for open and the
     * checks.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final Screens screens = new Screens();

    /** A picked photo, cropped square by uCrop, goes to the OSS bucket and becomes the profile's image. */
    @Test
    public void avatarIsCroppedUploadedAndShown() throws Exception {
        JsonObject user = Stand.newUser();
        // The media permission is granted before the tap, so tv_local reaches the picker without a
        // permission request in between.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        SettingsActivity a = settings();
        Stand.click(a.findViewById(R.id.rl_avatar));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_dialogAvatar).getVisibility());
        Stand.click(a.findViewById(R.id.tv_local));
        // The picker was started for a result, so it is popped from the activity's shadow and not
        // from the application's.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A 120×90 JPEG file URI comes back as the picked image; it is not square, so the crop
        // step matters.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image("picked.jpg", 120, 90))));

        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("com.yalantis.ucrop.UCropActivity", crop.intent.getComponent().getClassName());
        // The crop aspect X divided by Y must be exactly 1 (delta 0), that is, a square.
        assertEquals(1f, crop.intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0) / crop.intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0), 0);
        Uri out = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // A 90×90 JPEG is written into the cache under the output URI's file name, and its bytes
        // are kept to compare with what the cloud receives.
        byte[] cropped = Files.readAllBytes(image(new File(out.getPath()).getName(), 90, 90).toPath());
        // The result is returned as uCrop would, with the output URI as an extra.
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));

        // The stored image value changes to an OSS URL only after the upload has finished.
        Stand.until(() -> cun().getString(Constant.userImage, "").startsWith(ConstantUrl.OSS_ENDPOINT));
        String url = cun().getString(Constant.userImage, "");
        assertEquals(url, user(user).get("userImage").getAsString());
        // The bytes downloaded from that URL must equal the written file, which shows the crop
        // output was uploaded unchanged.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(cropped, in.readAllBytes());
        }
    }

    /** A camera photo is written to the app's FileProvider file, which uCrop then crops. */
    @Test
    public void avatarFromCameraIsCroppedFromItsFile() {
        Stand.newUser();
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        SettingsActivity a = settings();
        Stand.click(a.findViewById(R.id.rl_avatar));
        Stand.click(a.findViewById(R.id.tv_takePhoto));
        ShadowActivity.IntentForResult shot = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        Uri photo = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.lorralia.immers.fileprovider", photo.getAuthority());
        // A camera result carries no data intent; the photo is at the EXTRA_OUTPUT URI, and the
        // crop input must be that same URI.
        shadowOf(a).receiveResult(shot.intent, Activity.RESULT_OK, null);
        assertEquals(photo, shadowOf(a).getNextStartedActivityForResult().intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
    }

    /** The gender sheet and the name dialog change the profile in the cloud and on the screen. */
    @Test
    public void genderAndNameChange() {
        JsonObject user = Stand.newUser();
        SettingsActivity a = settings();
        Stand.click(a.findViewById(R.id.rl_gender));
        Stand.click(a.findViewById(R.id.tv_female));
        TextView gender = a.findViewById(R.id.tv_gender);
        Stand.until(() -> Stand.string(R.string.female).equals(gender.getText().toString()));
        // Choosing female stores userSex 0 in the cloud.
        assertEquals(0, user(user).get("userSex").getAsInt());

        // The sheet left its guard set, so the first tap only resets it (as the code says).
        Stand.click(a.findViewById(R.id.rl_userName));
        Stand.click(a.findViewById(R.id.rl_userName));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_changeUserName)).setText("Grace");
        Stand.click(dialog.findViewById(R.id.bt_changeUserNameConfirm));
        TextView name = a.findViewById(R.id.tv_user_name);
        Stand.until(() -> "Grace".equals(name.getText().toString()));
        assertEquals("Grace", user(user).get("userName").getAsString());
    }

    /** An empty name gets input_empty and the dialog stays open. */
    @Test
    public void emptyNameIsRefused() {
        Stand.newUser();
        SettingsActivity a = settings();
        Stand.click(a.findViewById(R.id.rl_userName));
        Dialog dialog = ShadowDialog.getLatestDialog();
        Stand.click(dialog.findViewById(R.id.bt_changeUserNameConfirm));
        // The empty name is refused before any cloud call, and the dialog stays open so the user
        // can retry.
        Stand.toast(Stand.string(R.string.input_empty));
        assertTrue(dialog.isShowing());
    }

    /** Each of the five languages goes to the cloud, and the app restarts on MainActivity in it. */
    @Test
    public void languageChangesToEachOfFive() {
        JsonObject user = Stand.newUser();
        SettingsActivity settings = settings();
        Stand.click(settings.findViewById(R.id.rl_language));
        // The first language screen is popped from the settings tap; later rounds open it with a
        // plain intent, as set at the loop's end.
        Intent next = shadowOf(app).getNextStartedActivity();
        // Each row holds the view to tap, the code the cloud must store, and the locale used to
        // resolve the expected strings.
        Object[][] languages = {{R.id.rl_English, "EN", Locale.ENGLISH}, {R.id.rl_simplifiedChinese, "CN", Locale.SIMPLIFIED_CHINESE},
                {R.id.rl_traditionalChinese, "TC", Locale.TRADITIONAL_CHINESE}, {R.id.rl_Japanese, "JA", Locale.JAPANESE},
                {R.id.rl_Korean, "KR", Locale.KOREAN}};
        for (Object[] l : languages) {
            LanguageActivity language = screens.build(LanguageActivity.class, next);
            Stand.click(language.findViewById((int) l[0]));
            Stand.click(language.findViewById(R.id.tv_languageComple));
            // save_success is compared in the new locale, so the toast is already shown in the
            // chosen language.
            Stand.toast(in((Locale) l[2], R.string.save_success));
            assertEquals(l[1], user(user).get("language").getAsString());
            Intent main = shadowOf(app).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            // This controller is built directly so each round can destroy its MainActivity before
            // the next language.
            ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, main).setup();
            // The frame list's answer comes first: it would reach a closed screen otherwise.
            Stand.until(() -> c.get().findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
            TextView noDevice = c.get().findViewById(R.id.home_addDevice1);
            // no_device resolved in the chosen locale confirms that the restarted MainActivity
            // uses the new language.
            assertEquals(in((Locale) l[2], R.string.no_device), noDevice.getText().toString());
            c.pause().stop().destroy();
            next = new Intent(app, LanguageActivity.class);
        }
    }

    /** The old password is checked, the new one set twice; the app goes to login, where the old one fails. */
    @Test
    public void passwordChangeThenLoginAgain() {
        JsonObject user = Stand.newUser();
        String phone = user.get("phone").getAsString();
        Stand.click(settings().findViewById(R.id.rl_modifyPassword));
        ModifyPasswordActivity check = open(ModifyPasswordActivity.class);
        ((EditText) check.findViewById(R.id.et_modifyPassword)).setText("abc12345");
        Stand.click(check.findViewById(R.id.tv_modifyPasswordNextStep));
        // peekNextStartedActivity leaves the start queued, so open can still pop it.
        Stand.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        ModifyPasswordConfirmActivity confirm = open(ModifyPasswordConfirmActivity.class);
        ((EditText) confirm.findViewById(R.id.et_newPassword)).setText("xyz98765");
        ((EditText) confirm.findViewById(R.id.et_againPassword)).setText("xyz98765");
        Stand.click(confirm.findViewById(R.id.tv_modifyPasswordConfirm));
        Stand.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The old password now fails on the login screen. The new one succeeds at the API when
        // sent as its MD5 from StringUtils, with code 0 meaning success.
        login(phone, "abc12345");
        Stand.toast("Wrong account or password");
        assertEquals(0, Stand.api("login", Stand.json(Constant.account, phone, Constant.password,
                new StringUtils().EncoderByMd5("xyz98765"))).get("code").getAsInt());
    }

    /** A wrong old password gets the cloud's answer; two different new ones get password_is_different. */
    @Test
    public void passwordMistakesAreCaught() {
        JsonObject user = Stand.newUser();
        // The extras carry loginKey and userId directly, so this test skips the settings screen.
        Intent intent = new Intent(app, ModifyPasswordActivity.class).putExtra(Constant.loginKey, user.get("loginKey").getAsString())
                .putExtra(Constant.userId, user.get("userId").getAsString());
        ModifyPasswordActivity check = screens.build(ModifyPasswordActivity.class, intent);
        ((EditText) check.findViewById(R.id.et_modifyPassword)).setText("abc99999");
        Stand.click(check.findViewById(R.id.tv_modifyPasswordNextStep));
        Stand.toast("The password is wrong");

        // The confirm screen is built without extras; both of its mistakes below are refused on
        // the device.
        ModifyPasswordConfirmActivity confirm = screens.build(ModifyPasswordConfirmActivity.class, null);
        ((EditText) confirm.findViewById(R.id.et_newPassword)).setText("xyz98765");
        ((EditText) confirm.findViewById(R.id.et_againPassword)).setText("xyz98766");
        Stand.click(confirm.findViewById(R.id.tv_modifyPasswordConfirm));
        Stand.toast(Stand.string(R.string.password_is_different));
        ((EditText) confirm.findViewById(R.id.et_newPassword)).setText("short1");
        ((EditText) confirm.findViewById(R.id.et_againPassword)).setText("short1");
        Stand.click(confirm.findViewById(R.id.tv_modifyPasswordConfirm));
        Stand.toast(Stand.string(R.string.password_rules));
    }

    /** WeChat's answer binds the account to that WeChat user; the same button then unbinds it. */
    @Test
    public void weChatBindAndUnbind() {
        JsonObject user = Stand.newUser();
        Stand.click(settings().findViewById(R.id.rl_otherBound));
        OtherBoundActivity a = open(OtherBoundActivity.class);
        TextView button = a.findViewById(R.id.bt_toBindOther);
        assertEquals(Stand.string(R.string.bind), button.getText().toString());
        Stand.click(button);
        // A nanoTime-based code keeps the WeChat identity unique per run; the cloud stores it as
        // "wx_" + code.
        String code = "m" + System.nanoTime();
        weChatAnswers(code);
        Stand.toast(Stand.string(R.string.bind_success));
        assertEquals("wx_" + code, user(user).get("wxId").getAsString());
        assertEquals(Stand.string(R.string.unbind_confirm), button.getText().toString());
        // A freshly built screen must read the binding back from the cloud, not from the first
        // screen's state.
        OtherBoundActivity again = screens.build(OtherBoundActivity.class, null); // opened anew, it knows the binding
        assertEquals(Stand.string(R.string.unbind_confirm), ((TextView) again.findViewById(R.id.bt_toBindOther)).getText().toString());

        // The first screen's button, which now reads unbind_confirm, is tapped again to unbind.
        Stand.click(button);
        Stand.toast(Stand.string(R.string.unbind_success));
        assertEquals(0, user(user).get("bindWx").getAsInt());
        assertEquals(Stand.string(R.string.bind), button.getText().toString());
    }

    /** A WeChat user already bound to another account is refused with the cloud's message. */
    @Test
    public void weChatOfAnotherAccountIsRefused() {
        String code = "m" + System.nanoTime();
        JsonObject other = Stand.newUser();
        // Another account claims this WeChat id first, with type 0, so the later bind hits an id
        // that is already taken.
        Stand.api("bindThirdParty", Stand.withUser(other, Constant.thirdPartyId, "wx_" + code, Constant.type, 0));
        JsonObject user = Stand.newUser();
        OtherBoundActivity a = screens.build(OtherBoundActivity.class, null);
        Stand.click(a.findViewById(R.id.bt_toBindOther));
        weChatAnswers(code);
        Stand.toast("This WeChat account is bound to another account");
        assertEquals(0, user(user).get("bindWx").getAsInt());
    }

    /** Deleting the account through a code logs out; the account can't log in again. */
    @Test
    public void accountDeletionThroughCode() {
        JsonObject user = Stand.newUser();
        String phone = user.get("phone").getAsString();
        Stand.click(settings().findViewById(R.id.rl_accountCancellation));
        // The deletion dialog offers phone or e-mail verification; this test takes the phone path.
        Stand.click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_phoneVerification));
        VerifyCodeActivity verify = open(VerifyCodeActivity.class);
        // Opening the verify screen sends the code right away.
        Stand.toast(Stand.string(R.string.Vcode_send));
        ((EditText) verify.findViewById(R.id.edit_text_view)).setText(Stand.code(phone));
        Stand.click(verify.findViewById(R.id.tv_verifyNextStep));
        Stand.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Deletion clears the saved loginKey, just as logout does.
        assertEquals("", cun().getString(Constant.loginKey, ""));

        login(phone, "abc12345");
        Stand.toast("This account is not registered");
    }

    /** An account without an e-mail can't choose e-mail verification. */
    @Test
    public void accountDeletionNeedsStoredEmail() {
        Stand.newUser();
        Stand.click(settings().findViewById(R.id.rl_accountCancellation));
        Stand.click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_emailVerification));
        Stand.toast(Stand.string(R.string.email_is_empty));
        // A refused e-mail choice queues no screen.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    /** Logging out clears the saved login, ends the cloud session and opens LoginActivity. */
    @Test
    public void logoutClearsLoginAndOpensLogin() {
        JsonObject user = Stand.newUser();
        SettingsActivity a = settings();
        Stand.click(a.findViewById(R.id.bt_exitAccount));
        Stand.click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_exitAccountConfirm));
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Besides opening login, the settings screen finishes itself.
        assertTrue(a.isFinishing());
        assertEquals("", cun().getString(Constant.loginKey, ""));
        // Code 0 means success, so a nonzero answer to getUserInfo with the old login shows the
        // cloud session has ended.
        Stand.until(() -> Stand.api("getUserInfo", Stand.withUser(user)).get("code").getAsInt() != 0);
    }

    /**
     * Builds the settings screen and holds until tv_phone is filled, that is, until the profile
     * has loaded, so later taps act on loaded data.
     */
    private SettingsActivity settings() {
        SettingsActivity a = screens.build(SettingsActivity.class, null);
        TextView phone = a.findViewById(R.id.tv_phone);
        Stand.until(() -> phone.getText().length() > 0);
        return a;
    }

    /** Builds the screen the last tap started. */
    private <T extends Activity> T open(Class<T> type) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return screens.build(type, next);
    }

    /** Fills in and submits the login form. */
    private void login(String account, String password) {
        // Taps bt_check and then bt_login, in that order, after filling the account and password.
        LoginActivity login = screens.build(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_phoneOrEmail)).setText(account);
        ((EditText) login.findViewById(R.id.login_etpassword)).setText(password);
        Stand.click(login.findViewById(R.id.bt_check));
        Stand.click(login.findViewById(R.id.bt_login));
    }

    /** WeChat hands its sign-in answer (code) to WXEntryActivity, signed as the SDK checks it. */
    private void weChatAnswers(String code) {
        // Builds the intent WXEntryActivity receives: the Resp written into a bundle, plus the
        // content with this app's WeChat id, the SDK version and the sending package. The checksum
        // extra is derived from those same three values, so they must change together.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=" + Constant.WX_APP_ID;
        int sdk = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        Intent intent = new Intent(app, WXEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdk).putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, "com.tencent.mm"));
        // Building the activity through setup delivers the answer, which the app then sends to the
        // cloud.
        Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
    }

    private JsonObject user(JsonObject user) {
        // The cloud's record for this user, looked up by phone number.
        return Stand.get("test/user?account=" + user.get("phone").getAsString());
    }

    private SharedPreferences cun() {
        // The preferences file where the app keeps loginKey and userImage.
        return app.getSharedPreferences("cun", Context.MODE_PRIVATE);
    }

    /** The string as the app shows it in that locale. */
    private String in(Locale locale, int id) {
        // The app's configuration is copied and only the copy's locale is changed.
        // createConfigurationContext then resolves the string in that locale without touching the
        // app itself.
        android.content.res.Configuration c = new android.content.res.Configuration(app.getResources().getConfiguration());
        c.setLocale(locale);
        return app.createConfigurationContext(c).getString(id);
    }

    /** A JPEG of that size in the app's cache, as the gallery or uCrop would leave it. */
    private File image(String name, int w, int h) throws Exception {
        // The file goes into the cache dir and is overwritten if the name already exists; the JPEG
        // is written at quality 90 from a blank ARGB_8888 bitmap.
        File f = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }
}
