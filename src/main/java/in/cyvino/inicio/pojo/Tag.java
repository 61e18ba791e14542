package in.cyvino.inicio.pojo;

import com.plumillonforge.android.chipview.Chip;

/**
 * A chip of a ChipView (a language, an interest, a preference): the name shown and the server's
 * id of it.
 */
public class Tag implements Chip {

    private final String name;
    private final int id;

    public Tag(String name, int id) {
        this.name = name;
        this.id = id;
    }

    @Override
    public String getText() {
        return name;
    }

    /** The id the tag was made with. */
    public int getType() {
        return id;
    }
}
