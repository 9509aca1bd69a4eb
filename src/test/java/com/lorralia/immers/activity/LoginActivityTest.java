package com.lorralia.immers.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lorralia.immers.R;
import com.lorralia.immers.Stand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** J1: the privacy dialog shows on first start; agreeing stores it, and the next start does not ask again. */
    @Test
    public void firstStartAsksForPrivacyOnce() {
        Robolectric.buildActivity(LoginActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.bt_privacy_agree).performClick();
        assertFalse(dialog.isShowing());

        ShadowDialog.reset();
        Robolectric.buildActivity(LoginActivity.class).setup();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    /** J2: a good phone login opens MainActivity with the session saved. */
    @Test
    public void loginOpensMain() {
        String phone = Stand.newPhone();
        JsonObject user = Stand.register(phone, "abc12345");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Stand.click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_privacy_agree));
        ((EditText) activity.findViewById(R.id.et_phoneOrEmail)).setText(phone);
        ((EditText) activity.findViewById(R.id.login_etpassword)).setText("abc12345");
        Stand.click(activity.findViewById(R.id.bt_check));
        Stand.click(activity.findViewById(R.id.bt_login));
        Stand.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(user.get("userId").getAsString(), RuntimeEnvironment.getApplication()
                .getSharedPreferences("cun", 0).getString("userId", ""));
    }
}
