/*
 * Carries the outcome of one trial exam: an id, a date, then five groups of four values each, one
 * overall group and four numbered ones. Each group holds a correct count, a wrong count, a
 * negative-marking value and a final score. Every value is kept as a String, so callers format
 * numbers before setting them and parse them after reading. The object is filled through setters
 * and passed between Android components as a Parcelable, where writeToParcel and the Parcel
 * constructor must list all 22 fields in the same order.
 */
package in.cyvino.inicio.view.inicioexam.models;

import android.os.Parcel;
import android.os.Parcelable;

public class TrialResultPOJO implements Parcelable {


    /**
     * Fields have no access modifier, so classes in the same package can read and write them
     * directly without the setters.
     */
    String id;
    String date;
    /**
     * Overall group for the whole exam. The numbered groups below repeat the same four slots
     * (correct, wrong, negative value, final score), so a change to one group's layout usually
     * needs the same change in the other four and in both Parcel methods.
     */
    String answerCorrect;
    String answerWrong;
    String negValue;
    String scoreFinal;

    /**
     * Group one. As in every group, the strings are not checked against each other here, so a
     * final score that disagrees with its correct and wrong counts is stored as given.
     */
    String answerOneCorrect;
    String answerOneWrong;
    String negOneValue;
    String oneScoreFinal;

    String answerTwoCorrect;
    String answerTwoWrong;
    String negTwoValue;
    String twoScoreFinal;

    String answerThreeCorrect;
    String answerThreeWrong;
    String negThreeValue;
    String threeScoreFinal;

    String answerFourCorrect;
    String answerFourWrong;
    String negFourValue;
    String fourScoreFinal;

    /**
     * The no-argument constructor leaves all 22 fields null; each one is set separately through
     * its setter.
     */
    public TrialResultPOJO() {
    }

    public String getAnswerCorrect() {
        return answerCorrect;
    }

    public String getAnswerFourCorrect() {
        return answerFourCorrect;
    }

    public String getAnswerFourWrong() {
        return answerFourWrong;
    }

    public String getAnswerOneCorrect() {
        return answerOneCorrect;
    }

    public String getAnswerOneWrong() {
        return answerOneWrong;
    }

    public String getAnswerThreeCorrect() {
        return answerThreeCorrect;
    }

    public String getAnswerThreeWrong() {
        return answerThreeWrong;
    }

    public String getAnswerTwoCorrect() {
        return answerTwoCorrect;
    }

    public String getAnswerTwoWrong() {
        return answerTwoWrong;
    }

    public String getAnswerWrong() {
        return answerWrong;
    }

    public String getDate() {
        return date;
    }

    public String getFourScoreFinal() {
        return fourScoreFinal;
    }

    public String getId() {
        return id;
    }

    public String getNegFourValue() {
        return negFourValue;
    }

    public String getNegOneValue() {
        return negOneValue;
    }

    public String getNegThreeValue() {
        return negThreeValue;
    }

    public String getNegTwoValue() {
        return negTwoValue;
    }

    public String getNegValue() {
        return negValue;
    }

    public String getOneScoreFinal() {
        return oneScoreFinal;
    }

    public String getScoreFinal() {
        return scoreFinal;
    }

    public String getThreeScoreFinal() {
        return threeScoreFinal;
    }

    public String getTwoScoreFinal() {
        return twoScoreFinal;
    }

    public void setAnswerCorrect(String answerCorrect) {
        this.answerCorrect = answerCorrect;
    }

    public void setAnswerFourCorrect(String answerFourCorrect) {
        this.answerFourCorrect = answerFourCorrect;
    }

    public void setAnswerFourWrong(String answerFourWrong) {
        this.answerFourWrong = answerFourWrong;
    }

    public void setAnswerOneCorrect(String answerOneCorrect) {
        this.answerOneCorrect = answerOneCorrect;
    }

    public void setAnswerOneWrong(String answerOneWrong) {
        this.answerOneWrong = answerOneWrong;
    }

    public void setAnswerThreeCorrect(String answerThreeCorrect) {
        this.answerThreeCorrect = answerThreeCorrect;
    }

    public void setAnswerThreeWrong(String answerThreeWrong) {
        this.answerThreeWrong = answerThreeWrong;
    }

