// Stand-in for one photo frame: answers the app's CODE_* commands over MQTT, posts its presence, keeps its media and
// playlist (mirrored to the cloud), simulates downloads, takes LAN uploads over HTTP and Wi-Fi set-up over UDP.
package com.lorralia.immers.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorralia.immers.constant.Constant;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import static com.lorralia.immers.constant.Constant.*;
import static com.lorralia.immers.standin.Util.BASE;
import static com.lorralia.immers.standin.Util.m;
import static com.lorralia.immers.standin.Util.num;
import static com.lorralia.immers.standin.Util.str;

class Frame {
    /** A file in the frame's storage; a playlist entry is one of these. */
    static class Media {
        long id, size, duration;
        String path, url, cover;
        int type; // 1 picture, 2 video
        boolean usb;
    }

    /** A download the cloud handed over. */
    static class Download {
        String serviceId;
        long taskId;
        int state = 2, percent;
        boolean cancelled;
    }

    private static final List<Map<String, Object>> NETWORKS = List.of(
            m("ssid", "Home-WiFi", "bssid", "a0:b1:c2:d3:e4:01", "capabilities", "[WPA2-PSK-CCMP][ESS]", "level", 4),
            m("ssid", "Office-5G", "bssid", "a0:b1:c2:d3:e4:02", "capabilities", "[WPA2-PSK-CCMP][ESS]", "level", 3),
            m("ssid", "Cafe-Guest", "bssid", "a0:b1:c2:d3:e4:03", "capabilities", "[ESS]", "level", 2),
            m("ssid", "Neighbour", "bssid", "a0:b1:c2:d3:e4:04", "capabilities", "[WPA-PSK-TKIP][ESS]", "level", 1));
    private static Frame udpOwner;

    final String id, model;
    final int port;
    final long total = 32L << 30;
    volatile long surplus = 24L << 30;
    volatile boolean online;
    private final Cloud cloud;
    private final ScheduledExecutorService exec = Executors.newSingleThreadScheduledExecutor();
    private MqttClient mqtt;
    private int powerOns; // each power-on connects under a new client id, while the broker may still close the last one
    private DatagramSocket udp;
    private int playStatus, current, volume = 8, playModel = 1, playType = 1, stayTime = 5000, petMode;
    private long nextId = 1, lastPetPlay;
    private String ssid = "Home-WiFi", bssid = "a0:b1:c2:d3:e4:01";
    private final List<Media> local = new ArrayList<>(), usb = new ArrayList<>(), playlist = new ArrayList<>();
    private final Map<Long, Download> downloads = new LinkedHashMap<>();
    private final Map<Integer, Integer> pets = new LinkedHashMap<>();
    private final List<Integer> cmds = new ArrayList<>();
    private final List<Map<String, Object>> lanUploads = new ArrayList<>();
    private final Map<String, byte[]> received = new HashMap<>();
    private final Map<String, TreeMap<Integer, byte[]>> pieces = new HashMap<>();

    Frame(Cloud cloud, String id, String model, int port) throws IOException {
        this.cloud = cloud;
        this.id = id;
        this.model = model;
        this.port = port;
        for (int n = 1; n <= 14; n++) {
            boolean video = n % 5 == 0;
            local.add(media(String.format(video ? "/sdcard/holo/VID_%04d.mp4" : "/sdcard/holo/IMG_%04d.jpg", n),
                    BASE + "/img/" + id + "-" + n + ".png", video ? 2 : 1, video ? 20_000_000L + n : 1_500_000L + n * 1000L, false));
        }
        for (int n = 1; n <= 3; n++) {
            usb.add(media(String.format("/mnt/usb/DCIM/USB_%04d.jpg", n), BASE + "/img/" + id + "-usb" + n + ".png", 1, 2_000_000L + n, true));
        }
        playlist.addAll(List.of(local.get(0), local.get(1), local.get(2), local.get(4)));
        HttpServer lan = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        lan.createContext("/", this::lan);
        lan.setExecutor(Executors.newCachedThreadPool());
        lan.start();
        sync();
    }

    String lanUrl() {
        return "http://127.0.0.1:" + port + "/upload";
    }

    String qr() {
        return BASE + "/share?type=0&deviceId=" + id + "&deviceName=" + URLEncoder.encode(model, StandardCharsets.UTF_8)
                + "&surplusCapacity=" + surplus + "&totalCapacity=" + total + "&wc=" + Long.toHexString(System.nanoTime());
    }

