// Stand-in for the app's cloud backend (HTTP on 8080): accounts and codes, devices, members, invitations and join
// requests, playlists, uploads and download tasks, the resource library, pets, feedback, releases, pages, WeChat's
// code exchange, and the test-only endpoints. State lives in memory; every API answers HTTP 200 with the envelope.
package com.lorralia.immers.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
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
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static com.lorralia.immers.constant.Constant.*;
import static com.lorralia.immers.standin.Util.BASE;
import static com.lorralia.immers.standin.Util.GSON;
import static com.lorralia.immers.standin.Util.m;
import static com.lorralia.immers.standin.Util.num;
import static com.lorralia.immers.standin.Util.str;

class Cloud {
    static class User {
        String userId, loginKey, userName, userImage = "", phone, email;
        int userSex = 2, bindWx;
        transient String password, wxId, language, checkToken;
    }

    static class Member {
        int memberId, memberRole;
        String framePhotoId, userId, memberName;
    }

    static class Invite {
        int id, memberRole, status;
        String framePhotoId, inviterUid, inviteeUid;
    }

    static class Apply {
        int id, status;
        String framePhotoId, uid, explain;
    }

    static class Conv {
        String convertId, fileName;
        int fileType;
        byte[] file;
    }

    /** A download task as FrameDownBean reads it; the transient fields say what the frame fetches. */
    static class Task {
        int id, fileType, convertStatus, status = 2, downProgress;
        long taskId;
        String framePhotoId, token, imageId, twoImageUrl = "";
        transient String url, cover;
        transient long size;
        transient boolean handed;
    }

    static class Adopt {
        int isAdopt, percent;
        boolean verification;
    }

    static class Seed {
        List<JsonObject> resources;
        List<JsonObject> pets;
        JsonObject release;
    }

    /** A refused request: its code and readable errMsg. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg, null, false, false);
            this.code = code;
        }
    }

    private static Fail fail(String msg) {
        return new Fail(1, msg);
    }

    /** Data sent with a refusal where the app unboxes data without looking at the code. */
    private static final Map<String, Object> FAIL_DATA = Map.of("online", false, "GETMEMBERINVITESNUM", 0, "GETMEMBERAPPLYNUM", 0);
    private static final Set<String> LANGUAGES = Set.of("CN", "TC", "EN", "JA", "KR");

    private final SecureRandom random = new SecureRandom();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    private final Seed seed;
    private MqttClient mqtt;
    private int seq, frameSeq;
    private String okMsg;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> keys = new HashMap<>(), lastCode = new HashMap<>(), resetTokens = new HashMap<>(), names = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();
    private final Map<String, Frame> frames = new LinkedHashMap<>();
    private final Map<String, Boolean> online = new HashMap<>();
    private final List<Member> members = new ArrayList<>();
    private final List<Invite> invites = new ArrayList<>();
    private final List<Apply> applies = new ArrayList<>();
    private final Map<String, List<Map<String, Object>>> playlists = new HashMap<>();
    private final Map<String, Conv> convs = new HashMap<>();
    private final List<Task> tasks = new ArrayList<>();
    private final Map<String, Adopt> adoptions = new HashMap<>();
    private final List<String> feedback = new ArrayList<>();

    Cloud(Seed seed) {
        this.seed = seed;
    }

    void start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    /** Follows the frames' presence and progress on the broker, as the real cloud does. */
    void connectMqtt() throws MqttException {
        mqtt = new MqttClient(MQTT_BROKER, "cloud-standin", new MemoryPersistence());
        MqttConnectOptions o = new MqttConnectOptions();
        o.setAutomaticReconnect(true);
        o.setMaxInflight(200);
        mqtt.setCallback(new MqttCallback() {
            public void connectionLost(Throwable cause) {
            }

            public void messageArrived(String topic, MqttMessage message) {
                frameMessage(topic.substring(TOPIC.length(), topic.length() - deviceMsg.length()),
                        Util.obj(new String(message.getPayload(), StandardCharsets.UTF_8)));
            }

            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        });
        mqtt.connect(o);
        mqtt.subscribe(TOPIC + "+" + deviceMsg, 0); // QoS 0: Moquette 0.17 can fail on a burst of more than ten QoS 1 deliveries
    }

    synchronized boolean isOnline(String fid) {
        return online.getOrDefault(fid, false);
    }

