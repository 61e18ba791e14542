/*
 * Holds one payment record as six plain strings, with getters and setters and no validation or
 * parsing, so amount and date stay as text. Because it is Serializable, an instance can be put in
 * an Android Bundle or Intent extra.
 */
package in.cyvino.inicio.view;

import java.io.Serializable;

public class PaymentModel implements Serializable {



    String amount;
    String date;
    String id;
    String paymentId;
    String paymentStatus;
    String transactionPurpose;

    public String getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    /**
     * The three compound fields have snake_case accessors such as getPayment_id. A bean-style
     * mapper therefore derives the properties payment_id, payment_status and transaction_purpose
     * from these methods, not from the camelCase field names.
     */
    public String getPayment_id() {
        return paymentId;
    }

    public String getPayment_status() {
        return paymentStatus;
    }

    public String getTransaction_purpose() {
        return transactionPurpose;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPayment_id(String paymentId) {
        this.paymentId = paymentId;
    }

    public void setPayment_status(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setTransaction_purpose(String transactionPurpose) {
        this.transactionPurpose = transactionPurpose;
    }
}
