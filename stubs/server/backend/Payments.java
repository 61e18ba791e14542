// Stand-in for the app's server, payments area: fees and premium values, payment records, referral
// and wallet history. No payment service confirms anything here, so no payment is ever credited by it.
// For local runs and tests (see Backend).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static backend.Backend.*;

class Payments {

    private final Backend b;

    Payments(Backend b) {
        this.b = b;
        b.on("/commission", this::commission);
        b.on("/premium_job_value", p -> ok(b.table("premium").deepCopy()));
        b.on("/payment_initiate", this::initiate);
        b.on("/instamojo/3/pay_details.php", this::details);
        b.on("/payment_update", this::update);
        b.on("/referral_history", this::referralHistory);
        b.on("/paytm_redeem_history", p -> b.user(p) == null ? fail("User not found") : ok(arr(b.user(p), "redeems").deepCopy()));
        b.on("/paytm_redeem", this::redeem);
    }

    private JsonObject commission(Map<String, String> p) {
        JsonObject c = obj(b.db, "commission"), fees = new JsonObject(), minimum = new JsonObject();
        for (String key : new String[]{"id", "payment_amount", "refer_amount"}) fees.add(key, c.get(key));
        minimum.add("minimum_amount", c.get("minimum_amount"));
        JsonArray data = new JsonArray();
        data.add(fees);
        data.add(minimum);
        return ok(data);
    }

    private JsonObject payment(String paymentId) {
        for (JsonElement u : b.table("users")) {
            JsonObject row = find(arr(u.getAsJsonObject(), "payments"), "payment_id", paymentId);
            if (row != null) return row;
        }
        return null;
    }

    /** Records a payment as pending (status 2). */
    private JsonObject initiate(Map<String, String> p) {
        JsonObject u = b.row("users", p(p, "user_id"));
        if (u == null || p(p, "payment_id").isEmpty()) return fail("Unknown user or payment");
        JsonObject row = payment(p(p, "payment_id"));
        if (row == null) {
            arr(u, "payments").add(row = new JsonObject());
            row.addProperty("id", b.nextId());
        }
        for (String key : new String[]{"payment_id", "amount", "purpose", "gateway_res"}) row.addProperty(key, p(p, key));
        row.addProperty("status", p.getOrDefault("paymnet_status", "2"));
        row.addProperty("date", p(p, "date").isEmpty() ? now() : p(p, "date"));
        return ok();
    }

    /** The payment service's view of a payment: never credited, since no service confirms one here. */
    private JsonObject details(Map<String, String> p) {
        JsonObject row = payment(p(p, "payment_id")), answer = new JsonObject();
        answer.addProperty("success", row != null);
        if (row == null) {
            answer.addProperty("message", "Payment not found");
            return answer;
        }
        JsonObject payment = new JsonObject(), failure = new JsonObject();
        payment.addProperty("payment_id", s(row, "payment_id"));
        payment.addProperty("status", "Failed");
        payment.addProperty("amount", s(row, "amount"));
        failure.addProperty("reason", "Payment not confirmed");
        failure.addProperty("message", "No payment service has confirmed this payment.");
        payment.add("failure", failure);
        answer.add("payment", payment);
        return answer;
    }

    /** Records the status the app reports; a credited payment (1) also credits the referrer's reward. */
    private JsonObject update(Map<String, String> p) {
        JsonObject u = b.row("users", p(p, "user_id"));
        if (u == null) return fail("User not found");
        initiate(p);
        JsonObject referrer = find(b.table("users"), "referral_id", p(p, "referral_id"));
        if (p(p, "paymnet_status").equals("1") && referrer != null) {
            JsonObject reward = find(arr(referrer, "referrals"), "user_id", s(u, "id"));
            if (reward != null && !s(reward, "payment_status").equals("1")) {
                reward.addProperty("payment_status", "1");
                reward.addProperty("payment_id", p(p, "payment_id"));
                double points = Double.parseDouble("0" + s(referrer, "points_earned")) + Double.parseDouble("0" + s(reward, "amount"));
                referrer.addProperty("points_earned", String.valueOf(points));
            }
        }
        return ok();
    }

    private JsonObject referralHistory(Map<String, String> p) {
        JsonObject u = b.user(p);
        if (u == null) return fail("User not found");
        JsonArray payments = new JsonArray();
        for (JsonElement e : arr(u, "payments")) {
            JsonObject row = e.getAsJsonObject(), o = new JsonObject();
            o.addProperty("id", s(row, "id"));
            o.addProperty("transaction_amount", s(row, "amount"));
            o.addProperty("transaction_time", s(row, "date"));
            o.addProperty("payment_id", s(row, "payment_id"));
            o.addProperty("transaction_payment_status", s(row, "status"));
            o.addProperty("transaction_purpose", s(row, "purpose"));
            payments.add(o);
        }
        JsonObject answer = ok(arr(u, "referrals").deepCopy());
        if (payments.size() == 0) answer.addProperty("payment_history", "0");
        else answer.add("payment_history", payments);
        return answer;
    }

    /** A wallet payout needs the Paytm service, which is not here: every request is answered as failed and recorded. */
    private JsonObject redeem(Map<String, String> p) {
        JsonObject u = b.user(p);
        if (u == null) return fail("User not found");
        double balance = Double.parseDouble("0" + s(u, "points_earned"));
        String minimum = s(obj(b.db, "commission"), "minimum_amount");
        String orderId = "ORD" + b.nextId();
        JsonObject row = new JsonObject();
        row.addProperty("id", b.nextId());
        row.addProperty("amount", s(u, "points_earned"));
        row.addProperty("date", now());
        row.addProperty("payment_id", orderId);
        row.addProperty("payment_status", "0");
        row.addProperty("transaction_purpose", "false");
        arr(u, "redeems").add(row);
        JsonObject data = new JsonObject(), response = new JsonObject();
        data.addProperty("metadata", p(p, "mobile"));
        data.addProperty("orderId", orderId);
        data.addProperty("requestGuid", "");
        data.addProperty("status", "FAILURE");
        data.addProperty("statusCode", balance < num(minimum) ? "MINIMUM_AMOUNT" : "SERVICE_UNAVAILABLE");
        data.addProperty("statusMessage", balance < num(minimum) ? "The minimum amount to redeem is " + minimum
                : "The Paytm service is not available");
        data.addProperty("type", "");
        data.addProperty("transactionCharge", "0");
        data.addProperty("date", now());
        response.addProperty("walletSysTransactionId", "");
        data.add("response", response);
        JsonObject answer = ok();
        answer.add("data", data);
        return answer;
    }
}
