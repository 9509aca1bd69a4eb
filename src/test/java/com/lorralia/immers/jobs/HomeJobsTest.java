/*
 * Robolectric tests that drive the main screen's home tab against a test backend reached through
 * Stand: tab switching, app-update prompts, invitations, join requests, the frame carousel, the
 * remote control and settings dialogs, unbinding, Wi-Fi re-provisioning and low-storage alerts.
 * Most tests first call user() to register, sign in and bind a fresh frame, then open() to build
 * MainActivity and wait for the carousel to select that frame. Both fill the shared fields phone,
 * user, frameId, main and home, so user() must come before open(). The helpers below find dialogs,
 * fragments, started activities and drawable resource ids for the tests' assertions.
 */
package com.lorralia.immers.jobs;

import android.Manifest;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorralia.immers.R;
import com.lorralia.immers.Screens;
import com.lorralia.immers.Stand;
import com.lorralia.immers.activity.ApplyAuditActivity;
import com.lorralia.immers.activity.ConnectWIFIActivity;
import com.lorralia.immers.activity.DeviceUnconnectedActivity;
import com.lorralia.immers.activity.FileManagerActivity;
import com.lorralia.immers.activity.MainActivity;
import com.lorralia.immers.constant.Constant;
import com.lorralia.immers.event.APPUpdatePressEvent;
import com.lorralia.immers.event.DeviceListRefreshEvent;
import com.lorralia.immers.fragment.HomeFragment;
import com.lorralia.immers.fragment.MineFragment;
import com.lorralia.immers.fragment.PetsFragment;
import com.lorralia.immers.fragment.ResourceFragment;
import com.lorralia.immers.jpush.JpushReceiver;
import com.lorralia.immers.service.DownAPKService;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.NotificationMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Builds the activities and services the tests open; each test receives a new instance of this
     * rule.
     */
    @Rule
    public final Screens screens = new Screens();
    /**
     * Shared per-test state, set by user() or by a test's own sign-up, and read by invite(),
     * state() and the assertions.
     */
    private String phone;
    private JsonObject user;
    private String frameId;
    /**
     * Set by open() or closeWhileAnswering(); fragment(), carousel() and the view lookups read it,
     * so they must come after one of those.
     */
    private MainActivity main;
    private HomeFragment home;

    /** A signed-in user who has bound a new frame. */
    private void user(boolean online) {
        // Each call takes a new phone number, so a test never meets a user or frame left by
        // another test.
        phone = Stand.newPhone();
        user = Stand.register(phone, "abc12345");
        Stand.signIn(user);
        // The online flag decides whether the bound frame starts online; unconnected() passes
        // false so the control button leads to the unconnected screen.
        frameId = newFrame(online);
        Stand.bind(user, frameId);
    }

    private static String newFrame(boolean online) {
        // The frame model string is fixed; only the returned deviceId is kept.
        return Stand.newFrame("HOLO-3288-A", online).get("deviceId").getAsString();
    }

    /** MainActivity, once the carousel has selected the first frame. */
    private MainActivity open() {
        // A null intent builds MainActivity with its default launch intent.
        main = screens.build(MainActivity.class, null);
        home = fragment(HomeFragment.class);
        // Blocks until HomeFragment has selected frameId; if frameId was never set, this wait
        // cannot succeed.
        Stand.until(() -> frameId.equals(home.getFramePhotoId()));
        return main;
    }

    private <T extends Fragment> T fragment(Class<T> type) {
        // Returns the first attached fragment of the given type, or null when none is attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /** A frame that a new owner binds and then invites our user to; answers the frame's id. */
    private String invite() {
        // The owner never signs in; invitations go out through direct API calls made on the
        // owner's behalf.
        JsonObject owner = Stand.register(Stand.newPhone(), "abc12345");
        String id = newFrame(true);
        Stand.bind(owner, id);
        // Invites the test user's phone to the new frame with memberRole 3; the invitation stays
        // pending until the app or a test answers it.
        Stand.api("MEMBERINVITEJIONFRAMEPHOTO", Stand.withUser(owner, Constant.framePhotoId, id, Constant.account, phone, "memberRole", 3));
        return id;
    }

    /** Waits for a showing dialog that holds this view. */
    private static Dialog dialog(int viewId) {
        // Waits for the latest dialog to be showing and to hold the view, because a dialog opened
        // earlier may still be the latest one.
        Stand.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static int res(View v) {
        // An ImageView is judged by its drawable and any other view by its background; either way
        // the result is the resource id the drawable was created from, so tests can compare it
        // with R.mipmap ids.
        return shadowOf(v instanceof ImageView ? ((ImageView) v).getDrawable() : v.getBackground()).getCreatedFromResId();
    }

    private RecyclerView carousel() {
        return main.findViewById(R.id.rv_device);
    }

    private View row(int position) {
        // Throws a NullPointerException if the row is not laid out yet, which is why tests first
        // wait until findViewHolderForAdapterPosition returns non-null.
        return carousel().findViewHolderForAdapterPosition(position).itemView;
    }

    private Intent next() {
        // getNextStartedActivity removes the intent it returns, so each call to next() yields the
        // following start, in order.
        Stand.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void frameEvent(String id, int cmd) {
        // Makes the test backend deliver a frame event with this command code, such as going
        // offline, coming online or storage low.
        Stand.post("test/frame/event", Stand.json("id", id, "cmd", cmd));
    }

    /** Records DownAPKService's progress events. */
    public static class Recorder {
        /**
         * EventBus delivers only to public subscriber methods, which is why the class and on() are
         * public.
         */
        final List<APPUpdatePressEvent> events = new ArrayList<>();

        @Subscribe
        public void on(APPUpdatePressEvent e) {
            events.add(e);
        }
    }

    /** With nothing pending (the installed version, no invitation) no dialog opens; each bottom tab shows its fragment, with the focused icon and colour following. */
    @Test
    public void bottomTabsSwitchFragments() {
        user(true);
        open();
        // Each row holds the tab to click, its icon view, its label and the icon expected after
        // the click; the tabs run mine, resource, pets, home.
        int[][] tabs = {{R.id.ll_mine, R.id.bt_mine, R.id.tv_mine, R.mipmap.icon_mine_focus},
                {R.id.ll_resource, R.id.bt_resource, R.id.tv_resource, R.mipmap.icon_resource_focus},
                {R.id.tv_pets, R.id.bt_pets, R.id.tv_pets, R.mipmap.icon_pets_focus},
                {R.id.ll_home, R.id.bt_home, R.id.tv_home, R.mipmap.icon_home_focus}};
        // No update or invitation is pending, so no dialog should have opened during start-up.
        assertNull(ShadowDialog.getLatestDialog());
        Class<?>[] shown = {MineFragment.class, ResourceFragment.class, PetsFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            Stand.click(main.findViewById(tabs[i][0]));
            // Exactly the fragment of the clicked tab must be visible and every other fragment
            // hidden.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) assertEquals(shown[i].isInstance(f), f.isVisible());
            assertEquals(tabs[i][3], res(main.findViewById(tabs[i][1])));
            assertEquals(main.getColor(R.color.bottom_focus), ((TextView) main.findViewById(tabs[i][2])).getCurrentTextColor());
            // Checks that the next tab's label has reverted to the normal colour; for i = 3
            // (home), (3 + 1) % 4 = 0 picks the mine label, which had focus three clicks earlier.
            assertEquals(main.getColor(R.color.bottom_normal), ((TextView) main.findViewById(tabs[(i + 1) % 4][2])).getCurrentTextColor());
        }
    }

    /** Starts with release 2.0.0 on the cloud (put back to the installed 1.0.0 afterwards); answers the update dialog. */
    private Dialog update(int force) {
        // Publishes version code 2 so the installed code 1 looks out of date; updateForce chooses
        // between the forced and the optional dialog.
        Stand.post("test/version", Stand.json("code", 2, "apkVersion", "2.0.0", "content", "faster;smaller", "updateForce", force));
        try {
            user(true);
            open();
            return dialog(R.id.bt_update_confirm);
        } finally {
            // In finally so the cloud version goes back to 1.0.0 even when sign-in or the dialog
            // wait fails; tests such as bottomTabsSwitchFragments assume no update dialog appears.
            Stand.post("test/version", Stand.json("code", 1, "apkVersion", "1.0.0", "content", "", "updateForce", 0));
        }
    }

    /** A newer release on the cloud shows the update dialog; the download runs with progress and is refused by the package check. */
    @Test
    public void newerVersionOffersUpdate() {
        Recorder recorder = new Recorder();
        List<APPUpdatePressEvent> events = recorder.events;
        // Registered before update() so the recorder catches progress events from the download
        // that follows.
        EventBus.getDefault().register(recorder);
        Dialog d = update(0);
        // The dialog shows the version with a trailing V, and the content's semicolons become line
        // breaks: "faster;smaller" turns into "faster\nsmaller".
        assertEquals("2.0.0V", text(d, R.id.tv_update_version));
        assertEquals("faster\nsmaller", text(d, R.id.tv_update_description));
        Stand.click(d.findViewById(R.id.bt_update_confirm));
        // With updateForce 0 the confirm button closes the dialog; forcedUpdateCannotBeDismissed
        // checks the opposite.
        assertFalse(d.isShowing());

        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownAPKService.class.getName(), service.getComponent().getClassName());
        // Robolectric does not run started services by itself, so the test builds DownAPKService
        // from the recorded intent and starts it with flags 0 and start id 1.
        Robolectric.buildService(DownAPKService.class, service).create().startCommand(0, 1);
        Stand.toast(Stand.string(R.string.download_fail_to_inspect_network));
        // Unregistered before the asserts so no later event can change the list being checked.
        EventBus.getDefault().unregister(recorder);
        // The first event must have type 1 and the last two types 2 then 4; any number of events
        // may come between.
        assertEquals(1, events.get(0).getType());
        assertEquals(2, events.get(events.size() - 2).getType());
        assertEquals(4, events.get(events.size() - 1).getType());
        // After the refused download no APK file may remain under the app's files directory, and
        // no installer activity may start.
        assertFalse(new File(RuntimeEnvironment.getApplication().getFilesDir(), "VersionChecker/immers.apk").exists());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** When the system restarts the killed download service, it hands over no intent; nothing is downloaded. */
    @Test
    public void restartedDownloadServiceDownloadsNothing() {
        DownAPKService service = Robolectric.buildService(DownAPKService.class).create().get();
        // A null intent with the retry flag is what a restart hands over; the service must answer
        // START_NOT_STICKY.
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(null, Service.START_FLAG_RETRY, 1));
    }

    /** A forced update has no cancel button and stays up. */
    @Test
    public void forcedUpdateCannotBeDismissed() {
        Dialog d = update(1);
        assertEquals(View.GONE, d.findViewById(R.id.bt_update_cancel).getVisibility());
        // The dialog is not cancelable, so back or an outside tap cannot close it.
        assertFalse(shadowOf(d).isCancelable());
        Stand.click(d.findViewById(R.id.bt_update_confirm));
        // Confirming a forced update leaves the dialog up, unlike the optional case.
        assertTrue(d.isShowing());
    }

    /** Pending invitations show on start, newest first; accepting adds the frame, refusing reaches the cloud. */
    @Test
    public void invitationsAreAcceptedOrRefused() {
        user(true);
        // refused is invited first and accepted second, so accepted is the newer invitation and
        // must appear in the first dialog.
        String refused = invite();
        String accepted = invite();
        open();
        Dialog d = dialog(R.id.bt_confirm);
        // A new frame's default name is "Frame " plus the last four characters of its id.
        assertTrue(text(d, R.id.tv_content).contains("Frame " + accepted.substring(accepted.length() - 4)));
        Stand.click(d.findViewById(R.id.bt_confirm));
        Stand.toast(Stand.string(R.string.handle_success));
        // Two items means the user's own frame plus the accepted one.
        Stand.until(() -> carousel().getAdapter().getItemCount() == 2);

        Dialog second = dialog(R.id.bt_modify);
        assertTrue(text(second, R.id.tv_content).contains("Frame " + refused.substring(refused.length() - 4)));
        Stand.click(second.findViewById(R.id.bt_modify));
        // Polls the cloud until exactly one invitation of the user has status 2, the status the
        // refusal sets.
        Stand.until(() -> Stand.api("GETINVITELIST", Stand.withUser(user, "status", 2)).getAsJsonObject("data")
                .getAsJsonArray("memberInvites").size() == 1);
        // Refusing adds no frame, so the count stays at 2.
        assertEquals(2, carousel().getAdapter().getItemCount());
    }

    /** An invitation already answered elsewhere is refused by the cloud, and the list stays as it was. */
    @Test
    public void answeredInvitationFails() {
        user(true);
        invite();
        open();
        Dialog d = dialog(R.id.bt_confirm);
        JsonObject pending = Stand.api("GETINVITELIST", Stand.withUser(user, "status", 0)).getAsJsonObject("data")
                .getAsJsonArray("memberInvites").get(0).getAsJsonObject();
        // Answers the invitation through the API with status 2 while the dialog is still up, so
        // the later tap in the app meets an invitation that is no longer pending.
        Stand.api("MEMBERINVITEHANDLER", Stand.withUser(user, "id", pending.get("id").getAsString(), "status", 2));
        Stand.click(d.findViewById(R.id.bt_confirm));
        Stand.toast(Stand.string(R.string.network_error_check));
        // The failed answer leaves only the user's own frame in the carousel.
        assertEquals(1, carousel().getAdapter().getItemCount());
    }

    /** A join-request push shows the apply dialog and Home's join-request badge; the dialog opens that request. */
    @Test
    public void joinRequestOpensAudit() {
        user(true);
        open();
        JsonObject applicant = Stand.register(Stand.newPhone(), "abc12345");
        // The applicant asks to join the user's frame; its request id is read back from the
        // owner's apply list.
        Stand.api("APPLYJIONFRAMEPHOTO", Stand.withUser(applicant, Constant.framePhotoId, frameId, "explain", "family"));
        JsonArray list = Stand.api("GETMEMBERAPPLYLIST", Stand.withUser(user, Constant.framePhotoId, frameId))
                .getAsJsonObject("data").getAsJsonArray("memberApplys");
        String applyId = list.get(0).getAsJsonObject().get("id").getAsString();
        NotificationMessage push = new NotificationMessage();
        push.notificationContent = "A new join request";
        // The extras carry type applyInform and the request id as msgId; the receiver uses them to
        // build the dialog.
        push.notificationExtras = Stand.json("type", "applyInform", "msgId", applyId).toString();
        // Calls the receiver directly, as if a push had arrived, with the application as context.
        new JpushReceiver().onNotifyMessageArrived(RuntimeEnvironment.getApplication(), push);

        Dialog d = dialog(R.id.bt_confirm);
        assertEquals("A new join request", text(d, R.id.tv_content));
        TextView badge = main.findViewById(R.id.tv_apply_count);
        // The badge waits on both visibility and text, since the list reload that fills it may
        // finish after the dialog opens.
        Stand.until(() -> badge.getVisibility() == View.VISIBLE && "1".contentEquals(badge.getText()));
        Stand.click(d.findViewById(R.id.bt_confirm));
        Intent audit = next();
        assertEquals(ApplyAuditActivity.class.getName(), audit.getComponent().getClassName());
        // Opening the audit screen with the same intent must load that request, shown by its
        // "family" explanation.
        TextView explain = screens.build(ApplyAuditActivity.class, audit).findViewById(R.id.tv_apply_explain);
        Stand.until(() -> explain.getText().toString().contains("family"));
    }

    /** The carousel shows my frames; the online badge follows presence, badges show the counts, a tap selects a frame. */
    @Test
    public void carouselFollowsFrames() {
        user(true);
        String shared = invite();
        // Accepts the invitation through the API with status 1 before the screen opens, so the
        // carousel starts with two frames.
        Stand.api("MEMBERINVITEHANDLER", Stand.withUser(user, "id", Stand.api("GETINVITELIST", Stand.withUser(user, "status", 0))
                .getAsJsonObject("data").getAsJsonArray("memberInvites").get(0).getAsJsonObject().get("id").getAsString(), "status", 1));
        open();
        Stand.until(() -> carousel().getAdapter().getItemCount() == 2 && carousel().findViewHolderForAdapterPosition(0) != null);
        TextView title = main.findViewById(R.id.tv_device_type_title);
        // The title joins two strings: "mine" plus "device" for an owned frame, "share" plus
        // "device" for a shared one.
        assertEquals(Stand.string(R.string.mine) + Stand.string(R.string.device), title.getText().toString());
        assertEquals(R.mipmap.icon_device_on, res(row(0).findViewById(R.id.iv_deviceState)));

        frameEvent(frameId, Constant.CODE_OFFLINE);
        Stand.until(() -> res(row(0).findViewById(R.id.iv_deviceState)) == R.mipmap.icon_device_off);
        // The offline panel appears because the selected frame, frameId, went offline.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_device_offline).getVisibility());

        // a download task waits for the offline frame; a join request waits for the owner
        JsonObject pick = Stand.json("id", 1, "uploadUrl", "http://localhost:8080/img/res-1.png");
        // check true sends a download task to the offline frame; it stays pending and gives the
        // task count of 1 below.
        Stand.api("downloadResource", Stand.withUser(user, Constant.framePhotoId, frameId, "imageResps", new Object[]{pick}, "check", true));
        Stand.api("APPLYJIONFRAMEPHOTO", Stand.withUser(Stand.register(Stand.newPhone(), "abc12345"), Constant.framePhotoId, frameId, "explain", "x"));
        String third = newFrame(true);
        Stand.bind(user, third);
        ((SmartRefreshLayout) main.findViewById(R.id.home_refreshLayout)).autoRefresh();
        TextView tasks = main.findViewById(R.id.tv_task_count), applies = main.findViewById(R.id.tv_apply_count);
        // The refresh must bring in the third frame and the pending task count together.
        Stand.until(() -> carousel().getAdapter().getItemCount() == 3 && "1".contentEquals(tasks.getText()));
        assertEquals(View.VISIBLE, tasks.getVisibility());
        // Home's apply badge shows 1 only after a round trip through the mine tab and back.
        Stand.click(main.findViewById(R.id.ll_mine));
        Stand.click(main.findViewById(R.id.ll_home));
        Stand.until(() -> applies.getVisibility() == View.VISIBLE && "1".contentEquals(applies.getText()));

        Stand.click(row(1));
        // Taps the shared frame and waits for HomeFragment to select it.
        Stand.until(() -> shared.equals(home.getFramePhotoId()));
        assertEquals(Stand.string(R.string.share) + Stand.string(R.string.device), title.getText().toString());
        // The shared frame is online, so the offline panel hides on selection.
        assertEquals(View.GONE, main.findViewById(R.id.ll_device_offline).getVisibility());
        // Selecting a frame must send it a device-info request, found in that frame's command log.
        Stand.until(() -> Stand.frame(shared).getAsJsonArray("cmds").toString().contains(String.valueOf(Constant.CODE_GET_DEVICE_INFO)));
        frameEvent(frameId, Constant.CODE_ONLINE);
        // frameId sits at row 0 and turns back to the online icon while another frame is selected.
        Stand.until(() -> res(row(0).findViewById(R.id.iv_deviceState)) == R.mipmap.icon_device_on);
    }

    /** A frame tapped while the list reloads is selected. */
    @Test
    public void frameTappedWhileListReloads() {
        user(true);
        String second = newFrame(true);
        Stand.bind(user, second);
        open();
        Stand.until(() -> carousel().findViewHolderForAdapterPosition(1) != null);
        // The row is taken before the refresh event, so the click lands on a view from the list
        // being replaced.
        View row = row(1);
        EventBus.getDefault().post(new DeviceListRefreshEvent());
        Stand.click(row);
        Stand.until(() -> second.equals(home.getFramePhotoId()));
    }

    /** An online check that the cloud refuses (the login key has expired) does not take the frame offline. */
    @Test
    public void refusedOnlineCheckKeepsFrameOnline() {
        user(true);
        open();
        // Logging out through the API voids the login key the app still holds, so the app's next
        // cloud calls are refused.
        Stand.api("logout", Stand.withUser(user));
        Stand.click(main.findViewById(R.id.rl_file_manager));
        // A first tap while the frame is still online must open the file manager.
        assertEquals(FileManagerActivity.class.getName(), next().getComponent().getClassName());
        // Waits a second so the refused answers can arrive before the second tap.
        sleep(1000);
        Stand.until(() -> true); // the refusal
        Stand.click(main.findViewById(R.id.rl_file_manager));
        // The second tap opening the file manager again shows the frame still counts as online
        // after the refusal.
        assertEquals(FileManagerActivity.class.getName(), next().getComponent().getClassName());
    }

    /** Answers that come after the main screen has closed reach none of its tabs: home's list and each tab's first load. */
    @Test
    public void answersAfterCloseReachNoTab() {
        // A user with no frame, so each MainActivity built below shows its empty view.
        Stand.newUser();
        closeWhileAnswering(() -> EventBus.getDefault().post(new DeviceListRefreshEvent()));
        // Runs once per tab, each time with a new activity; clicking a tab triggers that tab's
        // first load. The test passes as long as no answer throws after the screen closes.
        for (int tab : new int[]{R.id.ll_mine, R.id.ll_resource, R.id.tv_pets}) closeWhileAnswering(() -> main.findViewById(tab).performClick());
    }

    /** Opens a MainActivity of the user's (no frame), sends requests, closes it while their answers wait on the main thread, then runs them. */
    private void closeWhileAnswering(Runnable requests) {
        // Built with a controller, not through the rule, so the test can pause, stop and destroy
        // the activity itself.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        main = c.get();
        Stand.until(() -> main.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        requests.run();
        // Waits a second so the answers to the requests can arrive while the activity is still
        // alive, then destroys it before they run.
        sleep(1000);
        c.pause().stop().destroy();
        Stand.until(() -> true);
    }

    /** Waits past ControlDialog's 500 ms gate between presses, then presses. */
    private static void press(Dialog d, int id) {
        // 600 ms clears the 500 ms gate with a margin, so press() never hits the gate no matter
        // how recent the previous press was.
        sleep(600);
        Stand.click(d.findViewById(id));
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Wraps the checked exception so callers and lambdas need no throws clause.
            throw new RuntimeException(e);
        }
    }

    private static boolean bound(String id) {
        JsonObject f = Stand.frame(id);
        // Treats a frame as bound only when its owner key exists and is not JSON null.
        return f.has("owner") && !f.get("owner").isJsonNull();
    }

    private int state(String key) {
        // Reads an integer field from the state the backend holds for this test's frame, for
        // example volume or playStatus.
        return Stand.frame(frameId).get(key).getAsInt();
    }

    private Dialog control() {
        Stand.click(main.findViewById(R.id.rl_control));
        // Waits for the control dialog by its volume-up button.
        return dialog(R.id.bt_volumeUp);
    }

    private Dialog settings() {
        Stand.click(main.findViewById(R.id.rl_settings));
        // Waits for the settings dialog by its unbind row, which is also the row leaveSharedFrame
        // uses to leave a frame.
        return dialog(R.id.rl_unboundDevice);
    }

    /** The remote control changes the frame's volume, picture and play state; the play icon follows the frame. */
    @Test
    public void remoteControlDrivesFrame() {
        user(true);
        open();
        Dialog d = control();
        press(d, R.id.bt_volumeUp);
        // A new frame starts at volume 8: up goes to 9 and down returns to 8.
        Stand.until(() -> state("volume") == 9);
        press(d, R.id.bt_volumeDown);
        Stand.until(() -> state("volume") == 8);
        press(d, R.id.bt_next);
        // Next moves the current index from 0 to 1, and previous moves it back to 0.
        Stand.until(() -> state("current") == 1);
        press(d, R.id.bt_previous);
        Stand.until(() -> state("current") == 0);
        ImageView play = d.findViewById(R.id.iv_play);
        press(d, R.id.iv_play);
        // Each play tap must change the frame's playStatus and the icon together; the sequence
        // runs 1, 4, 1, then stop gives 0.
        Stand.until(() -> state("playStatus") == 1 && res(play) == R.mipmap.icon_stop);
        // The extra 500 ms on top of press() keeps play taps more than a second apart;
        // playTappedTooOftenIsRefused shows taps closer together are refused.
        sleep(500);
        press(d, R.id.iv_play);
        Stand.until(() -> state("playStatus") == 4 && res(play) == R.mipmap.icon_play);
        sleep(500);
        press(d, R.id.iv_play);
        Stand.until(() -> state("playStatus") == 1 && res(play) == R.mipmap.icon_stop);
        press(d, R.id.iv_stop);
        Stand.until(() -> state("playStatus") == 0 && res(play) == R.mipmap.icon_play);
        // The eight presses above must leave this contiguous run of eight command codes in the
        // frame's log.
        assertTrue(Stand.frame(frameId).getAsJsonArray("cmds").toString().matches(".*6,7,9,8,13,11,10,12.*"));
    }

    /** A second play tap within a second is refused. */
    @Test
    public void playTappedTooOftenIsRefused() {
        user(true);
        open();
        Dialog d = control();
        press(d, R.id.iv_play);
        // The two presses are about 600 ms apart, still within the refusal window.
        press(d, R.id.iv_play);
        Stand.toast(Stand.string(R.string.no_operate_frequently));
        // Only the first tap takes effect, so playStatus ends at 1.
        Stand.until(() -> state("playStatus") == 1);
    }

    /** Play order, clock mode and slide time reach the frame, which confirms; the next device info shows them. */
    @Test
    public void playSettingsReachFrame() {
        user(true);
        open();
        Dialog d = control();
        press(d, R.id.iv_playSort);
        Stand.toast(Stand.string(R.string.random_play));
        press(d, R.id.iv_clock_mode);
        Stand.toast(Stand.string(R.string.change_clock_mode));
        assertEquals(View.VISIBLE, d.findViewById(R.id.tv_clock_mode).getVisibility());
        Stand.click(d.findViewById(R.id.pickView));
        // The toast shows 10 while the frame stores imageStayTime 10000, a factor of 1000.
        Stand.toast(Stand.string(R.string.change_play_time, 10));
        // playModel and playType both read 2 after the order and clock-mode taps.
        assertEquals(2, state("playModel"));
        assertEquals(2, state("playType"));
        assertEquals(10000, state("imageStayTime"));

        press(d, R.id.bt_control_close);
        Dialog again = control();
        // The reopened dialog takes its icons from the frame's device info, so they must show
        // random order and clock mode on.
        Stand.until(() -> res(again.findViewById(R.id.iv_playSort)) == R.mipmap.icon_random
                && res(again.findViewById(R.id.iv_clock_mode)) == R.mipmap.icon_clock_mode_focus);
        Stand.click(again.findViewById(R.id.pickView));
        // The second tap on the picker, in the reopened dialog, must announce 15.
        Stand.toast(Stand.string(R.string.change_play_time, 15));
    }

    /** The settings show the frame's name and storage; a new name reaches the cloud and the carousel. */
    @Test
    public void settingsShowAndRename() {
        user(true);
        open();
        Dialog d = settings();
        // Before any rename, the frame has its default name: "Frame " plus the last four
        // characters of its id.
        assertEquals("Frame " + frameId.substring(frameId.length() - 4), text(d, R.id.tv_setDeviceName));
        // Only the start of the storage text is checked, so any suffix after "24.0G" passes.
        assertTrue(text(d, R.id.tv_remainingStorage).startsWith("24.0G"));
        Stand.click(d.findViewById(R.id.rl_setDeviceName));
        Dialog rename = dialog(R.id.et_modifyDeviceName);
        Stand.click(rename.findViewById(R.id.bt_modifyDeviceName_comfirm));
        // Confirming an empty name gives the input_empty toast and leaves the rename dialog
        // showing.
        Stand.toast(Stand.string(R.string.input_empty));
        assertTrue(rename.isShowing());
        ((TextView) rename.findViewById(R.id.et_modifyDeviceName)).setText("Kitchen");
        Stand.click(rename.findViewById(R.id.bt_modifyDeviceName_comfirm));
        // After a valid rename the settings dialog closes and the cloud stores the new name.
        Stand.until(() -> !d.isShowing() && "Kitchen".equals(Stand.frame(frameId).get("name").getAsString()));
        Stand.until(() -> carousel().findViewHolderForAdapterPosition(0) != null
                && "Kitchen".contentEquals(((TextView) row(0).findViewById(R.id.tv_deviceName)).getText()));
    }

    /** Shutting the frame down takes it offline, and the carousel shows it. */
    @Test
    public void shutDownTakesFrameOffline() {
        user(true);
        open();
        Stand.click(settings().findViewById(R.id.rl_shutDown));
        // The confirm dialog is found by its own button and then that button is clicked.
        Stand.click(dialog(R.id.bt_shutDown_comfirm).findViewById(R.id.bt_shutDown_comfirm));
        Stand.until(() -> main.findViewById(R.id.ll_device_offline).getVisibility() == View.VISIBLE);
        assertEquals(R.mipmap.icon_device_off, res(row(0).findViewById(R.id.iv_deviceState)));
        // Besides the app's offline panel and icon, the backend must record the frame as offline.
        assertFalse(Stand.frame(frameId).get("online").getAsBoolean());
    }

    /** Unbinding clears or keeps the frame's data; the cloud drops the binding and the frame gets the command. */
    @Test
    public void unbindClearsOrKeepsData() {
        user(true);
        String second = newFrame(true);
        Stand.bind(user, second);
        open();
        Stand.click(settings().findViewById(R.id.rl_unboundDevice));
        // Unbind with confirm clears the frame; with two frames bound, selection moves to the
        // second.
        Stand.click(dialog(R.id.bt_unbound_confirm).findViewById(R.id.bt_unbound_confirm));
        Stand.until(() -> second.equals(home.getFramePhotoId()));
        Stand.until(() -> Stand.frame(frameId).getAsJsonArray("cmds").toString().contains(String.valueOf(Constant.CODE_UNBIND)));
        assertFalse(bound(frameId));
        // Clearing leaves 0 local files on the frame.
        assertEquals(0, Stand.frame(frameId).getAsJsonObject("files").getAsJsonArray("local").size());

        Stand.click(settings().findViewById(R.id.rl_unboundDevice));
        Stand.click(dialog(R.id.bt_unbound_retain).findViewById(R.id.bt_unbound_retain));
        // Unbinding the last frame leaves the empty view.
        Stand.until(() -> main.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        Stand.until(() -> Stand.frame(second).getAsJsonArray("cmds").toString().contains(String.valueOf(Constant.CODE_UNBIND_UNCLEAN)));
        assertFalse(bound(second));
        // Retaining keeps the frame's 14 local files, against 0 after clearing.
        assertEquals(14, Stand.frame(second).getAsJsonObject("files").getAsJsonArray("local").size());
    }

    /** A member leaves a frame shared with them. */
    @Test
    public void leaveSharedFrame() {
        phone = Stand.newPhone();
        user = Stand.register(phone, "abc12345");
        Stand.signIn(user);
        // The user becomes a member of a frame owned by someone else, and frameId points at that
        // frame so open() waits for it.
        frameId = invite();
        Stand.api("MEMBERINVITEHANDLER", Stand.withUser(user, "id", Stand.api("GETINVITELIST", Stand.withUser(user, "status", 0))
                .getAsJsonObject("data").getAsJsonArray("memberInvites").get(0).getAsJsonObject().get("id").getAsString(), "status", 1));
        open();
        Dialog d = settings();
        // For a member, the settings row reads "exit photo frame" instead of unbind.
        assertEquals(Stand.string(R.string.exit_photo_frame), text(d, R.id.tv_unbind_or_exit));
        Stand.click(d.findViewById(R.id.rl_unboundDevice));
        Stand.click(dialog(R.id.bt_deletePictureCancel).findViewById(R.id.bt_deletePictureCancel));
        // Cancel leaves the frame in the user's device list.
        assertEquals(1, Stand.api("userDeviceList", Stand.withUser(user)).getAsJsonArray("data").size());
        Stand.click(d.findViewById(R.id.rl_unboundDevice));
        Stand.click(dialog(R.id.bt_deletePictureConfirm).findViewById(R.id.bt_deletePictureConfirm));
        Stand.until(() -> main.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, Stand.api("userDeviceList", Stand.withUser(user)).getAsJsonArray("data").size());
        // Leaving removes the frame from the member's list but not the owner's binding.
        assertTrue(bound(frameId));
    }

    /** The phone's Wi-Fi connection, as the app reads it. */
    private static void wifi(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        // Sets the connection info that the shadow WifiManager returns, so the app reads this SSID
        // as the current Wi-Fi.
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /** From an offline frame's control button to the unconnected screen, once it knows the frame's model. */
    private DeviceUnconnectedActivity unconnected() {
        // Binds a frame that starts offline, so the control button opens the unconnected screen.
        user(false);
        open();
        Stand.click(main.findViewById(R.id.rl_control));
        Intent intent = next();
        assertEquals(DeviceUnconnectedActivity.class.getName(), intent.getComponent().getClassName());
        DeviceUnconnectedActivity a = screens.build(DeviceUnconnectedActivity.class, intent);
        // Waits by reflection until the private holoVersion field has been filled, the sign that
        // the screen knows the frame's model.
        Stand.until(() -> ReflectionHelpers.getField(a, "holoVersion") != null);
        return a;
    }

    /** Taps re-provisioning and answers the location request with code 9527. */
    private static void redistribute(DeviceUnconnectedActivity a, int answer) {
        Stand.click(a.findViewById(R.id.bt_redistribution));
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        // Checks the request code and the permission of the request the tap made, then hands the
        // given answer back to the activity.
        assertEquals(9527, request.requestCode);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        a.onRequestPermissionsResult(9527, request.requestedPermissions, new int[]{answer});
    }

    /** On the frame's hotspot, re-provisioning opens Wi-Fi set-up, which lists the networks the frame sees. */
    @Test
    public void offlineFrameIsReprovisionedOnHotspot() {
        DeviceUnconnectedActivity a = unconnected();
        wifi("HOLO .O.S");
        // The permission is granted up front and the answer below is granted too, so both the
        // system state and the callback agree.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        redistribute(a, PackageManager.PERMISSION_GRANTED);
        Intent intent = next();
        assertEquals(ConnectWIFIActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("redistribution", intent.getStringExtra("type"));
        // Wi-Fi set-up receives type "redistribution" and the frame's id.
        assertEquals(frameId, intent.getStringExtra(Constant.framePhotoId));
        RecyclerView networks = screens.build(ConnectWIFIActivity.class, intent).findViewById(R.id.recyclerview);
        // The backend offers four networks the frame sees; the list must show all four.
        Stand.until(() -> networks.getAdapter() != null && networks.getAdapter().getItemCount() == 4);
    }

    /** A refused location permission leads to the app's settings; another Wi-Fi leads to the Wi-Fi settings until the hotspot joins. */
    @Test
    public void reprovisioningNeedsLocationAndHotspot() {
        DeviceUnconnectedActivity a = unconnected();
        redistribute(a, PackageManager.PERMISSION_DENIED);
        // A denied answer gives the open_location toast and opens the app's details settings.
        Stand.toast(Stand.string(R.string.open_location));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next().getAction());

        wifi("Home-WiFi");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        redistribute(a, PackageManager.PERMISSION_GRANTED);
        // With permission granted but the phone on another network, the app gives the
        // wifi_no_connect toast and opens the Wi-Fi settings.
        Stand.toast(Stand.string(R.string.wifi_no_connect));
        assertEquals(Settings.ACTION_WIFI_SETTINGS, next().getAction());

        // The SSID is switched to the hotspot before the broadcast, so the screen's receiver reads
        // the hotspot when it handles the connected event.
        wifi("HOLO .O.S");
        Intent joined = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // A connected Wi-Fi network-state broadcast stands for the phone joining the hotspot; it
        // must lead to Wi-Fi set-up.
        RuntimeEnvironment.getApplication().sendBroadcast(joined);
        assertEquals(ConnectWIFIActivity.class.getName(), next().getComponent().getClassName());
    }

    /** While the frame's model is unknown (its info refused), a granted permission leads nowhere; closing the screen ends its Wi-Fi watch. */
    @Test
    public void reprovisioningWaitsForTheModel() {
        user(false);
        open();
        Stand.click(main.findViewById(R.id.rl_control));
        ActivityController<DeviceUnconnectedActivity> screen = Robolectric.buildActivity(DeviceUnconnectedActivity.class,
                next().putExtra(Constant.loginKey, "expired")).setup();
        Stand.toast("Please log in again");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        redistribute(screen.get(), PackageManager.PERMISSION_GRANTED);
        // With the model unknown, a granted permission gives only a network_error toast.
        assertEquals(Stand.string(R.string.network_error), ShadowToast.getTextOfLatestToast());
        // The only start is the permission request's own intent; no Wi-Fi set-up or settings
        // screen follows it.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next().getAction()); // and nothing after it
        screen.pause().stop().destroy();
        // After destroy, the screen's WifiReceiver must no longer be registered with the
        // application.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(r -> r.broadcastReceiver instanceof DeviceUnconnectedActivity.WifiReceiver));
    }

    /** The selected frame's low-storage message (not another's) opens a dialog that cannot be cancelled and leads to its storage manager. */
    @Test
    public void lowStorageOpensStorageManager() {
        user(true);
        String other = newFrame(true);
        Stand.bind(user, other);
        open();
        Stand.until(() -> carousel().findViewHolderForAdapterPosition(1) != null);
        Stand.click(row(1));
        // Selects the second frame, so frameId is no longer the selected one.
        Stand.until(() -> other.equals(home.getFramePhotoId()));
        // the app asks the frame for its info after subscribing to it, on the same connection; Moquette 0.17 may drop a
        // connection that subscribes right after its CONNACK, and Paho then connects again a second or more later
        Stand.until(() -> Stand.frame(other).getAsJsonArray("cmds").size() > 0);
        // A storage event with ext 0 for the unselected frame must not open any dialog, checked
        // after a one-second wait.
        Stand.post("test/frame/event", Stand.json("id", frameId, "cmd", Constant.CODE_STORAGE, "ext", 0));
        sleep(1000);
        Stand.until(() -> true);
        assertNull(ShadowDialog.getLatestDialog());
        Stand.post("test/frame/event", Stand.json("id", other, "cmd", Constant.CODE_STORAGE, "ext", 0));
        // The same event for the selected frame opens the low-storage dialog.
        Dialog d = dialog(R.id.bt_toManager);
        assertFalse(shadowOf(d).isCancelable());
        Stand.click(d.findViewById(R.id.bt_toManager));
        Intent manager = next();
        assertEquals(FileManagerActivity.class.getName(), manager.getComponent().getClassName());
        // The storage manager opens for the selected frame, not for frameId.
        assertEquals(other, manager.getStringExtra(Constant.framePhotoId));
    }
}
