package com.lorralia.immers.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.lorralia.immers.R;
import com.lorralia.immers.Screens;
import com.lorralia.immers.Stand;
import com.lorralia.immers.activity.FileManagerActivity;
import com.lorralia.immers.activity.LocalFileActivity;
import com.lorralia.immers.activity.MainActivity;
import com.lorralia.immers.activity.PicManagerActivity;
import com.lorralia.immers.activity.TaskCenterActivity;
import com.lorralia.immers.adapter.FileAdapter;
import com.lorralia.immers.constant.Constant;
import com.lorralia.immers.event.FileManagerEvent;
import com.lorralia.immers.mqtt.MqttService;
import com.lorralia.immers.tool.SPUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yalantis.ucrop.UCrop;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The playlist, the frame's storage and the task centre, for a logged-in owner with a bound frame. */
@RunWith(RobolectricTestRunner.class)
public class FrameContentJobsTest {

    private JsonObject user;
    private String frameId;
    @Rule
    public final Screens screens = new Screens();
    private MainActivity home;

    @Before
    public void ownerWithFrame() {
        user = Stand.newUser();
        frameId = Stand.newFrame("HOLO-3288-A", true).get("deviceId").getAsString();
        Stand.bind(user, frameId);
        MqttService.connect(); // MainActivity holds the connection while the app runs, from well before these screens
        MqttService.sendMsg(Constant.TOPIC + frameId + Constant.control, "{\"cmd\":" + Constant.CODE_GET_DEVICE_INFO + "}");
        Stand.until(() -> Stand.frame(frameId).getAsJsonArray("cmds").size() > 0); // sent once the connection is up
    }

    @After
    public void close() {
        MqttService.disConnect();
    }

    /** The playlist pages through the cloud's list, and a tap plays the item on the frame. */
    @Test
    public void playlistPagesAndTapPlays() {
        frameCommand(Constant.CODE_ADD_PLAYLIST, allFiles()); // 17 items, more than a page
        Stand.until(() -> Stand.frame(frameId).getAsJsonArray("playlist").size() == 17);
        PicManagerActivity activity = openFromHome(R.id.rl_playlist);
        RecyclerView grid = activity.findViewById(R.id.rv_picture);
        Stand.until(() -> grid.getAdapter().getItemCount() == 15);
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        Stand.until(refresh::autoLoadMore);
        Stand.until(() -> grid.getAdapter().getItemCount() == 17);
        Stand.until(refresh::autoLoadMore);
        Stand.toast(Stand.string(R.string.no_more_data));
        Stand.post("test/frame/event", Stand.json("id", frameId, "cmd", Constant.CODE_PLAY_LIST, "ext", 0)); // the list starts again at page 1
        Stand.until(() -> grid.getAdapter().getItemCount() == 15);
        Stand.until(refresh::autoLoadMore);
        Stand.until(() -> grid.getAdapter().getItemCount() == 17);
        grid.scrollToPosition(0);

        Stand.click(row(grid, 1).findViewById(R.id.iv_picture));
        Stand.toast(Stand.string(R.string.device_playing));
        assertEquals(1, Stand.frame(frameId).get("current").getAsInt());
    }

    /** Dragging the first item onto the third sends the new order; the cloud's list comes back in it. */
    @Test
    public void dragReordersPlaylist() {
        PicManagerActivity activity = openPlaylist();
        RecyclerView grid = activity.findViewById(R.id.rv_picture);
        Stand.until(() -> grid.getAdapter().getItemCount() == 4);
        drag(grid, row(grid, 0), row(grid, 2));
        Stand.until(() -> cloudPlaylist().equals("[2,3,1,5]"));
    }

    /** After the grid was rebuilt (delete mode on and off): a drag still moves the item it holds. */
    @Test
    public void dragAfterDeleteMode() {
        PicManagerActivity activity = openPlaylist();
        RecyclerView grid = activity.findViewById(R.id.rv_picture);
        Stand.until(() -> grid.getAdapter().getItemCount() == 4);
        Stand.click(activity.findViewById(R.id.iv_picDelete));
        Stand.click(activity.findViewById(R.id.iv_picDelete));
        drag(grid, row(grid, 0), row(grid, 2));
        Stand.until(() -> Stand.frame(frameId).getAsJsonArray("cmds").contains(new JsonPrimitive(Constant.CODE_SORT_PLAYLIST)));
        Stand.until(() -> cloudPlaylist().equals("[2,3,1,5]"));
    }

