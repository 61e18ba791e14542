/*
 * Holds one news item as five strings (title, image, id, author and content) that plain accessors
 * return and replace unchanged. As a Serializable class, an instance can be written and restored
 * with Java serialization.
 */
package in.cyvino.inicio.pojo;

import java.io.Serializable;

public class InicioNewsmodels implements Serializable {

    /**
     * Each is null until set.
     */
    String title , image, id , author , content;

    public String getAuthor() {
        return author;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
