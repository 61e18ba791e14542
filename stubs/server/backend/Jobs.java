// Stand-in for the app's server, jobs area: job lists, details, applying, saving, searches,
// companies, job counts and the user's job preferences. For local runs and tests (see Backend).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.Backend.*;

class Jobs {

    private static final String[] INTERNAL = {"company", "industry", "nation", "state", "places", "skills", "quals", "posted", "open_days"};
    /** Preference type sent by the app, the table its ids come from, and the job field it matches. */
    private static final Map<String, String[]> PREFERENCES = new LinkedHashMap<>();

    static {
        PREFERENCES.put("company", new String[]{"companies", "company"});
        PREFERENCES.put("country", new String[]{"countries", "nation"});
        PREFERENCES.put("industry", new String[]{"industries", "industry"});
        PREFERENCES.put("location", new String[]{"locations", "places"});
        PREFERENCES.put("skill", new String[]{"skills", "skills"});
        PREFERENCES.put("state", new String[]{"states", "state"});
    }

    private final Backend b;

    Jobs(Backend b) {
        this.b = b;
        b.jobs = this;
        b.on("/job_details", this::details);
        b.on("/job_application", this::apply);
        b.on("/save_job", this::save);
        b.on("/job_applied", this::applied);
        b.on("/job_list", p -> ok(list(p.containsKey("inicio_id") ? filter(all(), j -> j.get("inicio_exam").getAsBoolean()) : all())));
        b.on("/job_list_saved", p -> forUser(p, u -> byIds(arr(u, "saved"))));
        b.on("/recenlty_viewed_jobs", p -> forUser(p, u -> byIds(arr(u, "viewed"))));
        b.on("/near_by_job", p -> forUser(p, this::nearby));
        b.on("/recomented_job", p -> forUser(p, this::recommended));
        b.on("/job_list_recently_added", p -> forUser(p, u -> recentlyAdded()));
        b.on("/premium_joblist", this::premium);
        b.on("/search_job", this::search);
        b.on("/search_joblist", this::searchKeyword);
        b.on("/companies", this::companies);
        b.on("/company_job", this::companyJobs);
        b.on("/job_badge_count", this::counts);
        b.on("/all_preference_data", this::allPreferenceData);
        b.on("/edit_preference_data", this::userPreferences);
        b.on("/add_preference_data", p -> changePreference(p, true));
        b.on("/remove_preference_data", p -> changePreference(p, false));
        b.on("/salary_update", this::salary);
    }

    /** A job as the app reads it from every list and from the details. */
    JsonObject json(JsonObject job) {
        JsonObject o = job.deepCopy();
        for (String key : INTERNAL) o.remove(key);
        String logo = s(b.row("companies", s(job, "company")), "logo");
        o.add("company_id", b.pair("companies", s(job, "company")));
        o.add("department_id", b.pair("industries", s(job, "industry")));
        o.add("country", b.pair("countries", s(job, "nation")));
        o.add("state_id", b.pair("states", s(job, "state")));
        o.add("place", b.idNames("locations", job.getAsJsonArray("places")));
        o.addProperty("create_date", day(num(s(job, "posted"))) + " 09:00:00");
        o.addProperty("last_date", day(num(s(job, "open_days"))));
        o.addProperty("company_logo", logo.isEmpty() ? "false" : logo);
        o.addProperty("logo", logo.isEmpty() ? "false" : logo);
        return o;
    }

    JsonArray list(List<JsonObject> jobs) {
        JsonArray out = new JsonArray();
        for (JsonObject job : jobs) out.add(json(job));
        return out;
    }

    /** All jobs, newest first. */
    private List<JsonObject> all() {
        List<JsonObject> jobs = new ArrayList<>();
        for (JsonElement e : b.table("jobs")) jobs.add(e.getAsJsonObject());
        jobs.sort(Comparator.comparingInt(j -> -num(s(j, "posted"))));
        return jobs;
    }

    private static List<JsonObject> filter(List<JsonObject> jobs, Predicate<JsonObject> keep) {
        jobs.removeIf(keep.negate());
        return jobs;
    }

    private List<JsonObject> byIds(JsonArray ids) {
        List<JsonObject> jobs = new ArrayList<>();
        for (JsonElement id : ids) {
            JsonObject job = b.row("jobs", id.getAsString());
            if (job != null) jobs.add(job);
        }
        return jobs;
    }

