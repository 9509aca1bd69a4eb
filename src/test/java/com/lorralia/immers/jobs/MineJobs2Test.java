/*
 * Robolectric tests that drive the notification switch, the feedback form, the version-update
 * screen, the about-us screens and push handling. Each test builds screens through the Screens
 * rule and taps views with Stand. It then checks three things: what the screens show, what the
 * application's shadow recorded as started activities and services, and what the cloud stored,
 * read back over HTTP. getNextStartedActivity pops one queued start per call, so the tests and the
 * open helper must consume starts in exactly the order the taps produced them. The version test
 * changes the cloud's version record and restores it in a finally block, so the other tests see
 * version 1.0.0.
 */
package com.lorralia.immers.jobs;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.github.iielse.switchbutton.SwitchView;
import com.google.gson.JsonObject;
import com.lorralia.immers.R;
import com.lorralia.immers.Screens;
import com.lorralia.immers.Stand;
import com.lorralia.immers.activity.AboutUsActivity;
import com.lorralia.immers.activity.ActivityCollector;
import com.lorralia.immers.activity.ApplyAuditActivity;
import com.lorralia.immers.activity.CompanyProfileActivity;
import com.lorralia.immers.activity.ContactUsActivity;
import com.lorralia.immers.activity.FeedbackActivity;
import com.lorralia.immers.activity.MainActivity;
import com.lorralia.immers.activity.NotificationSettingActivity;
import com.lorralia.immers.activity.ProductIntroductionActivity;
import com.lorralia.immers.activity.VersionUpdateActivity;
import com.lorralia.immers.constant.Constant;
import com.lorralia.immers.constant.ConstantUrl;
import com.lorralia.immers.jpush.JpushReceiver;
import com.lorralia.immers.service.DownAPKService;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Notifications, feedback, updates, about us and push. */
@RunWith(RobolectricTestRunner.class)
public class MineJobs2Test {

    /**
     * The Robolectric application shared by every test; its shadow queues each started activity
     * and service, and the tests pop that queue.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Screens in these tests are built through this rule, except where a test keeps its own
     * ActivityController so it can drive pause, stop and destroy itself.
     */
    @Rule
    public final Screens screens = new Screens();

    /** The switch stops and resumes push in the push stand-in, and a new visit shows that state. */
    @Test
    public void notificationsOffAndOn() {
        // On a first visit with nothing changed, the switch starts open.
        SwitchView sw = screens.build(NotificationSettingActivity.class, null).findViewById(R.id.sb_notification);
        assertTrue(sw.isOpened());
        // Turning the switch off must stop JPush for the whole application, which the next line
        // checks through JPushInterface.isPushStopped.
        Stand.click(sw);
        assertFalse(sw.isOpened());
        assertTrue(JPushInterface.isPushStopped(app));
        // A second screen instance has to read the stopped state back rather than default to open.
        sw = screens.build(NotificationSettingActivity.class, null).findViewById(R.id.sb_notification);
        assertFalse(sw.isOpened());
        Stand.click(sw);
        assertTrue(sw.isOpened());
        assertFalse(JPushInterface.isPushStopped(app));
    }

    /** With the system's notifications off the switch shows off, and turning it on opens the system settings. */
    @Test
    public void notificationsOnWhenSystemForbidsThem() {
        // The shadow NotificationManager reports notifications as disabled before the screen is
        // built, so the screen sees the system-level block when it is created.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        SwitchView sw = screens.build(NotificationSettingActivity.class, null).findViewById(R.id.sb_notification);
        assertFalse(sw.isOpened());
        Stand.click(sw);
        // The tap does not resume push. It hands the user to the system page for this app's
        // notification settings, and JPush is left running as it was.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertFalse(JPushInterface.isPushStopped(app));
    }

