/*
 * Robolectric tests walk a user through onboarding a photo frame: scanning its QR code in
 * QRCodeActivity, then AddDeviceActivity binding it, refusing it, redirecting to
 * ApplyJionActivity, or sending it through ConnectWIFIActivity for Wi-Fi. Each test creates its
 * own accounts and frames through Stand. It then builds each next screen from the Intent the
 * previous screen started, so the scan helper feeds most tests. Results that arrive later are
 * awaited by handing Stand.until a condition. Toasts and dialogs are read back through ShadowToast
 * and ShadowDialog, which report only the latest one shown.
 */
package com.lorralia.immers.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.lorralia.immers.R;
import com.lorralia.immers.Stand;
import com.lorralia.immers.activity.AddDeviceActivity;
import com.lorralia.immers.activity.ApplyJionActivity;
import com.lorralia.immers.activity.ConnectWIFIActivity;
import com.lorralia.immers.activity.MainActivity;
import com.lorralia.immers.activity.QRCodeActivity;
import com.lorralia.immers.constant.Constant;
import com.lorralia.immers.event.OfflineEvent;
import com.lorralia.immers.tool.ZXingUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric runs the activities on the JVM, so screens are built and driven through their
 * lifecycle by ActivityController rather than by a device.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingJobsTest {

    /** The camera's reading of a frame's QR code opens AddDeviceActivity with the frame's id, model and capacities. */
    @Test
    public void scanOpensAddDevice() {
        Stand.newUser();
        JsonObject frame = Stand.newFrame("HOLO-3566-X", true);
        Intent next = scan(frame.get("qr").getAsString());
        assertEquals(AddDeviceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(frame.get("deviceId").getAsString(), next.getStringExtra("deviceId"));
        assertEquals("HOLO-3566-X", next.getStringExtra("deviceName"));
        // 32L << 30 is 32 × 2^30 = 34,359,738,368 bytes, 32 GiB; the default 0 makes a missing
        // extra fail the comparison instead of throwing.
        assertEquals(32L << 30, next.getLongExtra("totalCapacity", 0));
    }

    /** A QR image picked from the gallery is read as the camera's would be. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = PickedImage.class)
    public void galleryQrOpensAddDevice() {
        Stand.newUser();
        JsonObject frame = Stand.newFrame("HOLO-3566-X", true);
        QRCodeActivity qr = openScanner();
        Stand.click(qr.findViewById(R.id.iv_image));
        // The first pick returns a URI with nothing behind it, so decoding yields no QR text and
        // the scanner must show qr_error; getNextStartedActivity consumes the pick Intent started
        // by the click.
        shadowOf(qr).receiveResult(shadowOf(qr).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///gone/qr.png")));
        assertEquals(Stand.string(R.string.qr_error), ShadowToast.getTextOfLatestToast()); // a picture that can't be opened
        Stand.click(qr.findViewById(R.id.iv_image));
        // The second click starts a fresh pick Intent, which is the one the real image result must
        // answer.
        Intent pick = shadowOf(qr).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Encodes the frame's own QR text into a 400×400 bitmap with no logo (null), so the
        // decoded text must equal what the camera path would read.
        ZXingUtils.createLogoQRImage(frame.get("qr").getAsString(), 400, 400, null).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri image = Uri.parse("content://media/external/images/media/7");
        // The supplier builds a new stream on every call, so each openInputStream on this content
        // URI gets the PNG bytes from the start.
        shadowOf(qr.getContentResolver()).registerInputStreamSupplier(image, () -> new ByteArrayInputStream(png.toByteArray()));
        // The PickedImage shadow decodes these registered bytes, letting the scanner read a real
        // code from the picture.
        shadowOf(qr).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        Intent next = shadowOf(qr).getNextStartedActivity();
        assertEquals(AddDeviceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(frame.get("deviceId").getAsString(), next.getStringExtra("deviceId"));
    }

    /** A text that is not a frame's code is refused. */
    @Test
    public void scanOfOtherTextIsRefused() {
        Stand.newUser();
        QRCodeActivity qr = openScanner();
        // The text looks like a link but is not a frame's code, so no screen may open.
        qr.onScanResultCallback(new Result("https://example.org/?type=0", null, null, BarcodeFormat.QR_CODE));
        assertEquals(Stand.string(R.string.qr_error), ShadowToast.getTextOfLatestToast());
        // Null here means the scanner started nothing at all after refusing the text.
        assertNull(shadowOf(qr).getNextStartedActivity());
    }

    /** Home's add button opens the scanner; an online frame nobody has bound binds to me, and the frame hears CODE_BIND.
     *  The closed screen no longer answers the frame's going offline. */
    @Test
    public void addOnlineFrameBindsIt() {
        JsonObject user = Stand.newUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The camera permission is granted before the add button is clicked, so the click leads
        // straight to the scanner, as the following assertion checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Stand.click(main.findViewById(R.id.home_addDevice));
        assertEquals(QRCodeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        JsonObject frame = Stand.newFrame("HOLO-3566-X", true);
        String id = frame.get("deviceId").getAsString();
        // The controller is kept, not just the activity, so the test can later drive the screen
        // through pause, stop and destroy.
        ActivityController<AddDeviceActivity> screen = Robolectric.buildActivity(AddDeviceActivity.class, scan(frame.get("qr").getAsString())).setup();
        AddDeviceActivity add = screen.get();
        TextView status = add.findViewById(R.id.tv_device_status);
        // The status text reaches the online wording only after the frame's state has been
        // fetched, hence the wait.
        Stand.until(() -> status.getText().toString().endsWith(Stand.string(R.string.online)));
        Stand.click(add.findViewById(R.id.tv_bind));
        Stand.until(() -> ShadowToast.showedToast(Stand.string(R.string.binding_success)));
        // The frame's list of received command codes is searched as JSON text for the bind code's
        // digits.
        Stand.until(() -> Stand.frame(id).getAsJsonArray("cmds").toString().contains(String.valueOf(Constant.CODE_BIND)));
        assertEquals(1, Stand.api("userDeviceList", Stand.withUser(user)).getAsJsonArray("data").size());
        Stand.until(add::isFinishing);
        // Destroying the screen lets it drop its event subscription before the offline event is
        // posted.
        screen.pause().stop().destroy();
        EventBus.getDefault().post(new OfflineEvent(id, 0));
        // After the offline event no dialog may be left showing, which proves the destroyed screen
        // did not react.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A frame someone else bound leads to the join request. */
    @Test
    public void addBoundFrameLeadsToJoinRequest() {
        String ownerPhone = Stand.newPhone();
        JsonObject owner = Stand.register(ownerPhone, "abc12345");
        JsonObject frame = Stand.newFrame("HOLO-3566-X", true);
        // The owner binds first; the account created next is the one that scans, so the frame
        // counts as someone else's.
        Stand.bind(owner, frame.get("deviceId").getAsString());
        Stand.newUser();
        AddDeviceActivity add = Robolectric.buildActivity(AddDeviceActivity.class, scan(frame.get("qr").getAsString())).setup().get();
        // peekNextStartedActivity leaves the Intent queued, so getNextStartedActivity below still
        // returns it.
        Stand.until(() -> shadowOf(add).peekNextStartedActivity() != null);
        Intent next = shadowOf(add).getNextStartedActivity();
        assertEquals(ApplyJionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(add.isFinishing());
        ApplyJionActivity apply = Robolectric.buildActivity(ApplyJionActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, apply.findViewById(R.id.tv_device_status1).getVisibility());
        // The account shown as binder must be the owner's phone number, not the scanning user's.
        assertTrue(((TextView) apply.findViewById(R.id.tv_bind_account)).getText().toString().endsWith(ownerPhone));
    }

    /** A frame I have already bound is not bound again; the screen closes. */
    @Test
    public void addOwnFrameAgainIsRefused() {
        JsonObject user = Stand.newUser();
        JsonObject frame = Stand.newFrame("HOLO-3566-X", true);
        Stand.bind(user, frame.get("deviceId").getAsString());
        AddDeviceActivity add = Robolectric.buildActivity(AddDeviceActivity.class, scan(frame.get("qr").getAsString())).setup().get();
        // Stand.toast is given the already-bound message the screen must show before it finishes.
        Stand.toast(Stand.string(R.string.photo_frame_yet_bind_not_need_bidng));
        Stand.until(add::isFinishing);
    }

    /** An offline frame that is not a 3288 model is shown as offline, with the bind button's wording for it. */
    @Test
    public void addOfflineFrameSaysNotOnNetwork() {
        Stand.newUser();
        JsonObject frame = Stand.newFrame("HOLO-3566-X", false);
        AddDeviceActivity add = Robolectric.buildActivity(AddDeviceActivity.class, scan(frame.get("qr").getAsString())).setup().get();
        TextView bind = add.findViewById(R.id.tv_bind);
        // The bind button's text switches to yet_comfing_network only after the offline state has
        // loaded.
        Stand.until(() -> bind.getText().toString().equals(Stand.string(R.string.yet_comfing_network)));
        assertTrue(((TextView) add.findViewById(R.id.tv_device_status)).getText().toString()
                .endsWith(Stand.string(R.string.device_offline_bind_hint)));
        // The device info panel stays visible for an offline frame, not only for an online one.
        assertEquals(View.VISIBLE, add.findViewById(R.id.ll_device_info).getVisibility());
    }

    /**
     * An offline 3288 frame gets Wi-Fi over its hotspot: the UDP list, a network and its password (a wrong one is
     * refused), then it comes online.
     */
    @Test
    public void hotspotGivesFrameWifi() {
        Stand.newUser();
        Robolectric.buildActivity(MainActivity.class).setup();
        JsonObject frame = Stand.newFrame("HOLO-3288-X", false);
        String id = frame.get("deviceId").getAsString();
        // Android reveals the connected SSID only with location permission, so it is granted
        // before the Wi-Fi info is set.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        WifiInfo hotspot = ShadowWifiInfo.newInstance();
        // This SSID makes the phone appear joined to the frame's hotspot, which leads the add
        // screen to show the Wi-Fi setup panel.
        shadowOf(hotspot).setSSID("HOLO .O.S");
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(hotspot);
        AddDeviceActivity add = Robolectric.buildActivity(AddDeviceActivity.class, scan(frame.get("qr").getAsString())).setup().get();
        Stand.until(() -> add.findViewById(R.id.ll_config_wifi).getVisibility() == View.VISIBLE);
        Stand.click(add.findViewById(R.id.tv_next));
        Intent next = shadowOf(add).getNextStartedActivity();
        // The Wi-Fi screen receives type "redistribution" from the hotspot path; the settings path
        // in settingsChangeFrameWifi starts it from the settings dialog instead.
        assertEquals("redistribution", next.getStringExtra("type"));
        ConnectWIFIActivity wifi = Robolectric.buildActivity(ConnectWIFIActivity.class, next).setup().get();
        // The password "short" must fail, giving connect_fail, before the right one is tried on
        // the same screen.
        join(wifi, "Office-5G", "short");
        Stand.toast(Stand.string(R.string.connect_fail));
        // The Java literal is se"cret\123; the frame's stored state must end up online with this
        // network.
        join(wifi, "Office-5G", "se\"cret\\123"); // a quote and a backslash stay in the password
        Stand.toast(Stand.string(R.string.WIFI_successConnected));
        JsonObject state = Stand.frame(id);
        assertTrue(state.get("online").getAsBoolean());
        // The frame's recorded SSID must be the network picked in the list.
        assertEquals("Office-5G", state.get("ssid").getAsString());
    }

    /** An online frame's Wi-Fi is changed from its settings over MQTT; the frame's answer shows as a toast. */
    @Test
    public void settingsChangeFrameWifi() {
        JsonObject user = Stand.newUser();
        String id = Stand.newFrame("HOLO-3288-X", true).get("deviceId").getAsString();
        Stand.bind(user, id);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Stand.until(() -> main.findViewById(R.id.ll_device).getVisibility() == View.VISIBLE);
        Stand.click(main.findViewById(R.id.rl_settings));
        // Waits for a dialog that holds rl_setWIFI, because the latest dialog may be absent or a
        // different one until the settings dialog opens.
        Stand.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rl_setWIFI) != null);
        View setWifi = ShadowDialog.getLatestDialog().findViewById(R.id.rl_setWIFI);
        assertEquals(View.VISIBLE, setWifi.getVisibility());
        Stand.click(setWifi);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ConnectWIFIActivity.class.getName(), next.getComponent().getClassName());
        ConnectWIFIActivity wifi = Robolectric.buildActivity(ConnectWIFIActivity.class, next).setup().get();
        join(wifi, "Office-5G", "se\"cret\\123");
        // The frame's answer text "connected" is shown as a toast exactly as sent.
        Stand.toast("connected");
        // CODE_SET_WIFI in the frame's command list shows the change went over MQTT rather than
        // through the hotspot.
        assertTrue(Stand.frame(id).getAsJsonArray("cmds").toString().contains(String.valueOf(Constant.CODE_SET_WIFI)));
        assertEquals("Office-5G", Stand.frame(id).get("ssid").getAsString());
    }

    /** A join request for a frame someone else bound (its share QR); an empty reason is refused, then the owner has one more request. */
    @Test
    public void applyToJoinFrame() {
        String ownerPhone = Stand.newPhone();
        JsonObject owner = Stand.register(ownerPhone, "abc12345");
        String id = Stand.newFrame("HOLO-3566-X", true).get("deviceId").getAsString();
        Stand.bind(owner, id);
        // The same owner request, keyed by framePhotoId with the frame's id, is sent before and
        // after the join, so the counts compare like with like.
        JsonObject count = Stand.withUser(owner, Constant.framePhotoId, id);
        int before = Stand.api("GETMEMBERAPPLYNUM", count).get("data").getAsInt();
        Stand.newUser();
        // Scans the frame's share link instead of its plain QR; the Intent the scanner starts is
        // built straight into ApplyJionActivity.
        Intent next = scan("http://localhost:8080/share?deviceId=" + id + "&type=1&wc=1");
        ApplyJionActivity apply = Robolectric.buildActivity(ApplyJionActivity.class, next).setup().get();
        TextView binder = apply.findViewById(R.id.tv_bind_account);
        Stand.until(() -> binder.getText().toString().endsWith(ownerPhone));
        Stand.click(apply.findViewById(R.id.tv_jion));
        // The empty-reason toast is checked at once, with no wait, so the refusal happens before
        // any request goes out.
        assertEquals(Stand.string(R.string.apply_explain_not_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) apply.findViewById(R.id.et_apply_explain)).setText("Family frame");
        Stand.click(apply.findViewById(R.id.tv_jion));
        Stand.toast(Stand.string(R.string.apply_success));
        // The owner's pending request count must grow by exactly one, e.g. 0 before gives 1 after.
        assertEquals(before + 1, Stand.api("GETMEMBERAPPLYNUM", count).get("data").getAsInt());
    }

    /** The scanner as the user reaches it, with the camera permission Home asked for. */
    private static QRCodeActivity openScanner() {
        // The permission is granted before the build so the scanner can start its camera on setup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        return Robolectric.buildActivity(QRCodeActivity.class).setup().get();
    }

    /** Hands the text to QRCodeActivity as the camera scanner does, and answers the screen it opens. */
    private static Intent scan(String text) {
        // Each call builds a new scanner, so earlier scans leave no started Intents behind in it.
        QRCodeActivity qr = openScanner();
        qr.onScanResultCallback(new Result(text, null, null, BarcodeFormat.QR_CODE));
        // A code the scanner accepts makes it finish itself; refused texts do not, so tests of
        // refusal use openScanner directly.
        assertTrue(qr.isFinishing());
        // Returns the Intent the scanner started; callers build the next screen from it, carrying
        // its extras.
        return shadowOf(qr).getNextStartedActivity();
    }

    /** Waits for the network in the Wi-Fi list, taps it, types the password and connects. */
    private static void join(ConnectWIFIActivity wifi, String ssid, String password) {
        RecyclerView list = wifi.findViewById(R.id.recyclerview);
        // The list fills after a scan result arrives, so the row is polled for; row returns null
        // until it appears.
        Stand.until(() -> row(list, ssid) != null);
        Stand.click(row(list, ssid).findViewById(R.id.recyclerview_item));
        // Tapping a row opens the password dialog, which is the latest one shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must name the tapped network, proving the right row was hit.
        assertEquals(ssid, ((TextView) dialog.findViewById(R.id.tv_wifi_name)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_wifi_password)).setText(password);
        Stand.click(dialog.findViewById(R.id.bt_wifi_connect));
    }

    /** Robolectric's MediaStore.Images.Media.getBitmap answers a blank picture; this reads the picked image as Android does. */
    @Implements(MediaStore.Images.Media.class)
    public static class PickedImage {
        /**
         * Replaces the static getBitmap for tests that name this class in their shadows.
         */
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // Opens the URI through the resolver, so bytes registered with the shadow content
            // resolver are what get decoded; the stream closes even if decoding throws.
            try (InputStream in = resolver.openInputStream(uri)) {
                // BitmapFactory.decodeStream returns null for bytes it cannot decode, which leaves
                // the scanner with no image to read.
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /**
     * Finds the visible row whose tv_name equals the SSID, or null, so Stand.until can keep
     * polling.
     */
    private static View row(RecyclerView list, String ssid) {
        // Measuring and laying out by hand at a fixed 1080×1920 makes the RecyclerView create
        // child rows; without a layout pass it has no children to search.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Only rows laid out in that area are children, so a network further down the list is
        // never found here.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (ssid.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) return row;
        }
        return null;
    }
}
