package com.lorralia.immers.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorralia.immers.R;
import com.lorralia.immers.Stand;
import com.lorralia.immers.activity.ApplyJionActivity;
import com.lorralia.immers.activity.MainActivity;
import com.lorralia.immers.activity.MemberInfoActivity;
import com.lorralia.immers.activity.QRCodeActivity;
import com.lorralia.immers.activity.UseManageActivity;
import com.lorralia.immers.constant.Constant;
import com.king.zxing.util.CodeUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** J42–J48: members and roles, share QR, invitations, join requests and transfer, with an owner and another user. */
@RunWith(RobolectricTestRunner.class)
public class SharingJobsTest {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void close() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    /** J42: from Home the owner sees both members with their roles and the owner's actions; the member sees only exit. */
    @Test
    public void membersAndRolesFollowTheRole() {
        JsonObject owner = Stand.newUser(), member = user();
        String fid = frame(owner);
        join(owner, fid, member, 3);

        MainActivity main = open(MainActivity.class, null);
        Stand.until(() -> ((TextView) main.findViewById(R.id.tv_device_type_title)).length() > 0);
        Stand.click(main.findViewById(R.id.rl_use_manage));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(fid, intent.getStringExtra(Constant.framePhotoId));
        UseManageActivity manage = open(UseManageActivity.class, intent);
        RecyclerView list = rows(manage, 2);
        assertEquals(Stand.string(R.string.master), text(list, 0, R.id.tv_role));
        assertEquals(Stand.string(R.string.member), text(list, 1, R.id.tv_role));
        assertEquals(member.get("phone").getAsString(), text(list, 1, R.id.tv_account));
        assertEquals(View.VISIBLE, manage.findViewById(R.id.tv_make_over).getVisibility());
        assertEquals(View.VISIBLE, manage.findViewById(R.id.ll_share_invite).getVisibility());
        assertEquals(View.GONE, manage.findViewById(R.id.tv_exit).getVisibility());

        Stand.click(list.findViewHolderForAdapterPosition(1).itemView);
        Intent info = shadowOf(manage).getNextStartedActivity();
        assertEquals(MemberInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(1, info.getIntExtra("currentRole", 0));

        Stand.signIn(member);
        UseManageActivity asMember = open(UseManageActivity.class, manageIntent(fid));
        rows(asMember, 2);
        assertEquals(View.VISIBLE, asMember.findViewById(R.id.tv_exit).getVisibility());
        assertEquals(View.GONE, asMember.findViewById(R.id.tv_make_over).getVisibility());
        assertEquals(View.GONE, asMember.findViewById(R.id.ll_share_invite).getVisibility());
        assertEquals(View.GONE, asMember.findViewById(R.id.rl_audit).getVisibility());
    }

    /** J43: the share QR is drawn and saved to the gallery; scanning that picture opens the join request. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareQrIsSavedAndScansToJoinRequest() {
        JsonObject owner = Stand.newUser();
        String fid = frame(owner);
        UseManageActivity manage = open(UseManageActivity.class, manageIntent(fid));
        rows(manage, 1);
        Stand.click(manage.findViewById(R.id.tv_share));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(((ImageView) dialog.findViewById(R.id.iv_qr)).getDrawable());

        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        Uri uri = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");
        shadowOf(manage.getContentResolver()).registerOutputStream(uri, saved);
        Stand.click(dialog.findViewById(R.id.bt_shutDown_comfirm));
        assertEquals(Stand.string(R.string.save_success), ShadowToast.getTextOfLatestToast());
        assertEquals("image/png", shadowOf(manage.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE));

        // the camera's analyser decodes what it sees and hands the text on (Robolectric's ImageDecoder cannot read the gallery pick)
        Bitmap picture = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size());
        QRCodeActivity scan = open(QRCodeActivity.class, null);
        scan.onScanResultCallback(new Result(CodeUtils.parseQRCode(picture), null, null, BarcodeFormat.QR_CODE));
        Intent join = shadowOf(scan).getNextStartedActivity();
        assertEquals(ApplyJionActivity.class.getName(), join.getComponent().getClassName());
        assertEquals(fid, join.getStringExtra("deviceId"));
    }

    // ---- helpers ----

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    private static Intent manageIntent(String fid) {
        return new Intent().putExtra(Constant.framePhotoId, fid).putExtra(Constant.framePhotoName, "");
    }

    /** Waits until the screen's list shows n rows, laid out. */
    private static RecyclerView rows(Activity activity, int n) {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        Stand.until(() -> list.getAdapter().getItemCount() == n && list.findViewHolderForAdapterPosition(n - 1) != null);
        return list;
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    /** A registered user who is not signed in. */
    private static JsonObject user() {
        return Stand.register(Stand.newPhone(), "abc12345");
    }

    private static String frame(JsonObject owner) {
        String fid = Stand.newFrame("HOLO-3288-A", true).get("deviceId").getAsString();
        Stand.bind(owner, fid);
        return fid;
    }

    /** The owner invites the user with this role and the user agrees, through the cloud. */
    private static void join(JsonObject owner, String fid, JsonObject user, int role) {
        Stand.api("MEMBERINVITEJIONFRAMEPHOTO", Stand.withUser(owner, Constant.framePhotoId, fid,
                Constant.account, user.get("phone").getAsString(), "memberRole", role));
        Stand.api("MEMBERINVITEHANDLER", Stand.withUser(user, "id", invites(user).get(0).getAsJsonObject().get("id"), "status", 1));
    }

    private static JsonArray invites(JsonObject user) {
        return Stand.api("GETINVITELIST", Stand.withUser(user)).getAsJsonObject("data").getAsJsonArray("memberInvites");
    }

    private static JsonArray members(JsonObject user, String fid) {
        return Stand.api("GETFRAMEPHOTOMEMBERMANAGEINFO", Stand.withUser(user, Constant.framePhotoId, fid))
                .getAsJsonObject("data").getAsJsonArray("framePhotoMembers");
    }
}