    private Media media(String path, String url, int type, long size, boolean onUsb) {
        Media f = new Media();
        f.id = onUsb ? 1000 + nextId++ : nextId++;
        f.path = path;
        f.url = url;
        f.cover = type == 2 ? BASE + "/img/cover-" + id + "-" + f.id + ".png" : url;
        f.type = type;
        f.size = size;
        f.duration = type == 2 ? 15000 : 0;
        f.usb = onUsb;
        return f;
    }

    // ---- presence ----

    synchronized void powerOn() throws MqttException {
        if (online) return;
        mqtt = new MqttClient(Constant.MQTT_BROKER, "frame-" + id + "-" + ++powerOns, new MemoryPersistence());
        MqttConnectOptions o = new MqttConnectOptions();
        o.setCleanSession(true);
        o.setMaxInflight(200);
        o.setWill(TOPIC + id + deviceMsg, Util.GSON.toJson(m("cmd", CODE_OFFLINE, "fromId", id, "ext", 0)).getBytes(StandardCharsets.UTF_8), 1, true);
        mqtt.setCallback(new MqttCallback() {
            public void connectionLost(Throwable cause) {
                online = false;
            }

            public void messageArrived(String topic, MqttMessage message) {
                String s = new String(message.getPayload(), StandardCharsets.UTF_8);
                exec.execute(() -> command(s));
            }

            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        });
        mqtt.connect(o);
        try {
            mqtt.subscribe(TOPIC + id + control, 0); // QoS 0, as the cloud subscribes
        } catch (MqttException e) {
            // Moquette 0.17 counts a connection as connected only once its CONNACK is written, and drops one whose
            // SUBSCRIBE comes in before that: connect again, under the next client id.
            mqtt.close(true);
            powerOn();
            return;
        }
        online = true;
        publish(deviceMsg, CODE_ONLINE, 0, true);
        System.out.println("[frame " + id + "] online");
    }

    synchronized void powerOff() {
        if (!online) return;
        publish(deviceMsg, CODE_OFFLINE, 0, true);
        online = false;
        downloads.values().forEach(d -> d.cancelled = true);
        downloads.clear();
        pets.values().removeIf(p -> p < 100);
        try {
            mqtt.disconnect();
            mqtt.close();
        } catch (MqttException e) {
            System.out.println("[frame " + id + "] " + e);
        }
        System.out.println("[frame " + id + "] offline");
    }

    private void publish(int cmd, Object ext) {
        publish(deviceMsg, cmd, ext, false);
    }

    private synchronized void publish(String suffix, int cmd, Object ext, boolean retained) {
        if (!online) return;
        try {
            mqtt.publish(TOPIC + id + suffix, Util.GSON.toJson(m("cmd", cmd, "fromId", id, "ext", ext)).getBytes(StandardCharsets.UTF_8), 1, retained);
        } catch (MqttException e) {
            System.out.println("[frame " + id + "] publish " + cmd + ": " + e);
        }
    }

    /** Test hook: CODE_ONLINE powers the frame on, CODE_OFFLINE off; any other cmd is published as given. */
    void event(int cmd, JsonElement ext) throws Exception {
        exec.submit(() -> {
            if (cmd == CODE_ONLINE) powerOn();
            else if (cmd == CODE_OFFLINE) powerOff();
            else publish(cmd == CODE_CONVERT_STATUS || cmd == CODE_CONVERT_PROGRESS ? convertStatus : deviceMsg, cmd, ext == null ? 0 : ext, false);
            return null;
        }).get(5, TimeUnit.SECONDS);
    }

    // ---- commands from the app ----

