/*
 * Exercises media upload and transfer under Robolectric: picking from a fake media store,
 * cropping, the camera, LAN transfer to the frame, previews, and the resource library, checking
 * results on screen and through Stand. setUp clears the static IMAGES and VIDEOS lists, registers
 * Media under the "media" authority so that MediaStore queries read those lists, grants media and
 * camera permissions, and binds a new frame to a new signed-in user. Tests write files with image
 * or video, list them in the store, and then open screens one by one. Robolectric starts no
 * activity itself, so the tests pass each started intent on and return results by hand with
 * receiveResult.
 */
package com.lorralia.immers.jobs;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorralia.immers.R;
import com.lorralia.immers.Stand;
import com.lorralia.immers.activity.FileManagerActivity;
import com.lorralia.immers.activity.ImagePreviewActivity;
import com.lorralia.immers.activity.LocalFileActivity;
import com.lorralia.immers.activity.MainActivity;
import com.lorralia.immers.activity.QRCodeActivity;
import com.lorralia.immers.activity.SelectFrameActivity;
import com.lorralia.immers.activity.TakePhotoActivity;
import com.lorralia.immers.activity.VideoPreviewActivity;
import com.lorralia.immers.constant.Constant;
import com.lorralia.immers.mqtt.MqttService;
import com.lorralia.immers.tool.SPUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yalantis.ucrop.UCrop;

import io.getstream.photoview.PhotoView;

import net.garvedex.videcrop.VideoCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Uploads from the phone, camera, LAN transfer, previews, the resource library and sending from it. */
@RunWith(RobolectricTestRunner.class)
public class UploadJobsTest {

    /** The phone's media store: rows of _data, _size and duration (ms), for images or videos. */
    private static final List<Object[]> IMAGES = new ArrayList<>(), VIDEOS = new ArrayList<>();

    /**
     * Set in setUp. fullFrame replaces both this and frameId with a user and frame that have
     * little free space.
     */
    private JsonObject user;
    private String frameId;

    @Before
    public void setUp() {
        // The lists are static because Media reads them, so they are cleared to keep rows from one
        // test out of the next.
        IMAGES.clear();
        VIDEOS.clear();
        // Answers every query to the "media" authority from IMAGES and VIDEOS.
        ShadowContentResolver.registerProviderInternal("media", new Media());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_VIDEO",
                "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_AUDIO",
                "android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        user = Stand.newUser();
        frameId = Stand.newFrame("HOLO-3288-A", true).get("deviceId").getAsString();
        Stand.bind(user, frameId);
    }

    /** A 4:3 picture is picked, previewed, cropped to 3:4 and uploaded; the frame's task list shows it. */
    @Test
    public void uploadPictureThroughCrop() throws Exception {
        // The picture is 4:3 (400 by 300) and duration 0, since duration only matters for videos.
        IMAGES.add(row(image("wide.jpg", 400, 300), 0));
        MainActivity main = main();
        // choose goes through the picker and preview and returns the picker's result intent. That
        // intent is then handed back as the answer to the picker's start.
        Intent picked = choose(uploadMode(main, R.id.bt_upload_local), false);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, picked);