    private synchronized void frameMessage(String fid, JsonObject msg) {
        int cmd = (int) num(msg, "cmd", -1);
        JsonObject ext = msg.get("ext") != null && msg.get("ext").isJsonObject() ? msg.getAsJsonObject("ext") : new JsonObject();
        if (!frames.containsKey(fid)) return;
        if (cmd == CODE_ONLINE) {
            online.put(fid, true);
            tasks.stream().filter(t -> t.framePhotoId.equals(fid) && t.convertStatus == 3).forEach(this::handOver);
            // a pet download the frame lost stays unfinished: the app shows it failed and offers reDownload
        } else if (cmd == CODE_OFFLINE) {
            online.put(fid, false);
            for (Task t : tasks) {
                if (t.framePhotoId.equals(fid) && t.handed) {
                    t.handed = false;
                    t.status = 2;
                    t.downProgress = 0;
                }
            }
        } else if (cmd == CODE_DOWN_STATUS) {
            Task t = tasks.stream().filter(x -> x.imageId.equals(str(ext, "serviceId"))).findFirst().orElse(null);
            int state = (int) num(ext, "state", -1);
            if (t == null) return;
            if (state == 1 || state == 7) tasks.remove(t);
            t.status = state;
            t.downProgress = (int) num(ext, "percent", 0);
        } else if (cmd == CODE_PET_DOWN) {
            Adopt a = adoptions.get(fid + ":" + num(ext, "resGroupId", -1));
            if (a == null || a.isAdopt != 2) return;
            a.percent = (int) num(ext, "percent", 0);
            if (a.percent >= 100) a.isAdopt = 1;
        }
    }

    /** Creates a simulated frame; an online one connects, an offline one waits in hotspot mode for UDP set-up. */
    Frame newFrame(String model, boolean on) throws Exception {
        Frame f;
        synchronized (this) {
            int n = ++frameSeq;
            String id = String.format("F%07d", 1000000 + n);
            f = new Frame(this, id, model, 8089 + n);
            frames.put(id, f);
            names.put(id, defaultName(id));
        }
        if (on) {
            f.powerOn();
            for (int i = 0; i < 50 && !isOnline(f.id); i++) Thread.sleep(20);
        } else {
            f.hotspot();
        }
        System.out.println("[frame " + f.id + "] " + model + " QR: " + f.qr());
        return f;
    }

    private static String defaultName(String id) {
        return "Frame " + id.substring(id.length() - 4);
    }

