/*
 * Holds one forum question with its text, datetime and author name as strings, and its id, answer
 * count, view count and author uid as ints, all moved through plain getters and setters. Being
 * Serializable, a whole instance can be written and restored with Java serialization.
 */
package in.cyvino.inicio.pojo;

import java.io.Serializable;

public class ForumQuestionListDataModel implements Serializable{

    String question,datetime;
    String username;
    int id,ansCount,viewCount,uid;

    public int getAnsCount() {
        return ansCount;
    }

    public String getDatetime() {
        return datetime;
    }

    public int getId() {
        return id;
    }

    /**
     * Reads the question field, which setQustion writes.
     */
    public String getQustion() {
        return question;
    }

    public int getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setAnsCount(int ansCount) {
        this.ansCount = ansCount;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setQustion(String question) {
        this.question = question;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }
}