        Intent crop = shadowOf(main).getNextStartedActivity();
        // The ratio 0.75 is X over Y, meaning 3:4 portrait, for example 3 / 4.
        assertEquals(0.75f, crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0) / crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0), 0);
        Uri out = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The cropper is not run, so a 300 by 400 picture is written at its output path.
        write(new File(out.getPath()), 300, 400);
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));

        Intent select = shadowOf(main).getNextStartedActivity();
        // The frame-selection screen receives the cropped file, not the original.
        assertEquals(out.getPath(), select.getStringExtra("picPath"));
        // fileType 1 is a picture.
        upload(select, 1);
    }

    /** A 16:9 video is picked, previewed, cropped by the video crop screen and uploaded as a video. */
    @Test
    public void uploadVideoThroughVideoCrop() throws Exception {
        // The file is 4096 random bytes with 1920 by 1080 recorded as its metadata and a duration
        // of 5000 ms, above the 3 s minimum.
        VIDEOS.add(row(video("clip.mp4", 4096, 1920, 1080), 5000));
        MainActivity main = main();
        Intent picked = choose(uploadMode(main, R.id.bt_upload_local), true);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, picked);

        Intent crop = shadowOf(main).getNextStartedActivity();
        // The video cropper is a real screen here, built from the crop intent that MainActivity
        // started.
        VideoCropActivity cropper = Robolectric.buildActivity(VideoCropActivity.class, crop).setup().get();
        // Positional lookup: the second child of the content root's first child is the control
        // that ends the crop and sets the result.
        Stand.click(((ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1));
        Intent cropped = shadowOf(cropper).getResultIntent();
        // The cropped file's path is known only now. It is given 1080 by 1440 metadata so that
        // later reads of its size succeed.
        meta(new File(cropped.getData().getPath()), 1080, 1440);
        // Returns the cropper's own result code and intent to MainActivity.
        shadowOf(main).receiveResult(crop, shadowOf(cropper).getResultCode(), cropped);
        // fileType 2 is a video.
        upload(shadowOf(main).getNextStartedActivity(), 2);
    }

    /** With two frames and none chosen, upload asks for one; with all chosen, both frames get the item. */
    @Test
    public void uploadNeedsAFrame() throws Exception {
        String second = Stand.newFrame("HOLO-3288-A", true).get("deviceId").getAsString();
        Stand.bind(user, second);
        SelectFrameActivity screen = Robolectric.buildActivity(SelectFrameActivity.class, selectFrame(image("tall.jpg", 300, 400))).setup().get();
        RecyclerView grid = screen.findViewById(R.id.rv_select_device);
        // Two bound frames give two grid items, and none is chosen at the start.
        Stand.until(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        Stand.click(screen.findViewById(R.id.bt_upload_select));
        Stand.toast(Stand.string(R.string.select_at_least_one_device_to_upload));

        Stand.click(screen.findViewById(R.id.tv_selectAll));
        Stand.click(screen.findViewById(R.id.bt_upload_select));
        Stand.toast(Stand.string(R.string.upload_success));
        // Selecting all sends the item to both frames, giving each one task.
        Stand.until(() -> tasks(frameId).size() == 1 && tasks(second).size() == 1);

        Stand.api("logout", Stand.withUser(user)); // the session ends, so the frame list is refused
        SelectFrameActivity refused = Robolectric.buildActivity(SelectFrameActivity.class, selectFrame(image("tall.jpg", 300, 400))).setup().get();
        // The frame list request fails after logout, with the server's message shown as is.
        Stand.toast("Please log in again");
        Stand.click(refused.findViewById(R.id.bt_upload_select));
        // With no frames loaded, upload gives the same refusal.
        Stand.toast(Stand.string(R.string.select_at_least_one_device_to_upload));
    }

    /** The upload server refuses an empty file (code 5); the screen stays open with the reason. */
    @Test
    public void emptyUploadIsRefused() throws Exception {
        // Reuses the pictures directory that image creates, so the empty file sits beside a real
        // one.
        File empty = new File(image("tall.jpg", 300, 400).getParentFile(), "empty.jpg");
        empty.createNewFile();
        SelectFrameActivity screen = Robolectric.buildActivity(SelectFrameActivity.class, selectFrame(empty)).setup().get();
        // With a single frame, the screen preselects it and switches the label to cancel_select.
        // Waiting for that label means a frame is chosen.
        Stand.until(() -> Stand.string(R.string.cancel_select).equals(((TextView) screen.findViewById(R.id.tv_selectAll)).getText().toString()));
        Stand.click(screen.findViewById(R.id.bt_upload_select));
        // The toast joins the format-error text, a comma, the error-code label, a colon and the
        // server's code 5.
        Stand.toast(Stand.string(R.string.update_file_format_error) + "," + Stand.string(R.string.error_code) + ":5");
        assertFalse(screen.isFinishing());
    }

    /** A frame with too little space is not chosen; the storage dialog leads to its storage manager. */
    @Test
    public void fullFrameShowsStorageDialog() throws Exception {
        // Switches to a new user whose only frame has 1 MiB free, so the picture does not fit.
        fullFrame();
        SelectFrameActivity screen = Robolectric.buildActivity(SelectFrameActivity.class, selectFrame(image("tall.jpg", 300, 400))).setup().get();
        Stand.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Stand.click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_toManager));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(FileManagerActivity.class.getName(), next.getComponent().getClassName());
        // The storage manager is opened for the full frame.
        assertEquals(frameId, next.getStringExtra(Constant.framePhotoId));
    }

    /** The camera (a missing app here) writes a 3:4 photo where TakePhotoActivity asked; it goes to frame selection uncropped. */
    @Test
    public void takePhotoGoesToUpload() throws Exception {
        MainActivity main = main();
        // The peeked intent is kept as the request key to answer later. The next line pops the
        // same intent to build TakePhotoActivity.
        Intent take = uploadMode(main, R.id.bt_upload_camera);
        TakePhotoActivity camera = Robolectric.buildActivity(TakePhotoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Stand.click(camera.findViewById(R.id.bt_takePhoto));
        Intent capture = shadowOf(camera).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo is written as a 300 by 400 JPEG through the resolver, at the URI the capture
        // intent named.
        try (OutputStream out = camera.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data, because the photo is already at EXTRA_OUTPUT.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        shadowOf(main).receiveResult(take, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());

        Intent select = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectFrameActivity.class.getName(), select.getComponent().getClassName());
        // The photo goes on as fileType 1 and skips the cropper.
        assertEquals(1, select.getIntExtra(Constant.fileType, 0));
        assertTrue(new File(select.getStringExtra("picPath")).length() > 0);
    }

    /** With the camera permission refused, the camera does not open and a hint says why. */
    @Test
    public void cameraRefusedShowsHint() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.CAMERA");
        // Makes the platform report that a rationale should be shown for the camera permission.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale("android.permission.CAMERA", true);
        MainActivity main = main();
        uploadMode(main, R.id.bt_upload_camera);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // Answers the recorded request with the first permission, the camera, denied and the
        // second granted, in the order they were asked.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        Stand.toast(Stand.string(R.string.open_camera));
        // Robolectric records requestPermissions as a started activity with this action. The call
        // that follows shows that nothing else started, so the camera never opened.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    /** On the frame's LAN a small picture goes to the frame in one POST. */
    @Test
    public void lanSendsSmallFileWhole() throws Exception {
        File picture = image("lan.jpg", 400, 300);
        IMAGES.add(row(picture, 0));
        // lanMain waits until the frame counts as reachable on this LAN.
        MainActivity main = lanMain();
        Intent picked = choose(uploadMode(main, R.id.bt_upload_lan), false);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, picked);
        Stand.toast(Stand.string(R.string.ftp_success));
        // The frame's state lists what it received over the LAN, with name, piece count and
        // checksum.
        JsonObject sent = Stand.frame(frameId).getAsJsonArray("lanUploads").get(0).getAsJsonObject();
        assertEquals("lan.jpg", sent.get("name").getAsString());
        assertEquals(1, sent.get("pieces").getAsInt());
        // Matching MD5 values show the frame reassembled the same bytes.
        assertEquals(md5(picture), sent.get("md5").getAsString());
    }

    /** A file over 6 MiB goes in 6 MiB pieces that the frame puts back together byte for byte. */
    @Test
    public void lanSendsBigFileInPieces() throws Exception {
        // 13 MiB, which is 13 << 20 bytes, splits into 6 + 6 + 1 MiB, giving the 3 pieces checked
        // below.
        File big = video("big.mp4", 13 << 20, 1920, 1080);
        MainActivity main = lanMain();
        // LAN mode starts the picker with REQUEST_CODE 888.
        assertEquals(888, uploadMode(main, R.id.bt_upload_lan).getIntExtra("REQUEST_CODE", 0));
        // Skips the picker and answers with the file URI and fileType 2 directly.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(big)).putExtra("fileType", 2));
        Stand.toast(Stand.string(R.string.ftp_success));
        JsonObject sent = Stand.frame(frameId).getAsJsonArray("lanUploads").get(0).getAsJsonObject();
        assertEquals(3, sent.get("pieces").getAsInt());
        assertEquals(md5(big), sent.get("md5").getAsString());
        // The temporary folder for the pieces is gone once the transfer ends.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Documents/immers/temp/big").exists());
    }

    /** A file over 250 MiB is refused before anything is sent. */
    @Test
    public void lanRefusesOver250MiB() throws Exception {
        File huge = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_MOVIES), "huge.mp4");
        huge.getParentFile().mkdirs();
        try (RandomAccessFile f = new RandomAccessFile(huge, "rw")) {
            // Sets the length to 251 MiB, over the 250 MiB limit, without writing any data.
            f.setLength(251L << 20);
        }
        MainActivity main = lanMain();
        uploadMode(main, R.id.bt_upload_lan);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(huge)).putExtra("fileType", 2));
        Stand.toast(Stand.string(R.string.file_size_too_big_hint));
        assertEquals(0, Stand.frame(frameId).getAsJsonArray("lanUploads").size());
    }

    /** A file bigger than the frame's free space is not sent; the storage dialog shows instead. */
    @Test
    public void lanToFullFrameShowsStorageDialog() throws Exception {
        fullFrame();
        MainActivity main = lanMain();
        uploadMode(main, R.id.bt_upload_lan);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(video("two.mp4", 2 << 20, 1080, 1440))).putExtra("fileType", 2));
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.bt_toManager).isShown());
        assertEquals(0, Stand.frame(frameId).getAsJsonArray("lanUploads").size());
    }

    /** A frame that has not told its LAN address (here: offline) cannot take a LAN transfer. */
    @Test
    public void lanNeedsTheSameNetwork() {
        Stand.post("test/frame/event", Stand.json("id", frameId, "cmd", Constant.CODE_OFFLINE));
        // Built directly rather than through main(), whose wait on updateFilePath's URL an offline
        // frame is not expected to satisfy.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Stand.until(() -> main.findViewById(R.id.ll_device).getVisibility() == View.VISIBLE);
        // null means LAN mode started nothing.
        assertEquals(null, uploadMode(main, R.id.bt_upload_lan));
        Stand.toast(Stand.string(R.string.tip_of_the_same_LAN));

        // 1073741824 is 1 GiB of free space.
        MqttService.sendMsg(Constant.TOPIC + frameId + Constant.deviceMsg, "{\"cmd\":" + Constant.CODE_GET_DEVICE_INFO
                + ",\"fromId\":\"" + frameId + "\",\"ext\":{\"surplusCapacity\":1073741824}}"); // a report with no LAN address at all
        // After this report, updateFilePath is cleared, because the report gives no LAN address.
        Stand.until(() -> main.updateFilePath == null);
        // Clears the earlier toast so that the check below sees a new one.
        ShadowToast.reset();
        assertEquals(null, uploadMode(main, R.id.bt_upload_lan));
        Stand.toast(Stand.string(R.string.tip_of_the_same_LAN));
    }

    /** A picture previews in a zoomable view and a video in the player; back returns nothing. */
    @Test
    public void previewPictureAndVideo() throws Exception {
        File picture = image("look.jpg", 400, 300), clip = video("look.mp4", 4096, 1920, 1080);
        IMAGES.add(row(picture, 0));
        VIDEOS.add(row(clip, 8000));
        // REQUEST_CODE 777 opens the picker for previewing only.
        LocalFileActivity local = picker(new Intent().putExtra("REQUEST_CODE", 777));
        ImagePreviewActivity image = Robolectric.buildActivity(ImagePreviewActivity.class, tapFirst(local)).setup().get();
        PhotoView photo = image.findViewById(R.id.photo_view);
        photo.setScale(2f);
        // The view accepts a zoom of 2 and reports it back.
        assertEquals(2f, photo.getScale(), 0.01f);
        Stand.click(image.findViewById(R.id.iv_back));
        assertTrue(image.isFinishing());
        // Back finishes the preview with RESULT_CANCELED and no result data.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(image).getResultCode());

        videoTab(local);
        VideoPreviewActivity video = Robolectric.buildActivity(VideoPreviewActivity.class, tapFirst(local)).setup().get();
        Player player = ((StyledPlayerView) video.findViewById(R.id.player_view)).getPlayer();
        // The player is loaded with the tapped clip's own path.
        assertEquals(clip.getPath(), player.getCurrentMediaItem().localConfiguration.uri.getPath());
        assertTrue(player.getPlayWhenReady());
    }

    /** A video under 3 s is refused with its toast. */
    @Test
    public void shortVideoIsRefused() throws Exception {
        // 2500 ms is under the 3000 ms minimum.
        VIDEOS.add(row(video("short.mp4", 4096, 1080, 1440), 2500));
        LocalFileActivity local = picker(new Intent().putExtra("REQUEST_CODE", 777));
        videoTab(local);
        // The tap starts no preview.
        assertEquals(null, tapFirst(local));
        Stand.toast(Stand.string(R.string.video_duration_unable_short_3s));
    }

    /** The library loads every page of pictures, switches to videos, refreshes, and has no more to load. */
    @Test
    public void browseResourceLibrary() {
        // library waits until all 22 pictures have loaded across their pages.
        MainActivity main = library();
        RecyclerView list = main.findViewById(R.id.resource_recyclerView);
        Stand.click(main.findViewById(R.id.tv_video));
        // The video tab holds three items.
        Stand.until(() -> list.getAdapter().getItemCount() == 3);
        SmartRefreshLayout refresh = main.findViewById(R.id.resource_refreshLayout);
        Stand.click(main.findViewById(R.id.tv_select));
        refresh.autoRefresh();
        Stand.until(() -> Stand.string(R.string.select).equals(((TextView) main.findViewById(R.id.tv_select)).getText().toString()));
        Stand.until(() -> list.getAdapter().getItemCount() == 3);
        // autoLoadMore is retried until it reports that a load started. That load finds nothing
        // more.
        Stand.until(refresh::autoLoadMore);
        Stand.toast(Stand.string(R.string.no_more_data));
    }

    /** Long press sends one item; in select mode at most 5 are checked and sent; the frame downloads them. */
    @Test
    public void sendLibraryItemsToFrame() {
        MainActivity main = library();
        RecyclerView list = main.findViewById(R.id.resource_recyclerView);
        // A long press starts the next screen with a one-item list.
        item(list, 0).performLongClick();
        Intent one = shadowOf(main).getNextStartedActivity();
        assertEquals(1, ((List<?>) one.getSerializableExtra("list")).size());

        Stand.click(main.findViewById(R.id.tv_select));
        // Select mode hides rl_main.
        assertEquals(View.GONE, main.findViewById(R.id.rl_main).getVisibility());
        // Six taps are made, but the count stops at 5.
        for (int i = 0; i < 6; i++) Stand.click(item(list, i));
        assertEquals(Stand.string(R.string.selected, 5), ((TextView) main.findViewById(R.id.selected)).getText().toString());
        Stand.click(main.findViewById(R.id.rl_toDownResource));
        Intent select = shadowOf(main).getNextStartedActivity();
        assertEquals(5, ((List<?>) select.getSerializableExtra("list")).size());

        SelectFrameActivity screen = Robolectric.buildActivity(SelectFrameActivity.class, select).setup().get();
        Stand.until(() -> Stand.string(R.string.cancel_select).equals(((TextView) screen.findViewById(R.id.tv_selectAll)).getText().toString()));
        Stand.click(screen.findViewById(R.id.bt_upload_select));
        Stand.toast(Stand.string(R.string.download_sucess));
        // Each of the 5 items becomes a task on the frame. The wait that follows lasts until every
        // task's downProgress reaches 100.
        Stand.until(() -> tasks(frameId).size() == 5);
        Stand.until(() -> {
            for (JsonElement t : tasks(frameId)) if (t.getAsJsonObject().get("downProgress").getAsInt() != 100) return false;
            return true;
        });
    }

    /** A selection that was cancelled, and a tap outside select mode, no longer count toward the 5. */
    @Test
    public void selectionStartsAfreshAfterCancel() {
        MainActivity main = library();
        RecyclerView list = main.findViewById(R.id.resource_recyclerView);
        // The first click on tv_select enters select mode, the second leaves it, and the third
        // enters it again.
        Stand.click(main.findViewById(R.id.tv_select));
        for (int i = 0; i < 5; i++) Stand.click(item(list, i));
        Stand.click(main.findViewById(R.id.tv_select));
        // This tap falls outside select mode and adds nothing to the next selection.
        Stand.click(item(list, 0));
        Stand.click(main.findViewById(R.id.tv_select));
        Stand.click(item(list, 6));
        // Only item 6 counts, so the earlier five were dropped when select mode was left.
        assertEquals(Stand.string(R.string.selected, 1), ((TextView) main.findViewById(R.id.selected)).getText().toString());
    }

    /**
     * Opens the upload dialog and taps one mode. It peeks rather than pops, so the caller can
     * still take the intent, and it returns null if nothing was started.
     */
    private Intent uploadMode(MainActivity main, int button) {
        Stand.click(main.findViewById(R.id.bt_upload));
        Stand.click(ShadowDialog.getLatestDialog().findViewById(button));
        return shadowOf(main).peekNextStartedActivity();
    }

    /** Without a bound frame, select mode asks to bind one first. */
    @Test
    public void libraryWithoutFrameAsksToBind() {
        // Signs in a new user with no bound frame. The user field still refers to the user from
        // setUp.
        Stand.newUser();
        MainActivity main = library();
        Stand.click(main.findViewById(R.id.tv_select));
        Stand.click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_to_bind_confirm));
        // Confirming the bind dialog opens the QR scanner.
        assertEquals(QRCodeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Picks the first file on the picker's tab, confirms it in its preview, and answers the picker's result. */
    private static Intent choose(Intent intent, boolean video) {
        LocalFileActivity local = picker(intent);
        if (video) videoTab(local);
        Intent preview = tapFirst(local);
        Class<? extends Activity> type = video ? VideoPreviewActivity.class : ImagePreviewActivity.class;
        Activity screen = Robolectric.buildActivity(type, preview).setup().get();
        Stand.click(screen.findViewById(R.id.tv_confirm));
        // Hands the preview's confirm result back to the picker, as if the preview had returned to
        // it.
        shadowOf(local).receiveResult(preview, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // The picker finishes once a file is confirmed. Its result intent is what the caller hands
        // to MainActivity.
        assertTrue(local.isFinishing());
        return shadowOf(local).getResultIntent();
    }

    /** On SelectFrameActivity with the one frame chosen for it, uploads; the cloud's task list for the frame shows the item. */
    private void upload(Intent select, int fileType) {
        assertEquals(SelectFrameActivity.class.getName(), select.getComponent().getClassName());
        SelectFrameActivity screen = Robolectric.buildActivity(SelectFrameActivity.class, select).setup().get();
        // The frame is chosen once the label reads cancel_select, so the click below is not
        // refused.
        Stand.until(() -> Stand.string(R.string.cancel_select).equals(((TextView) screen.findViewById(R.id.tv_selectAll)).getText().toString()));
        Stand.click(screen.findViewById(R.id.bt_upload_select));
        Stand.toast(Stand.string(R.string.upload_success));
        Stand.until(() -> tasks(frameId).size() == 1);
        assertEquals(fileType, tasks(frameId).get(0).getAsJsonObject().get("fileType").getAsInt());
    }

    private JsonArray tasks(String frame) {
        // The endpoint name is used exactly as written.
        return Stand.api("getgetDownImage", Stand.withUser(user, Constant.framePhotoId, frame)).getAsJsonArray("data");
    }

    /** The resource grid's item at this position, scrolled into view. */
    private static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Stand.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        // Returns the iv_resource view inside the item, because that child takes the clicks and
        // long presses.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_resource);
    }

    /** MainActivity on the resource tab once every page of pictures has loaded. */
    private static MainActivity library() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Stand.click(main.findViewById(R.id.bt_resource));
        RecyclerView list = main.findViewById(R.id.resource_recyclerView);
        // 22 pictures arrive over several pages, so the wait also covers paging.
        Stand.until(() -> list.getAdapter().getItemCount() == 22);
        return main;
    }

    /** LocalFileActivity once its pictures have loaded. */
    private static LocalFileActivity picker(Intent intent) {
        LocalFileActivity local = Robolectric.buildActivity(LocalFileActivity.class, intent).setup().get();
        // The picker shows a dialog while it reads the media store. Once that dialog is hidden,
        // the rows are loaded.
        Stand.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        return local;
    }

    private static void videoTab(LocalFileActivity local) {
        Stand.click(local.findViewById(R.id.tv_video));
        Stand.until(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Taps the picker's first row; answers the preview it opens, or null. */
    private static Intent tapFirst(LocalFileActivity local) {
        RecyclerView list = local.findViewById(R.id.recyclerview);
        Stand.until(() -> list.findViewHolderForAdapterPosition(0) != null);
        Stand.click(list.findViewHolderForAdapterPosition(0).itemView);
        return shadowOf(local).getNextStartedActivity();
    }

    /** SelectFrameActivity for uploading this picture, as MainActivity opens it. */
    private static Intent selectFrame(File picture) {
        // This matches what MainActivity sends: type 0, fileType 1 for a picture, and the file
        // path as picPath.
        return new Intent(RuntimeEnvironment.getApplication(), SelectFrameActivity.class).putExtra(Constant.type, 0)
                .putExtra(Constant.fileType, 1).putExtra("picPath", picture.getPath());
    }

    /** A new user whose one frame has 1 MiB free. */
    private void fullFrame() {
        user = Stand.newUser();
        // 1 << 20 gives 1 MiB of surplus space.
        frameId = Stand.post("test/frame", Stand.json("model", "HOLO-3288-A", "online", true, "surplus", 1 << 20)).get("deviceId").getAsString();
        Stand.bind(user, frameId);
    }

    /** MainActivity once the frame has answered its device info and a ping of its host has marked it on this LAN. */
    private MainActivity lanMain() {
        MainActivity main = main();
        // The LAN flag is stored in SPUtils under the frame id followed by "isLAN".
        Stand.until(() -> (boolean) SPUtils.get(main, frameId + "isLAN", false));
        return main;
    }

    /** MainActivity once the frame has answered its device info. */
    private MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A non-empty URL on updateFilePath means the frame's device info has arrived.
        Stand.until(() -> !TextUtils.isEmpty(main.updateFilePath.getUrl()));
        return main;
    }

    private static Object[] row(File file, long duration) {
        // The order _data, _size, duration matches the indexes 0, 1 and 2 that Media reads.
        return new Object[]{file.getPath(), file.length(), duration};
    }

    private static File image(String name, int width, int height) throws Exception {
        return write(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), name), width, height);
    }

    private static File write(File file, int width, int height) throws Exception {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // The picture is a blank bitmap of that size, saved as a JPEG at quality 90.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** A video file of this many random bytes, which the media retriever reports at this size. */
    private static File video(String name, int bytes, int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_MOVIES), name);
        file.getParentFile().mkdirs();
        // The file is random bytes, not real video. Its dimensions come only from the metadata
        // that meta registers.
        byte[] data = new byte[bytes];
        new Random().nextBytes(data);
        Files.write(file.toPath(), data);
        meta(file, width, height);
        return file;
    }

    private static void meta(File file, int width, int height) {
        // The metadata is keyed by a data source built from the file's URI, so reads through that
        // same URI get these values.
        DataSource source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(file));
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "" + width);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "" + height);
    }

    private static String md5(File file) throws Exception {
        // Signum 1 keeps the digest positive, and %032x pads it to 32 hex digits, restoring
        // leading zeros.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()))));
    }

    /** The media store's provider, answering the image and video tables from IMAGES and VIDEOS. */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Column names match what the media screens read. Only _id, title, duration,
            // _display_name, _data and _size get values.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "title", "album", "artist", "duration", "_display_name", "mime_type", "_data", "_size"});
            // A URI path containing "/video/" is answered from VIDEOS, and any other path from
            // IMAGES.
            List<Object[]> rows = uri.getPath().contains("/video/") ? VIDEOS : IMAGES;
            for (int i = 0; i < rows.size(); i++) {
                String name = new File((String) rows.get(i)[0]).getName();
                // Row ids start at 1, and the file name fills both title and display name.
                cursor.addRow(new Object[]{i + 1, name, null, null, rows.get(i)[2], name, null, rows.get(i)[0], rows.get(i)[1]});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
