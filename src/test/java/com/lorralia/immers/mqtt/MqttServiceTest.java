/*
 * Runs an in-process Moquette broker on a free local port, points Constant.MQTT_BROKER at it and
 * uses a Paho client named "frame" to publish device messages that MqttService should turn into
 * EventBus events. Every event posted on the default bus lands in a blocking queue, and the test
 * thread takes events from that queue in publish order. The KINDS table drives one
 * publish-and-check round per message kind. Each check compares the event's Gson tree with the
 * fields it is expected to carry and ignores any extra fields.
 */
package com.lorralia.immers.mqtt;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorralia.immers.constant.Constant;
import com.lorralia.immers.event.DeviceInfoEvent;
import com.lorralia.immers.event.StorageEvent;
import com.lorralia.immers.event.SucessConnectEvent;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import io.moquette.broker.Server;
import io.moquette.broker.config.IConfig;
import io.moquette.broker.config.MemoryConfig;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * MqttService against a broker of its own. instrumentedPackages gives this class its own sandbox, so a connection that
 * screens in other tests left open does not share MqttService's state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.lorralia.immers.mqtt")
public class MqttServiceTest {
    /**
     * Used both inside the topic names and as the fromId of every published message.
     */
    private static final String FRAME_ID = "f1";
    private static final String DEVICE = Constant.TOPIC + FRAME_ID + Constant.deviceMsg;
    private static final String CONVERT = Constant.TOPIC + FRAME_ID + Constant.convertStatus;

    /** {topic, cmd, ext, event class, fields the event must carry: null = ext and fromId, "" = ext alone}. */
    private static final Object[][] KINDS = {
            {DEVICE, Constant.CODE_GET_DEVICE_INFO, "{versionNum:'2.1',currentLanguage:'EN',currentWifiInfo:{ssid:'home',bssid:'aa:bb',"
                    + "capabilities:'WPA2',level:-40},imageStayTime:5000,playStatus:1,playType:'2',taskNum:3,surplusCapacity:5000000000,"
                    + "totalCapacity:8000000000,volumeInfo:{currentVolume:7,maxVolume:15,minVolume:0},ftpServiceInfo:{isOpen:true,"
                    + "addrees:'ftp://127.0.0.1',account:'u',password:'p'},updateFilePath:{isOpen:true,url:'http://127.0.0.1:8090/upload'},"
                    + "playModel:1}", "DeviceInfoEvent", null},
            {DEVICE, Constant.CODE_ONLINE, "0", "OnlineEvent", "{fromId:'f1',code:101}"},
            {DEVICE, Constant.CODE_OFFLINE, "0", "OfflineEvent", "{fromId:'f1',code:102}"},
            {DEVICE, Constant.CODE_PLAYMODEL, "true", "PlayModelEvent", "{fromId:'f1',ext:true}"},
            {DEVICE, Constant.CODE_PLAYTYPE, "false", "PlayTypeEvent", "{fromId:'f1',ext:false}"},
            {DEVICE, Constant.CODE_PLAYTIME, "true", "PlayTimeEvent", "{fromId:'f1',ext:true}"},
            {DEVICE, Constant.CODE_PLAY_STATUS, "{playStatus:4}", "PlayStatusEvent", "{fromId:'f1',playStatus:4}"},
            {DEVICE, Constant.CODE_STORAGE, "0", "StorageEvent", "{fromId:'f1'}"},
            {DEVICE, Constant.CODE_PLAY_LIST, "0", "PlayListEvent", "{fromId:'f1'}"},
            {DEVICE, Constant.CODE_INTO_PLAY, "6", "PlaySucessEvent", "{fromId:'f1',ext:6}"},
            {DEVICE, Constant.CODE_DELETE_PLAYLIST, "true", "DeleteSucessEvent", "{fromId:'f1'}"},
            {DEVICE, Constant.CODE_GET_FILE, "{page:2,storageType:2,totalSize:31,list:[{id:9000000000,path:'/usb/a.mp4',size:12,"
                    + "cover:'http://c',add:true}]}", "FileManagerEvent", null},
            {DEVICE, Constant.CODE_GET_COVER, "{state:1,local:true,path:'/a.jpg',cover:'http://c'}", "CoverEvent", ""},
            {DEVICE, Constant.CODE_DELETE_FILE, "false", "FileDeleteEvent", "{fromId:'f1',ext:false}"},
            {DEVICE, Constant.CODE_ADD_PLAYLIST, "true", "FileAddEvent", "{fromId:'f1',ext:true}"},
            {DEVICE, Constant.CODE_DOWNNUM, "{list:[{serviceId:'s1',state:2,taskId:9000000000,percent:40}]}", "DownNumsEvent", null},
            {DEVICE, Constant.CODE_DOWN_STATUS, "{serviceId:'s1',state:3,percent:100,coverUrl:'http://c'}", "DownStatusEvent", null},
            {DEVICE, Constant.CODE_GET_PET_DOWNLIST, "{list:[{resGroupId:3,percent:50}]}", "PetDownListEvent",
                    "{fromId:'f1',list:[{fromId:'f1',resGroupId:3,percent:50}]}"},
            {DEVICE, Constant.CODE_PET_DOWN, "{resGroupId:3,percent:80}", "PetDownListEvent$ListBean", null},
            {DEVICE, Constant.CODE_START_PLAY_PET, "1", "StartPlayPetStatusEvent", "{ext:1}"},
            {DEVICE, Constant.CODE_PET_PLAY, "2", "PlayPetStatusEvent", "{ext:2}"},
            {DEVICE, Constant.CODE_WIFI_LIST, "{list:[{ssid:'home',bssid:'aa:bb',capabilities:'WPA2',level:-40}]}", "WIFIListEvent", ""},
            {DEVICE, Constant.CODE_SET_WIFI, "{status:1,msg:'ok'}", "WIFIStateEvent", ""},
            {CONVERT, Constant.CODE_CONVERT_STATUS, "{convertId:'c1',status:2,twoDimensionUrl:'http://q'}", "ConvertStatusEvent", null},
            {CONVERT, Constant.CODE_CONVERT_PROGRESS, "{convertId:'c1',progress:60}", "ConvertProgressEvent", null},
    };