    public void setAnswerTwoCorrect(String answerTwoCorrect) {
        this.answerTwoCorrect = answerTwoCorrect;
    }

    public void setAnswerTwoWrong(String answerTwoWrong) {
        this.answerTwoWrong = answerTwoWrong;
    }

    public void setAnswerWrong(String answerWrong) {
        this.answerWrong = answerWrong;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFourScoreFinal(String fourScoreFinal) {
        this.fourScoreFinal = fourScoreFinal;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNegFourValue(String negFourValue) {
        this.negFourValue = negFourValue;
    }

    public void setNegOneValue(String negOneValue) {
        this.negOneValue = negOneValue;
    }

    public void setNegThreeValue(String negThreeValue) {
        this.negThreeValue = negThreeValue;
    }

    public void setNegTwoValue(String negTwoValue) {
        this.negTwoValue = negTwoValue;
    }

    public void setNegValue(String negValue) {
        this.negValue = negValue;
    }

    public void setOneScoreFinal(String oneScoreFinal) {
        this.oneScoreFinal = oneScoreFinal;
    }

    public void setScoreFinal(String scoreFinal) {
        this.scoreFinal = scoreFinal;
    }

    public void setThreeScoreFinal(String threeScoreFinal) {
        this.threeScoreFinal = threeScoreFinal;
    }

    public void setTwoScoreFinal(String twoScoreFinal) {
        this.twoScoreFinal = twoScoreFinal;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.date);
        dest.writeString(this.answerCorrect);
        dest.writeString(this.answerWrong);
        dest.writeString(this.negValue);
        dest.writeString(this.scoreFinal);
        dest.writeString(this.answerOneCorrect);
        dest.writeString(this.answerOneWrong);
        dest.writeString(this.negOneValue);
        dest.writeString(this.oneScoreFinal);
        dest.writeString(this.answerTwoCorrect);
        dest.writeString(this.answerTwoWrong);
        dest.writeString(this.negTwoValue);
        dest.writeString(this.twoScoreFinal);
        dest.writeString(this.answerThreeCorrect);
        dest.writeString(this.answerThreeWrong);
        dest.writeString(this.negThreeValue);
        dest.writeString(this.threeScoreFinal);
        dest.writeString(this.answerFourCorrect);
        dest.writeString(this.answerFourWrong);
        dest.writeString(this.negFourValue);
        dest.writeString(this.fourScoreFinal);
    }

    /**
     * Reads the strings back in exactly the order writeToParcel wrote them; reading one too few,
     * or in a different order, shifts every later value into the wrong field.
     */
    protected TrialResultPOJO(Parcel in) {
        this.id = in.readString();
        this.date = in.readString();
        this.answerCorrect = in.readString();
        this.answerWrong = in.readString();
        this.negValue = in.readString();
        this.scoreFinal = in.readString();
        this.answerOneCorrect = in.readString();
        this.answerOneWrong = in.readString();
        this.negOneValue = in.readString();
        this.oneScoreFinal = in.readString();
        this.answerTwoCorrect = in.readString();
        this.answerTwoWrong = in.readString();
        this.negTwoValue = in.readString();
        this.twoScoreFinal = in.readString();
        this.answerThreeCorrect = in.readString();
        this.answerThreeWrong = in.readString();
        this.negThreeValue = in.readString();
        this.threeScoreFinal = in.readString();
        this.answerFourCorrect = in.readString();
        this.answerFourWrong = in.readString();
        this.negFourValue = in.readString();
        this.fourScoreFinal = in.readString();
    }

    /**
     * Android finds this public static CREATOR field by name when unparcelling. createFromParcel
     * delegates to the protected Parcel constructor, and newArray supplies typed arrays for
     * parcelled lists.
     */
    public static final Parcelable.Creator<TrialResultPOJO> CREATOR = new Parcelable.Creator<TrialResultPOJO>() {
        @Override
        public TrialResultPOJO createFromParcel(Parcel source) {
            return new TrialResultPOJO(source);
        }

        @Override
        public TrialResultPOJO[] newArray(int size) {
            return new TrialResultPOJO[size];
        }
    };
}
