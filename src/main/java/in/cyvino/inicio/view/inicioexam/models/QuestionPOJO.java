/*
 * Holds one exam question with up to five option texts, the correct option number, the option the
 * user picked, its category and optional solution and hint, and lets it move between Android
 * components as a Parcelable. InstructionsActivity fills instances from the server's JSON through
 * the setters and passes them to DatabaseManager. writeToParcel and the Parcel constructor flatten
 * the object to a Parcel and rebuild it, and CREATOR is the hook Android uses to call that
 * constructor.
 */
package in.cyvino.inicio.view.inicioexam.models;

import android.os.Parcel;
import android.os.Parcelable;

public class QuestionPOJO implements Parcelable{

    /**
     * Ints default to 0, so a question that was never answered keeps userAnswer at 0. idQuestion
     * carries the server's question id, which InstructionsActivity parses from the "id" field,
     * while id is left at 0 there.
     */
    private int id = 0;
    private int answer = 0;
    private int idQuestion = 0;
    private int userAnswer = 0;
    /**
     * Strings stay null until their setter runs; a null survives the Parcel round trip because
     * writeString and readString carry null.
     */
    private String question;
    private String optionOne;
    private String optionTwo;
    private String optionThree;
    private String optionFour;
    private String optionFive;
    private String categoryId;
    private String solution;
    private String hint;

    public QuestionPOJO() {
    }

    public int getAnswer() {
        return answer;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getHint() {
        return hint;
    }

    public int getId() {
        return id;
    }

    public int getIdQuestion() {
        return idQuestion;
    }

    public String getOptionFive() {
        return optionFive;
    }

    public String getOptionFour() {
        return optionFour;
    }

    public String getOptionOne() {
        return optionOne;
    }

    public String getOptionThree() {
        return optionThree;
    }

    public String getOptionTwo() {
        return optionTwo;
    }

    public String getQuestion() {
        return question;
    }

    public String getSolution() {
        return solution;
    }

    public int getUserAnswer() {
        return userAnswer;
    }

    public void setAnswer(int answer) {
        this.answer = answer;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdQuestion(int idQuestion) {
        this.idQuestion = idQuestion;
    }

    public void setOptionFive(String optionFive) {
        this.optionFive = optionFive;
    }

    public void setOptionFour(String optionFour) {
        this.optionFour = optionFour;
    }

    public void setOptionOne(String optionOne) {
        this.optionOne = optionOne;
    }

    public void setOptionThree(String optionThree) {
        this.optionThree = optionThree;
    }

    public void setOptionTwo(String optionTwo) {
        this.optionTwo = optionTwo;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    public void setUserAnswer(int userAnswer) {
        this.userAnswer = userAnswer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.idQuestion);
        dest.writeString(this.question);
        dest.writeString(this.optionOne);
        dest.writeString(this.optionTwo);
        dest.writeString(this.optionThree);
        dest.writeString(this.optionFour);
        dest.writeString(this.optionFive);
        dest.writeInt(this.answer);
        dest.writeInt(this.userAnswer);
        dest.writeString(this.categoryId);
        dest.writeString(this.solution);
        dest.writeString(this.hint);
    }

    protected QuestionPOJO(Parcel in) {
        this.id = in.readInt();
        this.idQuestion = in.readInt();
        this.question = in.readString();
        this.optionOne = in.readString();
        this.optionTwo = in.readString();
        this.optionThree = in.readString();
        this.optionFour = in.readString();
        this.optionFive = in.readString();
        this.answer = in.readInt();
        this.userAnswer = in.readInt();
        this.categoryId = in.readString();
        this.solution = in.readString();
        this.hint = in.readString();
    }

    /**
     * Android looks up this public static field by name to rebuild instances from a Parcel;
     * newArray lets it allocate a typed array when an array or list of questions is unparcelled.
     */
    public static final Parcelable.Creator<QuestionPOJO> CREATOR = new Parcelable.Creator<QuestionPOJO>() {
        @Override
        public QuestionPOJO createFromParcel(Parcel source) {
            return new QuestionPOJO(source);
        }

        @Override
        public QuestionPOJO[] newArray(int size) {
            return new QuestionPOJO[size];
        }
    };
}
