// Stand-in for the app's own server (it can't be had): a small HTTP server on 127.0.0.1 that answers each
// api.CountryApi call in the {code, msg, data} envelope from its own state (a user with a balance and a currency,
// countries, channels with their commodities, account forms, the orders that withdrawals make), and records the
// event batches (JSON arrays) posted to any other path.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static api.CountryApi.*;

public final class LocalServer {
    public static final int OK = 0, REFUSED = 1001, NOT_FOUND = 1004;
    private static final Gson GSON = new Gson();

    public final JsonObject user = obj("uuid", 1001, "currencyCode", "USD", "totalCash", 5.0, "goldCoin", 5000,
            "vdCash", 0, "vdGoldCoin", 0, "isUpgrade", 0, "isForceType", 0, "bindWeChat", 0, "upgradeText", "");
    public String countryCode = "US";
    public final JsonArray countries = arr(
            obj("countryCode", "US", "countryName", "United States", "currencyCode", "USD", "nationalFlagUrl", ""),
            obj("countryCode", "ID", "countryName", "Indonesia", "currencyCode", "IDR", "nationalFlagUrl", ""),
            obj("countryCode", "BR", "countryName", "Brazil", "currencyCode", "BRL", "nationalFlagUrl", ""));
    /** Channels and their commodities; times -2 = no limit; custom amounts in cents with a charge rate. */
    public final JsonArray channels = arr(
            obj("name", "PayPal", "code", 5, "iconUrl", "", "smallIconUrl", "", "commoditys", arr(
                    obj("code", 501, "cash", 1.0, "minCash", 1.0, "goldCoin", 1000, "minGoldCoin", 1000, "times", 1, "productId", "p501", "newbie", 1),
                    obj("code", 502, "cash", 5.0, "minCash", 5.0, "goldCoin", 5000, "minGoldCoin", 5000, "times", -2, "productId", "p502"),
                    obj("code", 503, "cash", 0, "minCash", 1.0, "goldCoin", 0, "minGoldCoin", 1000, "times", -2, "productId", "p503",
                            "supportCustomAmount", 1, "customAmountMin", 100, "customAmountMax", 1000, "chargeSwitch", 1, "chargeAmount", 0.05))),
            obj("name", "Amazon", "code", 3, "iconUrl", "", "smallIconUrl", "", "cardType", 1, "commoditys", arr(
                    obj("code", 301, "cash", 2.0, "minCash", 2.0, "goldCoin", 2000, "minGoldCoin", 2000, "times", 1, "productId", "p301"))));
    /** The account form of each channel code. */
    public final Map<Integer, JsonArray> accountConfigs = new HashMap<>();
    public final Map<String, String> strings = new HashMap<>();
    public final JsonArray controlAids = arr(obj("type", "banner", "enabled", true));
    public final JsonObject offerWall = obj("type", "TIW", "enabled", false);
    public final JsonArray recommend = arr(obj("name", "Daily bonus"));
    /** The coin bank's pools. */
    public final JsonObject bank = obj("freezePoolTotal", 0.5, "freezePoolGoldCoinTotal", 500, "storagePoolTotal", 0.2, "storagePoolGoldCoinTotal", 200);
    public int awardCoins = 100;
    public long freezeMillis = 60_000, frozenUntil;
    /** Orders, newest first, in the server's record form. */
    public final List<JsonObject> orders = new ArrayList<>();
    public final List<String> freezeReasons = new ArrayList<>(), userActions = new ArrayList<>(), eventBatches = new ArrayList<>();
    public int reports;
    private long nextOrderId = 10001;
    private HttpServer server;

    public LocalServer() {
        accountConfigs.put(5, arr(
                obj("paramName", "account", "hint", "PayPal e-mail", "paramRegular", "^\\S+@\\S+$", "redMsg", "Enter an e-mail", "inputType", 0),
                obj("paramName", "fullName", "hint", "Full name", "paramRegular", ".+", "redMsg", "Enter your name", "inputType", 0)));
        accountConfigs.put(3, arr(obj("paramName", "email", "hint", "E-mail for the card", "paramRegular", "^\\S+@\\S+$", "redMsg", "Enter an e-mail", "inputType", 0)));
    }

