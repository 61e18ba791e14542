// Stand-in for the app's server, profile area: the user's details and the sections of the profile
// (education, experience, projects, references, languages, interests). For local runs and tests (see Backend).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Map;

import static backend.Backend.*;

class Profile {

    private static final String[] PROFILE = {"first_name", "last_name", "email", "mobile", "date_of_birth", "city", "state",
            "gender", "points_earned", "website", "course", "course_type", "current_location", "employment_type",
            "functionalarea", "highest_qualification", "job_type", "mailing_address", "marital", "passing_year", "photo",
            "preferred_work_location", "prof", "salary_from", "salary_to", "specialization", "user_status", "university"};
    private static final String[] COMPLETE_FIELDS = {"email", "date_of_birth", "city", "state", "current_location",
            "highest_qualification", "course", "university", "marital", "photo"};
    private static final String[] COMPLETE_LISTS = {"education", "experience", "projects", "references", "languages", "interests"};

    private final Backend b;

    Profile(Backend b) {
        this.b = b;
        b.on("/profile", this::profile);
        b.on("/personal_profile_update", p -> update(p, "gender", "marital", "city", "current_location", "state", "website"));
        b.on("/profile_update_education", p -> update(p, "highest_qualification", "course", "university", "specialization", "course_type", "passing_year"));
        b.on("/profile_photo_update", p -> update(p, "photo"));
        section("education", "education", "user_education", "education_id", "edu_cgpa", "edu_institute", "edu_joining_date",
                "edu_mark_in", "edu_passing_status", "edu_passing_year", "edu_percentage", "edu_qualification", "edu_university");
        section("experience", "experience", "user_experience", "experience_id", "company_name", "job_title",
                "job_description", "job_work_status", "job_from_date", "job_to_date");
        section("projects", "project", "user_project", "project_id", "resume_project", "resume_project_desptn",
                "resume_project_role", "project_total_member", "project_duration");
        section("references", "reference", "user_reference", "ref_id", "name", "position", "company_name", "address",
                "state", "number", "email");
        b.on("/user_language", p -> b.user(p) == null ? fail("User not found") : ok(b.idNames("languages", arr(b.user(p), "languages"))));
        b.on("/add_language", this::addLanguage);
        b.on("/remove_language", p -> b.user(p) != null && removeById(arr(b.user(p), "languages"), p(p, "language_id")) ? ok() : fail("Language not found"));
        b.on("/user_interests", p -> b.user(p) == null ? fail("User not found") : ok(arr(b.user(p), "interests").deepCopy()));
        b.on("/interests_add", this::addInterest);
        b.on("/kyc_update", this::kyc);
        b.on("/interests_remove", p -> b.user(p) != null && removeById(arr(b.user(p), "interests"), p(p, "int_id")) ? ok() : fail("Interest not found"));
    }

    private JsonObject profile(Map<String, String> p) {
        JsonObject u = b.user(p);
        if (u == null) return fail("User not found");
        JsonObject o = new JsonObject();
        for (String key : PROFILE) o.addProperty(key, s(u, key));
        o.addProperty("work_experience", String.valueOf(experienceYears(u)));
        o.add("language", arr(u, "languages").deepCopy());
        JsonArray data = new JsonArray();
        data.add(o);
        return ok(data);
    }

    private JsonObject update(Map<String, String> p, String... keys) {
        JsonObject u = b.user(p);
        if (u == null) return fail("User not found");
        for (String key : keys) if (p.containsKey(key)) u.addProperty(key, p(p, key));
        return ok();
    }

    /** The list, add, update and remove paths of one profile section. */
    private void section(String list, String name, String listPath, String idParam, String... fields) {
        b.on("/" + listPath, p -> {
            JsonObject u = b.user(p);
            if (u == null) return fail("User not found");
            JsonObject answer = ok(arr(u, list).deepCopy());
            if (list.equals("experience")) answer.addProperty("work_experience", String.valueOf(experienceYears(u)));
            return answer;
        });
        b.on("/" + name + "_add", p -> edit(p, list, null, fields));
        b.on("/" + name + "_update", p -> edit(p, list, idParam, fields));
        b.on("/" + name + "_remove", p -> b.user(p) != null && removeById(arr(b.user(p), list), p(p, idParam)) ? ok() : fail("Not found"));
    }

    private JsonObject edit(Map<String, String> p, String list, String idParam, String... fields) {
        JsonObject u = b.user(p);
        if (u == null) return fail("User not found");
        JsonObject row = idParam == null ? new JsonObject() : find(arr(u, list), "id", p(p, idParam));
        if (row == null) return fail("Not found");
        if (idParam == null) {
            row.addProperty("id", b.nextId());
            arr(u, list).add(row);
        }
        for (String field : fields) if (idParam == null || p.containsKey(field)) row.addProperty(field, p(p, field));
        return ok();
    }

    /** The KYC details the user gave, kept on the account. */
    private JsonObject kyc(Map<String, String> p) {
        JsonObject u = b.user(p);
        if (u == null) return fail("User not found");
        JsonObject kyc = obj(u, "kyc");
        for (String key : new String[]{"name", "mobile", "email", "pan", "id_type", "id_number"}) kyc.addProperty(key, p(p, key));
        return ok();
    }

    private JsonObject addLanguage(Map<String, String> p) {
        JsonObject u = b.user(p);
        String id = p(p, "language_id");
        if (u == null || b.row("languages", id) == null) return fail("Unknown language");
        if (!contains(arr(u, "languages"), id)) arr(u, "languages").add(num(id));
        return ok();
    }

    private JsonObject addInterest(Map<String, String> p) {
        JsonObject u = b.user(p);
        if (u == null || p(p, "interests").isEmpty()) return fail(u == null ? "User not found" : "Interest is empty");
        JsonObject row = new JsonObject();
        row.addProperty("id", b.nextId());
        row.addProperty("name", p(p, "interests"));
        arr(u, "interests").add(row);
        return ok();
    }

    /** Whole years worked, summed over the experience rows; a row still "Working" (status 0) runs to today. */
    static int experienceYears(JsonObject u) {
        long days = 0;
        for (JsonElement e : arr(u, "experience")) {
            JsonObject row = e.getAsJsonObject();
            LocalDate from = date(s(row, "job_from_date"));
            LocalDate to = s(row, "job_work_status").equals("0") ? LocalDate.now() : date(s(row, "job_to_date"));
            if (from != null && to != null && to.isAfter(from)) days += ChronoUnit.DAYS.between(from, to);
        }
        return (int) (days / 365);
    }

    private static LocalDate date(String text) {
        for (String pattern : new String[]{"MM-dd-yyyy", "MM/dd/yyyy", "yyyy-MM-dd"}) {
            try {
                return LocalDate.parse(text.trim(), DateTimeFormatter.ofPattern(pattern));
            } catch (RuntimeException ignored) {
                // try the next pattern
            }
        }
        return null;
    }

    /** Percentage of the profile filled in: each detail and each non-empty section counts alike. */
    static int complete(JsonObject u) {
        int filled = 0;
        for (String key : COMPLETE_FIELDS) if (!s(u, key).isBlank() && !s(u, key).equals("false")) filled++;
        for (String list : COMPLETE_LISTS) if (arr(u, list).size() > 0) filled++;
        return 100 * filled / (COMPLETE_FIELDS.length + COMPLETE_LISTS.length);
    }
}
