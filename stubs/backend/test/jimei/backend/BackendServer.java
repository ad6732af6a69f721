/*
 * Stand-in for the app's backend (which can't be had here): a small HTTP server (JDK HttpServer +
 * Gson) mounted at "/", serving the ApiService endpoints the app calls, from the in-memory Store
 * seeded by /seed.json. Every answer is computed from that state. Start it with
 * `BackendServer.start(port)` (0 = a free port) or main(port); the API base is baseUrl().
 */
package test.jimei.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import test.jimei.backend.Store.Apply;
import test.jimei.backend.Store.Entry;
import test.jimei.backend.Store.Member;
import test.jimei.backend.Store.Order;
import test.jimei.backend.Store.Post;
import test.jimei.backend.Store.Session;
import test.jimei.backend.Store.Shop;
import test.jimei.backend.Store.SignIn;
import test.jimei.backend.Store.Team;
import test.jimei.backend.Store.Version;
import test.tencent.imservice.ImMessage;
import test.tencent.imservice.ImService;

public class BackendServer {
    private static final SecureRandom RANDOM = new SecureRandom();
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final HttpServer server;
    private final Store store;
    private final Map<String, Fail> failures = new HashMap<>();

    /** A refused request: HTTP status plus the {code,message} error body. */
    static class Fail extends RuntimeException {
        final int http, code;

        Fail(int http, int code, String message) {
            super(message);
            this.http = http;
            this.code = code;
        }
    }

    /** A non-JSON answer (files, images, plain text). */
    static class Raw {
        final String type;
        final byte[] bytes;

        Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** One request: query and form parameters merged, JSON body, multipart "file" part. */
    static class Req {
        String path, auth;
        final Map<String, String> q = new HashMap<>();
        JsonObject json;
        String fileName;
        byte[] fileBytes;

        String s(String k) {
            String v = q.get(k);
            return v == null || v.isEmpty() ? null : v;
        }

        Integer i(String k) {
            String v = s(k);
            if (v == null) return null;
            try {
                return (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new Fail(400, 400, "参数错误: " + k);
            }
        }

        int i(String k, int def) {
            Integer v = i(k);
            return v == null ? def : v;
        }

        Double d(String k) {
            String v = s(k);
            return v == null ? null : Double.valueOf(v);
        }
    }

    private BackendServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        store = Store.load("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        server.createContext("/", this::handle);
    }

    // ---------------------------------------------------------------- public surface

    public static void main(String[] args) throws Exception {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at " + s.baseUrl() + " (pass -Djimei.api.base=" + s.baseUrl() + " to the app)");
        Thread.currentThread().join();
    }

    /** Starts a server with a fresh copy of the seed; port 0 picks a free port. */
    public static BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer(port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return store.base;
    }

    public void stop() {
        server.stop(0);
    }

    /** The last SMS code made for a phone, or null. */
    public String smsCode(String phone) {
        return store.smsCodes.get(phone);
    }

    /** The whole state; synchronize on it when changing it from a test. */
    public Store store() {
        return store;
    }

    /** Reports recorded by report/v2/add (each body plus memberId and createTime). */
    public List<JsonObject> reports() {
        synchronized (store) {
            return new ArrayList<>(store.reports);
        }
    }

    /** IM requests recorded by shopToAgentSendMessage / sendAgentsInfo (with type and fromId). */
    public List<JsonObject> messages() {
        synchronized (store) {
            return new ArrayList<>(store.messages);
        }
    }

    /** Publishes a newer version (getLastVersion then offers it to older clients). */
    public void publishVersion(int versionCode, String version, String summary, boolean force) {
        synchronized (store) {
            Version v = new Version();
            v.versionCode = versionCode;
            v.version = version;
            v.summary = summary;
            v.update = force;
            v.appLink = store.base + "files/jimei-" + version + ".apk";
            store.files.put("jimei-" + version + ".apk", ("jimei " + version + " (" + versionCode + ")").getBytes(StandardCharsets.UTF_8));
            store.versions.add(v);
        }
    }

    /** Ends the current work period of a model now, so the salary confirmation opens. */
    public void endWorkPeriod(int memberId) {
        synchronized (store) {
            Entry e = store.current(memberId);
            if (e != null) e.endTime = store.now().minusMinutes(1).format(Store.DT);
        }
    }

    /** A login token for a seeded phone, without the SMS step (for tests). */
    public String tokenFor(String phone) {
        synchronized (store) {
            Member m = store.byPhone(phone);
            if (m == null) throw new IllegalArgumentException(phone);
            String token = UUID.randomUUID().toString().replace("-", "");
            store.tokens.put(token, m.id);
            return token;
        }
    }

    /** The next request to this path (e.g. "report/v2/list") gets this HTTP status and this body as it is, as from a gateway. */
    public void failNext(String path, int http, String body) {
        synchronized (failures) {
            failures.put(path, new Fail(http, http, body));
        }
    }

