/*
 * Drives the account screens under Robolectric against a live test server reached through Stand.
 * Each test builds activities, types into fields, clicks, and follows the started-activity intents
 * the app fires. Activities are opened only through open, which records their controllers so that
 * closeScreens can tear them down after each test. next drains the application's queue of started
 * intents until one names the wanted class. wechat fakes WeChat's callback to WXEntryActivity.
 * Accounts and the codes sent to them come from the server through Stand, and cun reads the
 * preferences the app writes.
 */
package com.lorralia.immers.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorralia.immers.R;
import com.lorralia.immers.Stand;
import com.lorralia.immers.activity.AgreementActivity;
import com.lorralia.immers.activity.ForgetPasswordActivity;
import com.lorralia.immers.activity.LoginActivity;
import com.lorralia.immers.activity.MainActivity;
import com.lorralia.immers.activity.PrivacyActivity;
import com.lorralia.immers.activity.RegisterActivity;
import com.lorralia.immers.activity.SetPasswordActivity;
import com.lorralia.immers.activity.VerifyCodeActivity;
import com.lorralia.immers.constant.Constant;
import com.lorralia.immers.tool.SPUtils;
import com.lorralia.immers.constant.ConstantUrl;
import com.lorralia.immers.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs: first start, login, WeChat, agreement pages, register, codes, forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * The password passes the screens' rule; tests that need the rule to fail type abc or a
     * password with a space instead.
     */
    private static final String PASSWORD = "abc12345";
    /**
     * Every controller built by open, in build order; closeScreens walks this list.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** LoginActivity subscribes to EventBus until destroyed; a stale one would answer the next test's WeChat event. */
    @After
    public void closeScreens() {
        // Each close is attempted separately and any RuntimeException is swallowed, so one failure
        // does not leave later screens subscribed.
        for (ActivityController<?> c : opened) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
    }

    /** The privacy dialog shows on first start; agreeing stores it, and the next start does not ask again. */
    @Test
    public void firstStartAsksForPrivacyOnce() {
        open(LoginActivity.class, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No agreement has been stored in this test, so the first start shows the privacy dialog.
        assertTrue(dialog.isShowing());
        Stand.click(dialog.findViewById(R.id.bt_privacy_agree));
        assertFalse(dialog.isShowing());

        // After the reset, getLatestDialog stays null unless the second LoginActivity shows a
        // dialog; the agreement stored by the click is what keeps the dialog away.
        ShadowDialog.reset();
        open(LoginActivity.class, null);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Refusing the privacy dialog leaves the app, and the next start asks again. */
    @Test
    public void refusingPrivacyLeavesApp() {
        LoginActivity a = open(LoginActivity.class, null);
        Stand.click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_privacy_refuse));
        // Refusing finishes LoginActivity without storing anything, which is why the dialog shows
        // again on the next start.
        assertTrue(a.isFinishing());

        ShadowDialog.reset();
        open(LoginActivity.class, null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A good phone login opens MainActivity with loginKey and userId saved and the push alias set. */
    @Test
    public void loginOpensMain() {
        // A new phone number per test keeps accounts apart on the shared server.
        String phone = Stand.newPhone();
        JsonObject user = Stand.register(phone, PASSWORD);
        login(phone, PASSWORD);
        Stand.toast(Stand.string(R.string.login_success));
        next(MainActivity.class);
        String userId = user.get("userId").getAsString();
        assertEquals(userId, cun().getString(Constant.userId, ""));
        assertTrue(cun().getString(Constant.loginKey, "").length() > 0);
        assertEquals("", SPUtils.get(RuntimeEnvironment.getApplication(), "login_password", "")); // the password is not kept
        // The push alias is the userId with its dashes removed; for example, a-b-c is stored as
        // abc.
        assertEquals(userId.replace("-", ""), RuntimeEnvironment.getApplication()
                .getSharedPreferences("jpush", 0).getString("alias", ""));
    }

    /** Empty fields, a malformed account, a bad password and a missing tick are caught; a wrong password gets the cloud's errMsg. */
    @Test
    public void loginChecksFieldsAndShowsCloudError() {
        LoginActivity a = start();
        // Each step below fixes the previous failure so that the next check is reached. The final
        // click has valid fields but an unticked box, so it shows login_tips instead of a toast.
        Stand.click(a.findViewById(R.id.bt_login));
        assertEquals(Stand.string(R.string.input_account_and_password), ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_phoneOrEmail, "12345");
        type(a, R.id.login_etpassword, PASSWORD);
        Stand.click(a.findViewById(R.id.bt_login));
        assertEquals(Stand.string(R.string.account_error), ShadowToast.getTextOfLatestToast());
        String phone = Stand.newPhone();
        type(a, R.id.et_phoneOrEmail, phone);
        type(a, R.id.login_etpassword, "abc");
        Stand.click(a.findViewById(R.id.bt_login));
        assertEquals(Stand.string(R.string.password_rules), ShadowToast.getTextOfLatestToast());
        type(a, R.id.login_etpassword, PASSWORD);
        Stand.click(a.findViewById(R.id.bt_login));
        assertEquals(View.VISIBLE, a.findViewById(R.id.login_tips).getVisibility());

        Stand.register(phone, PASSWORD);
        // login starts a new LoginActivity with the box ticked, so this attempt reaches the server
        // and the toast is the server's errMsg.
        login(phone, "wrong1234");
        Stand.toast("Wrong account or password");
    }

    /** WeChat answers with a code whose WeChat id the cloud knows, and the user is logged in. */
    @Test
    public void wechatLoginOfKnownIdOpensMain() {
        // The server gives code c the WeChat id wx_c. The k prefix keeps this id apart from the
        // ones in other tests, and wechatLogin creates a user with it before the screen asks.
        String code = "k" + Stand.newPhone(), phone = Stand.newPhone();
        String msgId = Stand.api("sendCode", Stand.json(Constant.account, phone)).getAsJsonObject("data").get("msgId").getAsString();
        JsonObject user = Stand.api("wechatLogin", Stand.json(Constant.wxId, "wx_" + code, Constant.account, phone,
                Constant.msgId, msgId, Constant.code, Stand.code(phone))).getAsJsonObject("data");
        LoginActivity a = start();
        // The agreement must be ticked first; without it, ib_wechat only shows login_tips.
        Stand.click(a.findViewById(R.id.bt_check));
        Stand.click(a.findViewById(R.id.ib_wechat));
        // WXEntryActivity exchanges the code for a WechatEvent, and LoginActivity acts on that
        // event.
        wechat(code, BaseResp.ErrCode.ERR_OK);
        next(MainActivity.class);
        assertEquals(user.get("userId").getAsString(), cun().getString(Constant.userId, ""));
    }

    /** WeChat needs the agreement ticked; a sign-in the user cancels in WeChat opens nothing. */
    @Test
    public void wechatNeedsAgreementAndIgnoresCancel() {
        LoginActivity a = start();
        Stand.click(a.findViewById(R.id.ib_wechat));
        assertEquals(View.VISIBLE, a.findViewById(R.id.login_tips).getVisibility());
        // With a cancel code, WXEntryActivity finishes at once without making a request.
        Activity entry = wechat("c" + Stand.newPhone(), BaseResp.ErrCode.ERR_USER_CANCEL);
        assertTrue(entry.isFinishing());
        // The condition holds at once, so this only idles the looper for one pass, letting posted
        // work run before the check that nothing was started.
        Stand.until(() -> true);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The agreement and privacy pages open at the stand-in's page for the saved language, and it serves them. */
    @Test
    public void agreementAndPrivacyOpenInSavedLanguage() throws Exception {
        // Written before the screens open so that the pages are chosen for JA.
        cun().edit().putString(Constant.language, "JA").apply();
        open(LoginActivity.class, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The agreement links are reached through the privacy dialog that the first start shows.
        Stand.click(dialog.findViewById(R.id.tv_privacy_agreement));
        // next returns the intent the click started; open builds that intent so its WebView can be
        // inspected.
        WebView page = open(AgreementActivity.class, next(AgreementActivity.class)).findViewById(R.id.agreement_webview);
        assertEquals(ConstantUrl.AGREEMENT_URL_JA, shadowOf(page).getLastLoadedUrl());
        // Fetching the URL directly confirms the server really serves the Japanese page.
        assertTrue(fetch(ConstantUrl.AGREEMENT_URL_JA).contains("Language: JA"));

        Stand.click(dialog.findViewById(R.id.tv_privacy_policy));
        page = open(PrivacyActivity.class, next(PrivacyActivity.class)).findViewById(R.id.privacy_webview);
        assertEquals(ConstantUrl.PRIVACY_URL_JA, shadowOf(page).getLastLoadedUrl());
        assertTrue(fetch(ConstantUrl.PRIVACY_URL_JA).contains("Privacy policy"));
    }

    /** Register with e-mail, name and password; the code the stand-in sent opens MainActivity; the account can log in. */
    @Test
    public void registerWithEmailThenLogin() {
        // An e-mail address made unique by a random phone number.
        String email = "u" + Stand.newPhone() + "@mail.test";
        LoginActivity login = start();
        Stand.click(login.findViewById(R.id.tv_register));
        RegisterActivity r = open(RegisterActivity.class, next(RegisterActivity.class));
        Stand.click(r.findViewById(R.id.tv_emailRegister));
        type(r, R.id.et_userName, "Ann");
        type(r, R.id.et_email, email);
        type(r, R.id.et_password, PASSWORD);
        // bt_check1 is the register screen's agreement box; without it, registering gets the agree
        // toast.
        Stand.click(r.findViewById(R.id.bt_check1));
        Stand.click(r.findViewById(R.id.bt_register));
        VerifyCodeActivity v = open(VerifyCodeActivity.class, next(VerifyCodeActivity.class));
        enterCode(v, email);
        next(MainActivity.class);
        assertTrue(cun().getString(Constant.loginKey, "").length() > 0);

        // Reaching MainActivity again shows that the new e-mail account also logs in with its
        // password.
        login(email, PASSWORD);
        next(MainActivity.class);
    }

    /** Missing fields, a bad account or password and a missing tick are caught; a registered account gets the cloud's errMsg. */
    @Test
    public void registerChecksFieldsAndTakenAccount() {
        // Opened directly with no intent, since only the field checks are exercised here.
        RegisterActivity r = open(RegisterActivity.class, null);
        Stand.click(r.findViewById(R.id.bt_register));
        assertEquals(Stand.string(R.string.complete_information), ShadowToast.getTextOfLatestToast());
        type(r, R.id.et_userName, "Bob");
        type(r, R.id.et_phoneNumber, "123");
        type(r, R.id.et_password, PASSWORD);
        Stand.click(r.findViewById(R.id.bt_register));
        assertEquals(Stand.string(R.string.account_error), ShadowToast.getTextOfLatestToast());
        String phone = Stand.newPhone();
        type(r, R.id.et_phoneNumber, phone);
        type(r, R.id.et_password, "abc 1234");
        // The space breaks the password rule even though the password is eight characters long and
        // has letters and digits.
        Stand.click(r.findViewById(R.id.bt_register));
        assertEquals(Stand.string(R.string.password_rules), ShadowToast.getTextOfLatestToast());
        type(r, R.id.et_password, PASSWORD);
        Stand.click(r.findViewById(R.id.bt_register));
        assertEquals(Stand.string(R.string.agree), ShadowToast.getTextOfLatestToast());

        // The number is registered through Stand first, so the screen's submit is refused by the
        // server.
        Stand.register(phone, PASSWORD);
        Stand.click(r.findViewById(R.id.bt_check1));
        Stand.click(r.findViewById(R.id.bt_register));
        Stand.toast("This account is already registered");
    }

    /** A code that is not 6 digits gets its toast, a wrong code the cloud's error; "modify" goes back. */
    @Test
    public void codeScreenChecksLengthAndWrongCode() {
        String phone = Stand.newPhone();
        VerifyCodeActivity v = open(VerifyCodeActivity.class, codeScreen(phone));
        Stand.toast(Stand.string(R.string.Vcode_send));
        type(v, R.id.edit_text_view, "123");
        Stand.click(v.findViewById(R.id.tv_verifyNextStep));
        assertEquals(Stand.string(R.string.please_input_Vcode), ShadowToast.getTextOfLatestToast());
        // Picks a six-digit code that differs from the one sent: 000000, or 111111 when 000000 is
        // the real code.
        String wrong = Stand.code(phone).equals("000000") ? "111111" : "000000";
        type(v, R.id.edit_text_view, wrong);
        Stand.click(v.findViewById(R.id.tv_verifyNextStep));
        Stand.toast("The verification code is wrong or has expired");

        // The no-code dialog's modify button finishes the code screen so that the account can be
        // changed.
        Stand.click(v.findViewById(R.id.tv_no_receviceCode));
        Stand.click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_modify));
        assertTrue(v.isFinishing());
    }

    /** "No code received" names the account and resends; the new code registers. */
    @Test
    public void noCodeReceivedResends() {
        String phone = Stand.newPhone();
        VerifyCodeActivity v = open(VerifyCodeActivity.class, codeScreen(phone));
        Stand.toast(Stand.string(R.string.Vcode_send));
        Stand.click(v.findViewById(R.id.tv_no_receviceCode));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.verifyCode_tip)).getText().toString().contains(phone));
        // Counted before the click because the resend shows two more toasts, again_send_code among
        // them. The test waits for both before reading the new code.
        int shown = ShadowToast.shownToastCount();
        Stand.click(dialog.findViewById(R.id.bt_confirm));
        assertFalse(dialog.isShowing());
        assertTrue(ShadowToast.showedToast(Stand.string(R.string.again_send_code)));
        Stand.until(() -> ShadowToast.shownToastCount() == shown + 2);
        type(v, R.id.edit_text_view, Stand.code(phone));
        Stand.click(v.findViewById(R.id.tv_verifyNextStep));
        next(MainActivity.class);
    }

    /** A new WeChat id goes on to bind an account: account, code, account created with WeChat bound, MainActivity. */
    @Test
    public void wechatFirstLoginCreatesBoundAccount() {
        // The n prefix gives a WeChat id the server does not know, so the app goes on to bind an
        // account.
        String code = "n" + Stand.newPhone(), phone = Stand.newPhone();
        LoginActivity a = start();
        Stand.click(a.findViewById(R.id.bt_check));
        Stand.click(a.findViewById(R.id.ib_wechat));
        wechat(code, BaseResp.ErrCode.ERR_OK);
        Intent bind = next(ForgetPasswordActivity.class);
        // The WxRegister type makes ForgetPasswordActivity act as the bind screen.
        assertEquals("WxRegister", bind.getStringExtra(Constant.type));
        ForgetPasswordActivity f = open(ForgetPasswordActivity.class, bind);
        type(f, R.id.et_forget, phone);
        Stand.click(f.findViewById(R.id.tv_foegetNextStep));
        VerifyCodeActivity v = open(VerifyCodeActivity.class, next(VerifyCodeActivity.class));
        enterCode(v, phone);
        next(MainActivity.class);
        // The server's record shows the account was created with the WeChat id and a name built
        // from the code.
        JsonObject user = Stand.get("test/user?account=" + phone);
        assertEquals("wx_" + code, user.get("wxId").getAsString());
        assertEquals("WeChat " + code, user.get("userName").getAsString());
        assertEquals(user.get("userId").getAsString(), cun().getString(Constant.userId, ""));
        // bindWx is stored as 1 once the bound account is logged in.
        assertEquals(1, cun().getInt(Constant.bindWx, 0));
    }

    /** Binding WeChat to an account that is already registered gets account_bond. */
    @Test
    public void wechatBindRefusesRegisteredAccount() {
        String phone = Stand.newPhone();
        Stand.register(phone, PASSWORD);
        // Opens the bind screen directly with the extras WeChat login would pass.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForgetPasswordActivity.class)
                .putExtra(Constant.type, "WxRegister").putExtra(Constant.wxId, "wx_b" + phone);
        ForgetPasswordActivity f = open(ForgetPasswordActivity.class, intent);
        type(f, R.id.et_forget, phone);
        Stand.click(f.findViewById(R.id.tv_foegetNextStep));
        Stand.toast(Stand.string(R.string.account_bond));
    }

    /** Account check, code, SetPasswordActivity; the new password logs in and the old one fails. */
    @Test
    public void forgottenPasswordSetsNewOne() {
        String phone = Stand.newPhone();
        Stand.register(phone, PASSWORD);
        LoginActivity login = start();
        Stand.click(login.findViewById(R.id.tv_forgetPassword));
        ForgetPasswordActivity f = open(ForgetPasswordActivity.class, next(ForgetPasswordActivity.class));
        type(f, R.id.et_forget, phone);
        Stand.click(f.findViewById(R.id.tv_foegetNextStep));
        VerifyCodeActivity v = open(VerifyCodeActivity.class, next(VerifyCodeActivity.class));
        enterCode(v, phone);
        SetPasswordActivity s = open(SetPasswordActivity.class, next(SetPasswordActivity.class));
        type(s, R.id.et_setPassword, "new12345");
        type(s, R.id.et_setPasswordAgain, "new12345");
        Stand.click(s.findViewById(R.id.bt_setPasswordConfirm));
        // set_password_success comes before the app returns to LoginActivity.
        Stand.toast(Stand.string(R.string.set_password_success));
        next(LoginActivity.class);

        // After the change, the old password must fail and the new one must log in.
        login(phone, PASSWORD);
        Stand.toast("Wrong account or password");
        login(phone, "new12345");
        next(MainActivity.class);
    }

    /** An empty or malformed account and an unknown one are caught; the new password must be typed twice alike. */
    @Test
    public void forgottenPasswordChecks() {
        // The forgetPassword type puts the screen in password-reset mode, in contrast to
        // WxRegister.
        ForgetPasswordActivity f = open(ForgetPasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ForgetPasswordActivity.class).putExtra(Constant.type, "forgetPassword"));
        Stand.click(f.findViewById(R.id.tv_foegetNextStep));
        assertEquals(Stand.string(R.string.input_your_account), ShadowToast.getTextOfLatestToast());
        // nobody is neither a phone number nor an e-mail address, so it fails locally. The new
        // valid phone number that follows reaches the server and is reported as unregistered.
        type(f, R.id.et_forget, "nobody");
        Stand.click(f.findViewById(R.id.tv_foegetNextStep));
        assertEquals(Stand.string(R.string.account_error), ShadowToast.getTextOfLatestToast());
        type(f, R.id.et_forget, Stand.newPhone());
        Stand.click(f.findViewById(R.id.tv_foegetNextStep));
        Stand.toast(Stand.string(R.string.account_no_register));

        // Opened on its own, since only the mismatch check is exercised here.
        SetPasswordActivity s = open(SetPasswordActivity.class, null);
        type(s, R.id.et_setPassword, "new12345");
        type(s, R.id.et_setPasswordAgain, "new54321");
        Stand.click(s.findViewById(R.id.bt_setPasswordConfirm));
        assertEquals(Stand.string(R.string.password_is_different), ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume and makes it visible;
        // recording the controller lets closeScreens destroy it later.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** The app's start: LoginActivity with the privacy dialog agreed. */
    private LoginActivity start() {
        LoginActivity a = open(LoginActivity.class, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog may return an earlier dialog that has already been dismissed, so the
        // click happens only while a dialog is still showing.
        if (dialog != null && dialog.isShowing()) Stand.click(dialog.findViewById(R.id.bt_privacy_agree));
        return a;
    }

    /** From the app's start: account, password, the agreement ticked, "log in". */
    private LoginActivity login(String account, String password) {
        LoginActivity a = start();
        type(a, R.id.et_phoneOrEmail, account);
        type(a, R.id.login_etpassword, password);
        // bt_check is the login screen's agreement box and must be ticked before bt_login will
        // reach the server.
        Stand.click(a.findViewById(R.id.bt_check));
        Stand.click(a.findViewById(R.id.bt_login));
        return a;
    }

    /** Waits for the code the screen asked for, then types the code the stand-in sent and goes on. */
    private static void enterCode(VerifyCodeActivity v, String account) {
        // Waiting for the send toast means the code has been issued before it is requested from
        // the server.
        Stand.toast(Stand.string(R.string.Vcode_send));
        type(v, R.id.edit_text_view, Stand.code(account));
        Stand.click(v.findViewById(R.id.tv_verifyNextStep));
    }

    /**
     * Gives the extras the register flow passes, so a test can open the code screen on its own.
     */
    private static Intent codeScreen(String phone) {
        return new Intent(RuntimeEnvironment.getApplication(), VerifyCodeActivity.class).putExtra(Constant.type, "register")
                .putExtra(Constant.account, phone).putExtra(Constant.password, PASSWORD).putExtra(Constant.userName, "Cy");
    }

    /** Plays WeChat's part: it answers the sign-in request by starting WXEntryActivity with a SendAuth.Resp. */
    private Activity wechat(String code, int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.errCode = errCode;
        // The same state that WXAuthorization sets on its request.
        resp.state = "wechat_login";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The content, SDK version and package go into their extras, and the checksum extra is
        // computed from the same three values, so all four must agree.
        String content = "weixin://sendresp?appid=" + Constant.WX_APP_ID, wxPackage = "com.tencent.mm";
        int sdk = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", wxPackage)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, wxPackage));
        return open(WXEntryActivity.class, intent);
    }

    /** The next screen of this class the app started (others started meanwhile are skipped). */
    private static Intent next(Class<?> type) {
        // A one-slot array lets the lambda hand the matching intent back out.
        Intent[] found = new Intent[1];
        Stand.until(() -> {
            // Each getNextStartedActivity call removes the intent it returns, so intents for other
            // classes, or with no component, are consumed and skipped.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            // Nothing has matched yet, so until runs the looper again and retries until its
            // 15-second limit.
            return false;
        });
        return found[0];
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * cun is the preferences file where the app keeps userId, loginKey, language and bindWx.
     */
    private static android.content.SharedPreferences cun() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("cun", 0);
    }

    /**
     * Reads the page through a plain URL connection, outside Robolectric's WebView, to see what
     * the server returns.
     */
    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
