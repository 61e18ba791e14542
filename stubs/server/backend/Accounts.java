// Stand-in for the app's server, accounts area: devices, registration, login with password or OTP,
// the account check and logout. For local runs and tests (see Backend).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

import static backend.Backend.*;

class Accounts {

    private static final String[] REGISTRATION = {"first_name", "last_name", "email", "city", "state", "gender", "password"};
    private static final String[] COURSE = {"specialization", "course", "passing_year", "university"};

    private final Backend b;

    Accounts(Backend b) {
        this.b = b;
        b.on("/device_setting", this::deviceSetting);
        b.on("/login_check", this::loginCheck);
        b.on("/login", this::login);
        b.on("/forgot_password", this::forgotPassword);
        b.on("/inicio_registration", this::register);
        b.on("/inicio_check", this::check);
        b.on("/logout", this::logout);
        b.on("/user_feedback", this::feedback);
        b.on("/issue_reporting", this::reportIssue);
    }

    private JsonObject deviceSetting(Map<String, String> p) {
        if (p(p, "device_id").isEmpty()) return fail("device_id is required");
        JsonObject device = find(b.table("devices"), "device_id", p(p, "device_id"));
        if (device == null) b.table("devices").add(device = new JsonObject());
        for (String key : new String[]{"device_id", "notf_id", "device", "device_os"}) device.addProperty(key, p(p, key));
        JsonArray data = new JsonArray();
        data.add(obj(b.db, "settings"));
        return ok(data);
    }

    private JsonObject loginCheck(Map<String, String> p) {
        JsonObject u = b.userByMobile(p(p, "mobile"));
        if (u == null) return fail("No user associated with this phone number");
        // No SMS can be sent from here, so the OTP goes to the log.
        System.out.println("OTP for " + p(p, "mobile") + ": " + b.newOtp(p(p, "mobile")));
        return ok();
    }

    private JsonObject login(Map<String, String> p) {
        JsonObject u = b.userByMobile(p(p, "mobile"));
        if (u == null) return fail("No user associated with this phone number");
        String otp = p(p, "otp"), password = p(p, "password");
        boolean valid = !otp.isEmpty() && !otp.equals("0")
                ? b.useOtp(p(p, "mobile"), otp)
                : !password.isEmpty() && !password.equals("0") && password.equals(s(u, "password"));
        if (!valid) return fail(otp.equals("0") ? "Invalid Password" : "Invalid OTP");
        u.addProperty("device_id", p(p, "device_id"));
        JsonObject details = new JsonObject();
        for (String key : new String[]{"id", "first_name", "last_name", "mobile", "referral_id", "email", "gender", "city", "state"}) {
            details.addProperty(key, s(u, key));
        }
        details.addProperty("dob", s(u, "date_of_birth"));
        details.add("country_name", b.pair("countries", s(u, "country")));
        JsonArray list = new JsonArray();
        list.add(details);
        JsonObject answer = ok(new JsonArray());
        answer.add("details", list);
        return answer;
    }

    private JsonObject forgotPassword(Map<String, String> p) {
        JsonObject u = b.userByMobile(p(p, "mobile"));
        if (u == null || s(u, "email").isEmpty()) return fail("No user associated with this phone number");
        // No mail can be sent from here, so the reminder is kept in the mails table.
        JsonObject mail = new JsonObject();
        mail.addProperty("to", s(u, "email"));
        mail.addProperty("subject", "Your INICIO password");
        mail.addProperty("date", now());
        b.table("mails").add(mail);
        return ok();
    }

