// Stand-in for the app's API server (api.php), which can't be had here. It serves the methods the app
// calls, on its own data loaded from stubs/server/data.json; writes stay in memory. Requests are POSTs
// with the method in the query parameter "service" and the params as a JSON object body; answers are
// {"recode": 1, "msg": ..., "data": ...}, recode 0 with a message when refused.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

public class ApiServer {
    private static final int PAGE_SIZE = 10;
    private final JsonObject data;
    private final Map<String, String> tokens = new HashMap<>();
    private final HttpServer server;

    /**
     * Starts on 127.0.0.1 at the given port; 0 takes any free one.
     */
    public ApiServer(int port) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api.php", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api.php";
    }

    /**
     * The live data, for a caller that wants to look at or change what the server holds.
     */
    public JsonObject data() {
        return data;
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        JsonObject answer;
        try {
            String query = exchange.getRequestURI().getQuery();
            String method = query != null && query.startsWith("service=") ? query.substring(8) : "";
            JsonElement body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
            answer = call(method, body.isJsonObject() ? body.getAsJsonObject() : new JsonObject());
        } catch (RuntimeException e) {
            answer = refuse("请求有误");
        }
        byte[] bytes = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject call(String method, JsonObject params) {
        if (method.equals("member:login")) {
            return login(params);
        }
        if (method.equals("version:check")) {
            return ok("ok", data.get("version"));
        }
        String account = tokens.get(text(params, "token"));
        if (account == null) {
            return refuse("登录已失效，请重新登录");
        }
        switch (method) {
            case "member:getDevList":
                return devices(text(params, "status"));
            case "Notice:news":
                return news();
            case "Notice:getList":
                return noticeList(params);
            case "Notice:info":
                return noticeInfo(text(params, "id"));
            case "feedback:push":
                return pushFeedback(params.getAsJsonObject("form"), account);
            case "feedback:getList":
                return feedbackList(params, account);
            case "feedback:info":
                return feedbackInfo(text(params, "id"));
            case "door:open":
                return door(text(params, "number"), "open", "门已打开");
            case "door:close":
                return door(text(params, "number"), "closed", "门已关闭");
            default:
                return refuse("未知的接口");
        }
    }

    private JsonObject login(JsonObject params) {
        for (JsonObject user : each("users")) {
            if (text(user, "account").equals(text(params, "account")) && text(user, "password").equals(text(params, "password"))) {
                String token = UUID.randomUUID().toString();
                tokens.put(token, text(user, "account"));
                JsonObject bean = new JsonObject();
                bean.addProperty("token", token);
                bean.addProperty("account", text(user, "account"));
                bean.addProperty("name", text(user, "name"));
                return ok("登录成功", bean);
            }
        }
        return refuse("账号或密码错误");
    }

    private JsonObject devices(String status) {
        JsonArray list = new JsonArray();
        for (JsonObject device : each("devices")) {
            if ("all".equals(status) || text(device, "status").equals(status)) {
                list.add(device);
            }
        }
        return ok("ok", list);
    }

    private JsonObject news() {
        JsonArray list = new JsonArray();
        for (JsonObject device : each("devices")) {
            int count = 0;
            for (JsonObject notice : each("notices")) {
                if (text(notice, "dev_id").equals(text(device, "id")) && !notice.has("announced")) {
                    notice.addProperty("announced", true);
                    count++;
                }
            }
            if (count > 0) {
                JsonObject item = new JsonObject();
                item.addProperty("dev_id", text(device, "id"));
                item.addProperty("title", text(device, "title"));
                item.addProperty("count", count);
                list.add(item);
            }
        }
        return ok("ok", list);
    }

    private JsonObject noticeList(JsonObject params) {
        String devId = text(params, "devId");
        String isView = text(params, "is_view");
        List<JsonObject> found = newestFirst("notices", n -> (devId == null || devId.equals(text(n, "dev_id")))
                && (isView == null || isView.equals(text(n, "is_view"))));
        JsonArray list = new JsonArray();
        for (JsonObject notice : page(found, params)) {
            JsonObject item = pick(notice, "id", "code", "msg", "is_view", "created_time");
            item.addProperty("devName", text(find("devices", text(notice, "dev_id")), "title"));
            list.add(item);
        }
        return pageOf(found.size(), list);
    }

    private JsonObject noticeInfo(String id) {
        JsonObject notice = find("notices", id);
        if (notice == null) {
            return refuse("消息不存在");
        }
        notice.addProperty("is_view", 1);
        return ok("ok", pick(notice, "code", "msg", "error_msg", "created_time"));
    }

    private JsonObject pushFeedback(JsonObject form, String account) {
        if (form == null || text(form, "details") == null || text(form, "details").isEmpty()) {
            return refuse("请输入要反馈的内容");
        }
        if (find("devices", text(form, "dev_id")) == null) {
            return refuse("设备不存在");
        }
        JsonArray feedback = data.getAsJsonArray("feedback");
        long now = System.currentTimeMillis() / 1000;
        JsonObject item = pick(form, "details", "dev_id", "location", "status");
        item.addProperty("id", String.valueOf(feedback.size() + 1));
        item.addProperty("account", account);
        item.add("reply", JsonNull.INSTANCE);
        item.addProperty("created_time", now);
        item.addProperty("updated_time", now);
        feedback.add(item);
        return ok("提交成功", null);
    }

    private JsonObject feedbackList(JsonObject params, String account) {
        String devId = text(params, "devId");
        String status = text(params, "status");
        boolean self = "self".equals(text(params, "show"));
        List<JsonObject> found = newestFirst("feedback", f -> text(f, "dev_id").equals(devId)
                && (status == null || status.equals(text(f, "status")))
                && (!self || account.equals(text(f, "account"))));
        JsonArray list = new JsonArray();
        for (JsonObject item : page(found, params)) {
            list.add(pick(item, "id", "details", "reply", "created_time"));
        }
        return pageOf(found.size(), list);
    }

    private JsonObject feedbackInfo(String id) {
        JsonObject item = find("feedback", id);
        if (item == null) {
            return refuse("反馈不存在");
        }
        return ok("ok", pick(item, "details", "reply", "created_time", "updated_time"));
    }

    private JsonObject door(String number, String state, String msg) {
        for (JsonObject card : each("cards")) {
            if (text(card, "number").equals(number)) {
                card.addProperty("door", state);
                return ok(msg, null);
            }
        }
        return refuse("无法找到该门禁卡号");
    }

    private List<JsonObject> each(String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray(name)) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    private JsonObject find(String name, String id) {
        for (JsonObject item : each(name)) {
            if (text(item, "id").equals(id)) {
                return item;
            }
        }
        return null;
    }

    private List<JsonObject> newestFirst(String name, Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : each(name)) {
            if (filter.test(item)) {
                found.add(item);
            }
        }
        found.sort((a, b) -> Long.compare(b.get("created_time").getAsLong(), a.get("created_time").getAsLong()));
        return found;
    }

    private List<JsonObject> page(List<JsonObject> found, JsonObject params) {
        int page = params.has("page") ? params.get("page").getAsInt() : 1;
        int from = Math.min((page - 1) * PAGE_SIZE, found.size());
        return found.subList(from, Math.min(from + PAGE_SIZE, found.size()));
    }

    private JsonObject pageOf(int total, JsonArray list) {
        JsonObject page = new JsonObject();
        page.addProperty("total", total);
        page.add("list", list);
        return ok("ok", page);
    }

    private static JsonObject pick(JsonObject from, String... names) {
        JsonObject item = new JsonObject();
        for (String name : names) {
            item.add(name, from.has(name) ? from.get(name) : JsonNull.INSTANCE);
        }
        return item;
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static JsonObject ok(String msg, JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.addProperty("recode", 1);
        answer.addProperty("msg", msg);
        answer.add("data", value);
        return answer;
    }

    private static JsonObject refuse(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("recode", 0);
        answer.addProperty("msg", msg);
        return answer;
    }
}
