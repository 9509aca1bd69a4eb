package com.lorralia.immers.jobs;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorralia.immers.R;
import com.lorralia.immers.Screens;
import com.lorralia.immers.Stand;
import com.lorralia.immers.activity.MainActivity;
import com.lorralia.immers.activity.PetActivity;
import com.lorralia.immers.activity.QRCodeActivity;
import com.lorralia.immers.constant.Constant;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Pets tab against the cloud's pets and a frame stand-in. Seeded pets: 1 Kitten, 2 Puppy, 3 Bunny. */
@RunWith(RobolectricTestRunner.class)
public class PetJobsTest {

    @Rule
    public final Screens screens = new Screens();
    private MainActivity main;

    /** The dropdown refuses an offline frame and switches to another online one, which is asked for its pet downloads. */
    @Test
    public void choosesOnlyAnOnlineFrame() {
        JsonObject owner = Stand.newUser();
        String first = frame(owner, true), offline = frame(owner, false), second = frame(owner, true);
        RecyclerView pets = petsTab(first);
        Stand.click(main.findViewById(R.id.rl_select));
        RecyclerView names = main.findViewById(R.id.rv_device_pet);
        Stand.until(() -> names.getVisibility() == View.VISIBLE && names.getAdapter().getItemCount() == 3 && names.getChildCount() == 3);
        Stand.click(names.getChildAt(1).findViewById(R.id.text_deviceName));
        assertEquals(Stand.string(R.string.device_offline_title), ShadowToast.getTextOfLatestToast());
        Stand.click(names.getChildAt(2).findViewById(R.id.text_deviceName));
        Stand.until(() -> name(second).equals(holo()) && names.getVisibility() == View.GONE);
        Stand.until(() -> cmds(second).contains(Constant.CODE_GET_PET_DOWNLIST));
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.rv_pets)).getAdapter().getItemCount());
        assertFalse(cmds(offline).contains(Constant.CODE_GET_PET_DOWNLIST));
    }

    /** With no frame bound, the dropdown offers binding, which opens the QR scan. */
    @Test
    public void noFrameLeadsToTheQrScan() {
        Stand.newUser();
        petsTab(null);
        Stand.click(main.findViewById(R.id.rl_select));
        Stand.click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_to_bind_confirm));
        assertEquals(QRCodeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Adopting shows the frame's download progress until the pet is adopted. */
    @Test
    public void adoptShowsProgressUntilAdopted() {
        JsonObject owner = Stand.newUser();
        String fid = frame(owner, true);
        RecyclerView pets = petsTab(fid);
        List<String> seen = new ArrayList<>();
        Stand.click(row(pets, 0).findViewById(R.id.rl_pet));
        Stand.until(() -> {
            seen.add(status(pets, 0));
            return Stand.string(R.string.adopted, "Kitten").equals(status(pets, 0));
        });
        assertTrue(seen.toString(), seen.stream().anyMatch(s -> s.matches(Stand.string(R.string.ing) + "[1-9][0-9]?%")));
        assertEquals(100, Stand.frame(fid).getAsJsonObject("pets").get("1").getAsInt());
        assertEquals(1, pet(owner, fid, 0).get("isAdopt").getAsInt());
    }

    /** An adoption in progress is cancelled from its card; the cloud and the frame drop it. */
    @Test
    public void cancelAnAdoptionInProgress() {
        JsonObject owner = Stand.newUser();
        String fid = frame(owner, true);
        RecyclerView pets = petsTab(fid);
        Stand.click(row(pets, 1).findViewById(R.id.rl_pet));
        Stand.until(() -> row(pets, 1).findViewById(R.id.iv_cancel_adopt).getVisibility() == View.VISIBLE);
        Stand.click(row(pets, 1).findViewById(R.id.iv_cancel_adopt));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(Stand.string(R.string.cancel_adopt, "Puppy"), ((TextView) dialog.findViewById(R.id.cancel_adopt_tip)).getText().toString());
        Stand.click(dialog.findViewById(R.id.bt_cancelAdoptPetConfirm));
        Stand.until(() -> Stand.string(R.string.to_adopt, "Puppy").equals(status(pets, 1)));
        assertEquals(0, pet(owner, fid, 1).get("isAdopt").getAsInt());
        Stand.until(() -> !Stand.frame(fid).getAsJsonObject("pets").has("2"));
    }

    /** The frame restarts mid-download and loses the pet; the card then shows the failure, and re-adopting it completes. */
    @Test
    public void reAdoptAFailedOne() {
        JsonObject owner = Stand.newUser();
        String fid = frame(owner, true);
        RecyclerView pets = petsTab(fid);
        Stand.click(row(pets, 2).findViewById(R.id.rl_pet));
        Stand.until(() -> status(pets, 2).startsWith(Stand.string(R.string.ing)));
        Stand.post("test/frame/event", Stand.json("id", fid, "cmd", Constant.CODE_OFFLINE));
        Stand.post("test/frame/event", Stand.json("id", fid, "cmd", Constant.CODE_ONLINE));
        Stand.click(main.findViewById(R.id.rl_select)); // opening the dropdown reloads the frame's pets
        Stand.until(() -> row(pets, 2).findViewById(R.id.rl_adopt_fail).getVisibility() == View.VISIBLE);
        assertEquals(Stand.string(R.string.adopt_fail, "Bunny"), ((TextView) row(pets, 2).findViewById(R.id.tv_adopt_fail)).getText().toString());
        assertEquals(View.GONE, row(pets, 2).findViewById(R.id.iv_cancel_adopt).getVisibility()); // nothing left to cancel
        Stand.click(row(pets, 2).findViewById(R.id.iv_adopt_fail));
        Stand.click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_reAdoptPetConfrim));
        Stand.until(() -> Stand.string(R.string.adopted, "Bunny").equals(status(pets, 2)));
        assertEquals(100, Stand.frame(fid).getAsJsonObject("pets").get("3").getAsInt());
    }

    /** The adopted pet opens on the frame; an action plays, and a second tap within 3 s only shows the hint. */
    @Test
    public void playActionsAtMostOncePerThreeSeconds() {
        JsonObject owner = Stand.newUser();
        String fid = frame(owner, true);
        PetActivity pet = openPet(owner, fid);
        RecyclerView actions = pet.findViewById(R.id.rv_actions);
        Stand.click(row(actions, 0).findViewById(R.id.iv_action));
        Stand.until(() -> cmds(fid).contains(Constant.CODE_PET_PLAY));
        Stand.click(row(actions, 1).findViewById(R.id.iv_action));
        View fast = pet.findViewById(R.id.tv_operation_fast);
        Stand.until(() -> fast.getVisibility() == View.VISIBLE); // once the online check answers
        Stand.until(() -> fast.getVisibility() == View.GONE);
        assertEquals(1, cmds(fid).stream().filter(c -> c == Constant.CODE_PET_PLAY).count());
    }

    /** A tap while the frame is off is refused and sends nothing; once it is back, the first tap plays. */
    @Test
    public void actionsFollowTheFramesOnlineState() {
        JsonObject owner = Stand.newUser();
        String fid = frame(owner, true);
        RecyclerView actions = openPet(owner, fid).findViewById(R.id.rv_actions);
        Stand.post("test/frame/event", Stand.json("id", fid, "cmd", Constant.CODE_OFFLINE));
        Stand.click(row(actions, 0).findViewById(R.id.iv_action));
        Stand.toast(Stand.string(R.string.device_offline_title));
        Stand.post("test/frame/event", Stand.json("id", fid, "cmd", Constant.CODE_ONLINE));
        Stand.click(row(actions, 0).findViewById(R.id.iv_action));
        Stand.until(() -> cmds(fid).contains(Constant.CODE_PET_PLAY));
    }

    /** When the frame answers that it lacks the pet, the app says so and releases it. */
    @Test
    public void aPetTheFrameLacksIsReleased() {
        JsonObject owner = Stand.newUser();
        String fid = frame(owner, true);
        PetActivity pet = openPet(owner, fid);
        Stand.post("test/frame/event", Stand.json("id", fid, "cmd", Constant.CODE_START_PLAY_PET, "ext", 2));
        Stand.toast(Stand.string(R.string.pet_no_exists));
        Stand.until(pet::isFinishing);
        assertEquals(0, pet(owner, fid, 0).get("isAdopt").getAsInt());
    }

    /** Releasing the pet closes its screen; the cloud and the frame no longer have it. */
    @Test
    public void releaseAPet() {
        JsonObject owner = Stand.newUser();
        String fid = frame(owner, true);
        PetActivity pet = openPet(owner, fid);
        Stand.click(pet.findViewById(R.id.tv_toAbandonment));
        Stand.click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_deletePetConfirm));
        Stand.until(pet::isFinishing);
        assertEquals(0, pet(owner, fid, 0).get("isAdopt").getAsInt());
        Stand.until(() -> !Stand.frame(fid).getAsJsonObject("pets").has("1"));
    }

    // ---- helpers ----

    /** Starts the app's main screen and opens the Pets tab; waits until it shows this frame (or none) and its pets. */
    private RecyclerView petsTab(String fid) {
        main = screens.build(MainActivity.class, null);
        Stand.click(main.findViewById(R.id.tv_pets));
        RecyclerView pets = main.findViewById(R.id.rv_pets);
        String title = fid == null ? Stand.string(R.string.no_device) : name(fid);
        Stand.until(() -> title.equals(holo()) && pets.getAdapter().getItemCount() == 3);
        return pets;
    }

    /** Kitten adopted through the cloud, then opened from its card: the frame starts it. */
    private PetActivity openPet(JsonObject owner, String fid) {
        Stand.api("downloadPet", Stand.withUser(owner, Constant.framePhotoId, fid, Constant.petId, 1));
        Stand.until(() -> Stand.frame(fid).getAsJsonObject("pets").has("1") && Stand.frame(fid).getAsJsonObject("pets").get("1").getAsInt() == 100);
        RecyclerView pets = petsTab(fid);
        assertEquals(Stand.string(R.string.adopted, "Kitten"), status(pets, 0));
        Stand.click(row(pets, 0).findViewById(R.id.rl_pet));
        PetActivity pet = screens.build(PetActivity.class, shadowOf(main).getNextStartedActivity());
        RecyclerView actions = pet.findViewById(R.id.rv_actions);
        Stand.until(() -> actions.getAdapter() != null && actions.getAdapter().getItemCount() == 2 && Stand.frame(fid).get("petMode").getAsInt() == 1);
        return pet;
    }

    private String holo() {
        return ((TextView) main.findViewById(R.id.text_holo)).getText().toString();
    }

    /** The row, scrolled into view; the fragment swaps in a new adapter on every reload. */
    private static View row(RecyclerView list, int row) {
        list.scrollToPosition(row);
        Stand.until(() -> list.findViewHolderForAdapterPosition(row) != null);
        return list.findViewHolderForAdapterPosition(row).itemView;
    }

    private static String status(RecyclerView pets, int row) {
        return ((TextView) row(pets, row).findViewById(R.id.tv_adopte_status)).getText().toString();
    }

    private static String frame(JsonObject owner, boolean online) {
        String fid = Stand.newFrame("HOLO-3288-A", online).get("deviceId").getAsString();
        Stand.bind(owner, fid);
        return fid;
    }

    private static String name(String fid) {
        return Stand.frame(fid).get("name").getAsString();
    }

    private static List<Integer> cmds(String fid) {
        List<Integer> list = new ArrayList<>();
        Stand.frame(fid).getAsJsonArray("cmds").forEach(e -> list.add(e.getAsInt()));
        return list;
    }

    /** The cloud's view of a pet on this frame. */
    private static JsonObject pet(JsonObject owner, String fid, int index) {
        JsonArray list = Stand.api("getAllPet", Stand.withUser(owner, Constant.framePhotoId, fid)).getAsJsonArray("data");
        return list.get(index).getAsJsonObject();
    }
}
