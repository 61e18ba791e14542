/*
 * Carries one career tip as three strings (an id, a header and details) that plain accessors store
 * and return unchanged; each reads null until its setter runs.
 */
package in.cyvino.inicio.pojo;

public class CareerTips {

    String tip_id,tip_header,tip_details;


    public String getTip_details() {
        return tip_details;
    }

    public String getTip_header() {
        return tip_header;
    }

    public String getTip_id() {
        return tip_id;
    }

    public void setTip_details(String tip_details) {
        this.tip_details = tip_details;
    }

    public void setTip_header(String tip_header) {
        this.tip_header = tip_header;
    }

    public void setTip_id(String tip_id) {
        this.tip_id = tip_id;
    }
}
