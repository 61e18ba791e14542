package in.cyvino.inicio.component.searchdialog;

/**
 * An option of a SearchableDialog: the server's id and the title shown.
 */
public class SearchListItem {

    private final int id;
    private final String title;

    public SearchListItem(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /** The title, as the dialog's list shows and filters it. */
    @Override
    public String toString() {
        return title;
    }
}
