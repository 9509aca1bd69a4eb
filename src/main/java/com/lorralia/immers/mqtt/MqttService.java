/*
 * Keeps one shared Paho MQTT client for the whole app, counted by connect and disConnect, and
 * turns each incoming JSON message into an EventBus event picked by its cmd field. Subscribed
 * topics and messages sent while offline live in static state. When a connection completes,
 * onConnected subscribes every stored topic, sends the queued messages in order and posts
 * SucessConnectEvent. A failed first connect is tried again three seconds later, and again after
 * each further failure, but only while that client is still the current one. The public entry
 * points and onConnected synchronize on the class, so the client, topic set, queue and user count
 * change under one lock.
 */
package com.lorralia.immers.mqtt;

import android.util.Log;

import com.google.gson.Gson;
import com.lorralia.immers.constant.Constant;
import com.lorralia.immers.event.ConvertProgressEvent;
import com.lorralia.immers.event.ConvertStatusEvent;
import com.lorralia.immers.event.CoverEvent;
import com.lorralia.immers.event.DeleteSucessEvent;
import com.lorralia.immers.event.DeviceInfoEvent;
import com.lorralia.immers.event.DownNumsEvent;
import com.lorralia.immers.event.DownStatusEvent;
import com.lorralia.immers.event.FileAddEvent;
import com.lorralia.immers.event.FileDeleteEvent;
import com.lorralia.immers.event.FileManagerEvent;
import com.lorralia.immers.event.OfflineEvent;
import com.lorralia.immers.event.OnlineEvent;
import com.lorralia.immers.event.PetDownListEvent;
import com.lorralia.immers.event.PlayListEvent;
import com.lorralia.immers.event.PlayModelEvent;
import com.lorralia.immers.event.PlayPetStatusEvent;
import com.lorralia.immers.event.PlayStatusEvent;
import com.lorralia.immers.event.PlaySucessEvent;
import com.lorralia.immers.event.PlayTimeEvent;
import com.lorralia.immers.event.PlayTypeEvent;
import com.lorralia.immers.event.StartPlayPetStatusEvent;
import com.lorralia.immers.event.StorageEvent;
import com.lorralia.immers.event.SucessConnectEvent;
import com.lorralia.immers.event.WIFIListEvent;
import com.lorralia.immers.event.WIFIStateEvent;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 相框消息: the app's one MQTT connection. Frames answer on TOPIC + id + deviceMsg / convertStatus, and
 * each message {"cmd","fromId","ext"} is posted on EventBus as the event its cmd stands for.
 */
public class MqttService {
    private static final String TAG = "MqttService";
    /**
     * One Gson instance, shared by every dispatch call, turns ext text into event beans.
     */
    private static final Gson gson = new Gson();
    /**
     * A single thread runs the delayed connect retries, and closes stale clients away from Paho's
     * callback thread.
     */
    private static final ScheduledExecutorService retry = Executors.newSingleThreadScheduledExecutor();
    /**
     * Insertion order is kept and duplicates are dropped, so each topic is subscribed once and
     * resubscribed in the order it was added.
     */
    private static final Set<String> topics = new LinkedHashSet<>();
    /** Messages sent before the connection is up go out once it is. */
    private static final List<String[]> pending = new ArrayList<>();
    /**
     * Null while no caller holds the connection; callbacks compare against it by identity to tell
     * a stale client from the current one.
     */
    private static MqttAsyncClient client;
    /** connect() and disConnect() come in pairs from MainActivity; a restarted screen may connect before the old one disconnects. */
    private static int users;

    /**
     * Only the first caller builds a client; later callers just raise the count. Each client gets
     * a Callback bound to that client, so its later callbacks can be matched against the current
     * one.
     */
    public static synchronized void connect() {
        // Post-increment compares the old count: with users at 0 the check is 0 > 0, which is
        // false, so a client is built and users becomes 1; a second call sees 1 > 0 and returns.
        if (users++ > 0) return;
        try {
            // A clean session with a generated id means the broker keeps nothing between sessions,
            // which is why onConnected subscribes every stored topic again.
            client = new MqttAsyncClient(Constant.MQTT_BROKER, MqttAsyncClient.generateClientId(), new MemoryPersistence());
            client.setCallback(new Callback(client));
            open(client);
        } catch (MqttException e) {
            Log.e(TAG, "connect", e);
        }
    }