    private synchronized void command(String payload) {
        JsonObject o = Util.obj(payload);
        int cmd = (int) num(o, "cmd", -1);
        JsonObject ext = o.get("ext") != null && o.get("ext").isJsonObject() ? o.getAsJsonObject("ext") : new JsonObject();
        cmds.add(cmd);
        System.out.println("[frame " + id + "] cmd " + cmd + " " + ext);
        switch (cmd) {
            case CODE_GET_DEVICE_INFO -> {
                publish(cmd, info());
                publish(CODE_WIFI_LIST, m("list", NETWORKS));
            }
            case CODE_UNBIND -> {
                local.clear();
                playlist.clear();
                downloads.values().forEach(d -> d.cancelled = true);
                downloads.clear();
                pets.clear();
                playStatus = current = petMode = 0;
                surplus = 24L << 30;
                sync();
            }
            case CODE_SHUTDOWN -> powerOff();
            case CODE_UP -> volume = Math.min(15, volume + 1);
            case CODE_DOWN -> volume = Math.max(0, volume - 1);
            case CODE_PRE, CODE_NEXT -> {
                if (!playlist.isEmpty()) current = Math.floorMod(current + (cmd == CODE_NEXT ? 1 : -1), playlist.size());
                status();
            }
            case CODE_PLAY -> {
                if (playStatus == 4 || playStatus == 0 && !playlist.isEmpty()) playStatus = 1;
                status();
            }
            case CODE_PAUSE -> {
                if (playStatus == 1) playStatus = 4;
                status();
            }
            case CODE_STOP -> {
                playStatus = 0;
                status();
            }
            case CODE_INTO_PLAY -> {
                int i = playlist.isEmpty() ? -1 : Math.min(current, playlist.size() - 1);
                if (ext.has("id")) {
                    i = -1;
                    for (int k = 0; k < playlist.size(); k++) if (playlist.get(k).id == num(ext, "id", -1)) i = k;
                }
                if (i >= 0) {
                    current = i;
                    playStatus = 1;
                }
                publish(cmd, i >= 0 ? 1 : 0);
                status();
            }
            case CODE_PLAYMODEL -> publish(cmd, set(num(ext, "playModel", 0), 1, 3, v -> playModel = v));
            case CODE_PLAYTYPE -> publish(cmd, set(num(ext, "playType", 0), 1, 2, v -> playType = v));
            case CODE_PLAYTIME -> publish(cmd, set(num(ext, "stayTime", 0), 1000, 3_600_000, v -> stayTime = v));
            case CODE_SET_WIFI -> {
                publish(cmd, m("status", 2, "msg", "connecting"));
                String error = wifiError(str(ext, "ssid"), str(ext, "capabilities"), str(ext, "password"));
                if (error == null) {
                    ssid = str(ext, "ssid");
                    bssid = str(ext, "bssid");
                }
                publish(cmd, error == null ? m("status", 1, "msg", "connected") : m("status", 0, "msg", error));
            }
            case CODE_RESET_WIFI_SUCCESS -> closeUdp();
            case CODE_GET_FILE -> {
                boolean onUsb = num(ext, "storageType", 1) == 2;
                List<Media> files = onUsb ? usb : local;
                int page = (int) Math.max(1, num(ext, "page", 1)), size = (int) Math.max(1, num(ext, "size", 12));
                List<Map<String, Object>> list = new ArrayList<>();
                for (int k = (page - 1) * size; k < Math.min(files.size(), page * size); k++) {
                    Media f = files.get(k);
                    list.add(m("id", f.id, "path", f.path, "size", f.size, "cover", f.cover, "add", playlist.contains(f)));
                }
                publish(cmd, m("page", page, "storageType", onUsb ? 2 : 1, "totalSize", files.size(), "list", list));
            }
            case CODE_GET_COVER -> {
                String path = str(ext, "path");
                Media f = find(path, -1, all());
                publish(cmd, f == null ? m("state", 0, "local", true, "path", path, "cover", "")
                        : m("state", 1, "local", !f.usb, "path", path, "cover", f.cover));
            }
            case CODE_DELETE_FILE -> {
                List<Media> hit = picked(ext, local);
                local.removeAll(hit);
                hit.forEach(f -> surplus += f.size);
                if (playlist.removeAll(hit)) {
                    current = 0;
                    sync();
                    publish(CODE_PLAY_LIST, 0);
                }
                publish(cmd, !hit.isEmpty());
            }
            case CODE_ADD_PLAYLIST -> {
                List<Media> hit = picked(ext, all());
                hit.stream().filter(f -> !playlist.contains(f)).forEach(playlist::add);
                sync();
                publish(cmd, !hit.isEmpty());
                publish(CODE_PLAY_LIST, 0);
            }
            case CODE_DELETE_PLAYLIST -> {
                JsonElement list = ext.get("list");
                Set<Long> ids = new HashSet<>();
                if (list != null && list.isJsonArray()) for (JsonElement e : list.getAsJsonArray()) if (e.isJsonObject()) ids.add(num(e.getAsJsonObject(), "id", -1));
                playlist.removeIf(f -> ids.contains(f.id));
                if (current >= playlist.size()) current = 0;
                if (playlist.isEmpty() && playStatus != 0) {
                    playStatus = 0;
                    status();
                }
                sync();
                publish(cmd, true);
            }
            case CODE_SORT_PLAYLIST -> {
                Map<Long, Long> sort = new HashMap<>();
                for (JsonElement e : array(ext, "list")) if (e.isJsonObject()) sort.put(num(e.getAsJsonObject(), "id", -1), num(e.getAsJsonObject(), "sort", 0));
                playlist.sort(Comparator.comparing(f -> sort.getOrDefault(f.id, Long.MAX_VALUE)));
                sync();
                publish(CODE_PLAY_LIST, 0);
            }
            case CODE_DOWNNUM -> {
                List<Map<String, Object>> list = new ArrayList<>();
                downloads.values().forEach(d -> list.add(m("serviceId", d.serviceId, "state", d.state, "taskId", d.taskId, "percent", d.percent)));
                publish(cmd, m("list", list));
            }
            case CODE_DOWN_DELETE -> {
                Download d = downloads.remove(num(ext, "taskId", -1));
                if (d != null) d.cancelled = true;
            }
            case CODE_GET_PET_DOWNLIST -> {
                List<Map<String, Object>> list = new ArrayList<>();
                pets.forEach((pet, percent) -> list.add(m("resGroupId", pet, "percent", percent)));
                publish(cmd, m("list", list));
            }
            case CODE_START_PLAY_PET -> {
                int pet = (int) num(ext, "resGroupId", -1);
                boolean has = pets.getOrDefault(pet, 0) >= 100;
                if (has) petMode = pet;
                publish(cmd, has ? 1 : 2);
            }
            case CODE_PET_PLAY -> {
                long now = System.currentTimeMillis();
                int r = pets.getOrDefault((int) num(ext, "resGroupId", -1), 0) < 100 ? 2 : now - lastPetPlay < 1000 ? 6 : 1;
                if (r == 1) lastPetPlay = now;
                publish(cmd, r);
            }
            case CODE_PLAY_END -> petMode = 0;
            default -> {
            } // CODE_BIND, CODE_UNBIND_UNCLEAN: nothing to change here
        }
    }

