package in.cyvino.inicio.pojo;

/**
 * A notification of the user's list (or the recruiters' list): id, title, body, date and time,
 * company, and whether it was read.
 */
public class NotificationItems {

    private String id, title, body, datetime, company;
    private boolean readed, recruiter;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public boolean isReaded() {
        return readed;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }

    public void setRecruiter(boolean recruiter) {
        this.recruiter = recruiter;
    }
}
