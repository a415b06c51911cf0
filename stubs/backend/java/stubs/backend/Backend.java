package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/**
 * Stands in for the app's servers (which can't be had): a small HTTP server on the JDK's
 * com.sun.net.httpserver that answers the paths of unnamed.MallApi, unnamed.ShopApi and the other
 * paths the code names, in the JSON shapes their response models parse. Its answers are computed
 * from data.json (beside this class) and from each request: paging, category and keyword filters,
 * sort orders, and per-user state kept while it runs (favourites, reminders, read messages,
 * feedback, bound accounts, invite codes). Images named in the data are served as one-colour PNGs.
 *
 * The user is the login_token cookie, else the uid (or deviceNo) parameter, else "guest"; a
 * login_token this server did not hand out is answered 401.
 * Start: {@code new Backend().start()} returns the base URL (127.0.0.1, a free port); or run main.
 */
public class Backend {
    private static final String BASE = "{base}";

    private final JsonObject data;
    private final Map<String, Function<Req, Object>> routes = new LinkedHashMap<>();
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final long started = System.currentTimeMillis() / 1000;
    private HttpServer server;
    private String baseUrl;

    /** What one user has done while the server runs. */
    static class User {
        final Set<String> favourites = new LinkedHashSet<>();
        final Set<String> reminders = new LinkedHashSet<>();
        final Set<String> readMessages = new LinkedHashSet<>();
        final Map<String, String> bound = new LinkedHashMap<>();
        final List<String> cart = new ArrayList<>();
        boolean guided;
        String account = "";
        final List<JsonObject> exposed = new ArrayList<>();
    }

    /** One request: its path, its query and form parameters, its JSON body and its user. */
    static class Req {
        String path;
        Map<String, String> params = new HashMap<>();
        JsonObject json;
        User user;
        String setCookie;

        String get(String key, String def) {
            String value = params.get(key);
            return value == null || value.isEmpty() ? def : value;
        }

