// Stand-in for the app's server, content area: countries and other pick lists, news, notifications,
// career tips, CV templates and banner images. For local runs and tests (see Backend).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static backend.Backend.*;

class Content {

    private final Backend b;

    Content(Backend b) {
        this.b = b;
        b.on("/get_country", p -> names("countries"));
        b.on("/location", p -> names("locations"));
        b.on("/industry", p -> names("industries"));
        b.on("/state", p -> names("states"));
        b.on("/skill", p -> names("skills"));
        b.on("/language", p -> names("languages"));
        b.on("/career_tips", p -> nonEmpty(b.table("tips").deepCopy()));
        b.on("/inicio_news_all", this::news);
        b.on("/inicio_news_each", this::newsItem);
        b.on("/notification_list", this::notifications);
        b.on("/notification_details", this::notification);
        b.on("/cv_list", p -> ok(b.table("cvs").deepCopy()));
        b.on("/inicio_images", p -> obj(b.db, "images").has(p(p, "status")) ? ok(obj(b.db, "images").get(p(p, "status"))) : fail("No image"));
    }

    private JsonObject names(String table) {
        JsonArray data = new JsonArray();
        for (JsonElement e : b.table(table)) data.add(idName(e.getAsJsonObject()));
        return nonEmpty(data);
    }

    private static JsonObject nonEmpty(JsonArray data) {
        JsonObject answer = ok(data);
        answer.addProperty("status", data.size() > 0);
        return answer;
    }

    static JsonObject newsItem(JsonObject news, boolean withContent) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"id", "name", "author", "image"}) o.addProperty(key, s(news, key));
        if (withContent) o.addProperty("content", s(news, "content"));
        return o;
    }

    private JsonObject news(Map<String, String> p) {
        JsonArray data = new JsonArray();
        for (JsonElement e : b.table("news")) data.add(newsItem(e.getAsJsonObject(), false));
        return nonEmpty(data);
    }

    private JsonObject newsItem(Map<String, String> p) {
        JsonObject news = b.row("news", p(p, "news_id"));
        if (news == null) return fail("News not found");
        JsonArray data = new JsonArray();
        data.add(newsItem(news, true));
        return ok(data);
    }

    /** The user's notifications, newest first: the "All" kind from INICIO and the "Recruiter" kind from a company. */
    private JsonObject notifications(Map<String, String> p) {
        JsonObject u = b.user(p);
        if (u == null) return fail("User not found");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : b.table("notifications")) list.add(e.getAsJsonObject());
        list.sort(Comparator.comparingInt(n -> num(s(n, "hours_ago"))));
        JsonArray data = new JsonArray();
        for (JsonObject n : list) {
            JsonObject o = new JsonObject(), company = b.row("companies", s(n, "company"));
            o.addProperty("id", s(n, "id"));
            o.addProperty("title", s(n, "title"));
            o.addProperty("body", s(n, "body"));
            o.addProperty("date_time", LocalDateTime.now().minusHours(num(s(n, "hours_ago"))).format(Exams.DATE_TIME));
            o.addProperty("company", company == null ? "INICIO" : s(company, "name"));
            o.addProperty("read_status", contains(arr(u, "read"), s(n, "id")));
            o.addProperty("is_recruiter", n.get("is_recruiter").getAsBoolean());
            data.add(o);
        }
        return ok(data);
    }

    /** Opens a notification: marks it read for the user. */
    private JsonObject notification(Map<String, String> p) {
        JsonObject u = b.user(p), n = b.row("notifications", p(p, "id"));
        if (u == null || n == null) return fail("Notification not found");
        if (!contains(arr(u, "read"), s(n, "id"))) arr(u, "read").add(n.get("id").getAsInt());
        JsonObject o = new JsonObject();
        o.addProperty("title", s(n, "title"));
        o.addProperty("body", s(n, "body"));
        JsonArray data = new JsonArray();
        data.add(o);
        return ok(data);
    }

    static int unread(Backend b, JsonObject u) {
        int count = 0;
        for (JsonElement e : b.table("notifications")) {
            if (!contains(arr(u, "read"), s(e.getAsJsonObject(), "id"))) count++;
        }
        return count;
    }
}