    /** The text is counted up to 300, sent and recorded by the cloud; an empty one gets input_empty. */
    @Test
    public void feedbackIsRecorded() throws Exception {
        // Stand.newUser supplies the account this test talks to the cloud with.
        Stand.newUser();
        FeedbackActivity a = screens.build(FeedbackActivity.class, null);
        EditText text = a.findViewById(R.id.et_feedback);
        // The form is first submitted empty, which must be refused with the input_empty toast.
        Stand.click(a.findViewById(R.id.bt_commitFeed));
        Stand.toast(Stand.string(R.string.input_empty));

        // The number from Stand.newPhone makes this text unique, so the search of the cloud's
        // feedback record at the end cannot match another run's entry.
        String feedback = "Slides skip " + Stand.newPhone();
        // "Slides skip " is 12 characters, then comes the phone and then 6 × 60 = 360 more, so the
        // input is well over 300. The field keeps the first 300 characters, the counter reads
        // 300/300, and the unique prefix survives the cut.
        text.setText(feedback + " again".repeat(60)); // the field keeps 300, as its counter says
        assertEquals("300/300", ((TextView) a.findViewById(R.id.tv_number)).getText().toString());
        Stand.click(a.findViewById(R.id.bt_commitFeed));
        Stand.toast(Stand.string(R.string.feedback_commit));
        // A successful submit empties the field.
        assertEquals("", text.getText().toString());
        // The test endpoint's whole body is read as text, and only the unique prefix is looked for
        // in it.
        assertTrue(read(ConstantUrl.BASE_URL + "test/feedback").contains(feedback));
    }

