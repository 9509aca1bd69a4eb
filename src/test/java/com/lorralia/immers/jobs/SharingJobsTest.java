/*
 * Drives the frame-sharing screens under Robolectric against a backend reached through Stand. Each
 * test registers an owner and other users, binds a new frame to the owner, and sets up
 * memberships, invitations or join requests with direct Stand.api calls before opening any screen.
 * Screens are opened through open, which records every controller in opened so that close can tear
 * them down after the test. The helpers row and rows wait for a list to fill before a test reads
 * it. Outcomes are checked twice: on screen, and by reading members and roles back through the
 * API.
 */
package com.lorralia.immers.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorralia.immers.R;
import com.lorralia.immers.Stand;
import com.lorralia.immers.activity.ApplyAuditActivity;
import com.lorralia.immers.activity.ApplyAuditListActivity;
import com.lorralia.immers.activity.ApplyJionActivity;
import com.lorralia.immers.activity.InvitesActivity;
import com.lorralia.immers.activity.InvitesRecordActivity;
import com.lorralia.immers.activity.MainActivity;
import com.lorralia.immers.activity.MemberInfoActivity;
import com.lorralia.immers.activity.QRCodeActivity;
import com.lorralia.immers.activity.TransferDeviceActivity;
import com.lorralia.immers.activity.UseManageActivity;
import com.lorralia.immers.constant.Constant;
import com.lorralia.immers.event.ApplyHandleResultEvent;
import com.king.zxing.util.CodeUtils;

import org.greenrobot.eventbus.EventBus;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Members and roles, share QR, invitations, join requests and transfer, with an owner and another user. */
@RunWith(RobolectricTestRunner.class)
public class SharingJobsTest {

