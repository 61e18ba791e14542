package in.cyvino.inicio.pojo;

/**
 * An entry of the "more" menu: its name and its icon's drawable id.
 */
public class ItemMenu {

    private String name;
    private int icon;

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