    /** With the current version the screen offers nothing and a tap gets no_update. */
    @Test
    public void noUpdateWhenCurrent() {
        Stand.newUser();
        // This screen is built with Robolectric directly so the test holds the controller and can
        // take it through pause, stop and destroy below.
        ActivityController<VersionUpdateActivity> screen = Robolectric.buildActivity(VersionUpdateActivity.class).setup();
        VersionUpdateActivity a = screen.get();
        Stand.click(a.findViewById(R.id.bt_toUpdate));
        Stand.toast(Stand.string(R.string.no_update));
        // With no newer release the update section stays GONE, and no download service is queued.
        assertEquals(View.GONE, a.findViewById(R.id.ll_updateVersion).getVisibility());
        assertEquals(null, shadowOf(app).getNextStartedService());
        screen.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(a)); // closed, it hears no more progress
    }

    /** A newer release is shown and downloaded with progress on the button; the package check refuses the unsigned stand-in APK. */
    @Test
    public void updateIsDownloadedAndChecked() {
        Stand.newUser();
        // The cloud's version record is raised to code 2 before the screen opens. Its content is
        // one string separated by ';'.
        Stand.post("test/version", Stand.json("code", 2, "apkVersion", "2.0.0", "content", "Faster;Fixes"));
        // Everything after the version change runs inside try, so the finally block puts version 1
        // back even if an assertion fails.
        try {
            VersionUpdateActivity a = screens.build(VersionUpdateActivity.class, null);
            TextView button = a.findViewById(R.id.bt_toUpdate);
            // The button reads update only once the version answer has reached the screen.
            Stand.until(() -> Stand.string(R.string.update).equals(button.getText().toString()));
            assertEquals("2.0.0V", ((TextView) a.findViewById(R.id.newVersion)).getText().toString());
            // "Faster;Fixes" is shown as each ';' piece on its own line after a newline, which
            // gives "\nFaster\nFixes".
            assertEquals("\nFaster\nFixes", ((TextView) a.findViewById(R.id.update_description)).getText().toString());
            List<String> shown = new ArrayList<>();
            // Progress texts overwrite each other on the button, so a watcher records every text
            // the button shows during the download for the checks below.
            button.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void afterTextChanged(Editable s) {
                    shown.add(s.toString());
                }
            });
            Stand.click(button);
            // The tap must queue DownAPKService; the popped intent is reused to run it.
            Intent service = shadowOf(app).getNextStartedService();
            assertEquals(DownAPKService.class.getName(), service.getComponent().getClassName());
            // Robolectric does not run a started service on its own, so the test builds it from
            // that same intent and calls startCommand with flags 0 and start id 1.
            Robolectric.buildService(DownAPKService.class, service).create().startCommand(0, 1);
            // After the service has run, the toast expected is download_fail_to_inspect_network.
            Stand.toast(Stand.string(R.string.download_fail_to_inspect_network));
            String press = Stand.string(R.string.download_press) + ":";
            // The first progress text has the form "label:0%", while the final one carries a
            // decimal part, "label:100.0%", so the two are matched in different ways.
            assertEquals(press + "0%", shown.get(0));
            assertTrue(shown.contains(press + "100.0%"));
            Stand.until(() -> Stand.string(R.string.update).equals(button.getText().toString()));
            // No APK is left under files/VersionChecker/immers.apk, and no activity was started
            // afterwards.
            assertFalse(new File(app.getFilesDir(), "VersionChecker/immers.apk").exists());
            assertEquals(null, shadowOf(app).getNextStartedActivity());
        } finally {
            // The content is reset to empty together with code 1 and version 1.0.0.
            Stand.post("test/version", Stand.json("code", 1, "apkVersion", "1.0.0", "content", ""));
        }
    }

    /** From the Mine tab to about us, its three screens, and the dialer with the contact number. */
    @Test
    public void aboutUsScreens() {
        Stand.newUser();
        MainActivity main = screens.build(MainActivity.class, null);
        // ll_mine switches MainActivity to the Mine tab; only then can rl_toAboutUs be tapped.
        Stand.click(main.findViewById(R.id.ll_mine));
        Stand.click(main.findViewById(R.id.rl_toAboutUs));
        AboutUsActivity about = open(AboutUsActivity.class);
        // This relies on the cloud version being 1.0.0, which the update test restores in its
        // finally block.
        assertEquals("1.0.0V", ((TextView) about.findViewById(R.id.tv_aboutUsVersion)).getText().toString());
        // All three rows are tapped on the same about screen. Each tap queues exactly one start,
        // which open pops at once, so the queue stays aligned.
        Stand.click(about.findViewById(R.id.rl_companyProfile));
        TextView company = open(CompanyProfileActivity.class).findViewById(R.id.tv_company_profile1);
        // endsWith is used because the shown text may carry something before the resource string.
        assertTrue(company.getText().toString().endsWith(Stand.string(R.string.company_profile_text1)));
        Stand.click(about.findViewById(R.id.rl_productIntroduction));
        TextView product = open(ProductIntroductionActivity.class).findViewById(R.id.tv_product_introduction1);
        assertTrue(product.getText().toString().endsWith(Stand.string(R.string.product_introduction_text1)));
        Stand.click(about.findViewById(R.id.rl_contactUs));
        Stand.click(open(ContactUsActivity.class).findViewById(R.id.tel));
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent only fills in the number; it does not place a call.
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    /** Pushes arriving while the app runs refresh its frames or show their dialogs; an opened apply push shows the review. */
    @Test
    public void pushesReachTheRunningApp() {
        // The owner registers with a password and a frame is created and bound to that owner. "me"
        // is a second account that is not yet a member, so its home screen shows rl_empty.
        JsonObject owner = Stand.register(Stand.newPhone(), "abc12345");
        String frame = Stand.newFrame("HOLO-3288-A", true).get("deviceId").getAsString();
        Stand.bind(owner, frame);
        JsonObject me = Stand.newUser();
        MainActivity main = screens.build(MainActivity.class, null);
        View empty = main.findViewById(R.id.rl_empty);
        Stand.until(() -> empty.getVisibility() == View.VISIBLE);

        // Each push is preceded by the cloud change it reports: me applies, the owner fetches the
        // pending list (status 0), and the owner approves the first entry with status 1 and
        // memberRole 3. When the receiver's refresh runs, it then finds the frame.
        Stand.api("APPLYJIONFRAMEPHOTO", Stand.withUser(me, Constant.framePhotoId, frame, "explain", "hello"));
        JsonObject apply = Stand.api("GETMEMBERAPPLYLIST", Stand.withUser(owner, Constant.framePhotoId, frame, "status", 0))
                .getAsJsonObject("data").getAsJsonArray("memberApplys").get(0).getAsJsonObject();
        Stand.api("MEMBERAPPLY", Stand.withUser(owner, "id", apply.get("id").getAsInt(), "status", 1, "memberRole", 3));
        new JpushReceiver().onNotifyMessageArrived(app, push("applyHandleResult", 1, 0));
        Stand.until(() -> empty.getVisibility() == View.GONE);

        // The owner removes the device, so after the unbindDevice push the home list is empty
        // again.
        Stand.api("delUserDevice", Stand.withUser(owner, Constant.framePhotoId, frame, Constant.type, 0));
        new JpushReceiver().onNotifyMessageArrived(app, push("unbindDevice", 2, 0));
        Stand.until(() -> empty.getVisibility() == View.VISIBLE);

        Stand.bind(owner, frame);
        // After rebinding, the owner invites me by phone number. The inviteInform push leads to a
        // dialog whose text contains the device id from its fifth character on.
        Stand.api("MEMBERINVITEJIONFRAMEPHOTO", Stand.withUser(owner, Constant.framePhotoId, frame, Constant.account, me.get("phone").getAsString()));
        new JpushReceiver().onNotifyMessageArrived(app, push("inviteInform", 3, 0));
        Stand.until(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString().contains(frame.substring(4)));

        // msgId 42 must reach the review screen as the string extra "42".
        NotificationMessage applied = push("applyInform", 4, 42);
        applied.notificationContent = "Ann asks to join";
        new JpushReceiver().onNotifyMessageArrived(app, applied);
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals("Ann asks to join", ((TextView) hint.findViewById(R.id.tv_content)).getText().toString());
        // Opening a push while the app runs starts only the review screen, so the queue is empty
        // after that one start.
        new JpushReceiver().onNotifyMessageOpened(app, applied);
        Intent review = shadowOf(app).getNextStartedActivity();
        assertEquals(ApplyAuditActivity.class.getName(), review.getComponent().getClassName());
        assertEquals("42", review.getStringExtra("memberApplyId"));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    /** Opening a push while the app is closed starts MainActivity (and the review on top for an apply) and clears it. */
    @Test
    public void openedPushesStartTheApp() {
        // finishAll closes every activity ActivityCollector holds, so the receiver finds the app
        // not running.
        ActivityCollector.finishAll();
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        for (String type : new String[]{"inviteInform", "applyHandleResult", "unbindDevice", "deleteMember", "applyInform"}) {
            // A notification with id 7 is posted so there is one to clear; each push below carries
            // the same id 7.
            nm.notify(7, new NotificationCompat.Builder(app, "c").setSmallIcon(R.mipmap.icon_immers).build());
            new JpushReceiver().onNotifyMessageOpened(app, push(type, 7, 42));
            // For applyInform the review screen is queued before MainActivity, so it is popped
            // first.
            if (type.equals("applyInform")) {
                Intent review = shadowOf(app).getNextStartedActivity();
                assertEquals(ApplyAuditActivity.class.getName(), review.getComponent().getClassName());
                assertEquals("42", review.getStringExtra("memberApplyId"));
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            // The start comes from the application context rather than an activity, and Android
            // requires FLAG_ACTIVITY_NEW_TASK for that.
            assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            // The opened push must have cancelled notification 7, leaving the shadow manager
            // empty.
            assertEquals(0, shadowOf(nm).size());
        }
    }

    /** A push as the JPush SDK hands it over: its extras are the JSON the receiver reads. */
    private NotificationMessage push(String type, int notificationId, int msgId) {
        NotificationMessage m = new NotificationMessage();
        m.notificationId = notificationId;
        // push("applyInform", 4, 42) gives the extras {"type":"applyInform","msgId":42}. msgId
        // goes in unquoted as a number, and type is inserted without escaping.
        m.notificationExtras = "{\"type\":\"" + type + "\",\"msgId\":" + msgId + "}";
        return m;
    }

    /**
     * Pops the next queued start and checks its class. It then builds that screen with the very
     * intent, so the extras carry over. A start must be queued before this is called.
     */
    private <T extends Activity> T open(Class<T> type) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return screens.build(type, next);
    }

    /**
     * Reads the whole response body as UTF-8; try-with-resources closes the stream.
     */
    private static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