    /**
     * Holds every controller built by open. It is an instance field, so each test starts with it
     * empty, and close walks it once that test ends.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void close() {
        // setup() leaves each activity resumed, so the teardown calls pause, stop and destroy in
        // lifecycle order.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    /** From Home the owner sees the frame's members with their roles and the owner's actions; the member is offered only exit. */
    @Test
    public void membersAndRolesFollowTheRole() {
        // owner comes from Stand.newUser and is the session the screens below run under. member is
        // only registered through user(), which is why the Stand.signIn call later is needed to
        // act as them.
        JsonObject owner = Stand.newUser(), member = user();
        String fid = frame(owner);
        // Role 3 is the plain member role: row 1 below shows R.string.member, while
        // remarkRoleAndRemoval shows role 2 as administrator.
        join(owner, fid, member, 3);

        MainActivity main = open(MainActivity.class, null);
        // The title only gets text once the frame's data has loaded. Waiting for it lets the click
        // below start an intent that already carries the frame id.
        Stand.until(() -> ((TextView) main.findViewById(R.id.tv_device_type_title)).length() > 0);
        Stand.click(main.findViewById(R.id.rl_use_manage));
        // Robolectric records the intent but does not launch it. The test pops it here and opens
        // UseManageActivity from it by hand.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(fid, intent.getStringExtra(Constant.framePhotoId));
        UseManageActivity manage = open(UseManageActivity.class, intent);
        assertEquals(Stand.frame(fid).get("name").getAsString(), ((TextView) manage.findViewById(R.id.tv_device_name)).getText().toString());
        // The owner's row comes first and the member's second, and the assertions below read rows
        // by those positions.
        RecyclerView list = rows(manage, 2);
        assertEquals(Stand.string(R.string.master), text(list, 0, R.id.tv_role));
        assertEquals(Stand.string(R.string.member), text(list, 1, R.id.tv_role));
        assertEquals(phone(member), text(list, 1, R.id.tv_account));
        assertEquals(View.VISIBLE, manage.findViewById(R.id.tv_make_over).getVisibility());
        assertEquals(View.VISIBLE, manage.findViewById(R.id.ll_share_invite).getVisibility());
        assertEquals(View.GONE, manage.findViewById(R.id.tv_exit).getVisibility());

        // The extra passed on is the viewer's role, not the tapped row's. The member is role 3,
        // yet the extra is 1, the owner's role.
        Stand.click(row(list, 1));
        Intent info = shadowOf(manage).getNextStartedActivity();
        assertEquals(MemberInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(1, info.getIntExtra("currentRole", 0));

        // Once the session has switched to the member, the screen is built from manageIntent,
        // because the member never passed through Home.
        Stand.signIn(member);
        UseManageActivity asMember = open(UseManageActivity.class, manageIntent(fid));
        rows(asMember, 2);
        assertEquals(View.VISIBLE, asMember.findViewById(R.id.tv_exit).getVisibility());
        assertEquals(View.GONE, asMember.findViewById(R.id.tv_make_over).getVisibility());
        assertEquals(View.GONE, asMember.findViewById(R.id.ll_share_invite).getVisibility());
        assertEquals(View.GONE, asMember.findViewById(R.id.rl_audit).getVisibility());
        Stand.click(asMember.findViewById(R.id.tv_exit));
        // The exit confirmation reuses the dialog whose confirm button is bt_deletePictureConfirm.
        Stand.click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_deletePictureConfirm));
        Stand.toast(Stand.string(R.string.exit_success));
        // The member list is read back under the owner's session, and only the owner is left in
        // it.
        assertEquals(1, members(owner, fid).size());
    }

    /** The share QR is drawn and saved to the gallery; scanning that picture opens the join request. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareQrIsSavedAndScansToJoinRequest() {
        // This test runs in native graphics mode, so drawing the bitmap and encoding the PNG are
        // real. The round trip below, from the saved bytes back to the QR text, depends on that.
        JsonObject owner = Stand.newUser();
        String fid = frame(owner);
        UseManageActivity manage = open(UseManageActivity.class, manageIntent(fid));
        rows(manage, 1);
        Stand.click(manage.findViewById(R.id.tv_share));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(((ImageView) dialog.findViewById(R.id.iv_qr)).getDrawable());

        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // The gallery save is expected at row id 1 of the external images table. Registering a
        // stream there captures the bytes the activity writes.
        Uri uri = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");
        shadowOf(manage.getContentResolver()).registerOutputStream(uri, saved);
        // The dialog's confirm button saves the QR picture rather than just closing the dialog.
        Stand.click(dialog.findViewById(R.id.bt_shutDown_comfirm));
        assertEquals(Stand.string(R.string.save_success), ShadowToast.getTextOfLatestToast());
        assertEquals("image/png", shadowOf(manage.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE));

        // the camera's analyser decodes what it sees and hands the text on (Robolectric's ImageDecoder cannot read the gallery pick)
        Bitmap picture = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size());
        // No camera runs here. onScanResultCallback is fed the text that CodeUtils decoded from
        // the saved PNG, the same path a live scan would take.
        QRCodeActivity scan = open(QRCodeActivity.class, null);
        scan.onScanResultCallback(new Result(CodeUtils.parseQRCode(picture), null, null, BarcodeFormat.QR_CODE));
        Intent join = shadowOf(scan).getNextStartedActivity();
        assertEquals(ApplyJionActivity.class.getName(), join.getComponent().getClassName());
        // The join screen receives the frame id under the key "deviceId", not under
        // Constant.framePhotoId.
        assertEquals(fid, join.getStringExtra("deviceId"));
    }

    /** An empty account is refused, an unknown one gets the cloud's reason; the invitee sees an administrator invite in the records and the start dialog. */
    @Test
    public void inviteAsAdministratorReachesTheInvitee() {
        JsonObject owner = Stand.newUser(), invitee = user();
        String fid = frame(owner);
        UseManageActivity manage = open(UseManageActivity.class, manageIntent(fid));
        rows(manage, 1);
        Stand.click(manage.findViewById(R.id.tv_invite));
        InvitesActivity invite = open(InvitesActivity.class, shadowOf(manage).getNextStartedActivity());
        // An empty account field only produces a toast here, before anything reaches the server.
        Stand.click(invite.findViewById(R.id.tv_invite));
        assertEquals(Stand.string(R.string.invite_account_not_empty), ShadowToast.getTextOfLatestToast());
        EditText account = invite.findViewById(R.id.et_account);
        // A fresh number that no one has registered. The refusal text comes back from the server,
        // so the test checks the literal reply rather than a string resource.
        account.setText(Stand.newPhone());
        Stand.click(invite.findViewById(R.id.tv_invite));
        Stand.toast("This account is not registered");

        Stand.click(((RadioGroup) invite.findViewById(R.id.rb_member).getParent()).getChildAt(1));
        account.setText(phone(invitee));
        Stand.click(invite.findViewById(R.id.tv_invite));
        Stand.toast(Stand.string(R.string.invite_success));
        // InvitesActivity finishes itself after a successful invite.
        Stand.until(invite::isFinishing);
        // Index 0 is the invitee's only invitation at this point.
        assertEquals(2, invites(invitee).get(0).getAsJsonObject().get("memberRole").getAsInt());

        Stand.signIn(invitee);
        // The records screen is opened under the invitee's session and should show the single
        // pending invitation.
        RecyclerView list = rows(open(InvitesRecordActivity.class, null), 1);
        String desc = text(list, 0, R.id.tv_desc);
        assertTrue(desc.startsWith(owner.get("userName").getAsString()));
        // ll_handle holds the agree and refuse controls, which stay visible while the invitation
        // is unanswered.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.ll_handle).getVisibility());
        open(MainActivity.class, null);
        // Home shows a dialog for the pending invitation. The wait accepts only a dialog that has
        // tv_content, whose text must equal the record's description.
        Stand.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        assertEquals(desc, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
    }

    /** An empty remark is refused; the owner renames a member and makes them administrator, then removes them. */
    @Test
    public void remarkRoleAndRemoval() {
        JsonObject owner = Stand.newUser(), member = user();
        String fid = frame(owner);
        join(owner, fid, member, 3);
        UseManageActivity manage = open(UseManageActivity.class, manageIntent(fid));
        RecyclerView list = rows(manage, 2);
        MemberInfoActivity info = memberInfo(manage, list, 1);
        EditText name = info.findViewById(R.id.et_name);
        // A blank remark is refused locally with a toast, and the screen stays open.
        name.setText("");
        Stand.click(info.findViewById(R.id.tv_save));
        assertEquals(Stand.string(R.string.remark_not_empty), ShadowToast.getTextOfLatestToast());
        name.setText("Grandma");
        // rb_manage selects the administrator role, which the server stores as memberRole 2.
        Stand.click(info.findViewById(R.id.rb_manage));
        Stand.click(info.findViewById(R.id.tv_save));
        Stand.toast(Stand.string(R.string.save_success));
        // Both conditions are needed: the info screen has to finish, and the management list has
        // to reload with the new name before its rows are read.
        Stand.until(() -> info.isFinishing() && "Grandma".equals(text(list, 1, R.id.tv_name)));
        assertEquals(Stand.string(R.string.administrator), text(list, 1, R.id.tv_role));
        assertEquals(2, members(owner, fid).get(1).getAsJsonObject().get("memberRole").getAsInt());

        MemberInfoActivity again = memberInfo(manage, list, 1);
        Stand.click(again.findViewById(R.id.tv_delete));
        Stand.toast(Stand.string(R.string.delete_success));
        // After the delete, the management list reloads to the owner's row alone.
        rows(manage, 1);
        assertEquals(1, members(owner, fid).size());
    }

    /** Role and removal are offered only for members below one's own role; one's own remark can still be saved. */
    @Test
    public void memberInfoOffersEditingOnlyBelowOwnRole() {
        // admin is the signed-in user here, while owner is only registered. The rows end up as
        // owner, admin (the viewer), other admin, member.
        JsonObject owner = user(), admin = Stand.newUser(), other = user(), member = user();
        String fid = frame(owner);
        join(owner, fid, admin, 2);
        join(owner, fid, other, 2);
        join(owner, fid, member, 3);
        UseManageActivity manage = open(UseManageActivity.class, manageIntent(fid));
        RecyclerView list = rows(manage, 4);
        // Only row 3, the member with role 3, ranks below the viewer's role 2. The owner above and
        // the equal-ranked admin at row 2 get neither delete nor role controls.
        int[] shown = {View.GONE, View.GONE, View.GONE, View.VISIBLE};
        for (int row = 0; row < 4; row++) {
            MemberInfoActivity info = memberInfo(manage, list, row);
            assertEquals("row " + row, shown[row], info.findViewById(R.id.tv_delete).getVisibility());
            assertEquals("row " + row, shown[row], info.findViewById(R.id.ll_role).getVisibility());
        }
        // Row 1 is the viewer's own entry. Role and delete are hidden there, yet saving the remark
        // still succeeds.
        MemberInfoActivity own = memberInfo(manage, list, 1);
        ((EditText) own.findViewById(R.id.et_name)).setText("Me");
        Stand.click(own.findViewById(R.id.tv_save));
        Stand.toast(Stand.string(R.string.save_success));
        // The name is read back through the owner's session as memberName at index 1.
        assertEquals("Me", members(owner, fid).get(1).getAsJsonObject().get("memberName").getAsString());
    }

    /** The owner hands the frame to a member; the roles swap and the owner is now offered exit. */
    @Test
    public void transferSwapsRoles() {
        JsonObject owner = Stand.newUser(), member = user();
        String fid = frame(owner);
        // The member joins as administrator (role 2) before the transfer.
        join(owner, fid, member, 2);
        UseManageActivity manage = open(UseManageActivity.class, manageIntent(fid));
        rows(manage, 2);
        Stand.click(manage.findViewById(R.id.tv_make_over));
        TransferDeviceActivity transfer = open(TransferDeviceActivity.class, shadowOf(manage).getNextStartedActivity());
        RecyclerView list = rows(transfer, 1);
        Stand.click(row(list, 0).findViewById(R.id.tv_transfer));
        Dialog hint = ShadowDialog.getLatestDialog();
        // The confirmation text names the member who will receive the frame.
        assertTrue(((TextView) hint.findViewById(R.id.delete_tip)).getText().toString().contains(member.get("userName").getAsString()));
        Stand.click(hint.findViewById(R.id.bt_deletePictureConfirm));
        Stand.toast(Stand.string(R.string.transfer_success));
        // The same management screen reloads after the transfer. Once exit becomes visible, it is
        // showing the old owner's new, lower view.
        Stand.until(() -> manage.findViewById(R.id.tv_exit).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, manage.findViewById(R.id.tv_make_over).getVisibility());
        assertEquals(member.get("userId").getAsString(), Stand.frame(fid).get("owner").getAsString());
        // The former owner now holds role 2.
        assertEquals(2, role(owner, fid));
    }

    /** The owner opens the join requests, agrees to one as administrator and refuses another. */
    @Test
    public void joinRequestsAgreeWithRoleOrRefuse() {
        JsonObject owner = Stand.newUser(), first = user(), second = user();
        String fid = frame(owner);
        // Both users send join requests straight to the API, each with an explain text that the
        // audit screen shows later.
        Stand.api("APPLYJIONFRAMEPHOTO", Stand.withUser(first, Constant.framePhotoId, fid, "explain", "I am family"));
        Stand.api("APPLYJIONFRAMEPHOTO", Stand.withUser(second, Constant.framePhotoId, fid, "explain", "Let me in"));
        UseManageActivity manage = open(UseManageActivity.class, manageIntent(fid));
        rows(manage, 1);
        // The badge shows the pending count followed by the pcs unit string, here "2".
        assertEquals("2" + Stand.string(R.string.pcs), ((TextView) manage.findViewById(R.id.tv_apply_num)).getText().toString());
        Stand.click(manage.findViewById(R.id.rl_audit));
        ApplyAuditListActivity requests = open(ApplyAuditListActivity.class, shadowOf(manage).getNextStartedActivity());
        RecyclerView list = rows(requests, 2);
        EventBus.getDefault().post(new ApplyHandleResultEvent()); // a reload shows no rows until its answer
        assertEquals(0, list.getAdapter().getItemCount());
        rows(requests, 2);
        // The first applicant sits at row 1, so the later request is listed on top.
        assertEquals(first.get("userName").getAsString(), text(list, 1, R.id.tv_name));

        ApplyAuditActivity audit = audit(requests, list, 1);
        Stand.until(() -> "I am family".equals(((TextView) audit.findViewById(R.id.tv_apply_explain)).getText().toString()));
        Stand.click(((RadioGroup) audit.findViewById(R.id.rb_member).getParent()).getChildAt(1));
        Stand.click(audit.findViewById(R.id.tv_agree));
        Stand.toast(Stand.string(R.string.handle_success));
        // The agreed request drops out of the list, leaving one row.
        rows(requests, 1);
        assertEquals(2, role(first, fid));

        // After the reload, row 0 is the second applicant's request.
        ApplyAuditActivity refuse = audit(requests, list, 0);
        Stand.click(refuse.findViewById(R.id.tv_refuse));
        Stand.toast(Stand.string(R.string.handle_success));
        Stand.until(() -> list.getAdapter().getItemCount() == 0);
        // The refusal adds no one, leaving the owner plus the administrator who was agreed.
        assertEquals(2, members(owner, fid).size());
    }

    /** The invitee agrees to one invitation and refuses another from the records; each row then shows its answer. */
    @Test
    public void invitationRecordsAgreeOrRefuse() {
        // invitee is the signed-in user here, and owner is only registered.
        JsonObject owner = user(), invitee = Stand.newUser();
        String agreed = frame(owner), refused = frame(owner);
        for (String fid : new String[]{agreed, refused}) {
            // The same role-3 invitation goes out for both frames.
            Stand.api("MEMBERINVITEJIONFRAMEPHOTO", Stand.withUser(owner, Constant.framePhotoId, fid, Constant.account, phone(invitee), "memberRole", 3));
        }
        RecyclerView list = rows(open(InvitesRecordActivity.class, null), 2);
        Stand.click(row(list, 1).findViewById(R.id.tv_agree));
        Stand.toast(Stand.string(R.string.handle_success));
        // The list keeps both rows after an answer. Each row then shows its status instead of
        // being removed.
        Stand.until(() -> list.getAdapter().getItemCount() == 2 && Stand.string(R.string.yi_agree).equals(text(list, 1, R.id.tv_status)));
        Stand.click(row(list, 0).findViewById(R.id.tv_refuse));
        Stand.until(() -> list.getAdapter().getItemCount() == 2 && Stand.string(R.string.yi_refuse).equals(text(list, 0, R.id.tv_status)));
        assertEquals(3, role(invitee, agreed));
        // The refused frame still has only its owner.
        assertEquals(1, members(owner, refused).size());
    }

    // ---- helpers ----

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume until it is visible. The
        // controller is kept so close can destroy it later.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /**
     * framePhotoName is given as empty. Each screen under test reads the frame's name from its own
     * data.
     */
    private static Intent manageIntent(String fid) {
        return new Intent().putExtra(Constant.framePhotoId, fid).putExtra(Constant.framePhotoName, "");
    }

    /** Waits until the screen's list holds n rows. */
    private static RecyclerView rows(Activity activity, int n) {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // The adapter fills in asynchronously, so the count is polled through Stand.until.
        Stand.until(() -> list.getAdapter().getItemCount() == n);
        return list;
    }

    /** The row, scrolled into view. */
    private static View row(RecyclerView list, int row) {
        // A ViewHolder exists only for laid-out rows. Scrolling first and then waiting makes the
        // lookup below non-null.
        list.scrollToPosition(row);
        Stand.until(() -> list.findViewHolderForAdapterPosition(row) != null);
        return list.findViewHolderForAdapterPosition(row).itemView;
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) row(list, row).findViewById(id)).getText().toString();
    }

    private MemberInfoActivity memberInfo(UseManageActivity manage, RecyclerView list, int row) {
        Stand.click(row(list, row));
        // Tapping a member row starts MemberInfoActivity, which is then built from the intent that
        // was started.
        return open(MemberInfoActivity.class, shadowOf(manage).getNextStartedActivity());
    }

    private ApplyAuditActivity audit(ApplyAuditListActivity requests, RecyclerView list, int row) {
        Stand.click(row(list, row));
        return open(ApplyAuditActivity.class, shadowOf(requests).getNextStartedActivity());
    }

    private static String phone(JsonObject user) {
        return user.get("phone").getAsString();
    }

    /**
     * currentRole is the requesting user's own role on the frame, read from the management info.
     */
    private static int role(JsonObject user, String fid) {
        return Stand.api("GETFRAMEPHOTOMEMBERMANAGEINFO", Stand.withUser(user, Constant.framePhotoId, fid))
                .getAsJsonObject("data").get("currentRole").getAsInt();
    }

    /** A registered user who is not signed in. */
    private static JsonObject user() {
        // Every user made this way gets the same fixed password.
        return Stand.register(Stand.newPhone(), "abc12345");
    }

    private static String frame(JsonObject owner) {
        // Creates a new online frame of this model and binds it to the owner.
        String fid = Stand.newFrame("HOLO-3288-A", true).get("deviceId").getAsString();
        Stand.bind(owner, fid);
        return fid;
    }

    /** The owner invites the user with this role and the user agrees, through the cloud. */
    private static void join(JsonObject owner, String fid, JsonObject user, int role) {
        Stand.api("MEMBERINVITEJIONFRAMEPHOTO", Stand.withUser(owner, Constant.framePhotoId, fid,
                Constant.account, phone(user), "memberRole", role));
        // Agrees (status 1) to the user's first invitation. Each user passed to join is invited
        // only once, so that entry is the one just sent.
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
