/*
 * show builds a new dialog on every call: a search box above a list, both fed by one ArrayAdapter
 * over a copy of the items, so filtering never changes the caller's list. Each keystroke filters
 * the adapter by the typed text, which it matches against each item's toString, the title. A tap
 * reads the item from the filtered adapter, closes the dialog and reports the item.
 */
package in.cyvino.inicio.component.searchdialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog listing the titles of some options under a search box that narrows the list as the
 * user types. Tapping one tells the listener the option and its position in the list given, and
 * closes the dialog.
 */
public class SearchableDialog {

    private final Activity activity;
    private final List<SearchListItem> items;
    private final String title;
    private OnSearchItemSelected onItemSelected;

    public SearchableDialog(Activity activity, List<SearchListItem> items, String title) {
        this.activity = activity;
        this.items = items;
        this.title = title;
    }

    public void setOnItemSelected(OnSearchItemSelected onItemSelected) {
        this.onItemSelected = onItemSelected;
    }

    public void show() {
        final ArrayAdapter<SearchListItem> adapter = new ArrayAdapter<>(activity,
                android.R.layout.simple_list_item_1, new ArrayList<>(items));
        EditText searchBox = new EditText(activity);
        searchBox.setHint("Search");
        searchBox.setSingleLine(true);
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        ListView listView = new ListView(activity);
        listView.setAdapter(adapter);

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(searchBox);
        layout.addView(listView);

        // The shown dialog is kept so that the item listener, set afterwards, can dismiss it.
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(layout)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The position counts within the filtered list, so the item is read from the adapter.
            // Its place in the original list then comes from indexOf, which compares by reference
            // because SearchListItem does not override equals. Example: with items A, B, C and a
            // filter that leaves only C, tapping position 0 reports index 2.
            SearchListItem item = adapter.getItem(position);
            dialog.dismiss();
            if (onItemSelected != null) {
                onItemSelected.onClick(items.indexOf(item), item);
            }
        });
    }
}