        int getInt(String key, int def) {
            try {
                return Integer.parseInt(get(key, String.valueOf(def)));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    public Backend() {
        InputStream in = Backend.class.getResourceAsStream("data.json");
        data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        routes();
    }

    /**
     * One backend for the whole test run, started by the first caller: the app's API client is built
     * once, against the first address, so every test shares it through the setting app.base.url.
     */
    public static String startOnce() throws IOException {
        if (System.getProperty("app.base.url") == null) {
            System.setProperty("app.base.url", new Backend().start());
        }
        return System.getProperty("app.base.url");
    }

    /** Starts on 127.0.0.1 and a free port; returns the base URL, e.g. http://127.0.0.1:40123. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println("backend: " + new Backend().start());
    }

    // ---- the paths -------------------------------------------------------------------------

    private void routes() {
        // start flow and home
        routes.put("/jxh5/start_pics", r -> ok("result", data.get("splash_pics")));
        routes.put("/jxh5/page_type_switch", r -> ok("results", data.get("page_type_switch")));
        routes.put("/jxh5/switch", r -> data.get("switch"));
        routes.put("/jxh5/config_file", r -> ok());
        routes.put("/jxh5/tags", r -> ok("result", data.get("categories")));
        routes.put("/jxh5/banners/v4", r -> ok("result", homeTemplate(r.get("url_name", ""))));
        routes.put("/jxh5/popup", r -> ok("result", data.get("popup")));
        routes.put("/jxh5/floating_window", r -> ok("result", data.get("floating_window")));
        routes.put("/jxh5/search_config", r -> ok("data", data.get("search_config")));
        routes.put("/jxh5/hot_search_words", r -> ok("data", data.get("hot_search_words")));
        routes.put("/jxh5/js_dt", r -> ok("result", data.get("js_config")));
        routes.put("/jxh5/cookieconfig", r -> data.get("cookie_config"));
        routes.put("/operation/click/v2/getmobileinit", r -> data.get("mobile_init"));
        routes.put("/api/app/update", r -> data.get("update"));
        routes.put("/j/cn/api/super_search/switch", r -> data.get("search_switch"));
        routes.put("/j/cn/api/partner/user_guide/status", this::guideStatus);
        routes.put("/j/cn/api/wx_waiter/popup_remind", r -> ok("result", data.get("wx_remind")));
        routes.put("/tt/user/waiterWechat", r -> ok("data", data.get("contact_wechat")));
        routes.put("/j/api/community/items", r -> ok("data", data.get("youxuan")));
        routes.put("/jxh5/operate", this::operatePage);

        // deal lists
        routes.put("/api/deals/list", r -> dealList(r, inCategory(r.get("url_name", ""))));
        routes.put("/api/deals/sec", r -> dealList(r, inCategory(r.get("url_name", ""))));
        routes.put("/api/deals/baoyou", this::baoyouDeals);
        routes.put("/api/deals/baoyou_tags", this::baoyouTags);
        routes.put("/api/deals/item_recommend", this::itemRecommend);
        routes.put("/api/deals/single", r -> dealList(r, d -> str(d, "id").equals(r.get("deal_id", ""))
                || str(d, "taobao_id").equals(r.get("taobao_id", "-"))));
        routes.put("/jxh5/batch_deals/v2", r -> ok("result", deals(idIn(r.get("deals", "")))));
        routes.put("/api/deals/history", r -> {
            Set<String> ids = ids(r.get("taobao_ids", ""));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject d : deals(d -> ids.contains(str(d, "taobao_id")))) {
                JsonObject t = d.deepCopy();   // the history model (TaoDeal) keeps baoyou as a boolean
                t.addProperty("baoyou", d.has("baoyou") && d.get("baoyou").getAsInt() != 0);
                list.add(t);
            }
            return ok("result", list);
        });
        routes.put("/api/tag/labels", this::secondTags);

        // search
        routes.put("/api/search/local", r -> dealList(r, matches(r, null)));
        routes.put("/j/cn/api/super_search/search", r -> dealList(r, matches(r, null)));
        routes.put("/j/cn/api/super_search/jd", r -> dealList(r, matches(r, "jd")));
        routes.put("/j/cn/api/super_search/pdd", r -> dealList(r, matches(r, "pdd")));
        routes.put("/api/search/suggestion", this::suggestion);
        routes.put("/api/tbjx_banner/search", r -> ok("data", data.get("search_templates")));
        routes.put("/cn/api/util/pddRecord", r -> ok("data", data.get("pdd_record")));
        routes.put("/cn/api/util/pddQueryRecord", r -> ok("data", new com.google.gson.JsonPrimitive(
                r.user.bound.containsKey("pdd") ? 1 : 0)));
        routes.put("/cn/api/util/convert", this::convert);

        // favourites and reminders, per user
        routes.put("/cn/f/deal/all/v2", this::favourites);
        routes.put("/cn/f/deal/add", r -> favouriteResult(r.user.favourites.addAll(ids(r.get("deal_id", r.get("ids", ""))))));
        routes.put("/cn/f/deal/del", r -> favouriteResult(r.user.favourites.removeAll(ids(r.get("ids", "")))));
        routes.put("/cn/jxh5/remind/active_ids", r -> ok("result", toArray(r.user.reminders)));
        routes.put("/cn/jxh5/remind/add", r -> remind(r, true));
        routes.put("/cn/jxh5/remind/remove", r -> remind(r, false));

        // messages
        routes.put("/cn/api/message/has_message", this::unread);
        routes.put("/cn/api/message/my", this::messageGroups);
        routes.put("/cn/api/message/list", this::messageList);
        routes.put("/cn/api/message/read", this::readMessage);

        // help, feedback, log upload
        routes.put("/j/api/help/categories", this::helpCategories);
        routes.put("/cn/tiao/report_reason", this::report);
        routes.put("/tt/file-service/upload", this::upload);

        // account: the login hands out the login_token cookie that names the user from then on
        routes.put("/j/oauth/immediate_login", this::login);
        routes.put("/tt/user/info", this::userInfo);
        routes.put("/tt/user/bind", this::bind);
        routes.put("/cn/api/push/bind_device", r -> {
            r.user.bound.put("push_" + r.get("push_type", ""), r.get("reg_id", ""));
            JsonObject d = new JsonObject();
            d.addProperty("status", r.get("reg_id", "").isEmpty() ? 0 : 1);
            d.addProperty("description", r.get("reg_id", "").isEmpty() ? "empty reg_id" : "bound");
            return ok("data", d);
        });
        routes.put("/j-finance/cn/api/income/summary", r -> ok("data", data.get("income_summary")));
        routes.put("/j-finance/cn/api/income/validate_withdraw", r -> ok("data", data.get("withdraw")));

        // shops, limit-buy, cart
        routes.put("/j/api/brand_shop/banner", r -> ok("data", data.get("shop_banners")));
        routes.put("/j/api/brand_shop/list", this::shopList);
        routes.put("/j/api/brand_shop/query", r -> ok("data", data.get("rebate_info")));
        routes.put("/api/xianshiqiang/sessions", this::sessions);
        routes.put("/cn/api/xianshiqiang/session_deals", r -> {
            JsonObject session = find(limitBuySessions(), "id", r.get("session_id", ""));
            Set<String> ids = session == null ? Set.of() : ids(session.getAsJsonArray("deal_ids"));
            JsonObject resp = dealList(r, d -> ids.contains(str(d, "id")));
            // a session's deals go on sale when it begins
            resp.getAsJsonObject("data").getAsJsonArray("objects")
                    .forEach(d -> d.getAsJsonObject().addProperty("begin_time", str(session, "begin_time")));
            return resp;
        });
        routes.put("/api/shopping_cart/save", this::saveCart);
        routes.put("/api/shopping_cart/list", r -> ok("data", deals(d -> r.user.cart.contains(str(d, "id")))));
        // WeChat authorisation (WxAuthResp): the code's WeChat profile, bound to the user
        routes.put("/tt/user/wx_auth", this::wxAuth);
        // the in-app Taobao cart and orders (AppConstants.CART_URL, ORDER_URL); shop pages are /jxh5/shop/<seller>
        routes.put("/jxh5/tb_cart", r -> dealsPage("淘宝购物车", deals(d -> r.user.cart.contains(str(d, "id")))));
        routes.put("/jxh5/tb_order", r -> dealsPage("淘宝订单", List.of()));
        // the exposure report (AppConstants.EXPOSE_PATH, a chosen path): the deals seen, kept per user
        routes.put("/api/stat/expose", this::expose);
        // PDD's authorisation page (pdd_record's url): visiting it authorises the user for PDD search
        routes.put("/jxh5/pdd/auth", r -> {
            r.user.bound.put("pdd", "1");
            return ok();
        });
    }

    /** Keeps each entry of deals with the page it was seen on; answers all the user's so far. */
    private Object expose(Req r) {
        synchronized (r.user.exposed) {
            for (JsonElement e : JsonParser.parseString(r.get("deals", "[]")).getAsJsonArray()) {
                JsonObject deal = e.getAsJsonObject();
                deal.addProperty("pos_type", r.get("pos_type", ""));
                deal.addProperty("pos_value", r.get("pos_value", ""));
                r.user.exposed.add(deal);
            }
            return ok("data", new ArrayList<>(r.user.exposed));
        }
    }

    private Object wxAuth(Req r) {
        String code = r.get("code", "");
        r.user.bound.put("wx", code);
        JsonObject d = new JsonObject();
        d.addProperty("imgUrl", baseUrl + "/img/07c160.png");
        d.addProperty("nickName", "wx_" + code);
        d.addProperty("openId", "openid_" + code);
        d.addProperty("unionId", "unionid_" + code);
        d.addProperty("province", "Guangdong");
        d.addProperty("city", "Shenzhen");
        d.addProperty("country", "CN");
        d.addProperty("sex", 1);
        return ok("data", d);
    }

    /** A page, not JSON: sent as text/html. */
    static class Html {
        final String text;

        Html(String text) {
            this.text = text;
        }
    }

    /** The home screen's web tab: a plain page listing the deals, each linking to its page. */
    private Object operatePage(Req r) {
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>精选</title></head>"
                + "<body style=\"margin:0;font-family:sans-serif\"><h3 style=\"padding:8px\">精选</h3><ul style=\"list-style:none;margin:0;padding:0\">");
        for (JsonObject d : deals(d -> true)) {
            page.append("<li style=\"padding:8px;border-bottom:1px solid #eee\"><a href=\"").append(escape(str(d, "wap_url")))
                    .append("\" style=\"color:#333;text-decoration:none\"><img src=\"").append(escape(str(d, "pic_list")))
                    .append("\" width=\"64\" height=\"64\" style=\"float:left;margin-right:8px\"><div>").append(escape(str(d, "title")))
                    .append("</div><div style=\"color:#ff433e\">¥").append(String.format(Locale.ROOT, "%.2f", intOf(d, "price") / 100.0))
                    .append("</div><div style=\"clear:both\"></div></a></li>");
        }
        return new Html(page.append("</ul></body></html>").toString());
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private Object guideStatus(Req r) {
        boolean guided = r.user.guided;
        r.user.guided = true;
        return ok("result", new com.google.gson.JsonPrimitive(guided ? 1 : 0));
    }

    private JsonObject homeTemplate(String urlName) {
        JsonObject home = data.getAsJsonObject("home_template").deepCopy();
        JsonArray banners = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("banners")) {
            String only = str(e.getAsJsonObject(), "url_name");
            if (only.isEmpty() || only.equals(urlName)) {
                banners.add(e);
            }
        }
        home.add("banner", banners);
        return home;
    }

    private Object baoyouDeals(Req r) {
        String urlName = r.get("url_name", "");
        JsonObject resp = dealList(r, d -> d.has("baoyou") && d.get("baoyou").getAsInt() == 1
                && (urlName.isEmpty() || str(d, "category").equals(urlName)));
        resp.add("group", data.get("home_template"));
        return resp;
    }

    private Object baoyouTags(Req r) {
        JsonObject result = new JsonObject();
        result.add("tags", data.get("categories"));
        JsonObject slide = new JsonObject();
        slide.addProperty("id", 1);
        slide.add("banners", data.get("banners"));
        result.add("slide_card", slide);
        return ok("data", result);
    }

    private Object itemRecommend(Req r) {
        String taobaoId = r.get("taobao_id", "");
        JsonObject item = find(data.getAsJsonArray("deals"), "taobao_id", taobaoId);
        String category = item == null ? "" : str(item, "category");
        return dealList(r, d -> !str(d, "taobao_id").equals(taobaoId)
                && (category.isEmpty() || str(d, "category").equals(category)));
    }

    private Object secondTags(Req r) {
        JsonObject category = find(data.getAsJsonArray("categories"), "url_name", r.get("url_name", ""));
        return ok("data", category != null && category.has("tags") ? category.get("tags") : new JsonArray());
    }

    private Object suggestion(Req r) {
        String word = r.get("word", "").toLowerCase(Locale.ROOT);
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("hot_search_words")) {
            String content = str(e.getAsJsonObject(), "content");
            if (!word.isEmpty() && content.toLowerCase(Locale.ROOT).contains(word)) {
                JsonObject s = new JsonObject();
                s.addProperty("word", content);
                s.addProperty("count", deals(matchesWord(content, null)).size());
                s.add("tags", new JsonArray());
                list.add(s);
            }
        }
        return ok("data", list);
    }

