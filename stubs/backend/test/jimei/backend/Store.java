/*
 * Stand-in for the app's backend (which can't be had here): the in-memory state of the stand-in
 * server, loaded fresh from /seed.json for every server. Seed dates may be relative to today:
 * "D-3 10:05:00" means three days ago at 10:05:00. Seed image names without "http" become URLs of
 * this server (GET /files/NAME, a placeholder PNG is made for each).
 */
package test.jimei.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class Store {
    static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public static class Member {
        public int id, isBd, isAssign, superiorId, teamId;
        public String phone, roleCode, nickname, headPortrait, shareCode, tags, createTime;
        public String height, weight, city, expectMoney, expectWorkAddress, companyName;
        public String money = "0.00", cashMoney = "0.00";
        public List<String> images = new ArrayList<>();
    }

    public static class Shop {
        public int id, bossId, directorId, status, maxSignDistance;
        public boolean signSetting;
        public String title, address, city, signStartTime, signEndTime, signAddress;
        public double lat, lng;
    }

    public static class Post {
        public int id, shopId;
        public String name, height, weight, salary, cycle, city, createTime;
    }

    public static class Team {
        public int id, managerId, shopId;
        public String name, code;
    }

    /** One employment of a model at a shop (entry record). quitTime null = not ended. */
    public static class Entry {
        public int id, memberId, shopId, relationOrderId;
        public String entryTime, endTime, quitTime;
    }

    public static class SignIn {
        public int id, memberId, shopId, status, isLate;
        public String signTime, address, reason;
        public double lat, lng;
    }

    public static class Session {
        public int id, memberId, shopId, status;
        public String day, data, createTime, confirmTime, remarks;
    }

    public static class Order {
        public int id, fromMemberId, toMemberId, serversMemberId, shopId, deposit, salary, marketingMoney;
        public List<Integer> modelIds = new ArrayList<>();
        public String divideItemOne, divideItemTwo, divideItemThree, proportion, stay, stayData, subsidy, traffic;
        public String payStatus = "NO", payType, payTime, payTradeOrder, createTime, businessConfirmTime;
        public String salaryConfirmRole, salaryConfirmTime;
        public Integer salaryConfirmStatus;
    }

    public static class Apply {
        public int id, memberId, teamId, status;
        public String createTime, reason;
    }

    public static class Interview {
        public int id, agentId, status;
    }

    public static class Banner {
        public int id;
        public String image, title;
    }

    public static class Version {
        public int versionCode;
        public boolean update;
        public String version, summary, appLink;
    }

    public List<Member> members = new ArrayList<>();
    public List<Shop> shops = new ArrayList<>();
    public List<Post> posts = new ArrayList<>();
    public List<Team> teams = new ArrayList<>();
    public List<Entry> entries = new ArrayList<>();
    public List<SignIn> signIns = new ArrayList<>();
    public List<Session> sessions = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public List<Apply> applies = new ArrayList<>();
    public List<Interview> interviews = new ArrayList<>();
    public List<Banner> banners = new ArrayList<>();
    public List<Version> versions = new ArrayList<>();

    // not in the seed
    public transient Clock clock = Clock.systemDefaultZone();
    public final transient Map<String, Integer> tokens = new ConcurrentHashMap<>();
    public final transient Map<String, String> smsCodes = new ConcurrentHashMap<>();
    public final transient Map<String, byte[]> files = new ConcurrentHashMap<>();
    public final transient List<JsonObject> reports = Collections.synchronizedList(new ArrayList<>());
    public final transient List<JsonObject> messages = Collections.synchronizedList(new ArrayList<>());
    transient String base;

    static Store load(String baseUrl) {
        try (Reader r = new InputStreamReader(Store.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            Store s = new Gson().fromJson(r, Store.class);
            s.base = baseUrl;
            for (List<?> list : List.of(s.members, s.shops, s.posts, s.teams, s.entries, s.signIns, s.sessions,
                    s.orders, s.applies, s.interviews, s.banners, s.versions)) {
                for (Object o : list) s.resolve(o);
            }
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("seed.json", e);
        }
    }

    private static final Pattern REL = Pattern.compile("^D([+-]\\d+)(.*)$");

    /** Relative seed dates to real ones, seed image names to URLs (with a placeholder file each). */
    private void resolve(Object o) throws IllegalAccessException {
        for (Field f : o.getClass().getFields()) {
            if (f.getType() != String.class && f.getType() != List.class) continue;
            Object v = f.get(o);
            if (v instanceof String) {
                Matcher m = REL.matcher((String) v);
                if (m.matches()) {
                    f.set(o, LocalDate.now(clock).plusDays(Integer.parseInt(m.group(1))) + m.group(2));
                } else if ((f.getName().equals("headPortrait") || f.getName().equals("image")) && !((String) v).isEmpty()) {
                    f.set(o, seedFile((String) v));
                } else if (f.getName().equals("appLink") && !((String) v).startsWith("http")) {
                    f.set(o, base + "files/" + v);
                }
            } else if (v instanceof List && f.getName().equals("images")) {
                List<String> urls = new ArrayList<>();
                for (Object name : (List<?>) v) urls.add(seedFile((String) name));
                f.set(o, urls);
            }
        }
    }

    private String seedFile(String name) {
        if (name.startsWith("http")) return name;
        files.computeIfAbsent(name, n -> placeholderPng(n.hashCode(), 96, 96));
        return base + "files/" + name;
    }

    static byte[] placeholderPng(int seed, int width, int height) {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x404040 | (seed & 0xBFBFBF)));
        g.fillRect(0, 0, width, height);
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- time ----
    LocalDateTime now() {
        return LocalDateTime.now(clock).withNano(0);
    }

    String nowStr() {
        return now().format(DT);
    }

    String today() {
        return now().toLocalDate().toString();
    }

    static LocalDateTime time(String s) {
        return LocalDateTime.parse(s, DT);
    }

    // ---- lookups ----
    Member member(int id) {
        for (Member m : members) if (m.id == id) return m;
        return null;
    }

    Member byPhone(String phone) {
        for (Member m : members) if (m.phone != null && m.phone.equals(phone)) return m;
        return null;
    }

    Shop shop(int id) {
        for (Shop s : shops) if (s.id == id) return s;
        return null;
    }

    Order order(int id) {
        for (Order o : orders) if (o.id == id) return o;
        return null;
    }

    Team team(String code) {
        for (Team t : teams) if (t.code.equals(code)) return t;
        return null;
    }

    Post lastPost(int shopId) {
        Post last = null;
        for (Post p : posts) if (p.shopId == shopId && (last == null || p.id > last.id)) last = p;
        return last;
    }

    /** The started, not yet quit employment of a member (null if none). */
    Entry current(int memberId) {
        for (Entry e : entries) {
            if (e.memberId == memberId && e.quitTime == null && !time(e.entryTime).isAfter(now())) return e;
        }
        return null;
    }

    /** An accepted employment that has not started yet (the offer). */
    Entry offer(int memberId) {
        for (Entry e : entries) {
            if (e.memberId == memberId && e.quitTime == null && time(e.entryTime).isAfter(now())) return e;
        }
        return null;
    }

    /** Work period ended but the salary is not confirmed yet. */
    boolean openConfirm(Entry e) {
        return e != null && e.quitTime == null && !time(e.endTime).isAfter(now());
    }

    /** boss/director: the shop they run; model: the shop of the current employment. */
    Shop myShop(Member m) {
        for (Shop s : shops) if (s.bossId == m.id || s.directorId == m.id) return s;
        Entry e = "model".equals(m.roleCode) ? current(m.id) : null;
        return e == null ? null : shop(e.shopId);
    }

    SignIn signIn(int memberId, String day) {
        for (SignIn s : signIns) if (s.memberId == memberId && s.signTime.startsWith(day)) return s;
        return null;
    }

    Session session(int memberId, String day) {
        for (Session s : sessions) if (s.memberId == memberId && s.day.equals(day)) return s;
        return null;
    }

    static int nextId(List<?> list) {
        int max = 0;
        for (Object o : list) {
            try {
                max = Math.max(max, o.getClass().getField("id").getInt(o));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return max + 1;
    }

    static int handlingCosts(Order o) {
        return 2000 * o.modelIds.size();
    }

    static double totalMoney(Order o) {
        return handlingCosts(o) + o.deposit;
    }
}
