/*
 * Holds one CV entry as five strings (url, name, premium, id and image) passed unchanged through
 * getters and setters. It is Serializable, so an instance can be written and read back with Java
 * object serialization.
 */
package in.cyvino.inicio.pojo;

import java.io.Serializable;

public class CvModel implements Serializable {

    String url;
    String name;
    /**
     * Kept as text, so callers compare its string rather than test a boolean.
     */
    String premium;
    String id;
    String image;


    public String getId() {
        return id;
    }


    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getPremium() {
        return premium;
    }

    public String getUrl() {
        return url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPremium(String premium) {
        this.premium = premium;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