    /**
     * Starts an asynchronous connect. Success is handled by Callback.connectComplete, which also
     * fires on automatic reconnects, so the listener below only deals with failure.
     */
    private static void open(final MqttAsyncClient c) {
        MqttConnectOptions options = new MqttConnectOptions();
        options.setAutomaticReconnect(true);
        options.setCleanSession(true);
        // a file page asks for twelve covers at once; Paho's default of ten in flight would refuse the last ones
        options.setMaxInflight(100);
        try {
            c.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken token) {
                }

                @Override
                public void onFailure(IMqttToken token, Throwable e) {
                    // automatic reconnect covers only lost connections, so a first failure is retried here
                    Log.e(TAG, "connect failed", e);
                    // The identity check under the class lock keeps a client that disConnect has
                    // already dropped from being reopened.
                    retry.schedule(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (MqttService.class) {
                                if (c == client) open(c);
                            }
                        }
                    }, 3, TimeUnit.SECONDS);
                }
            });
        } catch (MqttException e) {
            Log.e(TAG, "connect", e);
        }
    }

    /**
     * Only the call that takes the count down to 0 drops the client. The queued messages go with
     * it, but the topics stay, so the next connect resubscribes them.
     */
    public static synchronized void disConnect() {
        // With two users, the first call takes users to 1 and returns; the second takes it to 0
        // and closes the client.
        if (--users > 0 || client == null) return;
        MqttAsyncClient c = client;
        // Cleared before disconnecting, so callbacks from the closing client fail the identity
        // checks.
        client = null;
        pending.clear();
        close(c);
    }

    private static void close(MqttAsyncClient c) {
        try {
            c.disconnect();
        } catch (MqttException e) {
            Log.e(TAG, "disConnect", e);
        }
    }

    /**
     * Set.add returns false for a topic already stored, so a repeated topic is not subscribed
     * twice. While offline, subscribe does nothing and onConnected subscribes the topic later.
     */
    public static synchronized void addTops(String topic) {
        if (topics.add(topic)) subscribe(topic);
    }

    public static synchronized void clanceTopic(String topic) {
        // Removed from the set before the connection check, so even when offline the topic is not
        // resubscribed on the next connect.
        topics.remove(topic);
        if (client == null || !client.isConnected()) return;
        try {
            client.unsubscribe(topic);
        } catch (MqttException e) {
            Log.e(TAG, "clanceTopic", e);
        }
    }

    /**
     * Offline sends wait in pending in call order. Online sends publish with QoS 1 (delivered at
     * least once) and are not retained.
     */
    public static synchronized void sendMsg(String topic, String json) {
        if (client == null || !client.isConnected()) {
            pending.add(new String[]{topic, json});
            return;
        }
        try {
            client.publish(topic, json.getBytes(StandardCharsets.UTF_8), 1, false);
        } catch (MqttException e) {
            Log.e(TAG, "sendMsg", e);
        }
    }

    /**
     * Subscribes at QoS 0. It does nothing while offline, because onConnected subscribes every
     * stored topic once the connection is up.
     */
    private static void subscribe(String topic) {
        if (client == null || !client.isConnected()) return;
        try {
            client.subscribe(topic, 0);
        } catch (MqttException e) {
            Log.e(TAG, "subscribe", e);
        }
    }

    /**
     * Runs on each completed connect, automatic reconnects included, so subscriptions and the
     * queue are restored every time.
     */
    private static synchronized void onConnected(final MqttAsyncClient c) {
        // A client that was replaced or dropped while still connecting is closed rather than used.
        if (c != client) {
            // a client dropped while it was still connecting; Paho refuses a disconnect on its own callback thread
            retry.execute(new Runnable() {
                @Override
                public void run() {
                    close(c);
                }
            });
            return;
        }
        for (String topic : topics) subscribe(topic);
        // sendMsg queues again when the client is not connected, so the loop walks a copy and
        // never changes the list it iterates.
        List<String[]> list = new ArrayList<>(pending);
        pending.clear();
        for (String[] msg : list) sendMsg(msg[0], msg[1]);
        // Posted only after topics are subscribed and queued messages are sent.
        EventBus.getDefault().post(new SucessConnectEvent());
    }

    /**
     * Bound to one client, so onConnected can tell whether a completed connect belongs to the
     * current client.
     */
    private static class Callback implements MqttCallbackExtended {
        private final MqttAsyncClient c;

        Callback(MqttAsyncClient c) {
            this.c = c;
        }

        @Override
        public void connectComplete(boolean reconnect, String serverURI) {
            onConnected(c);
        }

        @Override
        public void connectionLost(Throwable cause) {
            // Only logged here; automatic reconnect restores the link, and connectComplete then
            // runs onConnected again.
            Log.d(TAG, "connectionLost: " + cause);
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) {
            // Messages on topics ending in Constant.control are skipped before any parsing.
            if (topic.endsWith(Constant.control)) return;
            // a throw here would make Paho drop the connection
            try {
                dispatch(new JSONObject(new String(message.getPayload(), StandardCharsets.UTF_8)));
            } catch (Exception e) {
                Log.e(TAG, "messageArrived " + topic, e);
            }
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
        }
    }

    /**
     * Reads cmd, fromId and ext from the payload. Depending on cmd, ext holds an object, a boolean
     * or int, or JSON that Gson parses. getInt throws when cmd is missing, and messageArrived
     * catches and logs that.
     */
    private static void dispatch(JSONObject json) throws Exception {
        String fromId = json.optString("fromId");
        // optString returns the JSON text when ext is an object, so Gson can parse it into a bean.
        String text = json.optString("ext");
        // This is null when ext is not an object; any exception from the cases that read its
        // fields ends up in messageArrived's log.
        JSONObject ext = json.optJSONObject("ext");
        int cmd = json.getInt("cmd");
        Object event;
        switch (cmd) {
            case Constant.CODE_GET_DEVICE_INFO:
                // Nested values such as currentWifiInfo are taken as text with optString and
                // parsed again with Gson into their bean types.
                event = new DeviceInfoEvent(ext.optString("versionNum"), fromId, ext.optString("currentLanguage"),
                        gson.fromJson(ext.optString("currentWifiInfo"), WIFIListEvent.ListBean.class),
                        ext.optInt("imageStayTime"), ext.optInt("playStatus"), ext.optString("playType"), ext.optInt("taskNum"),
                        ext.optLong("surplusCapacity"), ext.optLong("totalCapacity"),
                        gson.fromJson(ext.optString("volumeInfo"), DeviceInfoEvent.VolumeInfoBean.class),
                        gson.fromJson(ext.optString("ftpServiceInfo"), DeviceInfoEvent.FTPServiceInfo.class),
                        gson.fromJson(ext.optString("updateFilePath"), DeviceInfoEvent.UpdateFilePath.class),
                        ext.optInt("playModel"));
                break;
            case Constant.CODE_ONLINE:
                event = new OnlineEvent(fromId, cmd);
                break;
            case Constant.CODE_OFFLINE:
                event = new OfflineEvent(fromId, cmd);
                break;
            case Constant.CODE_PLAYMODEL:
                // optBoolean yields false when ext is missing or not a boolean.
                event = new PlayModelEvent(fromId, json.optBoolean("ext"));
                break;
            case Constant.CODE_PLAYTYPE:
                event = new PlayTypeEvent(fromId, json.optBoolean("ext"));
                break;
            case Constant.CODE_PLAYTIME:
                event = new PlayTimeEvent(fromId, json.optBoolean("ext"));
                break;
            case Constant.CODE_PLAY_STATUS:
                event = new PlayStatusEvent(fromId, ext.optInt("playStatus"));
                break;
            case Constant.CODE_STORAGE:
                event = new StorageEvent(fromId);
                break;
            case Constant.CODE_PLAY_LIST:
                event = new PlayListEvent(fromId);
                break;
            case Constant.CODE_INTO_PLAY:
                event = new PlaySucessEvent(fromId, json.optInt("ext"));
                break;
            case Constant.CODE_DELETE_PLAYLIST:
                event = new DeleteSucessEvent(fromId);
                break;
            case Constant.CODE_GET_FILE:
                FileManagerEvent files = gson.fromJson(text, FileManagerEvent.class);
                // fromId sits outside ext, so it is set on the parsed bean afterwards.
                files.setFromId(fromId);
                event = files;
                break;
            case Constant.CODE_GET_COVER:
                // Cover, WiFi list and WiFi state events are posted as parsed, with no fromId set.
                event = gson.fromJson(text, CoverEvent.class);
                break;
            case Constant.CODE_DELETE_FILE:
                event = new FileDeleteEvent(fromId, json.optBoolean("ext"));
                break;
            case Constant.CODE_ADD_PLAYLIST:
                event = new FileAddEvent(fromId, json.optBoolean("ext"));
                break;
            case Constant.CODE_DOWNNUM:
                DownNumsEvent nums = gson.fromJson(text, DownNumsEvent.class);
                nums.setFromId(fromId);
                event = nums;
                break;
            case Constant.CODE_DOWN_STATUS:
                DownStatusEvent status = gson.fromJson(text, DownStatusEvent.class);
                status.setFromId(fromId);
                event = status;
                break;
            case Constant.CODE_GET_PET_DOWNLIST:
                PetDownListEvent pets = gson.fromJson(text, PetDownListEvent.class);
                pets.setFromId(fromId);
                // Each list entry also gets the sender's id, so a single entry passed on alone
                // still carries it.
                for (PetDownListEvent.ListBean bean : pets.getList()) bean.setFromId(fromId);
                event = pets;
                break;
            case Constant.CODE_PET_DOWN:
                PetDownListEvent.ListBean pet = gson.fromJson(text, PetDownListEvent.ListBean.class);
                pet.setFromId(fromId);
                event = pet;
                break;
            case Constant.CODE_START_PLAY_PET:
                event = new StartPlayPetStatusEvent(json.optInt("ext"));
                break;
            case Constant.CODE_PET_PLAY:
                event = new PlayPetStatusEvent(json.optInt("ext"));
                break;
            case Constant.CODE_WIFI_LIST:
                event = gson.fromJson(text, WIFIListEvent.class);
                break;
            case Constant.CODE_SET_WIFI:
                event = gson.fromJson(text, WIFIStateEvent.class);
                break;
            case Constant.CODE_CONVERT_STATUS:
                event = new ConvertStatusEvent(fromId, ext.optString("convertId"), ext.optInt("status"), ext.optString("twoDimensionUrl"));
                break;
            case Constant.CODE_CONVERT_PROGRESS:
                event = new ConvertProgressEvent(fromId, ext.optString("convertId"), ext.optInt("progress"));
                break;
            default:
                // An unknown cmd posts nothing.
                return;
        }
        // Posted on Paho's callback thread; each subscriber's thread mode decides where it runs.
        EventBus.getDefault().post(event);
    }
}