    synchronized void playlist(String fid, List<Map<String, Object>> items) {
        playlists.put(fid, items);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = Util.query(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/api/")) {
                Util.json(ex, api(path.substring(5), ex.getRequestMethod().equals("GET") ? GSON.toJsonTree(query).getAsJsonObject()
                        : Util.obj(new String(body, StandardCharsets.UTF_8)), ex.getRequestHeaders().getFirst(language)));
            } else if (path.startsWith("/upload/")) {
                Util.json(ex, upload(path.substring(8), Util.multipart(ex.getRequestHeaders().getFirst("Content-Type"), body)));
            } else if (path.startsWith("/test/")) {
                Object r;
                try {
                    r = test(path.substring(6), query, Util.obj(new String(body, StandardCharsets.UTF_8)));
                } catch (Fail f) {
                    r = m("error", f.getMessage());
                }
                Util.json(ex, r);
            } else if (path.startsWith("/img/")) {
                Util.send(ex, 200, "image/png", Util.png(path.substring(5)));
            } else if (path.startsWith("/files/")) {
                Conv c;
                synchronized (this) {
                    c = convs.get(path.substring(7));
                }
                if (c == null || c.file == null) Util.send(ex, 404, "text/plain", new byte[0]);
                else Util.send(ex, 200, c.fileType == 2 ? "video/mp4" : "image/jpeg", c.file);
            } else if (path.startsWith("/media/")) {
                // The body is one short text line naming the path, not MP4 data, even though it is
                // sent as video/mp4. A player that opens such a URL gets bytes it cannot decode as
                // video.
                Util.send(ex, 200, "video/mp4", ("stand-in video " + path).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/apk/immers.apk")) {
                Util.send(ex, 200, "application/vnd.android.package-archive", apk());
            } else if (path.matches("/page/(agreement|privacy)/[A-Z]{2}\\.html") && LANGUAGES.contains(path.substring(path.length() - 7, path.length() - 5))) {
                String lang = path.substring(path.length() - 7, path.length() - 5);
                Util.html(ex, path.contains("agreement") ? "User agreement" : "Privacy policy", "Language: " + lang);
            } else if (path.equals("/share")) {
                Util.html(ex, "Photo frame", "Scan this code with the app to add the frame: " + query);
            } else if (path.equals("/sns/userinfo")) {
                // WeChat's own sns/userinfo takes an access_token and openid, which come from
                // exchanging the code first. Here the code is read straight from the query, and
                // any non-blank code gives a profile. For example, code "abc" yields openid
                // "wx_abc" and nickname "WeChat abc", so the same code always maps to the same
                // WeChat identity. A missing or blank code gets errcode 40029.
                String code = query.get("code");
                Util.json(ex, code == null || code.isBlank() ? m("errcode", 40029, "errmsg", "invalid code")
                        : m("openid", "wx_" + code, "nickname", "WeChat " + code, "sex", 1, "headimgurl", BASE + "/img/wx_" + code + ".png"));
            } else {
                Util.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Util.send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private synchronized Map<String, Object> api(String name, JsonObject q, String lang) {
        okMsg = "";
        try {
            Object data = call(name, q, lang);
            return m("code", 0, "errMsg", okMsg, "msg", okMsg, "data", data);
        } catch (Fail f) {
            return m("code", f.code, "errMsg", f.getMessage(), "msg", f.getMessage(), "data", FAIL_DATA.get(name));
        }
    }

    private Object call(String name, JsonObject q, String lang) {
        switch (name) {
            case "sendCode" -> {
                String acc = need(q, account), code = String.format("%06d", random.nextInt(1_000_000)), msgId = Util.token("msg");
                codes.put(msgId, new String[]{acc, code});
                lastCode.put(acc, code);
                // The code is only printed to the console and kept in lastCode for the test
                // endpoint "code". No text message or mail is sent to the account, which a real
                // verification-code service would do. A test reads the code back from there and
                // passes it with the returned msgId.
                System.out.println("[cloud] verification code for " + acc + ": " + code);
                return m("msgId", msgId);
            }
            case "checkUser" -> {
                if (byAccount(need(q, account)) != null) throw fail("This account is already registered");
                return null;
            }
            case "register" -> {
                String acc = checkCode(q);
                if (byAccount(acc) != null) throw fail("This account is already registered");
                return login(newUser(acc, need(q, password), str(q, userName)));
            }
            case "login" -> {
                User u = byAccount(need(q, account));
                if (u == null) throw fail("This account is not registered");
                if (u.password == null || !u.password.equals(str(q, password))) throw fail("Wrong account or password");
                return login(u);
            }
            case "checkAccount" -> {
                return m("bind", byAccount(need(q, account)) != null ? 1 : 0);
            }
            case "validCode" -> {
                String acc = checkCode(q), t = Util.token("rt");
                resetTokens.put(t, acc);
                return m("account", acc, "token", t);
            }
            case "resetPassword" -> {
                String acc = resetTokens.get(str(q, token));
                if (acc == null || !acc.equals(str(q, account)) || byAccount(acc) == null) throw fail("The verification has expired, please try again");
                byAccount(acc).password = need(q, password);
                resetTokens.remove(str(q, token));
                return null;
            }
            case "thirdPartyLogin" -> {
                User u = byWx(need(q, thirdId));
                return u == null ? m("register", 0) : m("register", 1, "immersUserVo", login(u));
            }
            case "wechatLogin" -> {
                String acc = checkCode(q), wx = need(q, wxId);
                User u = byAccount(acc), bound = byWx(wx);
                if (bound != null && bound != u) throw fail("This WeChat account is bound to another account");
                if (u != null && u.wxId != null && !u.wxId.equals(wx)) throw fail("This account is bound to another WeChat account");
                if (u == null) {
                    u = newUser(acc, null, str(q, wxName));
                    u.userSex = (int) num(q, sex, 2);
                    u.userImage = Objects.requireNonNullElse(str(q, headImg), "");
                }
                u.wxId = wx;
                u.bindWx = 1;
                return login(u);
            }
            case "checkVersion" -> {
                return seed.release.deepCopy();
            }
            default -> {
            }
        }
        User me = auth(q);
        switch (name) {
            case "getUserInfo" -> {
                return me;
            }
            case "updateUserInfo" -> {
                if (q.has(userName) && need(q, userName).length() > 0) me.userName = str(q, userName);
                if (q.has(userSex)) me.userSex = (int) num(q, userSex, me.userSex);
                if (q.has(userImage)) me.userImage = need(q, userImage);
                if (lang != null) me.language = lang;
                return null;
            }
            case "logout" -> {
                keys.remove(str(q, loginKey));
                return null;
            }
            case "closeAccount" -> {
                String acc = checkCode(q);
                if (!acc.equals(me.phone) && !acc.equals(me.email)) throw fail("The account does not match");
                members.stream().filter(x -> x.userId.equals(me.userId) && x.memberRole == 1).map(x -> x.framePhotoId).toList().forEach(this::unbind);
                members.removeIf(x -> x.userId.equals(me.userId));
                invites.removeIf(i -> i.inviteeUid.equals(me.userId) || i.inviterUid.equals(me.userId));
                applies.removeIf(a -> a.uid.equals(me.userId));
                keys.values().removeIf(me.userId::equals);
                users.remove(me.userId);
                return null;
            }
            case "validPassword" -> {
                if (me.password == null || !me.password.equals(str(q, oldPassword))) throw fail("The password is wrong");
                me.checkToken = Util.token("tk");
                return m(checkToken, me.checkToken);
            }
            case "updatePassword" -> {
                if (me.checkToken == null || !me.checkToken.equals(str(q, checkToken))) throw fail("Please verify the old password again");
                me.password = need(q, newPassword);
                me.checkToken = null;
                okMsg = "The password has been changed";
                return null;
            }
            case "bindThirdParty" -> {
                User bound = byWx(need(q, thirdPartyId));
                if (bound != null && bound != me) throw fail("This WeChat account is bound to another account");
                me.wxId = str(q, thirdPartyId);
                me.bindWx = 1;
                return null;
            }
            case "unpinless" -> {
                me.wxId = null;
                me.bindWx = 0;
                return null;
            }
            case "addFeedBack" -> {
                feedback.add(need(q, content));
                return null;
            }
            case "token" -> {
                // These keys come from Util.token and are not issued by any security token
                // service, so no storage service accepts them. Only the one-hour expiration stamp
                // mimics real temporary credentials.
                return m("credentials", m("accessKeyId", Util.token("STS"), "accessKeySecret", Util.token("sk"),
                        "securityToken", Util.token("st"), "expiration", Instant.now().plusSeconds(3600).toString()));
            }
            case "getDeviceInfo" -> {
                return device(frame(need(q, framePhotoId)), me);
            }
            case "addUserDevice" -> {
                Frame f = frame(need(q, framePhotoId));
                Member own = owner(f.id);
                if (own != null) throw fail(own.userId.equals(me.userId) ? "You have already bound this frame" : "This frame is bound by another user");
                addMember(f.id, me, 1);
                return device(f, me);
            }
            case "userDeviceList" -> {
                List<Object> list = new ArrayList<>();
                members.stream().filter(x -> x.userId.equals(me.userId)).forEach(x -> list.add(device(frames.get(x.framePhotoId), me)));
                return list;
            }
            case "updateDeviceName" -> {
                role(need(q, framePhotoId), me);
                names.put(str(q, framePhotoId), need(q, framePhotoName));
                return null;
            }
            case "delUserDevice" -> {
                String fid = need(q, framePhotoId);
                if (role(fid, me) != 1) throw fail("Only the owner can unbind the frame");
                unbind(fid);
                if (num(q, type, 0) == 1) adoptions.keySet().removeIf(k -> k.startsWith(fid + ":"));
                return null;
            }
            case "online" -> {
                return isOnline(Objects.requireNonNullElse(str(q, framePhotoId), ""));
            }
            case "GETFRAMEPHOTOMEMBERMANAGEINFO" -> {
                String fid = need(q, framePhotoId);
                int r = role(fid, me);
                List<Object> list = new ArrayList<>();
                members.stream().filter(x -> x.framePhotoId.equals(fid)).sorted(Comparator.comparingInt((Member x) -> x.memberRole)
                        .thenComparingInt(x -> x.memberId)).forEach(x -> list.add(member(x)));
                return m("auditNum", pending(fid), "currentRole", r, "framePhotoMembers", list);
            }
            case "updateFramePhotoMember" -> {
                Member t = memberById(q);
                int r = role(t.framePhotoId, me), nr = (int) num(q, "memberRole", t.memberRole);
                // one's own entry: only the remark (MemberInfoActivity hides role and removal there)
                boolean self = t.userId.equals(me.userId);
                if (self ? nr != t.memberRole : r >= t.memberRole || nr < 2 || nr > 3 || nr < r) throw fail("You have no permission to do this");
                if (str(q, "memberName") != null) t.memberName = need(q, "memberName");
                t.memberRole = nr;
                return true;
            }
            case "DELETEFRAMEPHOTOMEMBER" -> {
                Member t = memberById(q);
                if (role(t.framePhotoId, me) >= t.memberRole) throw fail("You have no permission to do this");
                members.remove(t);
                return true;
            }
            case "EXITFRAMEPHOTOMEMBER" -> {
                if (role(need(q, framePhotoId), me) == 1) throw fail("The owner cannot leave; transfer or unbind the frame first");
                members.remove(membership(str(q, framePhotoId), me.userId));
                return true;
            }
            case "GETTRANSFERMEMBERLIST" -> {
                String fid = need(q, framePhotoId);
                role(fid, me);
                List<Object> list = new ArrayList<>();
                members.stream().filter(x -> x.framePhotoId.equals(fid) && !x.userId.equals(me.userId)).forEach(x -> list.add(member(x)));
                return list;
            }
            case "TRANSFERDEVICE" -> {
                String fid = need(q, framePhotoId);
                if (role(fid, me) != 1) throw fail("Only the owner can transfer the frame");
                Member t = memberById(q);
                if (!t.framePhotoId.equals(fid) || t.userId.equals(me.userId)) throw fail("The member does not exist");
                membership(fid, me.userId).memberRole = t.memberRole;
                t.memberRole = 1;
                return true;
            }
            case "MEMBERINVITEJIONFRAMEPHOTO" -> {
                String fid = need(q, framePhotoId);
                if (role(fid, me) > 2) throw fail("You have no permission to do this");
                User u = byAccount(need(q, account));
                if (u == null) throw new Fail(-45, "This account is not registered");
                if (membership(fid, u.userId) != null) throw new Fail(-45, "This user is already a member of the frame");
                Invite i = new Invite();
                i.id = ++seq;
                i.framePhotoId = fid;
                i.inviterUid = me.userId;
                i.inviteeUid = u.userId;
                i.memberRole = (int) Math.min(3, Math.max(2, num(q, "memberRole", 3)));
                invites.add(i);
                return true;
            }
            case "GETINVITELIST" -> {
                List<Object> list = new ArrayList<>();
                for (int k = invites.size() - 1; k >= 0; k--) {
                    Invite i = invites.get(k);
                    if (i.inviteeUid.equals(me.userId) && (!q.has("status") || i.status == num(q, "status", -1))) {
                        User from = users.get(i.inviterUid);
                        list.add(m("id", i.id, "framePhotoId", i.framePhotoId, "framePhotoName", names.get(i.framePhotoId),
                                "inviterName", from == null ? "" : from.userName, "memberRole", i.memberRole, "status", i.status));
                    }
                }
                return m("memberInvites", page(list, q, 12), "totalPage", pages(list, q, 12));
            }
            case "GETMEMBERINVITESNUM" -> {
                return (int) invites.stream().filter(i -> i.inviteeUid.equals(me.userId) && i.status == 0).count();
            }
            case "MEMBERINVITEHANDLER" -> {
                Invite i = invites.stream().filter(x -> String.valueOf(x.id).equals(str(q, "id")) && x.inviteeUid.equals(me.userId))
                        .findFirst().orElseThrow(() -> fail("The invitation does not exist"));
                int st = (int) num(q, "status", 0);
                if (i.status != 0) throw fail("The invitation has already been handled");
                if (st != 1 && st != 2) throw fail("Unknown answer");
                if (st == 1 && membership(i.framePhotoId, me.userId) == null) addMember(i.framePhotoId, me, i.memberRole);
                i.status = st;
                return true;
            }
            case "APPLYJIONFRAMEPHOTO" -> {
                Frame f = frame(need(q, framePhotoId));
                if (owner(f.id) == null) throw fail("This frame is not bound yet");
                if (membership(f.id, me.userId) != null) throw fail("You are already a member of this frame");
                Apply a = new Apply();
                a.id = ++seq;
                a.framePhotoId = f.id;
                a.uid = me.userId;
                a.explain = need(q, "explain");
                applies.add(a);
                return true;
            }
            case "GETMEMBERAPPLYNUM" -> {
                String fid = need(q, framePhotoId);
                role(fid, me);
                return pending(fid);
            }
            case "GETMEMBERAPPLYLIST" -> {
                String fid = need(q, framePhotoId);
                role(fid, me);
                List<Object> list = new ArrayList<>();
                for (int k = applies.size() - 1; k >= 0; k--) {
                    Apply a = applies.get(k);
                    if (a.framePhotoId.equals(fid) && (!q.has("status") || a.status == num(q, "status", -1))) list.add(apply(a));
                }
                return m("memberApplys", page(list, q, 12), "totalPage", pages(list, q, 12));
            }
            case "GETMEMBERAPPLYINFO" -> {
                Apply a = applyById(q);
                role(a.framePhotoId, me);
                return apply(a);
            }
            case "MEMBERAPPLY" -> {
                Apply a = applyById(q);
                int r = role(a.framePhotoId, me), st = (int) num(q, "status", 0), nr = (int) Math.min(3, Math.max(2, num(q, "memberRole", 3)));
                if (r > 2) throw fail("You have no permission to do this");
                if (a.status != 0) throw fail("This request has already been handled");
                if (st != 1 && st != 2) throw fail("Unknown answer");
                if (st == 1 && membership(a.framePhotoId, a.uid) == null) addMember(a.framePhotoId, users.get(a.uid), nr);
                a.status = st;
                return true;
            }
            case "getFramePhoto" -> {
                String fid = need(q, framePhotoId);
                role(fid, me);
                return m("framePhotoVos", page(playlists.getOrDefault(fid, List.of()), q, 15));
            }
            case "NEWV3UPLOADAPI" -> {
                for (String fid : need(q, framePhotoId).split(",")) role(fid.trim(), me);
                Conv c = new Conv();
                c.convertId = Util.token("cv");
                c.fileType = (int) num(q, fileType, 1);
                convs.put(c.convertId, c);
                return m("convertId", c.convertId, "updateApi", BASE + "/upload/" + c.convertId, "expiryDate", System.currentTimeMillis() + 3_600_000L);
            }
            case "newUploadImg" -> {
                Conv c = convs.get(need(q, token));
                if (c == null) throw fail("The upload does not exist");
                if (c.file == null) throw fail("The file has not been uploaded yet");
                String[] ids = need(q, framePhotoIdList).split(",");
                for (String fid : ids) role(fid.trim(), me);
                for (String fid : ids) {
                    String url = BASE + "/files/" + c.convertId;
                    Task t = task(fid.trim(), c.convertId, c.fileType, url, c.fileType == 2 ? BASE + "/img/cover-" + c.convertId + ".png" : url, c.file.length);
                    t.convertStatus = 1;
                    convert(t);
                }
                return null;
            }
            case "downloadResource" -> {
                String[] ids = need(q, framePhotoId).split(",");
                JsonArray picked = q.get("imageResps") != null && q.get("imageResps").isJsonArray() ? q.getAsJsonArray("imageResps") : new JsonArray();
                if (picked.isEmpty()) throw fail("Please choose resources");
                List<JsonObject> res = new ArrayList<>();
                for (JsonElement e : picked) res.add(resource(e.isJsonObject() ? e.getAsJsonObject() : new JsonObject()));
                long size = res.stream().mapToLong(r -> num(r, "uploadSize", 0)).sum();
                for (String fid : ids) {
                    role(fid.trim(), me);
                    if (size > frame(fid.trim()).surplus) throw fail("Not enough space on the frame");
                }
                for (String fid : ids) {
                    for (JsonObject r : res) {
                        Task t = task(fid.trim(), "res" + str(r, "id"), num(r, "type", 0) == 1 ? 2 : 1, str(r, "uploadUrl"), str(r, "coverPicture"), num(r, "uploadSize", 0));
                        t.convertStatus = 3;
                        t.twoImageUrl = t.cover;
                        handOver(t);
                    }
                }
                return null;
            }
            case "getgetDownImage" -> {
                String fid = need(q, framePhotoId);
                role(fid, me);
                return tasks.stream().filter(t -> t.framePhotoId.equals(fid)).toList();
            }
            case "getDownNums" -> {
                String fid = need(q, framePhotoId);
                role(fid, me);
                return m("downNums", tasks.stream().filter(t -> t.framePhotoId.equals(fid)).count());
            }
            case "DELETEDOWNTASK" -> {
                String fid = need(q, framePhotoId);
                role(fid, me);
                if (!tasks.removeIf(t -> t.framePhotoId.equals(fid) && t.id == num(q, "id", -1))) throw fail("The task does not exist");
                return true;
            }
            case "getImageResource" -> {
                List<JsonObject> list = seed.resources.stream().filter(r -> num(r, "type", 0) == num(q, type, 0)).toList();
                return m("resourceImageResps", page(list, q, 20), "totalPage", pages(list, q, 20));
            }
            case "getAllPet" -> {
                String fid = str(q, framePhotoId);
                if (fid != null && !fid.isEmpty()) role(fid, me);
                List<Object> list = new ArrayList<>();
                for (JsonObject p : seed.pets) {
                    Adopt a = fid == null || fid.isEmpty() ? new Adopt() : adoption(fid, (int) num(p, "id", 0));
                    list.add(m("id", num(p, "id", 0), "petName", str(p, "petName"), "petImage", str(p, "petImage"),
                            "isAdopt", a.isAdopt, "percent", a.percent, "verification", a.verification));
                }
                return list;
            }
            case "downloadPet", "reDownload" -> {
                String fid = need(q, framePhotoId);
                role(fid, me);
                int pid = (int) num(pet(q), "id", 0);
                Adopt a = adoption(fid, pid);
                if (a.isAdopt == 1) throw fail("This pet is already adopted");
                if (a.isAdopt == 2 && name.equals("downloadPet")) throw fail("This pet is being downloaded");
                a.isAdopt = 2;
                a.percent = 0;
                a.verification = true;
                if (isOnline(fid)) frames.get(fid).downloadPet(pid);
                return null;
            }
            case "abandonMentPet" -> {
                String fid = need(q, framePhotoId);
                role(fid, me);
                int pid = (int) num(pet(q), "id", 0);
                adoptions.remove(fid + ":" + pid);
                frames.get(fid).removePet(pid);
                return null;
            }
            case "getPetInfo" -> {
                role(need(q, framePhotoId), me);
                JsonObject p = pet(q);
                return m("backgroundImage", str(p, "backgroundImage"), "awaitId", num(p, "awaitId", 0), "petInfoVos", p.get("actions"));
            }
            default -> throw fail("Unknown API: " + name);
        }
    }

    /** The multipart upload behind NEWV3UPLOADAPI's updateApi; here code 1 is success. */
    private synchronized Map<String, Object> upload(String convertId, Map<String, Util.Part> parts) {
        Conv c = convs.get(convertId);
        Util.Part file = parts.get("file");
        if (c == null) return m("code", 3, "msg", "The upload slot does not exist", "data", m());
        if (file == null || file.data().length == 0) return m("code", 5, "msg", "No file", "data", m());
        if (parts.containsKey(fileType)) c.fileType = (int) num(Util.obj("{\"t\":\"" + parts.get(fileType).text().trim() + "\"}"), "t", c.fileType);
        c.file = file.data();
        c.fileName = file.filename();
        System.out.println("[cloud] upload " + convertId + " " + c.fileName + " (" + c.file.length + " bytes)");
        return m("code", 1, "msg", "ok", "data", m());
    }

    // ---- rules ----

    private static String need(JsonObject q, String k) {
        String v = str(q, k);
        if (v == null || v.isBlank()) throw fail("Missing " + k);
        return v;
    }

    private User auth(JsonObject q) {
        String id = keys.get(Objects.requireNonNullElse(str(q, loginKey), ""));
        if (id == null || !id.equals(str(q, uid)) || !users.containsKey(id)) throw new Fail(-1, "Please log in again");
        return users.get(id);
    }

    private User byAccount(String acc) {
        return users.values().stream().filter(u -> acc.equals(u.phone) || acc.equals(u.email)).findFirst().orElse(null);
    }

    private User byWx(String wx) {
        return users.values().stream().filter(u -> wx.equals(u.wxId)).findFirst().orElse(null);
    }

    private User newUser(String acc, String pw, String name) {
        User u = new User();
        u.userId = java.util.UUID.randomUUID().toString();
        if (acc.contains("@")) u.email = acc;
        else u.phone = acc;
        u.password = pw;
        u.userName = name == null || name.isBlank() ? acc : name;
        users.put(u.userId, u);
        return u;
    }

    private User login(User u) {
        u.loginKey = Util.token("lk");
        keys.put(u.loginKey, u.userId);
        return u;
    }

    /** Checks the code and msgId from sendCode against the account, and uses the code up. */
    private String checkCode(JsonObject q) {
        String acc = need(q, account);
        String[] c = codes.get(Objects.requireNonNullElse(str(q, msgId), ""));
        if (c == null || !c[0].equals(acc) || !c[1].equals(str(q, code))) throw fail("The verification code is wrong or has expired");
        codes.remove(str(q, msgId));
        return acc;
    }

    private Frame frame(String fid) {
        Frame f = frames.get(fid);
        if (f == null) throw fail("The frame does not exist");
        return f;
    }

    private Member membership(String fid, String uid) {
        return members.stream().filter(x -> x.framePhotoId.equals(fid) && x.userId.equals(uid)).findFirst().orElse(null);
    }

    private Member owner(String fid) {
        return members.stream().filter(x -> x.framePhotoId.equals(fid) && x.memberRole == 1).findFirst().orElse(null);
    }

    private int role(String fid, User me) {
        Member x = membership(fid, me.userId);
        if (x == null) throw fail("You are not a member of this frame");
        return x.memberRole;
    }

    private Member memberById(JsonObject q) {
        return members.stream().filter(x -> String.valueOf(x.memberId).equals(str(q, "memberId"))).findFirst()
                .orElseThrow(() -> fail("The member does not exist"));
    }

    private Apply applyById(JsonObject q) {
        return applies.stream().filter(x -> String.valueOf(x.id).equals(str(q, "id"))).findFirst()
                .orElseThrow(() -> fail("The request does not exist"));
    }

    private void addMember(String fid, User u, int role) {
        Member x = new Member();
        x.memberId = ++seq;
        x.framePhotoId = fid;
        x.userId = u.userId;
        x.memberName = u.userName;
        x.memberRole = role;
        members.add(x);
    }

    private void unbind(String fid) {
        members.removeIf(x -> x.framePhotoId.equals(fid));
        invites.removeIf(i -> i.framePhotoId.equals(fid) && i.status == 0);
        applies.removeIf(a -> a.framePhotoId.equals(fid) && a.status == 0);
        tasks.removeIf(t -> t.framePhotoId.equals(fid));
        names.put(fid, defaultName(fid));
    }

    private int pending(String fid) {
        return (int) applies.stream().filter(a -> a.framePhotoId.equals(fid) && a.status == 0).count();
    }

    private Map<String, Object> device(Frame f, User me) {
        Member own = owner(f.id), mine = membership(f.id, me.userId);
        User ou = own == null ? null : users.get(own.userId);
        return m("id", f.id, "name", names.get(f.id), "imageUrl", BASE + "/img/frame-" + f.id + ".png", "onlineStatus", isOnline(f.id),
                "share", mine != null ? mine.memberRole != 1 : own != null, "holoVersion", f.model,
                "surplusCapacity", f.surplus, "totalCapacity", f.total, "bindStatus", own == null ? 0 : mine != null ? 2 : 1,
                "bindingUser", ou == null ? null : m("userName", ou.userName, "userPhone", ou.phone, "userEmail", ou.email));
    }

    private Map<String, Object> member(Member x) {
        User u = users.get(x.userId);
        return m("memberId", x.memberId, "userId", x.userId, "memberName", x.memberName, "memberHeadUrl", u.userImage,
                "memberPhone", u.phone, "memberEmail", u.email, "memberRole", x.memberRole);
    }

    private Map<String, Object> apply(Apply a) {
        User u = users.get(a.uid);
        return m("id", a.id, "framePhotoId", a.framePhotoId, "applyName", u.userName, "applyHeadUrl", u.userImage,
                "applyPhone", u.phone, "applyEmail", u.email, "explain", a.explain, "status", a.status);
    }

    private static <T> List<T> page(List<T> list, JsonObject q, int size) {
        int n = (int) Math.max(1, num(q, pageSize, size)), from = (int) Math.max(0, (num(q, startPage, 1) - 1) * n);
        return from >= list.size() ? List.of() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + n)));
    }

