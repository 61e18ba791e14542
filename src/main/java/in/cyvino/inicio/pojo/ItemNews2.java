package in.cyvino.inicio.pojo;

import android.graphics.Bitmap;

/**
 * A tutorial of the tutorials grid: its title and image.
 */
public class ItemNews2 {

    private String title;
    private Bitmap image;

    public String getTitle() {
        return title;
    }

    public Bitmap getImage() {
        return image;
    }
}
