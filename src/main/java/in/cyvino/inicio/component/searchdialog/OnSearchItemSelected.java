package in.cyvino.inicio.component.searchdialog;

/**
 * Told the option picked in a SearchableDialog and its position in the list the dialog was given.
 */
public interface OnSearchItemSelected {

    void onClick(int position, SearchListItem item);
}