    private JsonObject forUser(Map<String, String> p, Function<JsonObject, List<JsonObject>> pick) {
        JsonObject u = b.user(p);
        return u == null ? fail("User not found") : ok(list(page(pick.apply(u), p)));
    }

    /** Ten items from "offset" on, or all of them when no offset is sent. */
    private static <T> List<T> page(List<T> items, Map<String, String> p) {
        if (!p.containsKey("offset")) return items;
        int from = Math.min(items.size(), Math.max(0, num(p.get("offset"))));
        return items.subList(from, Math.min(items.size(), from + 10));
    }

    private static Set<String> values(JsonObject o, String key) {
        Set<String> out = new HashSet<>();
        JsonElement e = o.get(key);
        if (e != null && e.isJsonArray()) for (JsonElement v : e.getAsJsonArray()) out.add(v.getAsString());
        else if (e != null) out.add(e.getAsString());
        return out;
    }

    /** The numbers in a field such as "[1, 2]" or "1, 2"; "0" or nothing means no choice. */
    private static Set<String> ids(String text) {
        Set<String> out = new HashSet<>();
        Matcher m = Pattern.compile("\\d+").matcher(text == null ? "" : text);
        while (m.find()) if (num(m.group()) > 0) out.add(String.valueOf(num(m.group())));
        return out;
    }

    /** Jobs matching any of the user's preferences (by salary too when one is set); with none set, jobs in the user's country. */
    List<JsonObject> recommended(JsonObject u) {
        JsonObject prefs = obj(u, "prefs");
        int salary = num(s(u, "salary_from"));
        return filter(all(), job -> {
            boolean chosen = false, match = false;
            for (Map.Entry<String, String[]> type : PREFERENCES.entrySet()) {
                Set<String> ids = values(prefs, type.getKey());
                chosen |= !ids.isEmpty();
                match |= !Collections.disjoint(ids, values(job, type.getValue()[1]));
            }
            return (chosen ? match : s(job, "nation").equals(s(u, "country")))
                    && (salary <= 0 || num(s(job, "salary_max")) >= salary);
        });
    }

    /** Jobs at the user's city, current location or state. */
    private List<JsonObject> nearby(JsonObject u) {
        return filter(all(), job -> near(u, job));
    }

    private boolean near(JsonObject u, JsonObject job) {
        Set<String> here = new HashSet<>();
        for (String key : new String[]{"city", "current_location", "state"}) {
            if (!s(u, key).isBlank()) here.add(s(u, key).trim().toLowerCase());
        }
        Set<String> places = new HashSet<>();
        for (JsonElement place : b.idNames("locations", job.getAsJsonArray("places"))) {
            places.add(s(place.getAsJsonObject(), "name").toLowerCase());
        }
        places.add(s(b.row("states", s(job, "state")), "name").toLowerCase());
        return !Collections.disjoint(here, places);
    }

    private List<JsonObject> recentlyAdded() {
        return filter(all(), job -> num(s(job, "posted")) >= -7);
    }

    private double premiumSalary() {
        JsonArray premium = b.table("premium");
        return premium.size() == 0 ? Double.MAX_VALUE
                : premium.get(premium.size() - 1).getAsJsonObject().get("minimum_anual_salary").getAsDouble();
    }

    /** A job is premium when it is marked so, or when it pays at least the threshold. */
    private static boolean premium(JsonObject job, double min) {
        return job.get("premium_job").getAsBoolean() || num(s(job, "salary_min")) >= min;
    }

    private JsonObject premium(Map<String, String> p) {
        double min = num(p(p, "premium_min")) > 0 ? num(p(p, "premium_min")) : premiumSalary();
        return ok(list(filter(all(), job -> premium(job, min))));
    }

    private JsonObject details(Map<String, String> p) {
        String id = p(p, "job_id");
        JsonObject job = b.row("jobs", id), u = b.user(p);
        if (job == null) return fail("No job details found");
        JsonObject applied = u == null ? null : find(arr(u, "applied"), "job", id);
        if (u != null) {
            removeById(arr(u, "viewed"), id);
            arr(u, "viewed").add(num(id));
        }
        JsonObject o = json(job);
        JsonArray data = new JsonArray();
        data.add(o);
        JsonObject answer = ok(data);
        answer.addProperty("current_status", applied == null ? "Apply" : s(applied, "status"));
        answer.addProperty("inicio_job_status", u != null && contains(arr(u, "saved"), id));
        answer.addProperty("job_applied_status", applied != null);
        answer.add("qualification", b.idNames("qualifications", job.getAsJsonArray("quals")));
        answer.add("skills", b.idNames("skills", job.getAsJsonArray("skills")));
        answer.addProperty("logo", s(o, "logo"));
        answer.addProperty("profile_match_value", u == null ? 0 : match(u, job));
        return answer;
    }