    /** Starts on a free port of 127.0.0.1 and returns the base URL to give AnalyticsManager.setApiUrl. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    /** Moves an order to a status (3 paid; 2, 4 failed and 5, 10 refused give the money back). */
    public synchronized void setOrderStatus(String orderId, int status) {
        JsonObject order = findOrder(orderId);
        if (order == null) return;
        order.addProperty("status", status);
        order.addProperty("lastModifyTime", System.currentTimeMillis());
        if (status == 2 || status == 4 || status == 5 || status == 10) {
            add(user, "totalCash", order.get("cash").getAsDouble());
            add(user, "goldCoin", order.get("goldCoin").getAsDouble());
        } else if (status == 3 && order.get("cardType").getAsInt() == 1) {
            order.addProperty("cardCode", "CARD-" + orderId);
            order.addProperty("cardValidity", System.currentTimeMillis() + 30L * 24 * 3600 * 1000);
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonElement body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
        JsonObject answer;
        if (body.isJsonObject()) {
            answer = answer(path, body.getAsJsonObject());
        } else if (body.isJsonArray()) {
            eventBatches.add(text);
            answer = ok(null);
        } else {
            answer = error(NOT_FOUND, "not json");
        }
        byte[] out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject answer(String path, JsonObject in) {
        switch (path) {
            case USER_DETAIL:
                return ok(user);
            case USER_ACTION:
                userActions.add(in.toString());
                return ok(user);
            case USER_REPORT:
                return ok(new com.google.gson.JsonPrimitive("report " + (++reports)));
            case CONFIG_STRING:
                return ok(new com.google.gson.JsonPrimitive(strings.getOrDefault(str(in, "key"), "")));
            case CONTROL_AIDS:
                return ok(controlAids);
            case OFFER_WALL:
                return ok(offerWall);
            case RECOMMEND:
                return ok(obj("data", recommend));
            case AWARD:
                add(user, "goldCoin", awardCoins);
                return ok(obj("method", str(in, "method"), "goldCoin", awardCoins));
            case FREEZE_STATE:
                return ok(new com.google.gson.JsonPrimitive(obj("remaining", Math.max(0, frozenUntil - System.currentTimeMillis())).toString()));
            case FREEZE_ADD:
                freezeReasons.add(str(in, "reason"));
                frozenUntil = System.currentTimeMillis() + freezeMillis;
                return ok(obj("frozenUntil", frozenUntil));
            case FREEZE_INFO:
                return ok(bank);
            case BANK_EXTRACT:
                return extract();
            case WITHDRAW_MAIN:
                return ok(obj("totalGoldCoin", user.get("goldCoin"), "totalCash", user.get("totalCash"), "vdAvailableCash", user.get("vdCash"),
                        "vdAvailableGoldCoin", user.get("vdGoldCoin"), "frozenCash", bank.get("freezePoolTotal"),
                        "currencyCode", user.get("currencyCode"), "configCountryCode", countryCode, "channels", channels));
            case WITHDRAW_RECORDS: {
                int size = Math.max(1, num(in, "pageSize", 20)), from = (Math.max(1, num(in, "page", 1)) - 1) * size;
                JsonArray page = new JsonArray();
                for (int i = from; i < Math.min(orders.size(), from + size); i++) page.add(orders.get(i));
                return ok(obj("records", page));
            }
            case WITHDRAW_ORDER: {
                JsonObject order = findOrder(str(in, "orderId"));
                return order == null ? error(NOT_FOUND, "no such order") : ok(order);
            }
            case ACCOUNT_CONFIG: {
                JsonArray config = accountConfigs.get(num(in, "channelCode", 0));
                return config == null ? error(NOT_FOUND, "no such channel") : ok(obj("config", config));
            }
            case CHARGE:
                return charge(in);
            case WITHDRAW_APPLY:
                return withdraw(in);
            case COUNTRY_LIST:
                return ok(obj("countriesMessage", countries));
            case COUNTRY_UPDATE:
                for (JsonElement c : countries) {
                    if (c.getAsJsonObject().get("countryCode").getAsString().equalsIgnoreCase(str(in, "countryCode"))) {
                        countryCode = c.getAsJsonObject().get("countryCode").getAsString();
                        user.add("currencyCode", c.getAsJsonObject().get("currencyCode"));
                        return ok(new com.google.gson.JsonPrimitive(countryCode));
                    }
                }
                return error(NOT_FOUND, "no such country");
            default:
                return error(NOT_FOUND, "no such path: " + path);
        }
    }

    private JsonObject extract() {
        double cash = bank.get("storagePoolTotal").getAsDouble();
        int coins = bank.get("storagePoolGoldCoinTotal").getAsInt();
        if (coins <= 0) return error(REFUSED, "nothing to extract");
        add(user, "totalCash", cash);
        add(user, "goldCoin", coins);
        bank.addProperty("storagePoolTotal", 0);
        bank.addProperty("storagePoolGoldCoinTotal", 0);
        return ok(obj("storagePoolReward", cash, "storagePoolGoldCoinReward", coins, "storagePoolCheckReward", 0, "storagePoolGoldCoinCheckReward", 0));
    }

    /** The charge of a custom amount (cents) of a custom-amount commodity: refused outside its range or the balance. */
    private JsonObject charge(JsonObject in) {
        JsonObject[] found = find(num(in, "commodityCode", 0));
        int amount = num(in, "amount", 0);
        if (found == null || num(found[1], "supportCustomAmount", 0) != 1) return error(NOT_FOUND, "no such commodity");
        if (amount < num(found[1], "customAmountMin", 0) || amount > num(found[1], "customAmountMax", 0)
                || amount / 100.0 > user.get("totalCash").getAsDouble()) {
            return error(REFUSED, "amount refused");
        }
        return ok(obj("chargeAmount", amount / 100.0 * found[1].get("chargeAmount").getAsDouble(), "currencyCode", user.get("currencyCode")));
    }

    /** A withdrawal: lowers the balance and adds an order in status 1; a refused amount or used-up item is an error. */
    private JsonObject withdraw(JsonObject in) {
        JsonObject[] found = find(num(in, "commodityCode", 0));
        if (found == null || num(found[0], "code", 0) != num(in, "channelCode", -1)) return error(NOT_FOUND, "no such commodity");
        JsonObject item = found[1];
        boolean custom = num(item, "supportCustomAmount", 0) == 1;
        int times = num(item, "times", 0);
        double cash = custom ? num(in, "customAmount", 0) / 100.0 : item.get("cash").getAsDouble();
        double coins = custom ? 0 : item.get("goldCoin").getAsDouble();
        if ((times <= 0 && times != -2) || cash <= 0 || cash > user.get("totalCash").getAsDouble() + 1e-9
                || coins > user.get("goldCoin").getAsDouble()
                || (custom && (cash * 100 < num(item, "customAmountMin", 0) || cash * 100 > num(item, "customAmountMax", 0)))) {
            return error(REFUSED, "amount refused");
        }
        add(user, "totalCash", -cash);
        add(user, "goldCoin", -coins);
        if (times > 0) item.addProperty("times", times - 1);
        String orderId = String.valueOf(nextOrderId++);
        orders.add(0, obj("orderId", orderId, "status", 1, "cash", cash, "goldCoin", coins, "channel", found[0].get("name").getAsString(),
                "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()),
                "cardType", num(found[0], "cardType", 0), "cardCode", "", "cardLink", "", "cardValidity", 0, "errorCode", "", "errorDesc", "",
                "thirdOrderPending", "", "lastModifyTime", System.currentTimeMillis(), "currencyCode", user.get("currencyCode").getAsString(),
                "chargeSwitch", num(item, "chargeSwitch", 0), "localChargeAmount", 0, "chargeGoldCoin", 0, "configCountryCode", countryCode));
        return ok(new com.google.gson.JsonPrimitive(orderId));
    }

    /** The channel and commodity with the commodity code, or null. */
    private JsonObject[] find(int commodityCode) {
        for (JsonElement ch : channels) {
            for (JsonElement co : ch.getAsJsonObject().getAsJsonArray("commoditys")) {
                if (num(co.getAsJsonObject(), "code", 0) == commodityCode) return new JsonObject[] {ch.getAsJsonObject(), co.getAsJsonObject()};
            }
        }
        return null;
    }

    private JsonObject findOrder(String orderId) {
        for (JsonObject order : orders) {
            if (order.get("orderId").getAsString().equals(orderId)) return order;
        }
        return null;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = obj("code", OK, "msg", "");
        if (data != null) o.add("data", data);
        return o;
    }

    private static JsonObject error(int code, String msg) {
        return obj("code", code, "msg", msg);
    }

    private static void add(JsonObject o, String key, double delta) {
        o.addProperty(key, Math.round((o.get(key).getAsDouble() + delta) * 100) / 100.0);
    }

    private static int num(JsonObject o, String key, int def) {
        return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsInt() : def;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
        }
        return o;
    }

    static JsonArray arr(JsonObject... items) {
        JsonArray a = new JsonArray();
        for (JsonObject item : items) a.add(item);
        return a;
    }
}