    private Map<String, Object> info() {
        return m("versionNum", "1.0.3", "currentLanguage", "EN",
                "currentWifiInfo", m("ssid", ssid, "bssid", bssid, "capabilities", "[WPA2-PSK-CCMP][ESS]", "level", 4),
                "imageStayTime", stayTime, "playStatus", playStatus, "playType", String.valueOf(playType), "taskNum", downloads.size(),
                "surplusCapacity", surplus, "totalCapacity", total,
                "volumeInfo", m("currentVolume", volume, "maxVolume", 15, "minVolume", 0),
                "ftpServiceInfo", m("isOpen", false, "addrees", "", "account", "", "password", ""),
                "updateFilePath", m("isOpen", true, "url", lanUrl()), "playModel", playModel);
    }

    private void status() {
        publish(CODE_PLAY_STATUS, m("playStatus", playStatus));
    }

    private static boolean set(long v, int min, int max, java.util.function.IntConsumer to) {
        if (v < min || v > max) return false;
        to.accept((int) v);
        return true;
    }

    /** Null when the network can be joined: a secured one needs a password of at least 8 characters. */
    private static String wifiError(String ssid, String capabilities, String password) {
        if (ssid == null || ssid.isBlank()) return "no network chosen";
        boolean secured = capabilities != null && (capabilities.contains("WPA") || capabilities.contains("WEP"));
        return secured && (password == null || password.length() < 8) ? "wrong password" : null;
    }

    private List<Media> all() {
        List<Media> l = new ArrayList<>(local);
        l.addAll(usb);
        return l;
    }

    private static Media find(String path, long id, List<Media> in) {
        for (Media f : in) if (f.path.equals(path) || f.id == id) return f;
        return null;
    }

    private static JsonArray array(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e != null && e.isJsonPrimitive()) e = Util.obj("{\"a\":" + e.getAsString() + "}").get("a");
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static List<Media> picked(JsonObject ext, List<Media> in) {
        List<Media> hit = new ArrayList<>();
        for (JsonElement e : array(ext, "list")) {
            if (!e.isJsonObject()) continue;
            Media f = find(str(e.getAsJsonObject(), "path"), num(e.getAsJsonObject(), "id", -1), in);
            if (f != null && !hit.contains(f)) hit.add(f);
        }
        return hit;
    }