    /**
     * A blocking queue lets the test thread wait for events that MqttService posts from its own
     * thread.
     */
    private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();
    private final Gson gson = new Gson();
    private Server broker;
    private MqttClient frame;

    /**
     * JUnit builds a new instance for each test, so every test gets its own broker, frame client
     * and empty queue.
     */
    @Before
    public void startBroker() throws Exception {
        int port;
        // Binding port 0 makes the OS pick a free port, and the socket is closed so the broker can
        // bind that port.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Properties p = new Properties();
        p.setProperty(IConfig.PORT_PROPERTY_NAME, String.valueOf(port));
        p.setProperty(IConfig.HOST_PROPERTY_NAME, "127.0.0.1");
        // The frame client connects with no credentials, so the broker must accept anonymous
        // clients.
        p.setProperty(IConfig.ALLOW_ANONYMOUS_PROPERTY_NAME, "true");
        // With persistence off, the broker keeps no state between tests and writes nothing to
        // disk.
        p.setProperty(IConfig.PERSISTENCE_ENABLED_PROPERTY_NAME, "false");
        p.setProperty(IConfig.ENABLE_TELEMETRY_NAME, "false");
        broker = new Server();
        broker.startServer(new MemoryConfig(p));
        // Set before the test calls MqttService.connect, and the frame client connects to the same
        // address.
        Constant.MQTT_BROKER = "tcp://127.0.0.1:" + port;
        frame = new MqttClient(Constant.MQTT_BROKER, "frame", new MemoryPersistence());
        frame.connect();
        // Registration comes last, so only events from the test itself are queued.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopBroker() throws Exception {
        // Unregistering first keeps events raised during the disconnects out of the queue, and the
        // service disconnects while the broker is still up.
        EventBus.getDefault().unregister(this);
        MqttService.disConnect();
        frame.disconnect();
        broker.stopServer();
    }

