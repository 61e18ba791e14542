// Stand-in for the app's server, exams area: questions, study material, results, score card and the
// exam schedule. For local runs and tests (see Backend).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

import static backend.Backend.*;

class Exams {

    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss");
    private static final String[] CATEGORIES = {"aptitude", "currentAffairs_GK", "reasoning", "verbal"};

    private final Backend b;

    Exams(Backend b) {
        this.b = b;
        b.exams = this;
        b.on("/exam_questions", this::questions);
        b.on("/sort/ApiC/study_material", this::studyMaterial);
        b.on("/exam_result", this::result);
        b.on("/scorecard", this::scorecard);
        b.on("/inicio_exam_status", this::status);
    }

    LocalDateTime start() {
        JsonObject exam = obj(b.db, "exam");
        return LocalDate.now().plusDays(num(s(exam, "start_in_days"))).atTime(num(s(exam, "start_hour")), 0);
    }

    LocalDateTime end() {
        return start().plusHours(num(s(obj(b.db, "exam"), "hours")));
    }

    /** The user's last result of the main exam (type 2), or null. */
    JsonObject mainResult(JsonObject u) {
        JsonObject last = null;
        for (JsonElement e : arr(u, "results")) {
            if (s(e.getAsJsonObject(), "exam_type").equals("2")) last = e.getAsJsonObject();
        }
        return last;
    }

    private JsonObject questions(Map<String, String> p) {
        JsonArray data = new JsonArray();
        for (JsonElement e : b.table("questions")) {
            JsonObject q = e.getAsJsonObject(), o = new JsonObject();
            JsonArray options = q.getAsJsonArray("options"), category = new JsonArray();
            o.addProperty("id", s(q, "id"));
            o.addProperty("question", s(q, "question"));
            for (int i = 0; i < 4; i++) o.addProperty(String.valueOf((char) ('a' + i)), options.get(i).getAsString());
            category.add(q.get("category").getAsInt());
            o.add("category", category);
            o.addProperty("currect", s(q, "answer"));
            data.add(o);
        }
        return ok(data);
    }

    private JsonObject studyMaterial(Map<String, String> p) {
        JsonArray details = new JsonArray();
        for (JsonElement e : b.table("questions")) {
            JsonObject q = e.getAsJsonObject(), o = new JsonObject();
            if (!s(q, "category").equals(p(p, "category_id"))) continue;
            o.addProperty("id", s(q, "id"));
            o.addProperty("question", s(q, "question"));
            for (int i = 0; i < 4; i++) o.addProperty("option" + (i + 1), q.getAsJsonArray("options").get(i).getAsString());
            o.addProperty("category_id", s(q, "category"));
            o.addProperty("answer", s(q, "answer"));
            o.addProperty("description", s(q, "description"));
            o.addProperty("hint", s(q, "hint"));
            details.add(o);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("error", details.size() == 0);
        if (details.size() == 0) answer.addProperty("message", "No study material in this category");
        else answer.add("details", details);
        return answer;
    }

    /** Scores an exam from its counts: one mark a right answer, a quarter off a wrong one. */
    private JsonObject result(Map<String, String> p) {
        JsonObject u = b.user(p);
        if (u == null) return fail("User not found");
        JsonObject r = new JsonObject();
        r.addProperty("id", b.nextId());
        r.addProperty("create_date", now());
        r.addProperty("exam_type", p(p, "exam_type"));
        score(r, "", num(p(p, "total_correct")), num(p(p, "total_wrong")));
        for (String category : CATEGORIES) {
            score(r, category, num(p(p, category + "_correct")), num(p(p, category + "_wrong")));
        }
        r.addProperty("rating", p(p, "rating"));
        r.addProperty("comments", p(p, "comments"));
        arr(u, "results").add(r);
        return ok();
    }

    private static void score(JsonObject r, String category, int right, int wrong) {
        right = Math.max(0, right);
        wrong = Math.max(0, wrong);
        if (category.isEmpty()) {
            r.addProperty("total_correct", String.valueOf(right));
            r.addProperty("total_wrong", String.valueOf(wrong));
            r.addProperty("negative_score", String.valueOf(wrong * 0.25));
            r.addProperty("mark", String.valueOf(right - wrong * 0.25));
        } else {
            r.addProperty(category + "_correct", String.valueOf(right));
            r.addProperty(category + "_wrong", String.valueOf(wrong));
            r.addProperty(category, String.valueOf(right - wrong * 0.25));
        }
    }

    private JsonObject scorecard(Map<String, String> p) {
        JsonObject u = b.user(p);
        JsonArray results = u == null ? new JsonArray() : arr(u, "results");
        if (results.size() == 0) return fail("No score card available");
        JsonArray data = new JsonArray();
        data.add(results.get(results.size() - 1));
        return ok(data);
    }

    private JsonObject status(Map<String, String> p) {
        JsonObject u = b.user(p), data = new JsonObject();
        JsonObject answer = ok(data);
        LocalDateTime start = start(), end = end(), now = LocalDateTime.now();
        if (u == null || mainResult(u) != null) {
            answer.addProperty("status", false);
            data.addProperty("message", u == null ? "User not found"
                    : "You have already attended the INICIO exam. Your score is " + s(mainResult(u), "mark"));
            return answer;
        }
        data.addProperty("current_date", now.format(DATE_TIME));
        data.addProperty("start_date", start.format(DATE_TIME));
        data.addProperty("end_date", end.format(DATE_TIME));
        data.addProperty("message", now.isBefore(start) ? "The INICIO exam starts on " + start.format(DATE_TIME)
                : now.isBefore(end) ? "The INICIO exam is open" : "The INICIO exam is over");
        data.addProperty("country_id", s(u, "country"));
        return answer;
    }
}
