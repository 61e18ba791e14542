/*
 * Holds one forum answer: its id, the answer text, the author's uid and user name, a datetime
 * string and an answer count, each stored and returned unchanged by plain accessors.
 */
package in.cyvino.inicio.pojo;

public class ForumAnswerListDataModel {

  int id;

    String answer;
            /**
             * Both are ints, so they read 0 rather than null until set.
             */
            int	uid,ansCount;
    String 	userName;
    String	datetime;

    public int getAnsCount() {
        return ansCount;
    }

    public String getAnswer() {
        return answer;
    }

    public String getDatetime() {
        return datetime;
    }

    public int getId() {
        return id;
    }

    public int getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setAnsCount(int ansCount) {
        this.ansCount = ansCount;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