    private static int pages(List<?> list, JsonObject q, int size) {
        int n = (int) Math.max(1, num(q, pageSize, size));
        return (list.size() + n - 1) / n;
    }

    private Task task(String fid, String token, int fileType, String url, String cover, long size) {
        Task t = new Task();
        t.id = ++seq;
        t.taskId = 700000L + t.id;
        t.framePhotoId = fid;
        t.token = token;
        t.imageId = "img" + t.id;
        t.fileType = fileType;
        t.url = url;
        t.cover = cover;
        t.size = size;
        tasks.add(t);
        return t;
    }

    /** Simulates the converter: progress 50 and 100 on the frame's convertStatus topic, then status 3 and the hand-over. */
    private void convert(Task t) {
        for (int step = 1; step <= 3; step++) {
            int n = step;
            timer.schedule(() -> {
                Object msg;
                synchronized (this) {
                    if (!tasks.contains(t)) return;
                    t.convertStatus = n < 3 ? 2 : 3;
                    if (n == 3) t.twoImageUrl = t.cover;
                    msg = n < 3 ? m("cmd", CODE_CONVERT_PROGRESS, "fromId", t.framePhotoId, "ext", m("convertId", t.token, "progress", n * 50))
                            : m("cmd", CODE_CONVERT_STATUS, "fromId", t.framePhotoId, "ext", m("convertId", t.token, "status", 3, "twoDimensionUrl", t.cover));
                }
                try {
                    mqtt.publish(TOPIC + t.framePhotoId + convertStatus, GSON.toJson(msg).getBytes(StandardCharsets.UTF_8), 1, false);
                } catch (MqttException e) {
                    System.out.println("[cloud] " + e);
                }
                if (n == 3) {
                    synchronized (this) {
                        handOver(t);
                    }
                }
            }, n * 100L, TimeUnit.MILLISECONDS);
        }
    }