    private Object convert(Req r) {
        JsonObject d = new JsonObject();
        d.addProperty("url", r.get("url", baseUrl));
        return ok("data", d);
    }

    private Object favourites(Req r) {
        String type = r.get("type", "all");
        List<JsonObject> all = new ArrayList<>();
        for (String id : r.user.favourites) {
            JsonObject d = find(data.getAsJsonArray("deals"), "id", id);
            // the data file's deals are all on sale: they list under active (deal_status 1, on sale); not_start and invalid stay empty
            if (d != null && ("all".equals(type) || "active".equals(type))) {
                JsonObject f = d.deepCopy();
                f.addProperty("deal_status", 1);
                all.add(f);
            }
        }
        JsonObject page = page(all, r);
        JsonObject result = new JsonObject();
        result.add("objects", page.get("objects"));
        result.add("has_next", page.get("has_next"));
        return ok("result", result);
    }

    private Object favouriteResult(boolean changed) {
        return ok("result", new com.google.gson.JsonPrimitive(changed ? 1 : 0));
    }

    private Object remind(Req r, boolean add) {
        String id = r.get("deal_id", "");
        boolean changed = find(data.getAsJsonArray("deals"), "id", id) != null
                && (add ? r.user.reminders.add(id) : r.user.reminders.remove(id));
        return ok("result", new com.google.gson.JsonPrimitive(changed ? "1" : "0"));
    }