    // ---------------------------------------------------------------- transport

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Object body;
        try {
            Req r = parse(ex);
            Fail gateway;
            synchronized (failures) {
                gateway = failures.remove(r.path);
            }
            if (gateway != null) {
                body = new Raw("text/html;charset=utf-8", gateway.getMessage().getBytes(StandardCharsets.UTF_8));
                status = gateway.http;
            } else {
                synchronized (store) {
                    body = route(r);
                }
            }
        } catch (Fail f) {
            status = f.http;
            body = map("code", f.code, "message", f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = map("code", 500, "message", String.valueOf(e));
        }
        byte[] bytes;
        String type;
        if (body instanceof Raw) {
            bytes = ((Raw) body).bytes;
            type = ((Raw) body).type;
        } else {
            bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
            type = "application/json;charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        r.auth = ex.getRequestHeaders().getFirst("Authorization");
        form(r.q, ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (body.length == 0) return r;
        if (type.startsWith("application/x-www-form-urlencoded")) {
            form(r.q, new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/form-data")) {
            multipart(r, body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) r.json = e.getAsJsonObject();
        }
        return r;
    }

    private static void form(Map<String, String> q, String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            String k = eq < 0 ? kv : kv.substring(0, eq);
            String v = eq < 0 ? "" : kv.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Reads the part named "file" (and simple text parts into q). */
    private static void multipart(Req r, byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int sep = part.indexOf("\r\n\r\n");
            if (sep < 0) continue;
            String head = part.substring(0, sep);
            String content = part.substring(sep + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = head.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) {
                if (name.equals("file")) {
                    r.fileName = head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                    r.fileBytes = content.getBytes(StandardCharsets.ISO_8859_1);
                }
            } else {
                r.q.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private Member auth(Req r) {
        String t = r.auth == null ? "" : r.auth.replace("\"", "").replaceFirst("^Bearer\\s+", "").trim();
        Integer id = store.tokens.get(t);
        Member m = id == null ? null : store.member(id);
        if (m == null) throw new Fail(403, 403, "登录已失效");
        return m;
    }

    // ---------------------------------------------------------------- helpers

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> ok(Object data) {
        return map("code", 200, "message", null, "data", data);
    }

    static Fail bad(int code, String message) {
        return new Fail(400, code, message);
    }

    /** {total_page, data_total, data} for 1-based page/limit. */
    static Map<String, Object> page(Req r, List<?> all) {
        int page = Math.max(1, r.i("page", 1)), limit = Math.max(1, r.i("limit", 10));
        int from = Math.min(all.size(), (page - 1) * limit), to = Math.min(all.size(), from + limit);
        return map("total_page", (all.size() + limit - 1) / limit, "data_total", all.size(),
                "data", new ArrayList<>(all.subList(from, to)));
    }

    static <T> List<T> filter(List<T> list, Predicate<T> p) {
        List<T> out = new ArrayList<>();
        for (T t : list) if (p.test(t)) out.add(t);
        return out;
    }

    private Map<String, Object> brief(int memberId) {
        Member m = store.member(memberId);
        if (m == null) return map("id", memberId, "nickname", "", "headPortrait", "", "phone", null);
        return map("id", m.id, "nickname", m.nickname, "headPortrait", m.headPortrait, "phone", m.phone);
    }

    private String companyName(Member m) {
        for (Member x = m; x != null; x = store.member(x.superiorId)) {
            if (x.companyName != null) return x.companyName;
            if (x.superiorId == x.id) break;
        }
        return "";
    }

    private Member need(Member me, String... roles) {
        for (String role : roles) if (role.equals(me.roleCode)) return me;
        throw bad(400, "当前身份无权操作");
    }

    private Shop needShop(Member me) {
        Shop s = store.myShop(me);
        if (s == null) throw bad(147, "您还没有商家");
        return s;
    }

    private static String money(double v) {
        return String.format("%.2f", v);
    }

    private static long days(String from, String to) {
        return ChronoUnit.DAYS.between(Store.time(from).toLocalDate(), Store.time(to).toLocalDate());
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = (b == null ? "0" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int u = i < x.length ? parseOr0(x[i]) : 0, v = i < y.length ? parseOr0(y[i]) : 0;
            if (u != v) return Integer.compare(u, v);
        }
        return 0;
    }

    private static int parseOr0(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- routes

    private Object route(Req r) {
        String p = r.path;
        switch (p) {
            case "__sms": {
                String code = store.smsCodes.get(String.valueOf(r.s("phone")));
                if (code == null) throw new Fail(404, 404, "没有验证码");
                return new Raw("text/plain;charset=utf-8", code.getBytes(StandardCharsets.UTF_8));
            }
            case "base/v2/sendLoginSms":
                return sendLoginSms(r);
            case "base/v2/loginPhone":
                return login(r);
            case "member/v2/shareImages":
                return shareImage(r.i("memberId", 0));
        }
        if (p.startsWith("files/")) {
            byte[] b = store.files.get(p.substring(6));
            if (b == null) throw new Fail(404, 404, "文件不存在");
            return new Raw(p.endsWith(".png") ? "image/png" : p.endsWith(".jpg") || p.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream", b);
        }
        Member me = auth(r);
        if (p.startsWith("base/v2/getModel/")) return someOne(Integer.parseInt(p.substring(17)));
        if (p.startsWith("shop/v2/getLastShopPosition/")) return lastPosition(Integer.parseInt(p.substring(28)));
        switch (p) {
            case "base/v2/getLastVersion":
                return lastVersion(r);
            case "member/v2/getUserInfo":
                return userInfo(me);
            case "member/v2/getBaseModel":
                return baseModel(r.i("id", me.id));
            case "member/v2/switchRole":
                me.roleCode = me.roleCode.equals("model") ? "boss" : "model";
                return ok(null);
            case "member/v2/updateBossCard":
            case "member/v2/setUserInfo":
                if (r.s("nickname") != null) me.nickname = r.s("nickname");
                if (r.s("headPortrait") != null) me.headPortrait = r.s("headPortrait");
                return ok(true);
            case "member/v2/getBaseModelList":
                return modelList(r);
            case "member/v2/getFamily":
                return family(r, me);
            case "wallet/v2/getWallet":
                return ok(map("money", me.money, "cashMoney", me.cashMoney));
            case "document/v2/getBanner":
                return ok(page(r, store.banners).get("data"));
            case "upload/v2/uploadFile":
                return upload(r);
            case "report/v2/add":
                return record(store.reports, r, me, "report");
            case "tencentIm/v2/shopToAgentSendMessage": {
                Object res = record(store.messages, r, me, "shopToAgentSendMessage");
                shopToAgentIm(r.json, me);
                return res;
            }
            case "tencentIm/v2/sendAgentsInfo": {
                Member agent = store.member(r.i("agentId", 0));
                if (agent == null) throw bad(404, "经纪人不存在");
                JsonObject o = new JsonObject();
                o.addProperty("agentId", agent.id);
                r.json = o;
                return record(store.messages, r, me, "sendAgentsInfo");
            }
            case "signed/v2/getModelSignInfo":
                return modelSignInfo(me);
            case "signed/v2/join":
                return join(r, me);
            case "signed/v2/getIsSignSetting": {
                Shop s = store.myShop(me);
                return ok(s != null && s.signSetting ? "1" : "0");
            }
            case "signed/v2/confirm":
                return confirmSignIn(r, me);
            case "signed/v2/getMemberSigned":
                return memberSigned(r, me);
            case "signed/v2/getSignedExamineList":
                return signedExamineList(r, me);
            case "signed/v2/getSignedSessionsList":
                return sessionsList(r, me);
            case "signed/v2/addSignedSessions":
                return addSessions(r, me);
            case "signed/v2/confirmSignedSessions":
                return confirmSessions(r, me);
            case "signed/v2/interviewNoExamine":
                return ok(filter(store.interviews, i -> i.agentId == me.id && i.status == 0).size());
            case "signed/v2/getShopWork":
                return shopWork(me);
            case "team/v2/salaryConfirm":
                return salaryConfirm(me);
            case "team/v2/getOffer":
                return offer(me);
            case "team/v2/getTeamName": {
                Team t = joinableTeam(r.s("code"));
                return ok(map("id", t.id, "name", t.name, "directorName", store.member(t.managerId).nickname));
            }
            case "team/v2/joinTeam":
                return joinTeam(r, me);
            case "team/v2/getTeamApplyList":
                return teamApplyList(r, me);
            case "team/v2/confirm":
            case "team/v2/refuse":
                return decideApply(r, me, p.equals("team/v2/confirm"));
            case "team/v2/getRecommendServiceForModel":
                return recommendService(r.i("memberId", 0));
            case "team/v2/getEntryLogList":
                return entryLogList(r, me);
            case "team/v2/getEntryLogDetails":
                return entryLogDetails(r.i("id", 0), me);
            case "team/v2/getBossLookAgentList":
                return bossLookAgentList(r, me);
            case "team/v2/getAgentTeamModelList":
                return agentTeamModelList(r, me);
            case "wallet/v2/getTeamMemberCompanyList":
                return teamMemberCompanyList(r, me);
            case "shop/v2/getShopStatus": {
                Shop s = store.myShop(me);
                return ok(s == null ? -1 : s.status);
            }
            case "shop/v2/shopCheckIn":
                return shopCheckIn(r, me);
            case "shop/v2/getFrontShopDto": {
                Shop s = store.myShop(me);
                if (s == null) throw bad(404, "门店不存在");
                return ok(map("id", s.id, "title", s.title, "city", s.city, "address", s.address, "lat", s.lat, "lng", s.lng, "status", s.status));
            }
            case "shop/v2/existsShopPosition": {
                Shop s = store.myShop(me);
                return ok(s != null && store.lastPost(s.id) != null ? "1" : "0");
            }
            case "interview/v2/getSignUpNotShopId":
                return signUpNotShop(r);
            case "interview/v2/getLatelyChatModelList":
                return latelyChatModels(r, me);
            case "interview/v2/createModelOrder":
                return createOrder(r, me);
            case "interview/v2/getModelOrder":
                return ok(orderDetail(order(r)));
            case "interview/v2/getBasePageListVo":
                return orderList(r, me);
            case "interview/v2/businessConfirm": {
                Order o = payableOrder(r, me);
                if (o.businessConfirmTime != null) throw bad(400, "订单已确认");
                o.businessConfirmTime = store.nowStr();
                return ok(null);
            }
            case "pay/v2/payModelOrder":
                return payAli(payableOrder(r, me));
            case "pay/v2/payModelOrderWx":
                return payWx(payableOrder(r, me));
        }
        throw new Fail(404, 404, "接口不存在: " + p);
    }

    // ---------------------------------------------------------------- login, profile

    private Object sendLoginSms(Req r) {
        String phone = r.s("phone");
        if (phone == null || store.byPhone(phone) == null) throw bad(102, "手机号未注册");
        StringBuilder code = new StringBuilder();
        for (int n = 4 + RANDOM.nextInt(3); n > 0; n--) code.append(RANDOM.nextInt(10));
        store.smsCodes.put(phone, code.toString());
        System.out.println("SMS code for " + phone + ": " + code);
        return ok(null);
    }

    private Object login(Req r) {
        String phone = r.s("phone"), code = r.s("code");
        Member m = phone == null ? null : store.byPhone(phone);
        if (m == null) throw bad(102, "手机号未注册");
        if (code == null || !code.equals(store.smsCodes.get(phone))) throw bad(101, "验证码错误");
        store.smsCodes.remove(phone);
        String token = UUID.randomUUID().toString().replace("-", "");
        store.tokens.put(token, m.id);
        Shop s = store.myShop(m);
        boolean shopRole = m.roleCode.equals("boss") || m.roleCode.equals("director");
        return ok(map("token", token, "roleCode", m.roleCode, "id", m.id, "isBd", m.isBd, "isAssign", m.isAssign,
                "shopId", s == null ? 0 : s.id, "shopName", shopRole || m.roleCode.equals("model") ? (s == null ? "" : s.title) : companyName(m),
                "headPortrait", m.headPortrait, "nickname", m.nickname, "shareCode", m.shareCode, "tags", m.tags,
                "teamId", m.teamId, "createTime", m.createTime,
                "shopStatus", m.roleCode.equals("boss") ? (s == null ? -1 : s.status) : 1,
                "shopCheck", m.roleCode.equals("boss") && s != null && s.status != -1,
                "perfect", !m.nickname.isEmpty() && !m.headPortrait.isEmpty()));
    }

    /** A boss's shop settlement: creates the shop or updates it, and sends it (back) to review. */
    private Object shopCheckIn(Req r, Member me) {
        if (!me.roleCode.equals("boss")) throw bad(403, "无权限");
        if (r.json == null) throw bad(400, "缺少内容");
        Shop s = store.myShop(me);
        if (s == null) {
            s = new Shop();
            s.id = Store.nextId(store.shops);
            s.bossId = me.id;
            store.shops.add(s);
        }
        s.title = r.json.get("title").getAsString();
        s.city = r.json.get("city").getAsString();
        s.address = r.json.get("address").getAsString();
        s.lat = r.json.get("lat").getAsDouble();
        s.lng = r.json.get("lng").getAsDouble();
        s.status = 0;
        return ok(null);
    }

    private Object userInfo(Member me) {
        Shop s = store.myShop(me);
        boolean agency = me.roleCode.startsWith("agent");
        return ok(map("id", me.id, "roleCode", me.roleCode, "nickname", me.nickname, "headPortrait", me.headPortrait,
                "phone", me.phone, "shopId", s == null ? 0 : s.id, "shopName", agency ? companyName(me) : s == null ? "" : s.title));
    }

    private Object someOne(int id) {
        Member m = store.member(id);
        if (m == null) throw bad(404, "用户不存在");
        Shop s = store.myShop(m);
        List<Object> shops = new ArrayList<>();
        if (s != null) shops.add(map("id", s.id, "title", s.title));
        return ok(map("id", m.id, "roleCode", m.roleCode, "isAssign", m.isAssign, "nickname", m.nickname,
                "headPortrait", m.headPortrait, "shops", shops));
    }

    private Object baseModel(int id) {
        Member m = store.member(id);
        if (m == null) throw bad(404, "用户不存在");
        return ok(map("id", m.id, "headPortrait", m.headPortrait, "nickname", m.nickname, "height", m.height,
                "weight", m.weight, "isAssign", m.isAssign, "mobile", m.phone, "city", m.city,
                "expectWorkAddress", m.expectWorkAddress, "expectMoney", m.expectMoney, "imageList", m.images, "tags", tags(m)));
    }

    private static List<String> tags(Member m) {
        List<String> tags = new ArrayList<>();
        if (m.tags != null) for (String t : m.tags.split(",")) if (!t.isBlank()) tags.add(t.trim());
        return tags;
    }

    private Object family(Req r, Member me) {
        List<Object> subs = new ArrayList<>();
        for (Member m : store.members) {
            if (m.superiorId == me.id && m.id != me.id) {
                subs.add(map("id", m.id, "headPortrait", m.headPortrait, "nickname", m.nickname,
                        "roleCode", m.roleCode, "superiorA", me.nickname));
            }
        }
        return ok(map("subordinate", page(r, subs)));
    }

    private Object upload(Req r) {
        if (r.fileBytes == null) throw bad(400, "缺少文件");
        String ext = r.fileName != null && r.fileName.contains(".") ? r.fileName.substring(r.fileName.lastIndexOf('.')) : ".jpg";
        String name = "u" + (store.files.size() + 1) + "_" + Long.toHexString(RANDOM.nextLong() & 0xffffffL) + ext.toLowerCase();
        store.files.put(name, r.fileBytes);
        return ok(map("fileUrl", store.base + "files/" + name));
    }

    private Object record(List<JsonObject> list, Req r, Member me, String type) {
        if (r.json == null) throw bad(400, "缺少内容");
        JsonObject o = r.json.deepCopy();
        o.addProperty("type", type);
        o.addProperty("fromId", me.id);
        o.addProperty("createTime", store.nowStr());
        list.add(o);
        return ok(null);
    }

    /** The server's IM push for shopToAgentSendMessage: the shop's latest post and the model's card, sent to the agent. */
    private void shopToAgentIm(JsonObject o, Member me) {
        String from = String.valueOf(me.id), to = o.get("receiverId").getAsString();
        Shop s = store.myShop(me);
        Post p = s == null ? null : store.lastPost(s.id);
        if (o.get("isRecruit").getAsBoolean() && p != null) {
            ImService.get().send(from, to, ImMessage.custom("RecruitInfoCustom", gson.toJson(map("cellName", "MerchantsMessageData",
                    "title", "招聘信息", "senderId", from, "receiverId", to, "shopId", s.id, "informationId", p.id, "shopName", s.title,
                    "address", s.address, "city", s.city, "height", p.height, "weight", p.weight, "salary", p.salary,
                    "publisher", store.member(s.directorId).nickname))));
        }
        if (o.get("isModel").getAsBoolean()) {
            ImService.get().send(from, to, ImMessage.custom("ModelInfoCustom", gson.toJson(map("modelId",
                    o.get("memberId").getAsString(), "senderId", from, "receiverId", to))));
        }
    }

    private Object shareImage(int memberId) {
        Member m = store.member(memberId);
        if (m == null) throw new Fail(404, 404, "用户不存在");
        return new Raw("image/png", Store.placeholderPng((m.id + ":" + m.shareCode).hashCode(), 540, 960));
    }

    private static byte[] sha256(String s) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Object lastVersion(Req r) {
        Version latest = null;
        for (Version v : store.versions) if (latest == null || v.versionCode > latest.versionCode) latest = v;
        if (latest == null) return ok(map("isShow", false, "update", false, "versionCode", 0, "version", "", "summary", "", "appLink", ""));
        boolean newer = compareVersions(latest.version, r.s("number")) > 0;
        return ok(map("isShow", newer, "update", newer && latest.update, "versionCode", latest.versionCode,
                "version", latest.version, "summary", latest.summary, "appLink", latest.appLink));
    }

    // ---------------------------------------------------------------- sign-in and sessions

    private Object modelSignInfo(Member me) {
        Entry e = store.current(me.id);
        if (e == null) throw bad(147, "您还未入职");
        Shop s = store.shop(e.shopId);
        String today = store.today();
        SignIn si = store.signIn(me.id, today);
        Session ss = store.session(me.id, today);
        boolean canReport = si != null && si.status != 2;
        return ok(map("openConfirmStatus", store.openConfirm(e), "signShopName", s.title,
                "signAddress", s.signAddress != null ? s.signAddress : s.address,
                "sessionsVo", map("txt", canReport ? "请选择今日销售场次" : "", "data", ss == null ? "" : ss.data),
                "sessionTime", today + " 销售场次", "status", si == null ? 0 : si.status, "isSign", si != null,
                "isLate", si == null ? 0 : si.isLate, "modelSignTime", si == null ? null : si.signTime,
                "signStartTime", s.signStartTime, "signEndTime", s.signEndTime, "reason", si == null ? null : si.reason));
    }

    private Object join(Req r, Member me) {
        need(me, "model");
        Entry e = store.current(me.id);
        if (e == null) throw bad(147, "您还未入职，无法签到");
        if (store.openConfirm(e)) throw bad(400, "工作周期已结束，请确认薪资");
        Shop s = store.shop(e.shopId);
        if (!s.signSetting) throw bad(400, "商家未设置打卡");
        Double lat = r.d("lat"), lng = r.d("lng");
        if (lat == null || lng == null || r.s("address") == null) throw bad(400, "缺少定位信息");
        if (store.signIn(me.id, store.today()) != null) throw bad(400, "今日已签到");
        String hm = store.now().toLocalTime().toString().substring(0, 5);
        if (hm.compareTo(s.signStartTime) < 0) throw bad(400, "未到签到时间（" + s.signStartTime + "）");
        if (s.maxSignDistance > 0 && distance(lat, lng, s.lat, s.lng) > s.maxSignDistance) {
            throw bad(400, "不在签到范围内（" + s.maxSignDistance + "米）");
        }
        SignIn si = new SignIn();
        si.id = Store.nextId(store.signIns);
        si.memberId = me.id;
        si.shopId = s.id;
        si.signTime = store.nowStr();
        si.address = r.s("address");
        si.lat = lat;
        si.lng = lng;
        si.isLate = hm.compareTo(s.signEndTime) > 0 ? 1 : 0;
        store.signIns.add(si);
        return ok(null);
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private Object signedExamineList(Req r, Member me) {
        Shop shop = needShop(need(me, "boss", "director"));
        Integer status = r.i("status");
        List<SignIn> list = filter(store.signIns, s -> s.shopId == shop.id && (status == null || s.status == status));
        list.sort(Comparator.comparing((SignIn s) -> s.signTime).reversed());
        List<Object> items = new ArrayList<>();
        for (SignIn s : list) {
            items.add(map("id", s.id, "modelSignTime", s.signTime, "address", s.address, "status", s.status,
                    "isLate", s.isLate, "reason", s.reason, "member", brief(s.memberId)));
        }
        return ok(page(r, items));
    }

    /** Agrees (state 1; a model not employed yet is employed at the shop from tomorrow: her offer) or refuses (2, with a remark) a waiting sign-in. */
    private Object confirmSignIn(Req r, Member me) {
        Shop shop = needShop(need(me, "boss", "director"));
        int state = r.i("state", 0);
        SignIn si = null;
        for (SignIn x : store.signIns) if (x.id == r.i("id", 0) && x.shopId == shop.id) si = x;
        if (si == null) throw bad(404, "签到记录不存在");
        if (si.status != 0) throw bad(400, "该签到已审核");
        if (state != 1 && state != 2) throw bad(400, "参数错误: state");
        if (state == 2 && (r.s("remark") == null || r.s("remark").trim().isEmpty())) throw bad(400, "请填写拒绝原因");
        si.status = state;
        si.reason = state == 2 ? r.s("remark").trim() : null;
        if (state == 1 && store.current(si.memberId) == null && store.offer(si.memberId) == null) {
            Post post = store.lastPost(shop.id);
            LocalDateTime start = store.now().toLocalDate().plusDays(1).atStartOfDay();
            Entry e = new Entry();
            e.id = Store.nextId(store.entries);
            e.memberId = si.memberId;
            e.shopId = shop.id;
            e.entryTime = start.format(Store.DT);
            e.endTime = start.plusDays(post == null ? 30 : parseOr0(post.cycle)).format(Store.DT);
            store.entries.add(e);
        }
        return ok(null);
    }

    private Object sessionsList(Req r, Member me) {
        Shop shop = needShop(need(me, "boss", "director"));
        Integer status = r.i("status");
        List<Session> list = filter(store.sessions, s -> s.shopId == shop.id && (status == null || s.status == status));
        list.sort(Comparator.comparing((Session s) -> s.createTime).reversed());
        List<Object> items = new ArrayList<>();
        for (Session s : list) {
            items.add(map("id", s.id, "time", s.createTime, "data", s.data, "status", s.status,
                    "confirmTime", s.confirmTime, "remarks", s.remarks, "member", brief(s.memberId)));
        }
        return ok(page(r, items));
    }

    private Object addSessions(Req r, Member me) {
        need(me, "model");
        Entry e = store.current(me.id);
        if (e == null) throw bad(147, "您还未入职");
        String data = r.s("data"), today = store.today();
        if (data == null || !data.matches("[1-9]\\d*场")) throw bad(400, "请选择销售场次");
        SignIn si = store.signIn(me.id, today);
        if (si == null || si.status == 2) throw bad(400, "请先完成今日签到");
        if (store.session(me.id, today) != null) throw bad(400, "今日已提交销售场次");
        Session s = new Session();
        s.id = Store.nextId(store.sessions);
        s.memberId = me.id;
        s.shopId = e.shopId;
        s.day = today;
        s.data = data;
        s.createTime = store.nowStr();
        store.sessions.add(s);
        return ok(null);
    }

    private Object confirmSessions(Req r, Member me) {
        Shop shop = needShop(need(me, "boss", "director"));
        int status = r.i("status", 0);
        Session s = null;
        for (Session x : store.sessions) if (x.id == r.i("id", 0) && x.shopId == shop.id) s = x;
        if (s == null) throw bad(404, "销售场次不存在");
        if (s.status != 0) throw bad(400, "该销售场次已处理");
        if (status != 1 && status != 2) throw bad(400, "参数错误: status");
        if (status == 2 && (r.s("remarks") == null || r.s("remarks").trim().isEmpty())) throw bad(400, "请填写备注");
        s.status = status;
        s.remarks = status == 2 ? r.s("remarks").trim() : null;
        s.confirmTime = store.nowStr();
        return ok(null);
    }

    private Object shopWork(Member me) {
        Shop shop = store.myShop(me);
        int id = shop == null ? -1 : shop.id;
        String today = store.today();
        int signs = filter(store.signIns, s -> s.shopId == id && s.status == 0 && s.signTime.startsWith(today)).size();
        int sessions = filter(store.sessions, s -> s.shopId == id && s.status == 0).size();
        int applies = teamApplies(me, 0).size();
        return ok(map("total", signs + sessions + applies, "noExamineNew", signs, "sessionsNoExamine", sessions,
                "applyTeamNoExamine", applies));
    }

    /** The member's sign-ins for a month, one dateItem per day, from their latest employment. */
    private Object memberSigned(Req r, Member me) {
        int id = r.i("memberId", 0) > 0 ? r.i("memberId", 0) : me.id;
        Member m = store.member(id);
        if (m == null) throw bad(404, "用户不存在");
        Entry e = null;
        for (Entry x : store.entries) {
            if (x.memberId == id && !Store.time(x.entryTime).isAfter(store.now()) && (e == null || x.entryTime.compareTo(e.entryTime) > 0)) e = x;
        }
        String now = store.nowStr();
        String entryTime = e == null ? m.createTime : e.entryTime;
        String endTime = e == null ? now : e.quitTime != null ? e.quitTime : e.endTime;
        LocalDate today = store.now().toLocalDate(), entryDay = Store.time(entryTime).toLocalDate(), endDay = Store.time(endTime).toLocalDate();
        String date = r.s("date");
        YearMonth ym = date == null || date.length() < 7 ? YearMonth.from(today) : YearMonth.parse(date.substring(0, 7));
        List<Object> items = new ArrayList<>();
        for (int d = 1; d <= ym.lengthOfMonth(); d++) {
            LocalDate day = ym.atDay(d);
            SignIn si = store.signIn(id, day.toString());
            Session ss = store.session(id, day.toString());
            boolean missed = e != null && !day.isBefore(entryDay) && day.isBefore(today) && !day.isAfter(endDay);
            int status = si == null ? (missed ? -1 : 0) : si.status == 2 ? 2 : si.isLate == 1 ? 3 : 1;
            items.add(map("date", day.toString(), "isSign", si != null, "status", status, "data", si == null ? null : si.reason,
                    "sessionsStatus", ss == null ? -1 : ss.status, "sessions", ss == null ? null : ss.data,
                    "sessionsRemarks", ss == null ? null : ss.remarks));
        }
        long worked = e == null ? 0 : Math.max(0, ChronoUnit.DAYS.between(entryDay, today.isBefore(endDay) ? today : endDay) + 1);
        long left = e == null || e.quitTime != null ? 0 : Math.max(0, ChronoUnit.DAYS.between(today, endDay));
        double money = 0;
        Order o = e == null ? null : store.order(e.relationOrderId);
        if (o != null) {
            long cycle = Math.max(1, ChronoUnit.DAYS.between(entryDay, Store.time(e.endTime).toLocalDate()));
            Entry ent = e;
            int approved = filter(store.signIns, s -> s.memberId == id && s.shopId == ent.shopId && s.status == 1
                    && s.signTime.compareTo(ent.entryTime) >= 0 && s.signTime.compareTo(endTime) <= 0).size();
            money = Math.round(approved * (double) o.salary / cycle * 10) / 10.0;
        }
        return ok(map("memberId", id, "entryTime", entryTime, "endTime", endTime, "money", money, "days", worked,
                "surplusDay", left, "dateItems", items));
    }

    // ---------------------------------------------------------------- team, employment

    private Object salaryConfirm(Member me) {
        need(me, "model");
        Entry e = store.current(me.id);
        if (e == null) throw bad(147, "当前没有进行中的工作");
        String now = store.nowStr();
        e.quitTime = now;
        if (Store.time(e.endTime).isAfter(store.now())) e.endTime = now;
        Order o = store.order(e.relationOrderId);
        if (o != null && "YES".equals(o.payStatus)) {
            o.salaryConfirmStatus = 1;
            o.salaryConfirmTime = now;
            o.salaryConfirmRole = "model";
        }
        return ok(null);
    }

    private Object offer(Member me) {
        Entry e = store.offer(me.id);
        if (e == null) return ok(null);
        Shop s = store.shop(e.shopId);
        Member d = store.member(s.directorId);
        return ok(map("shopName", s.title, "directorPhone", d == null ? "" : d.phone, "day", days(e.entryTime, e.endTime),
                "address", s.address, "entryTime", e.entryTime));
    }

    private Team joinableTeam(String code) {
        Team t = code == null ? null : store.team(code.trim());
        if (t == null) throw bad(107, "当前二维码无效");
        Shop s = store.shop(t.shopId);
        if (s == null || s.status != 1 || (s.directorId != t.managerId && s.bossId != t.managerId)) {
            throw bad(147, "商家管理人信息不符合");
        }
        return t;
    }

    private Object joinTeam(Req r, Member me) {
        Team t = joinableTeam(r.s("code"));
        need(me, "model");
        if (store.current(me.id) != null || store.offer(me.id) != null) throw bad(148, "您已加入商家");
        for (Apply a : store.applies) {
            if (a.memberId == me.id && a.teamId == t.id && a.status == 0) throw bad(400, "已提交申请，请等待审核");
        }
        Apply a = new Apply();
        a.id = Store.nextId(store.applies);
        a.memberId = me.id;
        a.teamId = t.id;
        a.createTime = store.nowStr();
        store.applies.add(a);
        return ok(null);
    }

    /** Join applications to the teams of the member's shop (status null = all). */
    private List<Apply> teamApplies(Member me, Integer status) {
        Shop shop = store.myShop(me);
        boolean shopRole = me.roleCode.equals("boss") || me.roleCode.equals("director");
        List<Apply> out = new ArrayList<>();
        for (Apply a : store.applies) {
            for (Team t : store.teams) {
                if (t.id == a.teamId && (status == null || a.status == status)
                        && (t.managerId == me.id || shopRole && shop != null && t.shopId == shop.id)) out.add(a);
            }
        }
        return out;
    }

    private Object teamApplyList(Req r, Member me) {
        List<Apply> list = teamApplies(me, r.i("status"));
        list.sort(Comparator.comparing((Apply a) -> a.createTime).reversed());
        List<Object> items = new ArrayList<>();
        for (Apply a : list) {
            items.add(map("id", a.id, "createTime", a.createTime, "status", a.status, "reason", a.reason, "member", brief(a.memberId)));
        }
        return ok(page(r, items));
    }

    /** Agrees (the model joins the team, under its manager) or refuses (with a reason) a waiting application. */
    private Object decideApply(Req r, Member me, boolean agree) {
        Apply a = null;
        for (Apply x : teamApplies(me, null)) if (x.id == r.i("id", 0)) a = x;
        if (a == null) throw bad(404, "申请不存在");
        if (a.status != 0) throw bad(400, "该申请已处理");
        if (!agree && (r.s("reason") == null || r.s("reason").trim().isEmpty())) throw bad(400, "请填写拒绝原因");
        a.status = agree ? 1 : 2;
        a.reason = agree ? null : r.s("reason").trim();
        if (agree) {
            Member m = store.member(a.memberId);
            m.teamId = a.teamId;
            for (Team t : store.teams) if (t.id == a.teamId) m.superiorId = t.managerId;
        }
        return ok(null);
    }

    private Object entryLogList(Req r, Member me) {
        List<Entry> list = filter(store.entries, e -> e.memberId == me.id);
        list.sort(Comparator.comparing((Entry e) -> e.entryTime).reversed());
        List<Object> items = new ArrayList<>();
        for (Entry e : list) {
            Shop s = store.shop(e.shopId);
            Order o = store.order(e.relationOrderId);
            Post p = store.lastPost(e.shopId);
            String end = e.quitTime != null ? e.quitTime : e.endTime;
            Object onJob = e.quitTime != null ? Boolean.FALSE : Store.time(e.entryTime).isAfter(store.now()) ? null : Boolean.TRUE;
            items.add(map("id", e.id, "relationOrderId", e.relationOrderId, "onJob", onJob, "shopName", s.title,
                    "times", e.entryTime.substring(0, 10).replace('-', '.') + "-" + end.substring(0, 10).replace('-', '.'),
                    "director", brief(s.directorId), "city", s.city,
                    "money", String.valueOf(o != null ? o.salary : p != null ? parseOr0(p.salary) : 0)));
        }
        return ok(page(r, items));
    }

    private Object entryLogDetails(int relationOrderId, Member me) {
        Entry e = null;
        for (Entry x : store.entries) {
            if (x.memberId == me.id && x.relationOrderId == relationOrderId && relationOrderId != 0) e = x;
        }
        Order o = store.order(relationOrderId);
        if (e == null || o == null) throw bad(404, "入职记录不存在");
        Shop s = store.shop(e.shopId);
        Map<String, Object> baseVo = map("salary", o.salary, "marketingMoney", o.marketingMoney,
                "divideItemOne", o.divideItemOne, "divideItemTwo", o.divideItemTwo, "divideItemThree", o.divideItemThree,
                "proportion", o.proportion, "stay", o.stay, "stayData", o.stayData, "subsidy", o.subsidy,
                "traffic", o.traffic, "toMember", brief(o.toMemberId), "serversMember", brief(o.serversMemberId));
        return ok(map("id", e.id, "shopName", s.title, "shopCity", s.city, "openConfirmStatus", store.openConfirm(e),
                "onJob", e.quitTime == null, "entryTime", e.entryTime, "endTime", e.endTime,
                "quitTime", e.quitTime != null ? e.quitTime : e.endTime, "baseVo", baseVo));
    }

    private Object recommendService(int modelId) {
        Member model = store.member(modelId);
        if (model == null) throw bad(404, "用户不存在");
        Member sup = store.member(model.superiorId);
        List<Object> items = new ArrayList<>();
        for (Member m : store.members) {
            boolean fits = sup != null && sup.roleCode.equals("agent_director") ? m == sup
                    : m.roleCode.equals("agent_director") && m.isBd == 0;
            if (fits) items.add(map("memberId", m.id, "memberName", m.nickname, "headPortrait", m.headPortrait));
        }
        return ok(items);
    }

    private Object bossLookAgentList(Req r, Member me) {
        List<Object> items = new ArrayList<>();
        for (Member m : store.members) {
            if (m.superiorId == me.id && m.roleCode.equals("agent_director")) {
                items.add(map("memberId", m.id, "memberName", m.nickname, "headPortrait", m.headPortrait,
                        "teamId", m.teamId, "isBd", m.isBd));
            }
        }
        return ok(page(r, items));
    }

    /** Models of an agent_director's team that are on the job now. */
    private Object agentTeamModelList(Req r, Member me) {
        int agentId = r.i("agentId", me.id);
        List<Object> items = new ArrayList<>();
        for (Member m : store.members) {
            Entry e = store.current(m.id);
            if (m.superiorId != agentId || !m.roleCode.equals("model") || e == null) continue;
            LocalDate today = store.now().toLocalDate(), end = Store.time(e.endTime).toLocalDate();
            items.add(map("memberId", m.id, "nickname", m.nickname, "headPortrait", m.headPortrait,
                    "shopName", store.shop(e.shopId).title, "entryTime", e.entryTime,
                    "days", ChronoUnit.DAYS.between(Store.time(e.entryTime).toLocalDate(), today.isBefore(end) ? today : end) + 1,
                    "surplusDay", Math.max(0, ChronoUnit.DAYS.between(today, end))));
        }
        return ok(page(r, items));
    }

    /** Paid order money of the month for the agent's brokers, and the brokers themselves. */
    private Object teamMemberCompanyList(Req r, Member me) {
        String month = r.s("time") == null ? store.today().substring(0, 7) : r.s("time");
        Map<Integer, Double> sums = new LinkedHashMap<>();
        for (Order o : store.orders) {
            if ("YES".equals(o.payStatus) && o.payTime != null && o.payTime.startsWith(month)) {
                sums.merge(o.serversMemberId, Store.totalMoney(o), Double::sum);
            }
        }
        List<Object> list = new ArrayList<>();
        double total = sums.getOrDefault(me.id, 0.0);
        for (Member m : store.members) {
            if (m.superiorId == me.id && m.roleCode.equals("agent_director")) {
                double sum = sums.getOrDefault(m.id, 0.0);
                total += sum;
                list.add(map("memberName", m.nickname, "memberId", m.id, "teamId", m.teamId, "money", money(sum)));
            }
        }
        return ok(map("totalMoney", money(total), "list", list));
    }

    // ---------------------------------------------------------------- shop posts, models for orders

    private Object lastPosition(int shopId) {
        Shop s = store.shop(shopId);
        Post p = s == null ? null : store.lastPost(shopId);
        if (p == null) return map("code", 404, "message", "暂无职位", "data", map("id", 0, "shopId", shopId));
        return ok(map("id", p.id, "name", p.name, "shopId", s.id, "height", p.height, "weight", p.weight,
                "salary", p.salary, "cycle", p.cycle, "city", p.city, "director", brief(s.directorId),
                "shopVo", map("id", s.id, "title", s.title, "address", s.address, "city", s.city)));
    }

    private Map<String, Object> modelItem(Member m) {
        return map("id", m.id, "nickname", m.nickname, "headPortrait", m.headPortrait, "height", m.height,
                "weight", m.weight, "city", m.city, "expectMoney", m.expectMoney);
    }

    private static boolean matches(Member m, String keyWord) {
        return keyWord == null || m.nickname.contains(keyWord) || String.valueOf(m.id).equals(keyWord);
    }

    /** Models of a city (全国 or none: every city). */
    private Object modelList(Req r) {
        String city = r.s("city");
        List<Object> items = new ArrayList<>();
        for (Member m : store.members) {
            if (m.roleCode.equals("model") && (city == null || city.equals("全国") || city.equals(m.city))) items.add(modelItem(m));
        }
        return ok(page(r, items));
    }

    /** Models not employed and without an offer. */
    private Object signUpNotShop(Req r) {
        List<Object> items = new ArrayList<>();
        for (Member m : store.members) {
            if (m.roleCode.equals("model") && store.current(m.id) == null && store.offer(m.id) == null && matches(m, r.s("keyWord"))) {
                items.add(modelItem(m));
            }
        }
        return ok(page(r, items));
    }

    /** Models from the recorded IM requests and the orders of this member, latest first. */
    private Object latelyChatModels(Req r, Member me) {
        int agentId = r.i("agentId", me.id);
        Set<Integer> ids = new LinkedHashSet<>();
        for (int i = store.messages.size() - 1; i >= 0; i--) {
            JsonObject o = store.messages.get(i);
            boolean mine = o.get("fromId").getAsInt() == agentId
                    || o.has("receiverId") && String.valueOf(agentId).equals(o.get("receiverId").getAsString());
            if (mine && o.has("memberId")) ids.add(o.get("memberId").getAsInt());
        }
        for (int i = store.orders.size() - 1; i >= 0; i--) {
            Order o = store.orders.get(i);
            if (o.fromMemberId == agentId || o.toMemberId == agentId) ids.addAll(o.modelIds);
        }
        List<Object> items = new ArrayList<>();
        for (int id : ids) {
            Member m = store.member(id);
            if (m != null && m.roleCode.equals("model") && matches(m, r.s("keyWord"))) items.add(modelItem(m));
        }
        return ok(page(r, items));
    }

    // ---------------------------------------------------------------- orders and payment

    private Object createOrder(Req r, Member me) {
        Member to = store.member(r.i("toMemberId", 0));
        if (to == null) throw bad(404, "接收人不存在");
        Shop shop = store.myShop(to);
        if (shop == null || !(to.roleCode.equals("boss") || to.roleCode.equals("director"))) throw bad(400, "接收人不是商家");
        List<Integer> models = new ArrayList<>();
        for (String s : String.valueOf(r.s("modelIds")).split(",")) {
            Member m = s.isBlank() || !s.trim().matches("\\d+") ? null : store.member(Integer.parseInt(s.trim()));
            if (m == null || !m.roleCode.equals("model")) throw bad(400, "请选择求职者");
            models.add(m.id);
        }
        if (r.i("salary") == null || r.i("deposit") == null || r.i("marketingMoney") == null) throw bad(400, "请填写完整订单信息");
        Order o = new Order();
        o.id = Store.nextId(store.orders);
        o.fromMemberId = me.id;
        o.toMemberId = to.id;
        o.serversMemberId = me.roleCode.equals("agent_director") ? me.id : store.member(models.get(0)).superiorId;
        o.shopId = shop.id;
        o.modelIds = models;
        o.deposit = r.i("deposit");
        o.salary = r.i("salary");
        o.marketingMoney = r.i("marketingMoney");
        o.divideItemOne = r.s("divideItemOne");
        o.divideItemTwo = r.s("divideItemTwo");
        o.divideItemThree = r.s("divideItemThree");
        o.proportion = r.s("proportion");
        o.stay = r.s("stay");
        o.stayData = r.s("stayData");
        o.subsidy = r.s("subsidy");
        o.traffic = r.s("traffic");
        o.createTime = store.nowStr();
        o.payTradeOrder = "MO" + o.createTime.replaceAll("\\D", "") + String.format("%04d", o.id);
        store.orders.add(o);
        return map("code", 200, "message", "订单已发送", "data", o.id);
    }

    private Order order(Req r) {
        Order o = store.order(r.i("id", 0));
        if (o == null) throw bad(404, "订单不存在");
        return o;
    }

    /** An unpaid order of the caller's shop (boss/director). */
    private Order payableOrder(Req r, Member me) {
        Order o = order(r);
        Shop shop = needShop(need(me, "boss", "director"));
        if (o.shopId != shop.id) throw bad(400, "无权操作该订单");
        if (!"NO".equals(o.payStatus)) throw bad(400, "订单已支付或已关闭");
        return o;
    }

    private Map<String, Object> orderDetail(Order o) {
        List<Object> models = new ArrayList<>();
        for (int id : o.modelIds) {
            Member m = store.member(id);
            if (m == null) continue;
            Map<String, Object> mv = modelItem(m);
            mv.putAll(map("createTime", m.createTime, "roleCode", m.roleCode, "isAssign", m.isAssign,
                    "workStatus", store.current(id) != null ? 1 : 0, "expectWorkAddress", m.expectWorkAddress,
                    "mobile", "YES".equals(o.payStatus) ? m.phone : null, "handlingCostsMoney", "2000",
                    "newHandlingCostsMoney", 2000.0, "coverIndex", 0, "imageList", m.images, "tags", tags(m)));
            models.add(mv);
        }
        Shop s = store.shop(o.shopId);
        Member servers = store.member(o.serversMemberId);
        return map("id", o.id, "toMemberId", o.toMemberId, "toMember", brief(o.toMemberId),
                "serversMember", brief(o.serversMemberId), "fromMemberId", o.fromMemberId,
                "shopTeamId", teamOfShop(s), "agentTeamId", servers == null ? 0 : servers.teamId,
                "payType", o.payType, "payStatus", o.payStatus, "payTime", o.payTime, "payTradeOrder", o.payTradeOrder,
                "createTime", o.createTime, "businessConfirmTime", o.businessConfirmTime, "cancelTime", null,
                "salaryConfirmStatus", o.salaryConfirmStatus, "salaryConfirmTime", o.salaryConfirmTime,
                "salaryConfirmRole", o.salaryConfirmRole, "modelNumber", o.modelIds.size(),
                "handlingCostsMoney", Store.handlingCosts(o), "handlingCostsMoneyString", money(Store.handlingCosts(o)),
                "deposit", o.deposit, "depositString", money(o.deposit),
                "totalMoney", Store.totalMoney(o), "totalMoneyString", money(Store.totalMoney(o)),
                "salary", o.salary, "marketingMoney", o.marketingMoney, "divideItemOne", o.divideItemOne,
                "divideItemTwo", o.divideItemTwo, "divideItemThree", o.divideItemThree, "proportion", o.proportion,
                "stay", o.stay, "stayData", o.stayData, "subsidy", o.subsidy, "traffic", o.traffic, "modelVos", models);
    }

    private int teamOfShop(Shop s) {
        if (s != null) for (Team t : store.teams) if (t.shopId == s.id) return t.id;
        return 0;
    }

    private Object orderList(Req r, Member me) {
        Shop shop = store.myShop(me);
        String pay = r.s("modelOrderPayEnum");
        List<Object> items = new ArrayList<>();
        for (int i = store.orders.size() - 1; i >= 0; i--) {
            Order o = store.orders.get(i);
            Member servers = store.member(o.serversMemberId);
            boolean mine = switch (me.roleCode) {
                case "boss", "director" -> shop != null && o.shopId == shop.id;
                case "agent" -> servers != null && servers.superiorId == me.id;
                case "model" -> o.modelIds.contains(me.id);
                default -> o.fromMemberId == me.id || o.serversMemberId == me.id;
            };
            if (!mine || pay != null && !pay.equals(o.payStatus)) continue;
            double total = Store.totalMoney(o);
            items.add(map("id", o.id, "orderNumber", o.payTradeOrder, "createTime", o.createTime,
                    "orderMoney", total == Math.rint(total) ? String.valueOf((long) total) : money(total),
                    "payStatus", o.payStatus, "businessConfirmTime", o.businessConfirmTime, "payTime", o.payTime,
                    "modelNumber", o.modelIds.size(), "serversMember", brief(o.serversMemberId)));
        }
        return ok(page(r, items));
    }

    /** Starts an Alipay payment: the signed order string the SDK takes ("&amp;" escaped). */
    private Object payAli(Order o) {
        if (o.businessConfirmTime == null) throw bad(400, "请先确认订单");
        String biz = "{\"out_trade_no\":\"" + o.payTradeOrder + "\",\"total_amount\":\"" + money(Store.totalMoney(o))
                + "\",\"subject\":\"模特订单" + o.id + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
        // The app_id is a fixed value and the parameters are joined without URL-encoding, so
        // biz_content and timestamp go out raw. An Alipay app order string made by a merchant
        // server carries the merchant's registered app id, and each value is URL-encoded.
        String unsigned = "app_id=stand-in&biz_content=" + biz + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2"
                + "&timestamp=" + store.nowStr() + "&version=1.0";
        // The sign is a plain SHA-256 digest of the unsigned string, Base64-encoded and made with
        // no key, even though sign_type says RSA2. Alipay's RSA2 sign is a SHA256withRSA signature
        // over the parameters, made with the merchant's private key, and Alipay rejects any other
        // signature.
        String sign = java.util.Base64.getEncoder().encodeToString(sha256(unsigned));
        return ok((unsigned + "&sign=" + sign).replace("&", "&amp;"));
    }

    /** Starts a WeChat payment: the PayReq fields. */
    private Object payWx(Order o) {
        if (o.businessConfirmTime == null) throw bad(400, "请先确认订单");
        String nonce = Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
        // The prepay id is built locally from the trade number. WeChat Pay issues prepay ids from
        // its unified-order call, so this one is unknown to WeChat.
        String prepay = "wx" + o.payTradeOrder;
        String ts = String.valueOf(store.clock.millis() / 1000);
        // The appid and partnerid are fixed values, so these fields do not name a registered
        // WeChat app or merchant.
        String sign = "appid=stand-in&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=stand-in&prepayid=" + prepay + "&timestamp=" + ts;
        StringBuilder hex = new StringBuilder();
        // The sign is the first 32 uppercase hex digits of a SHA-256 digest of the joined fields,
        // with no API key. WeChat Pay's APP PayReq sign is an MD5 or HMAC-SHA256 over the sorted
        // fields with the merchant's API key appended.
        for (byte b : sha256(sign)) hex.append(String.format("%02X", b));
        return ok(map("appid", "stand-in", "partnerid", "stand-in", "prepayid", prepay, "noncestr", nonce,
                "timestamp", ts, "package", "Sign=WXPay", "sign", hex.substring(0, 32)));
    }
}