    private JsonObject register(Map<String, String> p) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", false);
        String mobile = p(p, "mobile");
        JsonObject known = b.userByMobile(mobile);
        if (digits(mobile).isEmpty() || p(p, "first_name").isEmpty()) {
            answer.addProperty("data", "Mobile number and first name are required");
        } else if (known != null && !p.containsKey("password")) {
            // The programme's form (RegisterInicioActivity) sends no password: it registers a known user for the programme.
            keepCourse(known, p);
            answer.addProperty("status", true);
            answer.addProperty("data", s(known, "id"));
        } else if (known != null) {
            answer.addProperty("data", "This mobile number is already registered");
        } else if (p(p, "country").equals("1") && (p(p, "password").isEmpty() || p(p, "password").equals("0"))) {
            answer.addProperty("data", "A password is required for Qatar");
        } else {
            JsonObject u = new JsonObject();
            int id = b.nextId();
            u.addProperty("id", id);
            u.addProperty("mobile", mobile);
            for (String key : REGISTRATION) u.addProperty(key, p(p, key));
            keepCourse(u, p);
            u.addProperty("country", Math.max(0, num(p(p, "country"))));
            u.addProperty("date_of_birth", isoDate(p(p, "dob")));
            u.addProperty("device_id", p(p, "deviceId"));
            u.addProperty("referral_id", "INI" + id);
            u.addProperty("user_status", "registered");
            u.addProperty("payment_expire", "");
            u.addProperty("points_earned", "0.0");
            JsonObject referrer = find(b.table("users"), "referral_id", p(p, "referal_id"));
            if (referrer != null) {
                u.addProperty("referred_by", s(referrer, "referral_id"));
                JsonObject row = new JsonObject();
                row.addProperty("id", b.nextId());
                row.addProperty("user_id", id);
                row.addProperty("amount", s(obj(b.db, "commission"), "refer_amount"));
                row.addProperty("date", now());
                row.addProperty("payment_id", "false");
                row.addProperty("payment_status", "2");
                row.addProperty("transaction_purpose", "false");
                arr(referrer, "referrals").add(row);
            }
            b.table("users").add(u);
            answer.addProperty("status", true);
            answer.addProperty("data", String.valueOf(id));
        }
        return answer;
    }

    /** The course fields that both registration forms send. */
    private static void keepCourse(JsonObject u, Map<String, String> p) {
        for (String key : COURSE) u.addProperty(key, p(p, key));
        u.addProperty("highest_qualification", p(p, "higest_qualification"));
        u.addProperty("course_type", p(p, "type"));
    }

    /** The app sends "MM/dd/yyyy" or "MM-dd-yyyy" and reads the profile's date of birth as "yyyy-MM-dd". */
    private static String isoDate(String dob) {
        for (String pattern : new String[]{"MM/dd/yyyy", "MM-dd-yyyy", "yyyy-MM-dd"}) {
            try {
                return LocalDate.parse(dob, DateTimeFormatter.ofPattern(pattern)).toString();
            } catch (RuntimeException ignored) {
                // try the next pattern
            }
        }
        return dob;
    }

    private JsonObject check(Map<String, String> p) {
        JsonObject u = b.userByMobile(p(p, "mobile"));
        if (u == null) return fail("not registered");
        JsonObject exam = obj(b.db, "exam");
        LocalDateTime start = b.exams.start(), end = b.exams.end(), now = LocalDateTime.now();
        boolean examTime = !now.isBefore(start) && now.isBefore(end);
        JsonObject result = b.exams.mainResult(u);
        JsonObject d = new JsonObject();
        d.addProperty("id", s(u, "id"));
        d.addProperty("is_exam_time", examTime);
        d.addProperty("isJobFair", exam.has("job_fair") && exam.get("job_fair").getAsBoolean());
        d.addProperty("inicio_app_title", s(exam, "title"));
        if (examTime) {
            long seconds = Duration.between(now, end).getSeconds();
            d.addProperty("time_diffrence", String.format("%02d:%02d:%02d:%02d", seconds / 86400, seconds / 3600 % 24, seconds / 60 % 60, seconds % 60));
        }
        d.addProperty("inicio_exam_datetime", start.format(Exams.DATE_TIME));
        d.addProperty("exam_status", result != null);
        d.addProperty("inicio_score", s(result, "mark"));
        d.addProperty("payment_expire", s(u, "payment_expire"));
        d.addProperty("user_status", s(u, "user_status"));
        JsonArray data = new JsonArray();
        data.add(d);
        JsonObject answer = ok(data);
        JsonArray news = new JsonArray();
        for (JsonElement n : b.table("news")) news.add(Content.newsItem(n.getAsJsonObject(), false));
        if (news.size() == 0) answer.addProperty("inicio_news", "0");
        else answer.add("inicio_news", news);
        answer.add("recomented_job", b.jobs.list(b.jobs.recommended(u)));
        return answer;
    }

    private JsonObject logout(Map<String, String> p) {
        String device = p(p, "device_id");
        boolean known = !device.isEmpty() && find(b.table("devices"), "device_id", device) != null;
        for (JsonElement e : b.table("users")) {
            if (s(e.getAsJsonObject(), "device_id").equals(device)) {
                e.getAsJsonObject().addProperty("device_id", "");
                known = true;
            }
        }
        return known ? ok() : fail("Unknown device");
    }

    private JsonObject feedback(Map<String, String> p) {
        return keep(p, "feedback", "rating", "comment");
    }

    private JsonObject reportIssue(Map<String, String> p) {
        return keep(p, "issues", "title", "description", "image1", "image2", "platform", "model", "os", "device_id");
    }

    /** Stores the given fields as a new row of the user's list. */
    private JsonObject keep(Map<String, String> p, String list, String... keys) {
        JsonObject u = b.user(p);
        if (u == null) return fail("User not found");
        JsonObject row = new JsonObject();
        row.addProperty("id", b.nextId());
        row.addProperty("date", now());
        for (String key : keys) row.addProperty(key, p(p, key));
        arr(u, list).add(row);
        return ok();
    }
}
