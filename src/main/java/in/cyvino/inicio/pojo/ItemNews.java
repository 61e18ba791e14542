package in.cyvino.inicio.pojo;

/**
 * A slide of the news slider: its image as Base64 text (may be null) and the link it opens.
 */
public class ItemNews {

    private String imageUrl;
    private String url;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }
}
