package in.cyvino.inicio.Company_db;

/**
 * A company as the companies table keeps it: id, name, logo, mail, website and mobile ("false"
 * marks a missing value; a mobile of "0" too).
 */
public class Note {

    private int id;
    private String name, logo, mail, website, mobile;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getMail() {
        return mail;
    }

    public String getWebsite() {
        return website;
    }

    public String getMobile() {
        return mobile;
    }
}