    /** Sends the playlist to the cloud, which serves it through getFramePhoto. */
    private void sync() {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Media f : playlist) {
            items.add(m("localId", f.id, "cover", f.cover, "path", f.url, "type", f.type, "duration", f.duration, "fileSize", f.size, "sort", items.size()));
        }
        cloud.playlist(id, items);
    }

    // ---- downloads and pets handed over by the cloud ----

    void download(String serviceId, long taskId, String url, String cover, long size, int type) {
        exec.execute(() -> {
            synchronized (this) {
                if (!online) return;
                Download d = new Download();
                d.serviceId = serviceId;
                d.taskId = taskId;
                downloads.put(taskId, d);
                step(d, 1, url, cover, size, type);
            }
        });
    }

    private void step(Download d, int n, String url, String cover, long size, int type) {
        exec.schedule(() -> {
            synchronized (this) {
                if (d.cancelled || !online) return;
                if (size > surplus) {
                    downloads.remove(d.taskId);
                    publish(CODE_DOWN_STATUS, m("serviceId", d.serviceId, "state", 0, "percent", d.percent, "coverUrl", cover));
                    publish(CODE_STORAGE, 0);
                    return;
                }
                d.state = 4;
                d.percent = n * 100 / 3;
                publish(CODE_DOWN_STATUS, m("serviceId", d.serviceId, "state", 4, "percent", d.percent, "coverUrl", cover));
                if (n < 3) {
                    step(d, n + 1, url, cover, size, type);
                    return;
                }
                downloads.remove(d.taskId);
                Media f = media("/sdcard/holo/DL_" + d.taskId + (type == 2 ? ".mp4" : ".jpg"), url, type, size, false);
                f.cover = cover;
                local.add(f);
                playlist.add(f);
                surplus -= size;
                sync();
                publish(CODE_DOWN_STATUS, m("serviceId", d.serviceId, "state", 1, "percent", 100, "coverUrl", cover));
                publish(CODE_PLAY_LIST, 0);
            }
        }, 100, TimeUnit.MILLISECONDS);
    }

    void downloadPet(int pet) {
        exec.execute(() -> {
            synchronized (this) {
                if (!online) return;
                pets.put(pet, 0);
                petStep(pet, 1);
            }
        });
    }

    private void petStep(int pet, int n) {
        exec.schedule(() -> {
            synchronized (this) {
                if (!online || !pets.containsKey(pet)) return;
                pets.put(pet, Math.min(100, n * 34));
                publish(CODE_PET_DOWN, m("resGroupId", pet, "percent", pets.get(pet)));
                if (n < 3) petStep(pet, n + 1);
            }
        }, 500, TimeUnit.MILLISECONDS);
    }

    void removePet(int pet) {
        exec.execute(() -> {
            synchronized (this) {
                pets.remove(pet);
                if (petMode == pet) petMode = 0;
            }
        });
    }

    // ---- LAN upload (multipart, whole or in pieces) ----

    private void lan(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
            byte[] data;
            synchronized (this) {
                data = received.get(Util.dec(path.substring(7)));
            }
            if (data == null) Util.send(ex, 404, "text/plain", new byte[0]);
            else Util.send(ex, 200, "application/octet-stream", data);
            return;
        }
        if (!path.equals("/upload") || !"POST".equals(ex.getRequestMethod())) {
            Util.send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        Map<String, Util.Part> p = Util.multipart(ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody().readAllBytes());
        Util.Part file = p.get("file");
        String error = file == null ? "no file" : null;
        if (file != null && p.containsKey("isSplit") && "true".equals(p.get("isSplit").text())) {
            String name = text(p, "fileName");
            int count = Integer.parseInt(text(p, "splitNum").trim());
            TreeMap<Integer, byte[]> group;
            synchronized (this) {
                group = pieces.computeIfAbsent(text(p, "pieceGroupName") + "/" + name, k -> new TreeMap<>());
                group.put(Integer.parseInt(text(p, "splitPosition").trim()), file.data());
                if (group.size() == count) {
                    pieces.values().remove(group);
                    ByteArrayOutputStream whole = new ByteArrayOutputStream();
                    group.values().forEach(whole::writeBytes);
                    error = store(name, whole.toByteArray(), count);
                }
            }
        } else if (file != null) {
            error = store(file.filename() == null ? "upload.jpg" : file.filename(), file.data(), 1);
        }
        Util.json(ex, error == null ? m("code", 0) : m("code", 1, "msg", error));
    }

    private static String text(Map<String, Util.Part> p, String k) {
        return p.containsKey(k) ? p.get(k).text() : "";
    }

    private synchronized String store(String name, byte[] data, int pieceCount) {
        if (data.length > surplus) {
            publish(CODE_STORAGE, 0);
            return "storage full";
        }
        String lower = name.toLowerCase();
        int type = lower.matches(".*\\.(mp4|avi|mkv|mts|webm|3gp|m4v|mov|vmve)") ? 2 : 1;
        received.put(name, data);
        Media f = media("/sdcard/holo/" + name, "http://127.0.0.1:" + port + "/files/" + URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20"), type, data.length, false);
        local.add(f);
        playlist.add(f);
        surplus -= data.length;
        lanUploads.add(m("name", name, "size", data.length, "md5", Util.md5(data), "pieces", pieceCount));
        System.out.println("[frame " + id + "] LAN upload " + name + " (" + data.length + " bytes, " + pieceCount + " piece(s))");
        sync();
        publish(CODE_PLAY_LIST, 0);
        return null;
    }

    // ---- Wi-Fi set-up over UDP (hotspot mode) ----

    void hotspot() throws IOException {
        synchronized (Frame.class) {
            if (udpOwner != null) udpOwner.closeUdp();
            udpOwner = this;
        }
        DatagramSocket s = new DatagramSocket(null);
        s.setReuseAddress(true);
        s.bind(new InetSocketAddress(UDP_HOST, UDP_PORT));
        synchronized (this) {
            udp = s;
        }
        System.out.println("[frame " + id + "] hotspot mode, UDP " + UDP_HOST + ":" + UDP_PORT);
        Thread t = new Thread(() -> {
            byte[] buf = new byte[8192];
            while (!s.isClosed()) {
                try {
                    DatagramPacket in = new DatagramPacket(buf, buf.length);
                    s.receive(in);
                    byte[] reply = udpReply(new String(in.getData(), 0, in.getLength(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                    s.send(new DatagramPacket(reply, reply.length, in.getSocketAddress()));
                } catch (IOException e) {
                    return;
                }
            }
        }, "udp-" + id);
        t.setDaemon(true);
        t.start();
    }

    private synchronized String udpReply(String text) {
        JsonObject o = Util.obj(text);
        System.out.println("[frame " + id + "] UDP " + text);
        if ("setWifi".equals(str(o, "msgType"))) {
            JsonObject d = o.get("data") != null && o.get("data").isJsonObject() ? o.getAsJsonObject("data") : Util.obj(str(o, "data"));
            if (wifiError(str(d, "ssid"), str(d, "capabilities"), str(d, "password")) != null) return "{\"data\":0}";
            ssid = str(d, "ssid");
            bssid = str(d, "bssid");
            exec.schedule(() -> {
                powerOn();
                return null;
            }, 200, TimeUnit.MILLISECONDS);
            return "{\"data\":1}";
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> n : NETWORKS) list.add(m("BSSID", n.get("bssid"), "SSID", n.get("ssid"), "capabilities", n.get("capabilities"), "level", n.get("level")));
        return Util.GSON.toJson(m("data", Util.GSON.toJson(list)));
    }

    private synchronized void closeUdp() {
        if (udp != null) udp.close();
        udp = null;
    }

    // ---- test view ----

    synchronized Map<String, Object> state() {
        List<Map<String, Object>> l = new ArrayList<>(), u = new ArrayList<>();
        local.forEach(f -> l.add(m("id", f.id, "path", f.path, "size", f.size, "cover", f.cover)));
        usb.forEach(f -> u.add(m("id", f.id, "path", f.path, "size", f.size, "cover", f.cover)));
        List<Long> list = new ArrayList<>();
        playlist.forEach(f -> list.add(f.id));
        return m("id", id, "model", model, "online", online, "hotspot", udp != null, "playStatus", playStatus, "current", current,
                "volume", volume, "playModel", playModel, "playType", playType, "imageStayTime", stayTime, "ssid", ssid,
                "surplusCapacity", surplus, "totalCapacity", total, "playlist", list, "files", m("local", l, "usb", u),
                "downloads", new ArrayList<>(downloads.values()), "pets", new LinkedHashMap<>(pets), "petMode", petMode,
                "cmds", new ArrayList<>(cmds), "lanUploads", new ArrayList<>(lanUploads), "lanUrl", lanUrl(), "qr", qr());
    }
}
