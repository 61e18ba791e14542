/*
 * Holds one interview question and answer as strings with an int id; being Serializable, it can be
 * written and restored with Java serialization.
 */
package in.cyvino.inicio.pojo;

import java.io.Serializable;

public class InterviewDataModel implements Serializable {

    String ivQue;
    String ivAns;
    int id;

    /**
     * Reads ivAns; its accessor pair is getIVAns and setIVAns.
     */
    public String getIVAns() {
        return ivAns;
    }

    public String getIVQue() {
        return ivQue;
    }

    public int getId() {
        return id;
    }

    public void setIVAns(String IVAns) {
        this.ivAns = IVAns;
    }

    public void setIVQue(String IVQue) {
        this.ivQue = IVQue;
    }

    public void setId(int id) {
        this.id = id;
    }
}