    /** A quarter each for the same country, a place near the user, a preferred skill and experience in range. */
    private int match(JsonObject u, JsonObject job) {
        int years = Profile.experienceYears(u);
        int score = s(job, "nation").equals(s(u, "country")) ? 25 : 0;
        if (near(u, job)) score += 25;
        if (!Collections.disjoint(values(obj(u, "prefs"), "skill"), values(job, "skills"))) score += 25;
        if (years >= num(s(job, "work_min")) && years <= num(s(job, "work_max"))) score += 25;
        return score;
    }

    private JsonObject apply(Map<String, String> p) {
        JsonObject u = b.user(p), job = b.row("jobs", p(p, "job_id"));
        String status = "", message;
        boolean done = false;
        if (u == null || job == null) {
            message = u == null ? "User not found" : "Job not found";
        } else if (find(arr(u, "applied"), "job", s(job, "id")) != null) {
            status = s(find(arr(u, "applied"), "job", s(job, "id")), "status");
            message = "You have already applied for this job";
        } else if (s(u, "user_status").equals("registered")
                && premium(job, premiumSalary())) {
            status = "Premium";
            message = "This is a premium job. Upgrade to premium to apply for it";
        } else {
            boolean waitsForExam = job.get("inicio_exam").getAsBoolean() && b.exams.mainResult(u) == null;
            status = waitsForExam ? "Processing" : "Applied";
            message = waitsForExam ? "Your application is processing. Attend the INICIO exam to complete it"
                    : "You have successfully applied for this job";
            JsonObject row = new JsonObject();
            row.addProperty("job", job.get("id").getAsInt());
            row.addProperty("status", status);
            row.addProperty("date", now());
            arr(u, "applied").add(row);
            done = true;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", done);
        answer.addProperty("message", message);
        answer.addProperty("data", status);
        return answer;
    }

    /** Saves the job, or unsaves it when it is saved already; data tells which. */
    private JsonObject save(Map<String, String> p) {
        JsonObject u = b.user(p), job = b.row("jobs", p(p, "job_id"));
        if (u == null || job == null) return fail(u == null ? "User not found" : "Job not found");
        boolean saved = !removeById(arr(u, "saved"), s(job, "id"));
        if (saved) arr(u, "saved").add(job.get("id").getAsInt());
        return ok(new JsonPrimitive(saved));
    }

    private JsonObject applied(Map<String, String> p) {
        JsonObject u = b.user(p);
        if (u == null) return fail("User not found");
        JsonArray data = new JsonArray();
        for (JsonElement e : arr(u, "applied")) {
            JsonObject row = e.getAsJsonObject(), o = new JsonObject();
            String job = s(row, "job");
            o.add("job_id", b.pair("jobs", job));
            o.addProperty("active", !s(row, "status").equals("Rejected"));
            o.addProperty("date_action", "false");
            o.addProperty("title_action", s(row, "status"));
            data.add(o);
        }
        return ok(data);
    }

    /** Filters by industries, qualifications ("designation"), locations, years of experience and salary. */
    private JsonObject search(Map<String, String> p) {
        Set<String> industries = ids(p.get("industries")), qualifications = ids(p.get("designation")),
                locations = ids(p.get("location")), years = ids(p.get("exp")), salaries = ids(p.get("salary"));
        return ok(list(filter(all(), job -> (industries.isEmpty() || industries.contains(s(job, "industry")))
                && (qualifications.isEmpty() || !Collections.disjoint(qualifications, values(job, "quals")))
                && (locations.isEmpty() || !Collections.disjoint(locations, values(job, "places")))
                && (years.isEmpty() || years.stream().anyMatch(y -> num(y) >= num(s(job, "work_min")) && num(y) <= num(s(job, "work_max"))))
                && (salaries.isEmpty() || salaries.stream().anyMatch(v -> num(v) <= num(s(job, "salary_max")))))));
    }

    /** Jobs whose title, company, industry, places or skills contain the keyword. */
    private JsonObject searchKeyword(Map<String, String> p) {
        String keyword = p(p, "keyword").toLowerCase();
        return ok(list(filter(all(), job -> {
            JsonObject o = json(job);
            StringBuilder text = new StringBuilder(s(o, "name"));
            for (String key : new String[]{"company_id", "department_id", "place"}) text.append(' ').append(s(o, key));
            text.append(' ').append(b.idNames("skills", job.getAsJsonArray("skills")));
            return text.toString().toLowerCase().contains(keyword);
        })));
    }

    private JsonObject companies(Map<String, String> p) {
        List<JsonElement> companies = new ArrayList<>();
        for (JsonElement e : b.table("companies")) companies.add(e);
        JsonArray data = new JsonArray();
        for (JsonElement e : page(companies, p)) data.add(e.deepCopy());
        return ok(data);
    }

    private JsonObject companyJobs(Map<String, String> p) {
        JsonArray data = list(filter(all(), job -> s(job, "company").equals(p(p, "company_id"))));
        for (JsonElement e : data) {
            // one reader takes company_logo[0].logo, another company_logo[1]
            JsonObject job = e.getAsJsonObject(), logo = new JsonObject();
            logo.addProperty("logo", s(job, "company_logo"));
            JsonArray logos = new JsonArray();
            logos.add(logo);
            logos.add(s(job, "company_logo"));
            job.add("company_logo", logos);
        }
        return ok(data);
    }

    private JsonObject counts(Map<String, String> p) {
        JsonObject u = b.user(p);
        if (u == null) return fail("User not found");
        JsonObject data = new JsonObject();
        data.addProperty("applied_job_count", String.valueOf(arr(u, "applied").size()));
        data.addProperty("saved_job_count", String.valueOf(byIds(arr(u, "saved")).size()));
        data.addProperty("recentlyviewed_job_count", String.valueOf(byIds(arr(u, "viewed")).size()));
        data.addProperty("nearby_job_count", String.valueOf(nearby(u).size()));
        data.addProperty("recommended_job_count", String.valueOf(recommended(u).size()));
        data.addProperty("profile_complete", String.valueOf(Profile.complete(u)));
        data.addProperty("notification_count", String.valueOf(Content.unread(b, u)));
        data.addProperty("added_jobs", String.valueOf(recentlyAdded().size()));
        return ok(data);
    }

    private JsonObject allPreferenceData(Map<String, String> p) {
        JsonObject answer = ok();
        for (Map.Entry<String, String[]> type : PREFERENCES.entrySet()) {
            // the app reads the countries under this spelling
            answer.add(type.getKey().equals("country") ? "counrty" : type.getKey(), all(type.getValue()[0]));
        }
        answer.add("qualification", all("qualifications"));
        return answer;
    }

    private JsonArray all(String table) {
        JsonArray out = new JsonArray();
        for (JsonElement e : b.table(table)) out.add(idName(e.getAsJsonObject()));
        return out;
    }

    private JsonObject userPreferences(Map<String, String> p) {
        JsonObject u = b.user(p);
        if (u == null) return fail("User not found");
        JsonObject answer = ok();
        for (Map.Entry<String, String[]> type : PREFERENCES.entrySet()) {
            answer.add(type.getKey(), b.idNames(type.getValue()[0], arr(obj(u, "prefs"), type.getKey())));
        }
        return answer;
    }

    private JsonObject changePreference(Map<String, String> p, boolean add) {
        JsonObject u = b.user(p);
        String[] type = PREFERENCES.get(p(p, "type"));
        String id = p(p, "id");
        if (u == null || type == null || b.row(type[0], id) == null) return fail("Unknown preference");
        JsonArray chosen = arr(obj(u, "prefs"), p(p, "type"));
        boolean had = removeById(chosen, id);
        if (add) chosen.add(num(id));
        return add || had ? ok() : fail("Not in your preferences");
    }

    private JsonObject salary(Map<String, String> p) {
        JsonObject u = b.user(p);
        if (u == null) return fail("User not found");
        u.addProperty("salary_from", p(p, "salary_min"));
        u.addProperty("salary_to", p(p, "salary_max"));
        return ok();
    }
}
