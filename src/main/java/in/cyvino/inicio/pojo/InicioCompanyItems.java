/*
 * Holds one company's id, logo image, and name, mail, mobile and website strings, stored and
 * returned unchanged by plain getters and setters.
 */
package in.cyvino.inicio.pojo;

import android.graphics.Bitmap;

public class InicioCompanyItems {

    int id;
    /**
     * Holds a decoded android Bitmap rather than a path, so each instance keeps the image's pixel
     * memory reachable for as long as the instance is referenced.
     */
    Bitmap logo;
    String name,mail,mobile,website;

    public int getId() {
        return id;
    }

    public Bitmap getLogo() {

        return logo;
    }

    public String getMail() {
        return mail;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getWebsite() {
        return website;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLogo(Bitmap logo) {
        this.logo = logo;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
}