    /** Gives a converted task to its frame when the frame is online; otherwise it waits for the frame's Online. */
    private void handOver(Task t) {
        if (t.handed || !isOnline(t.framePhotoId) || !tasks.contains(t)) return;
        t.handed = true;
        frames.get(t.framePhotoId).download(t.imageId, t.taskId, t.url, t.cover, t.size, t.fileType);
    }

    private JsonObject resource(JsonObject picked) {
        return seed.resources.stream().filter(r -> Objects.equals(str(r, "id"), str(picked, "id")) && str(picked, "id") != null
                        || Objects.equals(str(r, "uploadUrl"), str(picked, "uploadUrl")) && str(picked, "uploadUrl") != null)
                .findFirst().orElseThrow(() -> fail("The resource does not exist"));
    }

    private JsonObject pet(JsonObject q) {
        return seed.pets.stream().filter(p -> Objects.equals(str(p, "id"), String.valueOf(num(q, petId, -1)))).findFirst()
                .orElseThrow(() -> fail("The pet does not exist"));
    }

    private Adopt adoption(String fid, int pid) {
        return adoptions.computeIfAbsent(fid + ":" + pid, k -> new Adopt());
    }

    private static byte[] apk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The archive holds only a README entry, with no manifest or compiled code. So, unlike a
        // real release package, Android's package installer cannot install what /apk/immers.apk
        // serves.
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write("Stand-in release package; it is not signed like the installed app.".getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    // ---- test-only endpoints ----

    private Object test(String name, Map<String, String> query, JsonObject body) throws Exception {
        switch (name) {
            case "code" -> {
                synchronized (this) {
                    return m("code", lastCode.get(query.get("account")));
                }
            }
            case "frame" -> {
                if (query.containsKey("id")) {
                    Frame f;
                    String owner;
                    synchronized (this) {
                        f = frames.get(query.get("id"));
                        Member own = f == null ? null : owner(f.id);
                        owner = own == null ? null : own.userId;
                    }
                    if (f == null) return null;
                    Map<String, Object> s = f.state();
                    s.put("owner", owner);
                    synchronized (this) {
                        s.put("name", names.get(f.id));
                        s.put("cloudPlaylist", playlists.get(f.id));
                    }
                    return s;
                }
                Frame f = newFrame(Objects.requireNonNullElse(str(body, "model"), "HOLO-3288-A"), !body.has("online") || body.get("online").getAsBoolean());
                if (body.has("surplus")) f.surplus = body.get("surplus").getAsLong();
                return m("deviceId", f.id, "qr", f.qr(), "lanUrl", f.lanUrl());
            }
            case "frame/event" -> {
                Frame f;
                synchronized (this) {
                    f = frame(Objects.requireNonNullElse(str(body, "id"), ""));
                }
                int cmd = (int) num(body, "cmd", -1);
                f.event(cmd, body.get("ext"));
                for (int i = 0; i < 50 && (cmd == CODE_ONLINE || cmd == CODE_OFFLINE) && isOnline(f.id) != (cmd == CODE_ONLINE); i++) Thread.sleep(20);
                return m("ok", true);
            }
            case "version" -> {
                synchronized (this) {
                    body.entrySet().forEach(e -> seed.release.add(e.getKey(), e.getValue()));
                    return seed.release;
                }
            }
            case "feedback" -> {
                synchronized (this) {
                    return new ArrayList<>(feedback);
                }
            }
            case "user" -> {
                synchronized (this) {
                    User u = byAccount(Objects.requireNonNullElse(query.get("account"), ""));
                    if (u == null) return null;
                    JsonObject o = GSON.toJsonTree(u).getAsJsonObject();
                    o.addProperty("password", u.password);
                    o.addProperty("wxId", u.wxId);
                    o.addProperty("language", u.language);
                    return o;
                }
            }
            default -> throw fail("Unknown test endpoint: " + name);
        }
    }
}
