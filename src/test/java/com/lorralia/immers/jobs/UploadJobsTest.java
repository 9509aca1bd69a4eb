package com.lorralia.immers.jobs;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorralia.immers.R;
import com.lorralia.immers.Stand;
import com.lorralia.immers.activity.ImagePreviewActivity;
import com.lorralia.immers.activity.LocalFileActivity;
import com.lorralia.immers.activity.MainActivity;
import com.lorralia.immers.activity.SelectFrameActivity;
import com.lorralia.immers.activity.VideoPreviewActivity;
import com.lorralia.immers.constant.Constant;
import com.yalantis.ucrop.UCrop;

import net.garvedex.videcrop.VideoCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J26–J31: uploads from the phone, camera, LAN transfer, previews, the resource library and sending from it. */
@RunWith(RobolectricTestRunner.class)
public class UploadJobsTest {

    /** The phone's media store: rows of _data, _size and duration (ms), for images or videos. */
    private static final List<Object[]> IMAGES = new ArrayList<>(), VIDEOS = new ArrayList<>();

    private JsonObject user;
    private String frameId;

    @Before
    public void setUp() {
        IMAGES.clear();
        VIDEOS.clear();
        ShadowContentResolver.registerProviderInternal("media", new MediaStore());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_VIDEO",
                "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_AUDIO",
                "android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        user = Stand.newUser();
        frameId = Stand.newFrame("HOLO-3288-A", true).get("deviceId").getAsString();
        Stand.bind(user, frameId);
    }

    /** J26: a 4:3 picture is picked, previewed, cropped to 3:4 and uploaded; the frame's task list shows it. */
    @Test
    public void uploadPictureThroughCrop() throws Exception {
        IMAGES.add(row(image("wide.jpg", 400, 300), 0));
        MainActivity main = main();
        Intent picked = choose(uploadMode(main, R.id.bt_upload_local), false);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, picked);

        Intent crop = shadowOf(main).getNextStartedActivity();
        Uri out = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        write(new File(out.getPath()), 300, 400);
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));

        Intent select = shadowOf(main).getNextStartedActivity();
        assertEquals(out.getPath(), select.getStringExtra("picPath"));
        upload(select, 1);
    }

    private Intent uploadMode(MainActivity main, int button) {
        Stand.click(main.findViewById(R.id.bt_upload));
        Stand.click(ShadowDialog.getLatestDialog().findViewById(button));
        return shadowOf(main).peekNextStartedActivity();
    }

    /** Picks the first file on the picker's tab, confirms it in its preview, and answers the picker's result. */
    private Intent choose(Intent picker, boolean video) {
        LocalFileActivity local = Robolectric.buildActivity(LocalFileActivity.class, picker).setup().get();
        Stand.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        if (video) {
            Stand.click(local.findViewById(R.id.tv_video));
            Stand.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        }
        RecyclerView list = local.findViewById(R.id.recyclerview);
        Stand.until(() -> list.findViewHolderForAdapterPosition(0) != null);
        Stand.click(list.findViewHolderForAdapterPosition(0).itemView);
        Intent preview = shadowOf(local).getNextStartedActivity();
        Class<? extends Activity> type = video ? VideoPreviewActivity.class : ImagePreviewActivity.class;
        Activity screen = Robolectric.buildActivity(type, preview).setup().get();
        Stand.click(screen.findViewById(R.id.tv_confirm));
        shadowOf(local).receiveResult(preview, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertTrue(local.isFinishing());
        return shadowOf(local).getResultIntent();
    }

    /** On SelectFrameActivity with the one frame chosen for it, uploads; the cloud's task list for the frame shows the item. */
    private void upload(Intent select, int fileType) {
        assertEquals(SelectFrameActivity.class.getName(), select.getComponent().getClassName());
        SelectFrameActivity screen = Robolectric.buildActivity(SelectFrameActivity.class, select).setup().get();
        Stand.until(() -> Stand.string(R.string.cancel_select).equals(((android.widget.TextView) screen.findViewById(R.id.tv_selectAll)).getText().toString()));
        Stand.click(screen.findViewById(R.id.bt_upload_select));
        Stand.toast(Stand.string(R.string.upload_success));
        Stand.until(() -> tasks().size() == 1);
        assertEquals(fileType, tasks().get(0).getAsJsonObject().get("fileType").getAsInt());
    }

    private JsonArray tasks() {
        return Stand.api("getgetDownImage", Stand.withUser(user, Constant.framePhotoId, frameId)).getAsJsonArray("data");
    }

    /** MainActivity once the frame has answered its device info. */
    private MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Stand.until(() -> !TextUtils.isEmpty(main.updateFilePath.getUrl()));
        return main;
    }

    private static Object[] row(File file, long duration) {
        return new Object[]{file.getPath(), file.length(), duration};
    }

    private static File image(String name, int width, int height) throws Exception {
        return write(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), name), width, height);
    }

    private static File write(File file, int width, int height) throws Exception {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The media store's provider, answering the image and video tables from IMAGES and VIDEOS. */
    public static class MediaStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "title", "album", "artist", "duration", "_display_name", "mime_type", "_data", "_size"});
            List<Object[]> rows = uri.getPath().contains("/video/") ? VIDEOS : IMAGES;
            for (int i = 0; i < rows.size(); i++) {
                String name = new File((String) rows.get(i)[0]).getName();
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
