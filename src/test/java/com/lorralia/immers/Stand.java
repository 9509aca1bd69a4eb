package com.lorralia.immers;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorralia.immers.constant.Constant;
import com.lorralia.immers.constant.ConstantUrl;
import com.lorralia.immers.tool.SPUtils;
import com.lorralia.immers.tool.StringUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Random;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test support: talks to the stand-ins that .ci/run starts, and waits on the main looper for their answers. */
public final class Stand {

    private static final Random RANDOM = new Random();
    private static final Gson GSON = new Gson();

    private Stand() {
    }

    /**
     * Runs the main looper until the condition holds; the cloud, broker and frames answer on other threads. The
     * looper's clock moves on with real time, so delayed posts run too.
     */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting; last toast: " + ShadowToast.getTextOfLatestToast());
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Clicks and lets the looper run, since ButterKnife drops a second click until it has. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a toast with this text. */
    public static void toast(String text) {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static String string(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    public static JsonObject get(String path) {
        return call("GET", path, null);
    }

    public static JsonObject post(String path, Object body) {
        return call("POST", path, GSON.toJson(body));
    }

    /** A cloud call as the app makes it; answers the envelope. */
    public static JsonObject api(String name, Object body) {
        return post("api/" + name, body);
    }

    private static JsonObject call(String method, String path, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(ConstantUrl.BASE_URL + path).openConnection();
            c.setRequestMethod(method);
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                return GSON.fromJson(bytes.toString("UTF-8"), JsonObject.class);
            }
        } catch (Exception e) {
            throw new RuntimeException(method + " " + path, e);
        }
    }

    /** A phone number no other test uses. */
    public static String newPhone() {
        return "13" + (100000000 + RANDOM.nextInt(900000000));
    }

    /** The code the cloud last sent to this account. */
    public static String code(String account) {
        return get("test/code?account=" + account).get("code").getAsString();
    }

    /** Registers an account through the cloud and answers the user (userId, loginKey). */
    public static JsonObject register(String account, String password) {
        String msgId = api("sendCode", json(Constant.account, account)).getAsJsonObject("data").get("msgId").getAsString();
        JsonObject body = json(Constant.account, account, Constant.code, code(account), Constant.msgId, msgId,
                Constant.password, new StringUtils().EncoderByMd5(password), Constant.userName, "user" + account.hashCode());
        return api("register", body).getAsJsonObject("data");
    }

    /** Stores a logged-in user as LoginActivity would, so that a test can start on a later screen. */
    public static void signIn(JsonObject user) {
        Context context = RuntimeEnvironment.getApplication();
        SPUtils.put(context, Constant.isAgreePrivacy, true);
        context.getSharedPreferences("cun", Context.MODE_PRIVATE).edit()
                .putString(Constant.userId, user.get("userId").getAsString())
                .putString(Constant.loginKey, user.get("loginKey").getAsString())
                .apply();
    }

    /** A registered, signed-in user with a new phone number. */
    public static JsonObject newUser() {
        JsonObject user = register(newPhone(), "abc12345");
        signIn(user);
        return user;
    }

    /** A new simulated frame; answers its deviceId, qr and lanUrl. */
    public static JsonObject newFrame(String model, boolean online) {
        return post("test/frame", json("model", model, "online", online));
    }

    /** Binds the frame to the user through the cloud, as AddDeviceActivity does. */
    public static void bind(JsonObject user, String frameId) {
        api("addUserDevice", withUser(user, Constant.framePhotoId, frameId, Constant.type, 0,
                Constant.surplusCapacity, 8L << 30, Constant.totalCapacity, 16L << 30, Constant.holoVersion, "HOLO-3288-A"));
    }

    /** The frame's state as the stand-in records it. */
    public static JsonObject frame(String id) {
        return get("test/frame?id=" + id);
    }

    public static JsonObject withUser(JsonObject user, Object... pairs) {
        JsonObject body = json(pairs);
        body.addProperty(Constant.uid, user.get("userId").getAsString());
        body.addProperty(Constant.loginKey, user.get("loginKey").getAsString());
        return body;
    }

    public static JsonObject json(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) o.add((String) pairs[i], GSON.toJsonTree(pairs[i + 1]));
        return o;
    }
}