    /**
     * EventBus matches subscribers by type hierarchy, so an Object parameter receives every event,
     * including SucessConnectEvent.
     */
    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    /** Each kind of message arrives as its event with the frame's fields; topics added before or after connect both subscribe. */
    @Test
    public void everyKindArrivesAsItsEvent() throws Exception {
        // The service subscribes to the control topic too, so the publish below shows that
        // messages on that topic raise no event.
        MqttService.addTops(Constant.TOPIC + FRAME_ID + Constant.control);
        MqttService.addTops(DEVICE);
        MqttService.connect();
        // Confirms that topics added before connect are subscribed once the connection is made.
        awaitSubscribed(DEVICE);
        // Added while already connected, so this checks a subscription made on the live
        // connection.
        MqttService.addTops(CONVERT);
        awaitSubscribed(CONVERT);
        // the app's own commands on the control topic are no events
        publish(Constant.TOPIC + FRAME_ID + Constant.control, Constant.CODE_STORAGE, "0");

        // If the control-topic message had produced an event, it would be first in the queue and
        // fail the DeviceInfoEvent check.
        for (Object[] kind : KINDS) {
            publish((String) kind[0], (Integer) kind[1], (String) kind[2]);
            Object event = next();
            // getName writes nested classes with '$', which is why the table names
            // PetDownListEvent$ListBean that way.
            assertEquals("cmd " + kind[1], "com.lorralia.immers.event." + kind[3], event.getClass().getName());
            // A null or empty fifth column means the event must carry ext's own fields; for
            // example, CoverEvent is checked against {state:1,local:true,...}, while
            // PlayStatusEvent is checked against {fromId:'f1',playStatus:4}.
            String fields = kind[4] == null || kind[4].equals("") ? (String) kind[2] : (String) kind[4];
            // JsonParser.parseString is lenient, so the table's single quotes and unquoted keys
            // parse.
            JsonObject expected = JsonParser.parseString(fields).getAsJsonObject();
            // Only a null column also requires fromId; an empty string leaves fromId unchecked.
            if (kind[4] == null) expected.addProperty("fromId", FRAME_ID);
            assertContains("cmd " + kind[1], expected, gson.toJsonTree(event));
        }
    }

    /** A device-info event, the frame's FTP details and all, can be written out, as into an intent. */
    @Test
    public void deviceInfoEventSerializes() throws Exception {
        // Gson fills the nested WiFi, volume, FTP and upload objects from the first table row.
        DeviceInfoEvent event = gson.fromJson((String) KINDS[0][2], DeviceInfoEvent.class);
        // writeObject throws NotSerializableException if the event or any object it reaches is not
        // Serializable.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(event);
    }

    private void publish(String topic, int cmd, String ext) throws Exception {
        // Re-emitting ext through Gson turns the lenient table text into strict JSON, so
        // "{playStatus:4}" becomes {"cmd":N,"fromId":"f1","ext":{"playStatus":4}}.
        String json = "{\"cmd\":" + cmd + ",\"fromId\":\"" + FRAME_ID + "\",\"ext\":" + gson.toJson(JsonParser.parseString(ext)) + "}";
        // QoS 1 with no retain, so a later subscriber never receives an earlier message.
        frame.publish(topic, json.getBytes(UTF_8), 1, false);
    }

    /** Sends storage messages until one arrives, so the subscription is in place. */
    private void awaitSubscribed(String topic) throws Exception {
        // Allows 50 rounds of 200 ms, about ten seconds, for the subscription to take effect.
        for (int i = 0; i < 50; i++) {
            // A storage message is a probe whose StorageEvent is easy to spot; other events, such
            // as connect notices, are passed over.
            publish(topic, Constant.CODE_STORAGE, "0");
            Object event = events.poll(200, TimeUnit.MILLISECONDS);
            if (event instanceof StorageEvent) {
                // Probes already in flight when the subscription became active may still arrive;
                // the pause and clear keep them away from next().
                Thread.sleep(200);
                events.clear();
                return;
            }
        }
        throw new AssertionError("no subscription to " + topic);
    }

    /**
     * Each event is waited for for up to ten seconds, and a timeout fails on the null result.
     */
    private Object next() throws InterruptedException {
        Object event;
        do {
            event = events.poll(10, TimeUnit.SECONDS);
            assertNotNull(event);
        } while (event instanceof SucessConnectEvent);
        return event;
    }

    /** Every field of expected is in actual with the same value; lists match item by item. */
    private static void assertContains(String what, JsonElement expected, JsonElement actual) {
        // Only fields named in expected are checked, so extra fields on the event do not fail the
        // test.
        if (expected.isJsonObject()) {
            // Gson's toJsonTree leaves out null fields by default, so a missing field shows up
            // here as a null actual.
            assertTrue(what + ": " + actual, actual != null && actual.isJsonObject());
            for (Map.Entry<String, JsonElement> e : expected.getAsJsonObject().entrySet()) {
                assertContains(what + "." + e.getKey(), e.getValue(), actual.getAsJsonObject().get(e.getKey()));
            }
        } else if (expected.isJsonArray()) {
            // Array lengths must match exactly before the items are compared position by position.
            assertEquals(what, expected.getAsJsonArray().size(), actual.getAsJsonArray().size());
            for (int i = 0; i < expected.getAsJsonArray().size(); i++) {
                assertContains(what + "[" + i + "]", expected.getAsJsonArray().get(i), actual.getAsJsonArray().get(i));
            }
        } else {
            // JsonPrimitive equality compares whole numbers by value, so 5000000000 matches
            // whether the event field holds it as a long or as another integral type.
            assertEquals(what, expected, actual);
        }
    }
}