    /** Two checked items are deleted on the frame and in the cloud; the wait dialog closes and the list reloads. */
    @Test
    public void deleteSeveralFromPlaylist() {
        PicManagerActivity activity = openPlaylist();
        RecyclerView grid = activity.findViewById(R.id.rv_picture);
        Stand.until(() -> grid.getAdapter().getItemCount() == 4);
        Stand.click(activity.findViewById(R.id.iv_picDelete));
        Stand.click(row(grid, 0).findViewById(R.id.iv_picture));
        Stand.click(row(grid, 2).findViewById(R.id.iv_picture));
        Stand.click(activity.findViewById(R.id.tv_delete));
        Stand.click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_deletePictureConfirm));
        Dialog wait = ShadowDialog.getLatestDialog();
        assertEquals(Stand.string(R.string.delete_ing), ((TextView) wait.findViewById(R.id.tv_uploadProgress)).getText().toString());
        Stand.until(() -> !wait.isShowing() && grid.getAdapter().getItemCount() == 2);
        assertEquals("[2,5]", cloudPlaylist());
        assertEquals("[2,5]", Stand.frame(frameId).get("playlist").toString());
    }

    /** Deleting with nothing checked only asks to select. */
    @Test
    public void deleteWithNothingSelected() {
        PicManagerActivity activity = openPlaylist();
        Stand.click(activity.findViewById(R.id.iv_picDelete));
        Stand.click(activity.findViewById(R.id.tv_delete));
        Stand.click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_deletePictureConfirm));
        Stand.toast(Stand.string(R.string.please_select_delete));
        assertFalse(Stand.frame(frameId).getAsJsonArray("cmds").contains(new JsonPrimitive(Constant.CODE_DELETE_PLAYLIST)));
    }

    /** A picked picture is cropped, uploaded through the cloud, converted, and the frame's playlist then shows it. */
    @Test
    public void addToPlaylistByCloudUpload() throws Exception {
        PicManagerActivity activity = openPlaylist();
        RecyclerView grid = activity.findViewById(R.id.rv_picture);
        Stand.until(() -> grid.getAdapter().getItemCount() == 4);
        ShadowActivity screen = shadowOf(activity);
        Intent pick = chooseUpload(activity, R.id.bt_upload_local, 777);
        screen.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("photo.jpg", 40_000))).putExtra("fileType", 1));
        Intent crop = screen.getNextStartedActivity();
        Uri cropped = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        File out = new File(cropped.getPath());
        out.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(out)) {
            o.write(new byte[50_000]);
        }
        screen.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        Stand.toast(Stand.string(R.string.upload_success));
        assertFalse(out.exists());
        Stand.until(() -> grid.getAdapter().getItemCount() == 5);
    }

    /** A frame with 508 MiB or less free gets no cloud upload; its storage manager is offered instead. */
    @Test
    public void cloudUploadToANearlyFullFrame() throws Exception {
        PicManagerActivity activity = openPlaylist();
        ShadowActivity screen = shadowOf(activity);
        Intent pick = chooseUpload(activity, R.id.bt_upload_local, 777);
        screen.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("photo.jpg", 40_000))).putExtra("fileType", 1));
        Intent crop = screen.getNextStartedActivity();
        Stand.until(() -> Stand.frame(frameId).getAsJsonArray("cmds").toString().equals("[1,1]")); // the add button asked for fresh info
        JsonObject info = Stand.json("surplusCapacity", 500L << 20, "totalCapacity", 32L << 30,
                "updateFilePath", Stand.json("isOpen", true, "url", Stand.frame(frameId).get("lanUrl")));
        Stand.post("test/frame/event", Stand.json("id", frameId, "cmd", Constant.CODE_GET_DEVICE_INFO, "ext", info));
        Stand.post("test/frame/event", Stand.json("id", frameId, "cmd", Constant.CODE_INTO_PLAY, "ext", 1));
        Stand.toast(Stand.string(R.string.device_playing)); // a later report of the frame's is in, so the low figure is too
        screen.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, (Uri) crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI)));
        Stand.click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_toManager));
        assertEquals(FileManagerActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, tasks().size());
    }

    /** On the frame's LAN a picked file goes straight to the frame and joins its playlist. */
    @Test
    public void addToPlaylistOverLan() throws Exception {
        SPUtils.put(RuntimeEnvironment.getApplication(), frameId + "isLAN", true); // MainActivity's ping reached the frame
        PicManagerActivity activity = openPlaylist();
        RecyclerView grid = activity.findViewById(R.id.rv_picture);
        Stand.until(() -> grid.getAdapter().getItemCount() == 4);
        Intent pick = chooseUpload(activity, R.id.bt_upload_lan, 888);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("lan.jpg", 40_000))).putExtra("fileType", 1));
        Stand.toast(Stand.string(R.string.ftp_success));
        Stand.until(() -> grid.getAdapter().getItemCount() == 5);
        assertEquals(1, Stand.frame(frameId).getAsJsonArray("lanUploads").size());
    }

    /** LAN transfer when the phone is not on the frame's network only says so. */
    @Test
    public void lanTransferOffTheFramesNetwork() {
        PicManagerActivity activity = openPlaylist();
        Stand.click(activity.findViewById(R.id.iv_addPicture));
        Stand.click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_upload_lan));
        Stand.toast(Stand.string(R.string.tip_of_the_same_LAN));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    /** A LAN file over 6 MiB goes in pieces that the frame joins back into the same file. */
    @Test
    public void lanTransferInPieces() throws Exception {
        SPUtils.put(RuntimeEnvironment.getApplication(), frameId + "isLAN", true);
        PicManagerActivity activity = openPlaylist();
        Intent pick = chooseUpload(activity, R.id.bt_upload_lan, 888);
        File big = file("big.mp4", 7 << 20);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(big)).putExtra("fileType", 2));
        Stand.toast(Stand.string(R.string.ftp_success));
        JsonObject upload = Stand.frame(frameId).getAsJsonArray("lanUploads").get(0).getAsJsonObject();
        assertEquals(2, upload.get("pieces").getAsInt());
        assertEquals(7 << 20, upload.get("size").getAsInt());
    }

    /** The playlist screen closes with a notice when its frame goes offline. */
    @Test
    public void playlistClosesWhenFrameGoesOffline() {
        PicManagerActivity activity = openPlaylist();
        frameEvent(Constant.CODE_OFFLINE);
        Stand.toast(Stand.string(R.string.device) + Stand.string(R.string.offline));
        assertTrue(activity.isFinishing());
    }

    /** Local files page in with their covers, the storage line gives the cloud's figures, and the USB tab lists its own. */
    @Test
    public void frameStorageListsFiles() {
        FileManagerActivity activity = openFromHome(R.id.rl_file_manager);
        RecyclerView grid = activity.findViewById(R.id.rv_file);
        Stand.until(() -> files(grid).size() == 12 && files(grid).stream().allMatch(f -> f.getLoad() == 1));
        TextView storage = activity.findViewById(R.id.tv_storage);
        Stand.until(() -> (Stand.string(R.string.used) + "8.0G" + Stand.string(R.string.surplus) + "24.0G").equals(storage.getText().toString()));
        Stand.click(activity.findViewById(R.id.text_usb));
        Stand.until(() -> files(grid).size() == 3 && files(grid).get(0).getPath().startsWith("/mnt/usb/"));
        Stand.click(activity.findViewById(R.id.text_local)); // its 12 again; the USB's total of 3 is not its own
        SmartRefreshLayout refresh = activity.findViewById(R.id.file_refreshLayout);
        Stand.until(refresh::autoLoadMore);
        Stand.until(() -> files(grid).size() == 14);
        Stand.until(refresh::autoLoadMore);
        Stand.toast(Stand.string(R.string.no_more_data));
    }

    /** Checked local files are deleted from the frame and leave the list, and stay gone after USB and back. */
    @Test
    public void deleteFrameFiles() {
        FileManagerActivity activity = open(FileManagerActivity.class, new Intent());
        RecyclerView grid = activity.findViewById(R.id.rv_file);
        Stand.until(() -> files(grid).size() == 12);
        List<FileManagerEvent.ListBean> deleted = List.of(files(grid).get(5), files(grid).get(6));
        Stand.click(activity.findViewById(R.id.tv_manager));
        Stand.click(row(grid, 5).findViewById(R.id.iv_picture));
        Stand.click(row(grid, 6).findViewById(R.id.iv_picture));
        Stand.click(activity.findViewById(R.id.toDelete));
        Stand.click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_deletePictureConfirm));
        Stand.until(() -> files(grid).size() == 10);
        assertEquals(12, Stand.frame(frameId).getAsJsonObject("files").getAsJsonArray("local").size());
        Stand.click(activity.findViewById(R.id.text_usb));
        Stand.until(() -> files(grid).size() == 3);
        Stand.click(activity.findViewById(R.id.text_local));
        assertEquals(10, files(grid).size());
        assertTrue(files(grid).stream().noneMatch(f -> deleted.stream().anyMatch(d -> d.getPath().equals(f.getPath()))));
    }

    /** Confirming with nothing checked only asks to select. */
    @Test
    public void manageFilesWithNothingSelected() {
        FileManagerActivity activity = open(FileManagerActivity.class, new Intent());
        Stand.until(() -> files(activity.findViewById(R.id.rv_file)).size() == 12);
        Stand.click(activity.findViewById(R.id.tv_manager));
        Stand.click(activity.findViewById(R.id.toDelete));
        Stand.click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_deletePictureConfirm));
        Stand.toast(Stand.string(R.string.please_select_delete));
        Stand.click(activity.findViewById(R.id.tv_manager));
        Stand.click(activity.findViewById(R.id.toAdd));
        Stand.click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_deletePictureConfirm));
        Stand.toast(Stand.string(R.string.please_select_add));
        JsonArray cmds = Stand.frame(frameId).getAsJsonArray("cmds");
        assertFalse(cmds.contains(new JsonPrimitive(Constant.CODE_DELETE_FILE)) || cmds.contains(new JsonPrimitive(Constant.CODE_ADD_PLAYLIST)));
    }

    /** Checked files join the frame's playlist, and the playlist screen then shows them. */
    @Test
    public void addFrameFilesToPlaylist() {
        FileManagerActivity activity = open(FileManagerActivity.class, new Intent());
        RecyclerView grid = activity.findViewById(R.id.rv_file);
        Stand.until(() -> files(grid).size() == 12);
        Stand.click(activity.findViewById(R.id.tv_manager));
        Stand.click(row(grid, 5).findViewById(R.id.iv_picture));
        Stand.click(row(grid, 6).findViewById(R.id.iv_picture));
        Stand.click(activity.findViewById(R.id.toAdd));
        Stand.click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_deletePictureConfirm));
        Stand.toast(Stand.string(R.string.add_success));
        RecyclerView playlist = openPlaylist().findViewById(R.id.rv_picture);
        Stand.until(() -> playlist.getAdapter().getItemCount() == 6);
        assertEquals("[1,2,3,5,6,7]", cloudPlaylist());
    }

    /** Files already in the playlist are not sent again; adding only those just reports success. */
    @Test
    public void addFilesAlreadyInPlaylist() {
        FileManagerActivity activity = open(FileManagerActivity.class, new Intent());
        RecyclerView grid = activity.findViewById(R.id.rv_file);
        Stand.until(() -> files(grid).size() == 12);
        Stand.click(activity.findViewById(R.id.tv_manager));
        Stand.click(row(grid, 0).findViewById(R.id.iv_picture));
        Stand.click(activity.findViewById(R.id.toAdd));
        Stand.click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_deletePictureConfirm));
        Stand.toast(Stand.string(R.string.add_success));
        assertFalse(Stand.frame(frameId).getAsJsonArray("cmds").contains(new JsonPrimitive(Constant.CODE_ADD_PLAYLIST)));
    }

    /** The task centre lists the cloud's tasks and follows the converter's and the frame's reports until the downloads end. */
    @Test
    public void taskCentreFollowsProgress() {
        frameEvent(Constant.CODE_OFFLINE); // while the frame is off its tasks wait
        sendResources(1, 2);
        JsonArray cloud = tasks();
        JsonObject download = cloud.get(0).getAsJsonObject(), convert = cloud.get(1).getAsJsonObject();
        RecyclerView list = openFromHome(R.id.rl_task).findViewById(R.id.rv_frameDown);
        Stand.until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(Stand.string(R.string.convert_success_waitting_download_ing), text(list, 0, R.id.tv_title));

        frameSays(Constant.convertStatus, Constant.CODE_CONVERT_PROGRESS, Stand.json("convertId", convert.get("token"), "progress", 40));
        Stand.until(() -> Stand.string(R.string.start_convert_ing).equals(text(list, 1, R.id.tv_title)));
        frameSays(Constant.convertStatus, Constant.CODE_CONVERT_STATUS, Stand.json("convertId", convert.get("token"), "status", 3, "twoDimensionUrl", ""));
        Stand.until(() -> Stand.string(R.string.convert_success_waitting_download_ing).equals(text(list, 1, R.id.tv_title)));

        frameSays(Constant.deviceMsg, Constant.CODE_DOWNNUM, Stand.json("list", List.of(Stand.json("serviceId", download.get("imageId"),
                "state", 4, "taskId", download.get("taskId"), "percent", 20))));
        Stand.until(() -> "20%".equals(text(list, 0, R.id.tv_status)));
        frameSays(Constant.deviceMsg, Constant.CODE_DOWN_STATUS, Stand.json("serviceId", download.get("imageId"), "state", 4, "percent", 60));
        Stand.until(() -> "60%".equals(text(list, 0, R.id.tv_status)));

        frameEvent(Constant.CODE_ONLINE); // the frame takes both, and each row leaves when its download ends
        Stand.until(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, tasks().size());
    }

    /**
     * A long press deletes a task: the cloud drops it, the frame is told, and the home badge follows. The frame is
     * off while the task waits and comes back before the screen's notice goes out (the looper holds the cloud's answer).
     */
    @Test
    public void deleteTaskWithLongPress() {
        frameEvent(Constant.CODE_OFFLINE);
        sendResources(1);
        TaskCenterActivity activity = openFromHome(R.id.rl_task);
        TextView badge = home.findViewById(R.id.tv_task_count);
        Stand.until(() -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString()));
        RecyclerView list = activity.findViewById(R.id.rv_frameDown);
        Stand.until(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_deletePictureConfirm).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (tasks().size() > 0 && System.currentTimeMillis() < end) SystemClock.sleep(20);
        frameEvent(Constant.CODE_ONLINE);
        Stand.toast(Stand.string(R.string.delete_success));
        Stand.until(() -> Stand.frame(frameId).getAsJsonArray("cmds").contains(new JsonPrimitive(Constant.CODE_DOWN_DELETE)));
        Stand.until(() -> list.getAdapter().getItemCount() == 0 && activity.findViewById(R.id.ll_no_task).getVisibility() == View.VISIBLE);
        Stand.until(() -> badge.getVisibility() == View.GONE);
    }

    /** When the cloud no longer has the task, its message is shown and the frame is not told. */
    @Test
    public void deleteTaskTheCloudNoLongerHas() {
        frameEvent(Constant.CODE_OFFLINE);
        sendResources(1);
        TaskCenterActivity activity = open(TaskCenterActivity.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.rv_frameDown);
        Stand.until(() -> list.getAdapter().getItemCount() == 1);
        Stand.api("DELETEDOWNTASK", Stand.withUser(user, Constant.framePhotoId, frameId, "id", tasks().get(0).getAsJsonObject().get("id")));
        row(list, 0).performLongClick();
        Stand.click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_deletePictureConfirm));
        Stand.toast("The task does not exist");
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** MainActivity with the frame selected on Home, then the screen a tap on the Home tile opens. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T openFromHome(int tile) {
        home = screens.build(MainActivity.class, null);
        TextView title = home.findViewById(R.id.tv_device_type_title);
        Stand.until(() -> title.getText().length() > 0);
        Stand.click(home.findViewById(tile));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(frameId, next.getStringExtra(Constant.framePhotoId));
        return (T) screens.build((Class<Activity>) classOf(next), next);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private PicManagerActivity openPlaylist() {
        return open(PicManagerActivity.class, new Intent().putExtra("deviceUpdateApi", Stand.frame(frameId).get("lanUrl").getAsString()));
    }

    private <T extends Activity> T open(Class<T> type, Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtras(extras).putExtra(Constant.framePhotoId, frameId);
        return screens.build(type, intent);
    }

    private static View row(RecyclerView grid, int i) {
        shadowOf(Looper.getMainLooper()).idle();
        return grid.findViewHolderForAdapterPosition(i).itemView;
    }

    /** A long press on one cell, a move onto another, and a release, as ItemTouchHelper reads them. */
    private static void drag(RecyclerView grid, View from, View to) {
        long down = SystemClock.uptimeMillis();
        float x = from.getLeft() + from.getWidth() / 2f, y = from.getTop() + from.getHeight() / 2f;
        float tx = to.getLeft() + to.getWidth() * 0.9f, ty = to.getTop() + to.getHeight() / 2f;
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        for (int i = 1; i <= 10; i++) {
            grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + (tx - x) * i / 10, y + (ty - y) * i / 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, tx, ty, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    /** Taps add, picks an upload mode and answers the next screen it opens (LocalFileActivity for that request code). */
    private static Intent chooseUpload(Activity activity, int mode, int requestCode) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_VIDEO",
                "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_AUDIO");
        Stand.click(activity.findViewById(R.id.iv_addPicture));
        Stand.click(ShadowDialog.getLatestDialog().findViewById(mode));
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LocalFileActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(requestCode, pick.requestCode);
        return pick.intent;
    }

    /** A file of that many bytes in the phone's storage. */
    private static File file(String name, int size) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        try (FileOutputStream o = new FileOutputStream(f)) {
            o.write(new byte[size]);
        }
        return f;
    }

    private static List<FileManagerEvent.ListBean> files(RecyclerView grid) {
        return ((FileAdapter) grid.getAdapter()).getData();
    }

    private static String text(RecyclerView list, int i, int id) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /** The localIds of the cloud's playlist for the frame, in its order. */
    private String cloudPlaylist() {
        JsonArray ids = new JsonArray();
        for (JsonElement e : Stand.api("getFramePhoto", Stand.withUser(user, Constant.framePhotoId, frameId)).getAsJsonObject("data").getAsJsonArray("framePhotoVos")) {
            ids.add(e.getAsJsonObject().get("localId"));
        }
        return ids.toString();
    }

    /** Sends a command to the frame as the screens do. */
    private void frameCommand(int cmd, JsonArray list) {
        MqttService.sendMsg(Constant.TOPIC + frameId + Constant.control, Stand.json("cmd", cmd, "ext", Stand.json("list", list)).toString());
    }

    /** Sends library resources to the frame as SelectFrameActivity does. */
    private void sendResources(int... ids) {
        JsonArray picked = new JsonArray();
        for (int id : ids) picked.add(Stand.json("id", id));
        Stand.api("downloadResource", Stand.withUser(user, Constant.framePhotoId, frameId, "imageResps", picked));
    }

    private JsonArray tasks() {
        return Stand.api("getgetDownImage", Stand.withUser(user, Constant.framePhotoId, frameId)).getAsJsonArray("data");
    }

    /** Makes the stand-in frame power on or off. */
    private void frameEvent(int cmd) {
        Stand.post("test/frame/event", Stand.json("id", frameId, "cmd", cmd));
    }

    /** A report in the frame's (or its converter's) words on one of its topics, for a frame that is off. */
    private void frameSays(String topic, int cmd, JsonObject ext) {
        MqttService.sendMsg(Constant.TOPIC + frameId + topic, Stand.json("cmd", cmd, "fromId", frameId, "ext", ext).toString());
    }

    /** All the frame's files, local and USB, as {id, path} entries. */
    private JsonArray allFiles() {
        JsonArray list = new JsonArray();
        JsonObject files = Stand.frame(frameId).getAsJsonObject("files");
        for (String k : new String[]{"local", "usb"}) {
            for (JsonElement f : files.getAsJsonArray(k)) list.add(Stand.json("id", f.getAsJsonObject().get("id"), "path", f.getAsJsonObject().get("path")));
        }
        return list;
    }
}
