// Stand-in for the app's API server, which cannot be had here: one small HTTP server on 127.0.0.1
// answering the calls the app makes (all three base URLs point at it), with in-memory state seeded
// from stubs/server/seed.json at every start, and real logic (passwords, SMS codes, tokens,
// orders and their verification, balances, withdrawals, uploaded files).
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Pattern;

import standin.server.Data.Item;
import standin.server.Data.Order;
import standin.server.Data.Seller;
import standin.server.Data.Withdrawal;
import standin.server.Http.Fail;
import standin.server.Http.Raw;
import standin.server.Http.Req;

public final class StandInServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String EXPIRED = "登录已失效，请重新登录";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private interface Handler { Object handle(Req r, String[] v); }

    private static final class Route {
        final String method;
        final String[] pattern;
        final Handler h;

        Route(String method, String pattern, Handler h) { this.method = method; this.pattern = pattern.split("/"); this.h = h; }

        /** The {} segments of path if it matches, else null. */
        String[] match(List<String> seg) {
            if (seg.size() != pattern.length) return null;
            List<String> vars = new ArrayList<>();
            for (int i = 0; i < pattern.length; i++) {
                if (pattern[i].equals("{}")) vars.add(seg.get(i));
                else if (!pattern[i].equals(seg.get(i))) return null;
            }
            return vars.toArray(new String[0]);
        }
    }

    private final Data d;
    private final HttpServer http;
    private final ExecutorService pool;
    private final List<Route> routes = new ArrayList<>();
    private final SecureRandom rnd = new SecureRandom();
    private final Map<String, String> liveCodes = new HashMap<>();   // mobile -> unused code
    private final Map<String, String> lastCodes = new HashMap<>();   // mobile -> last code sent
    private final Set<String> resetAllowed = new HashSet<>();        // mobiles that passed find-pwd/valid
    private final Map<String, String[]> accessTokens = new HashMap<>();  // access -> {uid, refresh}
    private final Map<String, String> refreshTokens = new HashMap<>();   // refresh -> uid
    private final Map<String, String> bizIds = new HashMap<>();      // face check biz_id -> uid
    private final Map<String, Withdrawal> withdrawals = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private int nextWithdrawal = 1;

    private StandInServer(int port, Data data) throws IOException {
        this.d = data;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4, run -> {
            Thread t = new Thread(run, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        routes();
    }

    /** Starts a server on 127.0.0.1 (port 0: a free port) with fresh state read from the seed file. */
    public static StandInServer start(int port, Path seed) {
        try (Reader in = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            Data data = GSON.fromJson(in, Data.class);
            StandInServer s = new StandInServer(port, data);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path seed = Paths.get(args.length > 1 ? args[1] : "stubs/server/seed.json");
        StandInServer s = start(port, seed);
        System.out.println("Stand-in API server at " + s.url());
        Thread.currentThread().join();
    }

    public String url() { return "http://127.0.0.1:" + port() + "/"; }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    // ---------------------------------------------------------------- state readers for tests

    /** The last SMS code sent to that mobile, or null. */
    public synchronized String smsCode(String mobile) { return lastCodes.get(mobile); }

    public synchronized double canWithdraw(String mobile) { return known(mobile).balance.can_withdraw; }

    public synchronized double haveWithdrawal(String mobile) { return known(mobile).balance.have_withdrawal; }

    public synchronized String passwordMd5(String mobile) { return byMobile(mobile) == null ? null : byMobile(mobile).password; }

    /** Items of that order not yet verified (-1 for an unknown order). */
    public synchronized int pendingCavCount(String orderSn) {
        for (Order o : d.orders) if (o.sn.equals(orderSn)) return (int) o.items.stream().filter(i -> i.cav_status == 0).count();
        return -1;
    }

    /** The seller's saved "app" withdrawal account: ali_account, member_name, wx_account, nick_name (empty if none). */
    public synchronized Map<String, String> withdrawParams(String mobile) {
        Map<String, String> out = new LinkedHashMap<>();
        Map<String, String> rec = appRecord(known(mobile), false);
        if (rec != null) for (String k : new String[]{"ali_account", "member_name", "wx_account", "nick_name"}) out.put(k, rec.get(k));
        return out;
    }

    /** The bytes of an uploaded file by its stored name (the last segment of its URL), or null. */
    public synchronized byte[] uploadedFile(String name) {
        byte[] b = files.get(name);
        return b == null ? null : b.clone();
    }

    /** Stored names of all uploaded files, oldest first. */
    public synchronized List<String> uploadedNames() { return new ArrayList<>(files.keySet()); }

    // ---------------------------------------------------------------- plumbing

    private void exchange(HttpExchange ex) throws IOException {
        try {
            int status = 200;
            Object out;
            try {
                Req r = Http.read(ex);
                synchronized (this) { out = dispatch(r); }
            } catch (Fail f) {
                status = f.status;
                out = map("code", f.code, "message", f.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                out = map("code", "500", "message", "服务器内部错误");
            }
            Http.send(ex, status, out, GSON);
        } finally {
            ex.close();
        }
    }

    private Object dispatch(Req r) {
        boolean pathKnown = false;
        for (Route route : routes) {
            String[] v = route.match(r.seg);
            if (v == null) continue;
            if (route.method.equals(r.method)) return route.h.handle(r, v);
            pathKnown = true;
        }
        if (pathKnown) throw new Fail(405, "请求方式不支持");
        throw new Fail(404, "接口不存在：" + r.path);
    }

    private void on(String method, String pattern, Handler h) { routes.add(new Route(method, pattern, h)); }

    private void routes() {
        // accounts
        on("GET", "seller/login", this::login);
        on("POST", "seller/register/smscode/{}", (r, v) -> sendCode(v[0]));
        on("POST", "passport/register/smscode/{}", (r, v) -> sendCode(v[0]));
        on("GET", "seller/check/mobile/{}", (r, v) -> exists(v[0]));
        on("GET", "passport/mobile/{}", (r, v) -> exists(v[0]));
        on("POST", "seller/register/pc", this::register);
        on("POST", "seller/check/token", this::refresh);
        on("POST", "passport/find-pwd/send", (r, v) -> {
            if (byMobile(r.need("mobile")) == null) throw new Fail(404, "该手机号未注册");
            return sendCode(r.need("mobile"));
        });
        on("GET", "passport/find-pwd/valid", (r, v) -> {
            useCode(r.need("mobile"), r.get("sms_code"));
            resetAllowed.add(r.need("mobile"));
            return message("验证成功");
        });
        on("PUT", "passport/find-pwd/update-password", this::updatePassword);
        on("GET", "passport/bind_wx/send", (r, v) -> sendCode(r.need("mobile")));
        on("PUT", "passport/bind_wx/wx", (r, v) -> {
            useCode(r.need("mobile"), r.get("sms_code"));
            return message("验证成功");
        });
        for (String pre : new String[]{"seller/", ""}) {  // SellerApi and ClientApi spellings
            on("GET", pre + "passport/connect/app/{}/openid", this::checkOpenId);
            on("POST", pre + "passport/register-binder/app", this::registerBinder);
            on("POST", pre + "passport/login-binder/app", this::loginBinder);
        }
        // shop
        on("GET", "shops/getSettings", this::settings);
        on("POST", "seller/members/home", this::home);
        on("GET", "seller/shops/getSellerFine", (r, v) -> {
            Seller s = auth(r);
            return map("money", s.fine.money, "phone", s.fine.phone, "isForst", s.fine.isForst);
        });
        // verification
        on("GET", "seller/product/getOrderByBuyer", this::ordersOfBuyer);
        on("GET", "seller/product/{}/cav", this::cavList);
        on("PUT", "seller/product/doCav", this::doCav);
        on("GET", "seller/product/getToken", (r, v) -> {
            Seller s = auth(r);
            bizIds.put(r.need("biz_id"), s.uid);
            return map("requestId", UUID.randomUUID().toString(), "verifyToken", UUID.randomUUID().toString());
        });
        on("GET", "seller/product/getVerifyResult", (r, v) -> {
            Seller s = auth(r);
            if (!s.uid.equals(bizIds.get(r.need("biz_id")))) throw new Fail(404, "认证记录不存在");
            return map("personId", s.face_check.personId, "rates", s.face_check.rates, "msg", s.face_check.msg);
        });
        // money
        on("POST", "members/balance", (r, v) -> balance(auth(r)));
        on("GET", "distribution/withdraw/params", (r, v) -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> rec : auth(r).withdraw_params) out.add(full(rec));
            return out;
        });
        on("PUT", "distribution/withdraw/params", (r, v) -> {
            Map<String, String> rec = appRecord(auth(r), true);
            for (String k : Data.RECORD_KEYS) if (!k.equals("orgin") && r.p.containsKey(k)) rec.put(k, r.get(k));
            return full(rec);
        });
        on("POST", "distribution/withdraw/apply-withdraw", this::applyWithdraw);
        on("GET", "distribution/withdraw/do-withdraw/{}", this::doWithdraw);
        // files
        on("POST", "uploaders", this::upload);
        on("GET", "files/{}", (r, v) -> {
            byte[] b = files.get(v[0]);
            if (b == null) throw new Fail(404, "文件不存在");
            String type = URLConnection.guessContentTypeFromName(v[0]);
            return new Raw(b, type == null ? "application/octet-stream" : type);
        });
    }

    // ---------------------------------------------------------------- helpers

    private Seller byMobile(String mobile) { return d.sellers.stream().filter(s -> s.mobile.equals(mobile)).findFirst().orElse(null); }

    private Seller known(String mobile) {
        Seller s = byMobile(mobile);
        if (s == null) throw new IllegalArgumentException("no seller with mobile " + mobile);
        return s;
    }

    private Seller byUid(String uid) { return d.sellers.stream().filter(s -> s.uid.equals(uid)).findFirst().orElse(null); }

    /** The seller of the request's access token, else a 403. */
    private Seller auth(Req r) {
        String[] e = accessTokens.get(r.token);
        Seller s = e == null ? null : byUid(e[0]);
        if (s == null) throw new Fail(403, EXPIRED);
        return s;
    }

    private String[] issue(Seller s) {
        String at = UUID.randomUUID().toString(), rt = UUID.randomUUID().toString();
        accessTokens.put(at, new String[]{s.uid, rt});
        refreshTokens.put(rt, s.uid);
        return new String[]{at, rt};
    }

    private Map<String, Object> sellerJson(Seller s, String[] tokens) {
        return map("uid", s.uid, "access_token", tokens[0], "refresh_token", tokens[1], "face", s.face,
                "username", s.username, "nickname", s.nickname, "mobile", s.mobile, "seller_id", s.seller_id,
                "auth_status", s.auth_status, "has_shop", s.has_shop, "bind", s.wechat != null, "is_bind", s.wechat != null);
    }

    /** An ordered JSON object from key, value, key, value... */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> message(String text) { return map("message", text); }

    private Map<String, Object> exists(String mobile) { return map("exist", byMobile(mobile) != null); }

    private String sendCode(String mobile) {
        String code = String.format(Locale.ROOT, "%06d", rnd.nextInt(1_000_000));
        liveCodes.put(mobile, code);
        lastCodes.put(mobile, code);
        // The code is only printed to standard output and never delivered by SMS; smsCode reads
        // back the last one sent to each mobile.
        System.out.println("SMS to " + mobile + ": " + code);
        return "ok";
    }

    private void checkCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(liveCodes.get(mobile))) throw new Fail(400, "验证码错误");
    }

    private void useCode(String mobile, String code) { checkCode(mobile, code); liveCodes.remove(mobile); }

    /** One more than the largest numeric id of that field (at least start). */
    private String nextId(long start, Function<Seller, String> field) {
        return String.valueOf(d.sellers.stream().map(field).filter(x -> x != null && x.matches("\\d{1,18}"))
                .mapToLong(Long::parseLong).map(x -> x + 1).max().orElse(start));
    }

    private Seller newSeller(String mobile, String password, String username, String nickname) {
        if (!mobile.matches("1\\d{10}")) throw new Fail(400, "手机号格式错误");
        Seller s = new Seller();
        s.uid = nextId(10001, x -> x.uid);
        s.seller_id = nextId(501, x -> x.seller_id);
        s.mobile = mobile;
        s.password = password.toLowerCase(Locale.ROOT);
        s.username = username;
        s.nickname = nickname;
        s.fine.phone = mobile;
        d.sellers.add(s);
        return s;
    }

    private static double cents(double x) { return Math.round(x * 100) / 100.0; }

    private static String money(double x) { return String.format(Locale.ROOT, "%.2f", x); }

    private Map<String, String> appRecord(Seller s, boolean create) {
        for (Map<String, String> rec : s.withdraw_params) if ("app".equals(rec.get("orgin"))) return rec;
        if (!create) return null;
        Map<String, String> rec = Data.emptyRecord("app");
        s.withdraw_params.add(rec);
        return rec;
    }

    private static Map<String, String> full(Map<String, String> rec) {
        Map<String, String> m = Data.emptyRecord("");
        for (Map.Entry<String, String> e : rec.entrySet()) if (e.getValue() != null) m.put(e.getKey(), e.getValue());
        return m;
    }

    private Data.Setting setting(String group) { return d.settings.stream().filter(s -> s.cfg_group.equals(group)).findFirst().orElse(null); }

    private static String text(JsonElement e) {
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : GSON.toJson(e);
    }

    private static <T> Map<String, Object> page(Req r, List<T> all, Function<T, Object> row) {
        int no = r.num("page_no", 1), size = r.num("page_size", 10);
        List<Object> data = new ArrayList<>();
        long from = (long) (no - 1) * size;
        for (long i = from; i < Math.min(all.size(), from + size); i++) data.add(row.apply(all.get((int) i)));
        return map("page_no", no, "page_size", size, "data_total", all.size(), "data", data);
    }

    // ---------------------------------------------------------------- accounts

    private Object login(Req r, String[] v) {
        Seller s = byMobile(r.get("mobile"));
        if (s == null || !r.get("password").equalsIgnoreCase(s.password)) throw new Fail(400, "账号或密码错误");
        return sellerJson(s, issue(s));
    }

    private Object register(Req r, String[] v) {
        String mobile = r.need("mobile");
        checkCode(mobile, r.get("sms_code"));
        if (byMobile(mobile) != null) throw new Fail(400, "手机号已被注册");
        String username = r.need("username"), password = r.need("password");
        liveCodes.remove(mobile);
        Seller s = newSeller(mobile, password, username, username);
        return sellerJson(s, issue(s));
    }

    /** New tokens for the seller of a known refresh token; the tokens it was given stay valid. */
    private Object refresh(Req r, String[] v) {
        String uid = refreshTokens.get(r.get("refresh_token"));
        Seller s = uid == null ? null : byUid(uid);
        if (s == null) throw new Fail(403, EXPIRED);
        String[] t = issue(s);
        return map("access_token", t[0], "refresh_token", t[1]);
    }

    private Object updatePassword(Req r, String[] v) {
        String mobile = r.need("mobile");
        Seller s = byMobile(mobile);
        if (!resetAllowed.contains(mobile)) throw new Fail(400, "请先验证手机号");
        if (s == null) throw new Fail(404, "该手机号未注册");
        s.password = r.need("password").toLowerCase(Locale.ROOT);
        resetAllowed.remove(mobile);
        return message("密码修改成功");
    }

    private Seller boundTo(String openid, String unionid) {
        if (openid.isEmpty() && unionid.isEmpty()) throw new Fail(400, "缺少参数：openid");
        for (Seller s : d.sellers) {
            if (s.wechat != null && (openid.equals(s.wechat.openid) && !openid.isEmpty()
                    || unionid.equals(s.wechat.unionid) && !unionid.isEmpty())) return s;
        }
        return null;
    }

    private Object checkOpenId(Req r, String[] v) {
        Seller s = boundTo(r.get("openid"), r.get("unionid"));
        return s == null ? map("bind", false, "is_bind", false) : sellerJson(s, issue(s));
    }

    private Object registerBinder(Req r, String[] v) {
        JsonObject info;
        try {
            info = JsonParser.parseString(r.need("info_json")).getAsJsonObject();
        } catch (RuntimeException e) {
            if (e instanceof Fail) throw e;
            throw new Fail(400, "参数错误：info_json");
        }
        String openid = text(info.get("openid")), unionid = text(info.get("unionid")), nickname = text(info.get("nickname"));
        String mobile = r.need("mobile"), password = r.need("password");
        if (byMobile(mobile) != null) throw new Fail(400, "手机号已被注册");
        if (boundTo(openid, unionid) != null) throw new Fail(400, "该微信已绑定其他账号");
        String name = nickname.isEmpty() ? mobile : nickname;
        Seller s = newSeller(mobile, password, name, name);
        s.face = text(info.get("headimgurl"));
        s.wechat = new Data.Wechat(openid, unionid, nickname);
        return sellerJson(s, issue(s));
    }

    private Object loginBinder(Req r, String[] v) {
        Seller s = auth(r);
        if (!s.uid.equals(r.get("uid"))) throw new Fail(400, "用户信息不匹配");
        Seller other = boundTo(r.get("openid"), r.get("unionid"));
        if (other != null && other != s) throw new Fail(400, "该微信已绑定其他账号");
        s.wechat = new Data.Wechat(r.get("openid"), r.get("unionid"), r.get("nickname"));
        return sellerJson(s, new String[]{r.token, accessTokens.get(r.token)[1]});
    }

    // ---------------------------------------------------------------- shop

    private Object settings(Req r, String[] v) {
        Data.Setting s = setting(r.need("setting_group"));
        if (s == null) throw new Fail(404, "配置不存在");
        return map("data", map("cfg_group", s.cfg_group, "cfg_value", text(s.cfg_value), "id", s.id));
    }

    private Object home(Req r, String[] v) {
        Seller s = auth(r);
        return map("msg_count", s.messages.stream().filter(x -> x.is_read == 0).count(),
                "order_count", d.orders.stream().filter(o -> o.shop_id.equals(s.seller_id)
                        && o.items.stream().anyMatch(i -> i.cav_status == 0)).count(),
                "banner", new ArrayList<>());
    }

    // ---------------------------------------------------------------- verification

    private Object ordersOfBuyer(Req r, String[] v) {
        Seller s = auth(r);
        String buyerId = r.need("buyer_id");
        Data.Buyer b = d.buyers.stream().filter(x -> x.id.equals(buyerId)).findFirst().orElse(null);
        if (b == null) throw new Fail(404, "用户不存在");
        List<Order> mine = new ArrayList<>();
        for (Order o : d.orders) if (o.shop_id.equals(s.seller_id) && o.buyer_id.equals(buyerId)) mine.add(o);
        return map("member", map("face", b.face, "nickname", b.nickname, "mobile", b.mobile),
                "order_data", page(r, mine, o -> map("sn", o.sn, "order_category", o.order_category,
                        "goods_name", o.goods_name, "order_amount", money(o.order_amount), "create_time", o.create_time)));
    }

    private Object cavList(Req r, String[] v) {
        Seller s = auth(r);
        Order o = d.orders.stream().filter(x -> x.sn.equals(v[0]) && x.shop_id.equals(s.seller_id)).findFirst().orElse(null);
        if (o == null) throw new Fail(404, "订单不存在");
        List<Item> open = new ArrayList<>();
        for (Item i : o.items) if (i.cav_status == 0) open.add(i);
        return page(r, open, i -> map("order_id", o.order_id, "cav_id", i.cav_id, "num", i.num, "cav_num", i.cav_num,
                "cav_status", i.cav_status, "person_type", i.person_type, "items_json", text(i.items_json),
                "cat_time", i.cat_time, "sub_time", i.sub_time));
    }

    private static final Pattern COMMA = Pattern.compile("\\s*,\\s*");

    private Object doCav(Req r, String[] v) {
        Seller s = auth(r);
        String orderId = r.need("order_id");
        Order o = d.orders.stream().filter(x -> x.shop_id.equals(s.seller_id)
                && (orderId.equals(x.order_id) || orderId.equals(x.sn))).findFirst().orElse(null);
        if (o == null) throw new Fail(400, "核销失败");
        List<Item> chosen = new ArrayList<>();
        for (String id : new HashSet<>(Arrays.asList(COMMA.split(r.need("cav_ids"))))) {
            if (id.isEmpty()) continue;
            Item item = o.items.stream().filter(i -> i.cav_id.equals(id) && i.cav_status == 0).findFirst().orElse(null);
            if (item == null) throw new Fail(400, "核销失败");
            chosen.add(item);
        }
        if (chosen.isEmpty()) throw new Fail(400, "核销失败");
        String now = LocalDateTime.now().format(TIME);
        for (Item i : chosen) { i.cav_status = 1; i.cat_time = now; }
        return "ok";
    }

    // ---------------------------------------------------------------- money

    private Map<String, Object> balance(Seller s) {
        return map("balance", money(s.balance.can_withdraw), "can_withdraw", s.balance.can_withdraw,
                "have_withdrawal", s.balance.have_withdrawal, "rate", s.balance.rate);
    }

    private double tradeLimit(String key, double def) {
        Data.Setting t = setting("TRADE");
        if (t == null) return def;
        try {
            JsonObject o = JsonParser.parseString(text(t.cfg_value)).getAsJsonObject();
            return o.has(key) ? Double.parseDouble(text(o.get(key))) : def;
        } catch (RuntimeException e) {
            return def;
        }
    }

    private Object applyWithdraw(Req r, String[] v) {
        Seller s = auth(r);
        String text = r.get("apply_money");
        double amount = text.matches("\\d{1,9}(\\.\\d{1,2})?") ? Double.parseDouble(text) : Double.NaN;
        if (!(amount > 0) || amount < tradeLimit("min_withdrawal", 0)
                || amount > tradeLimit("max_withdrawal", Double.MAX_VALUE)) {
            throw new Fail(400, "提现金额不在允许范围内");
        }
        amount = cents(amount);
        if (amount > s.balance.can_withdraw) throw new Fail(400, "余额不足");
        String plugin = r.need("payment_plugin_id");
        String field = plugin.equals("ali") ? "ali_account" : plugin.equals("wx") ? "wx_account" : null;
        if (field == null) throw new Fail(400, "不支持的提现方式");
        Map<String, String> rec = appRecord(s, false);
        if (rec == null || rec.getOrDefault(field, "").trim().isEmpty()) throw new Fail(400, "请先绑定提现账号");
        Withdrawal w = new Withdrawal(String.valueOf(nextWithdrawal++), s.uid, plugin, r.get("type"), amount);
        withdrawals.put(w.id, w);
        return map("id", w.id);
    }

    private static Map<String, Object> result(String code, String des, String msg) {
        return map("code", code, "err_code_des", des, "msg", msg);
    }

    private Object doWithdraw(Req r, String[] v) {
        Seller s = auth(r);
        Withdrawal w = withdrawals.get(v[0]);
        if (w == null || !w.uid.equals(s.uid)) throw new Fail(404, "提现记录不存在");
        if (w.done) return result("20001", "该提现已处理", "失败");
        if (w.amount > s.balance.can_withdraw) return result("20001", "余额不足", "失败");
        w.done = true;
        s.balance.can_withdraw = cents(s.balance.can_withdraw - w.amount);
        s.balance.have_withdrawal = cents(s.balance.have_withdrawal + w.amount);
        return result("10000", "", "提现成功");
    }

    // ---------------------------------------------------------------- files

    private Object upload(Req r, String[] v) {
        auth(r);
        if (r.files.isEmpty()) throw new Fail(400, "请选择要上传的文件");
        Map<String, String> m = new LinkedHashMap<>();
        for (Http.Part f : r.files) {
            String ext = "";
            int dot = f.filename.lastIndexOf('.');
            if (dot >= 0 && f.filename.substring(dot + 1).matches("[A-Za-z0-9]{1,10}")) {
                ext = "." + f.filename.substring(dot + 1).toLowerCase(Locale.ROOT);
            }
            String name = UUID.randomUUID().toString().replace("-", "") + ext;
            files.put(name, f.data);
            m.put("url", url() + "files/" + name);
            m.put("name", name);
        }
        return m;
    }
}