    private List<JsonObject> messages(Req r, int type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (type == 0 || m.get("message_type").getAsInt() == type) {
                list.add(m);
            }
        }
        return list;
    }

    private Object unread(Req r) {
        int unread = 0;
        for (JsonObject m : messages(r, 0)) {
            unread += r.user.readMessages.contains(str(m, "id")) ? 0 : 1;
        }
        JsonObject d = new JsonObject();
        d.addProperty("unread_num", unread);
        return ok("data", d);
    }

    private Object messageGroups(Req r) {
        Map<Integer, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject m : messages(r, 0)) {
            int type = m.get("message_type").getAsInt();
            JsonObject g = groups.computeIfAbsent(type, t -> {
                JsonObject n = new JsonObject();
                n.addProperty("message_type", t);
                n.addProperty("title", str(data.getAsJsonObject("message_titles"), String.valueOf(t)));
                n.addProperty("message", str(m, "title"));
                n.addProperty("time", str(m, "time"));
                n.addProperty("num", 0);
                return n;
            });
            if (!r.user.readMessages.contains(str(m, "id"))) {
                g.addProperty("num", g.get("num").getAsInt() + 1);
            }
        }
        JsonArray list = new JsonArray();
        groups.values().forEach(list::add);
        return ok("data", list);
    }

    private Object messageList(Req r) {
        JsonObject page = page(messages(r, r.getInt("message_type", 0)), r);
        // the messages a page lists count as read, so their group's unread number drops
        page.getAsJsonArray("objects").forEach(m -> r.user.readMessages.add(str(m.getAsJsonObject(), "id")));
        JsonObject d = new JsonObject();
        d.add("messages", page.get("objects"));
        d.add("has_next", page.get("has_next"));
        return ok("data", d);
    }

    private Object readMessage(Req r) {
        String id = r.get("id", "");
        if (id.isEmpty()) {
            for (JsonObject m : messages(r, r.getInt("message_type", 0))) {
                r.user.readMessages.add(str(m, "id"));
            }
        } else {
            r.user.readMessages.add(id);
        }
        return ok();
    }

    private Object helpCategories(Req r) {
        if (r.path.startsWith("/j/api/help/category/")) {
            String id = r.path.split("/")[5];
            return ok("data", questions(id));
        }
        JsonArray categories = data.getAsJsonArray("help_categories");
        JsonObject d = new JsonObject();
        d.add("categories", categories);
        d.add("firstCategoryQuestions", categories.isEmpty() ? new JsonArray()
                : questions(str(categories.get(0).getAsJsonObject(), "id")));
        return ok("data", d);
    }

    private JsonArray questions(String categoryId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("help_questions")) {
            if (str(e.getAsJsonObject(), "category").equals(categoryId)) {
                list.add(e);
            }
        }
        return list;
    }

    private Object report(Req r) {
        JsonObject f = new Gson().toJsonTree(r.params).getAsJsonObject();
        // the user's report on a deal (its account info lists it under bound): reason id, then comment
        r.user.bound.put("report_" + r.get("deal_id", ""), r.get("reason_id", "") + ":" + r.get("comment", ""));
        synchronized (feedback) {
            feedback.add(f);
        }
        return ok();
    }

    private Object upload(Req r) {
        JsonObject f = new JsonObject();
        f.addProperty("upload", r.params.getOrDefault("bytes", "0"));
        // the log upload's parts, kept for the user (its account info lists them under bound)
        for (String part : new String[]{"bus", "keyword", "deviceId", "context", "file"}) {
            r.user.bound.put("log_" + part, r.get(part, ""));
        }
        synchronized (feedback) {
            feedback.add(f);
            JsonObject resp = new JsonObject();
            resp.addProperty("responsecode", "_200");
            resp.addProperty("data", String.valueOf(feedback.size()));
            return resp;
        }
    }

    private Object login(Req r) {
        String token = r.get("uid", "user" + (users.size() + 1));
        r.setCookie = "login_token=" + token + "; Path=/";
        // the Taobao account the stand-in SDK logged in (stubs.taobao.account): the data file's users name its own values
        String account = System.getProperty("stubs.taobao.account", "");
        users.computeIfAbsent(token, u -> {
            User user = new User();
            JsonObject own = data.getAsJsonObject("users").getAsJsonObject(account);
            if (own != null && own.has("favourites")) {
                user.favourites.addAll(ids(own.getAsJsonArray("favourites")));   // the account's first favourites
            }
            return user;
        }).account = account;
        JsonObject d = new JsonObject();
        d.addProperty("uid", token);
        // the login result the app reads (BindTaoBaoResp): a user with a non-zero id and its token
        JsonObject user = new JsonObject();
        user.addProperty("id", users.size());
        user.addProperty("userName", token);
        user.addProperty("accessToken", token);
        user.addProperty("activeStatus", 1);
        JsonObject loginResult = new JsonObject();
        loginResult.add("user", user);
        d.add("loginResult", loginResult);
        JsonObject o = ok("data", d);
        o.addProperty("code", 200);
        return o;
    }

    private Object userInfo(Req r) {
        JsonObject d = new JsonObject();
        d.addProperty("uid", userName(r));
        d.add("bound", new Gson().toJsonTree(r.user.bound));
        String invite = r.user.bound.getOrDefault("invite", "");
        d.addProperty("invite_code", invite);
        // the account as the app reads it (GetInviteCodeResp): the user with its pid and Taobao
        // special id, and the inviter once an invite code is bound; the data file's users name an
        // account's own invite code, and an affiliate's user type (2) and relation id
        JsonObject account = data.getAsJsonObject("users").getAsJsonObject(r.user.account);
        JsonObject user = new JsonObject();
        user.addProperty("userName", userName(r));
        user.addProperty("userType", account != null && account.has("user_type") ? account.get("user_type").getAsInt() : 1);
        user.addProperty("pid", "mm_1_2_" + Math.abs(userName(r).hashCode() % 1000));
        user.addProperty("sid", "sid_" + userName(r));
        user.addProperty("rid", str(account, "rid"));
        user.addProperty("inviteCode", str(account, "invite_code"));
        d.add("user", user);
        if (!invite.isEmpty()) {
            JsonObject inviter = new JsonObject();
            inviter.addProperty("inviteCode", invite);
            d.add("inviter", inviter);
        }
        JsonObject o = ok("data", d);
        o.addProperty("responsecode", "_200");
        return o;
    }

    private Object bind(Req r) {
        String code = r.get("code", "");
        JsonObject d = new JsonObject();
        d.addProperty("success", !code.isEmpty());
        d.addProperty("desc", code.isEmpty() ? "empty code" : "bound");
        if (!code.isEmpty()) {
            r.user.bound.put(r.getInt("type", 0) == 1 ? "invite" : "type" + r.get("type", "0"), code);
        }
        return ok("data", d);
    }

    private Object shopList(Req r) {
        List<JsonObject> shops = new ArrayList<>();
        data.getAsJsonArray("shop_batches").forEach(e -> shops.add(e.getAsJsonObject()));
        JsonObject page = page(shops, r);
        JsonObject d = new JsonObject();
        d.add("has_next", page.get("has_next"));
        d.add("objects", page.get("objects"));
        return ok("data", d);
    }

    private Object sessions(Req r) {
        JsonObject d = new JsonObject();
        JsonArray sessions = limitBuySessions();
        sessions.forEach(s -> s.getAsJsonObject().remove("deal_ids"));
        d.addProperty("cur_session_id", sessions.isEmpty() ? 0 : sessions.get(0).getAsJsonObject().get("id").getAsInt());
        d.addProperty("server_time", System.currentTimeMillis() / 1000);
        d.add("sessions", sessions);
        return ok("data", d);
    }

    /** The limit-buy sessions, each beginning its begins_in seconds after this server started (before, when negative). */
    private JsonArray limitBuySessions() {
        JsonArray sessions = data.getAsJsonArray("limit_buy_sessions").deepCopy();
        sessions.forEach(s -> s.getAsJsonObject().addProperty("begin_time", started + s.getAsJsonObject().remove("begins_in").getAsLong()));
        return sessions;
    }

    private Object saveCart(Req r) {
        String id = r.json != null && r.json.has("deal_id") ? r.json.get("deal_id").getAsString() : r.get("deal_id", "");
        if (!id.isEmpty() && !r.user.cart.contains(id)) {
            r.user.cart.add(id);
        }
        return ok();
    }

    // ---- deals: filters, sort orders, paging -----------------------------------------------

    private Predicate<JsonObject> inCategory(String urlName) {
        return d -> urlName.isEmpty() || "recommend".equals(urlName) || str(d, "category").equals(urlName);
    }

    /** ids as "1,2,3" or, as the batch-deals page sends them, [{"id":"1","view_type":0},...]. */
    private Predicate<JsonObject> idIn(String ids) {
        Set<String> set = new LinkedHashSet<>();
        if (ids.trim().startsWith("[")) {
            JsonParser.parseString(ids).getAsJsonArray().forEach(e -> set.add(e.isJsonObject() ? str(e.getAsJsonObject(), "id") : e.getAsString()));
        } else {
            set.addAll(ids(ids));
        }
        return d -> set.contains(str(d, "id"));
    }

    private Predicate<JsonObject> matches(Req r, String platform) {
        Predicate<JsonObject> p = matchesWord(r.get("word", ""), platform);
        if (r.getInt("is_tmall", 0) == 1) {
            p = p.and(d -> "tmall".equals(str(d, "source_key")));
        }
        if (r.getInt("has_coupon", 0) == 1) {
            p = p.and(d -> !str(d, "coupon_url").isEmpty());
        }
        if (r.getInt("only_presale", 0) == 1) {
            p = p.and(d -> d.has("presale") && d.get("presale").getAsBoolean());
        }
        return p;
    }

    private Predicate<JsonObject> matchesWord(String word, String platform) {
        String w = word.toLowerCase(Locale.ROOT);
        return d -> (platform == null || platform.equals(str(d, "source_key")))
                && (str(d, "title") + " " + str(d, "short_title") + " " + str(d, "shop_name"))
                .toLowerCase(Locale.ROOT).contains(w);
    }

    private List<JsonObject> deals(Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("deals")) {
            if (filter.test(e.getAsJsonObject())) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /**
     * The sort order comes as sort_type (0 as listed, 1 sales, 2 price up, 3 price down, 4 coupon,
     * 5 rebate) or as sort (the search keys: total_sales_des, price_asc, price_des, coupon_des,
     * tk_rate_des).
     */
    static Comparator<JsonObject> sortOrder(Req r) {
        String sort = r.get("sort", "");
        int type = r.getInt("sort_type", 0);
        if (sort.equals("total_sales_des") || type == 1) {
            return Comparator.comparingInt((JsonObject d) -> intOf(d, "sales")).reversed();
        } else if (sort.equals("price_asc") || type == 2) {
            return Comparator.comparingInt(d -> intOf(d, "price"));
        } else if (sort.equals("price_des") || type == 3) {
            return Comparator.comparingInt((JsonObject d) -> intOf(d, "price")).reversed();
        } else if (sort.equals("coupon_des") || type == 4) {
            return Comparator.comparingInt((JsonObject d) -> intOf(d, "list_price") - intOf(d, "price")).reversed();
        } else if (sort.equals("tk_rate_des") || type == 5) {
            return Comparator.comparingDouble((JsonObject d) -> Double.parseDouble(str(d, "rebate").replaceAll("[^0-9.]", "0"))).reversed();
        }
        return (a, b) -> 0;
    }

    private JsonObject dealList(Req r, Predicate<JsonObject> filter) {
        List<JsonObject> list = deals(filter);
        list.sort(sortOrder(r));
        JsonObject page = page(list, r);
        for (JsonElement e : page.getAsJsonArray("objects")) {
            e.getAsJsonObject().addProperty("isRemindSet", r.user.reminders.contains(str(e.getAsJsonObject(), "id")));
        }
        JsonObject resp = ok("data", page);
        resp.add("result", page);
        return resp;
    }

    /** page counts from 1; per_page defaults to 20. */
    private JsonObject page(List<JsonObject> all, Req r) {
        int perPage = Math.max(1, r.getInt("per_page", 20));
        int page = Math.max(1, r.getInt("page", 1));
        int from = Math.min(all.size(), (page - 1) * perPage);
        int to = Math.min(all.size(), from + perPage);
        JsonArray objects = new JsonArray();
        all.subList(from, to).forEach(d -> objects.add(d.deepCopy()));
        JsonObject p = new JsonObject();
        p.addProperty("count", all.size());
        p.addProperty("has_next", to < all.size());
        p.add("objects", objects);
        return p;
    }

    // ---- helpers ---------------------------------------------------------------------------

    private static JsonObject ok(String field, JsonElement value) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("statusCode", 200);
        if (field != null) {
            o.add(field, value);
        }
        return o;
    }

    private static JsonObject ok(String field, List<JsonObject> values) {
        JsonArray array = new JsonArray();
        values.forEach(array::add);
        return ok(field, array);
    }

    private static JsonObject ok() {
        return ok(null, (JsonElement) null);
    }

    private static JsonArray toArray(Set<String> set) {
        JsonArray array = new JsonArray();
        set.forEach(array::add);
        return array;
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int intOf(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsInt() : 0;
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            if (str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static Set<String> ids(String csv) {
        Set<String> set = new LinkedHashSet<>();
        for (String id : csv.split(",")) {
            if (!id.trim().isEmpty()) {
                set.add(id.trim());
            }
        }
        return set;
    }

    private static Set<String> ids(JsonArray array) {
        Set<String> set = new LinkedHashSet<>();
        array.forEach(e -> set.add(e.getAsString()));
        return set;
    }

    private String userName(Req r) {
        return r.params.getOrDefault("_user", "guest");
    }

    // ---- HTTP ------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req();
            r.path = ex.getRequestURI().getPath();
            parseForm(ex.getRequestURI().getRawQuery(), r.params);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), r.params);
            } else if (type.startsWith("application/json") && body.length > 0) {
                r.json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            } else if (body.length > 0) {
                r.params.put("bytes", String.valueOf(body.length));
                if (type.startsWith("multipart/form-data")) {
                    parseMultipart(body, type, r.params);
                }
            }
            String user = cookie(ex.getRequestHeaders().getFirst("Cookie"), "login_token");
            if (user != null && !users.containsKey(user) && !r.path.equals("/j/oauth/immediate_login")) {
                // a login this server never handed out (or has forgotten): the session is over
                send(ex, 401, "application/json", "{\"status\":0,\"statusCode\":401}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (user == null) {
                user = r.get("uid", r.get("deviceNo", "guest"));
            }
            r.params.put("_user", user);
            r.user = users.computeIfAbsent(user, u -> new User());

            if (r.path.startsWith("/img/")) {
                send(ex, 200, "image/png", png(r.path));
                return;
            }
            Function<Req, Object> route = routes.get(r.path);
            if (route == null && r.path.startsWith("/j/api/help/category/") && r.path.endsWith("/questions")) {
                route = this::helpCategories;
            }
            if (route == null && r.path.startsWith("/jxh5/shop/")) {
                route = this::shopPage;
            }
            if (route == null) {
                send(ex, 404, "application/json", "{\"status\":0,\"statusCode\":404}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object answer = route.apply(r);
            if (r.setCookie != null) {
                ex.getResponseHeaders().add("Set-Cookie", r.setCookie);
            }
            if (answer instanceof Html) {
                String html = ((Html) answer).text.replace(BASE, baseUrl);
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            String json = String.valueOf(answer).replace(BASE, baseUrl);
            send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** A multipart/form-data body: each part's text under its name; a file part gives its file name and its zip's entries ("a.zip:x.txt"). */
    private static void parseMultipart(byte[] body, String type, Map<String, String> into) throws IOException {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile(" name=\"([^\"]*)\"").matcher(part);
            if (headEnd < 0 || !name.find()) {
                continue;
            }
            byte[] content = part.substring(headEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, headEnd));
            if (!file.find()) {
                into.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                continue;
            }
            List<String> entries = new ArrayList<>();
            try (java.util.zip.ZipInputStream zip = new java.util.zip.ZipInputStream(new java.io.ByteArrayInputStream(content))) {
                for (java.util.zip.ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
                    entries.add(e.getName());
                }
            }
            into.put(name.group(1), file.group(1) + ":" + String.join(",", entries));
        }
    }

    private static String cookie(String header, String name) {
        if (header != null) {
            for (String part : header.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) {
                    return kv[1].replace("\"", "");
                }
            }
        }
        return null;
    }

    /** A shop's page: its name and its deals (those of data.json's shop_batches entry with this seller). */
    private Object shopPage(Req r) {
        String seller = r.path.substring("/jxh5/shop/".length());
        String name = "";
        for (JsonElement batch : data.getAsJsonArray("shop_batches")) {
            for (JsonElement group : batch.getAsJsonObject().getAsJsonArray("content")) {
                JsonObject shop = find(group.getAsJsonObject().getAsJsonArray("shops"), "seller", seller);
                if (shop != null) {
                    name = str(shop, "name");
                }
            }
        }
        String shopName = name;
        return dealsPage(shopName, deals(d -> !shopName.isEmpty() && shopName.equals(str(d, "shop_name"))));
    }

    /** A plain page: a title and the deals, each linking to its page. */
    private static Html dealsPage(String title, List<JsonObject> deals) {
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>").append(escape(title))
                .append("</title></head><body style=\"font-family:sans-serif\"><h3>").append(escape(title)).append("</h3><ul>");
        for (JsonObject d : deals) {
            page.append("<li><a href=\"").append(escape(str(d, "wap_url"))).append("\">").append(escape(str(d, "title"))).append("</a></li>");
        }
        return new Html(page.append("</ul></body></html>").toString());
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A 16x16 PNG of one colour: /img/ff8800.png by its hex name, any other name by its hash. */
    static byte[] png(String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1).replaceAll("\\..*$", "");
        int rgb = name.matches("[0-9a-fA-F]{6}") ? Integer.parseInt(name, 16) : name.hashCode() & 0xffffff;
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
