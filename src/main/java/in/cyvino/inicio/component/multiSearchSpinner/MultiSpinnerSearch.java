package in.cyvino.inicio.component.multiSearchSpinner;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import java.util.ArrayList;
import java.util.List;

/**
 * A spinner whose options are picked several at a time: a tap opens a dialog of checkboxes, OK
 * marks the checked options selected, shows their names (or the prompt when none) and tells the
 * listener. It keeps the very list it is given, so options added to it later show too.
 */
public class MultiSpinnerSearch extends AppCompatSpinner {

    protected List<KeyPairBoolData> items = new ArrayList<>();
    protected SpinnerListener listener;

    public MultiSpinnerSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** position: the index of an option to mark selected at once, or -1 for none. */
    public void setItems(List<KeyPairBoolData> items, int position, SpinnerListener listener) {
        this.items = items;
        this.listener = listener;
        if (position >= 0 && position < items.size()) {
            items.get(position).setSelected(true);
        }
        showSelection();
    }

    /** The ids of the selected options, in list order. */
    public List<Long> getSelectedIds() {
        List<Long> ids = new ArrayList<>();
        for (KeyPairBoolData item : items) {
            if (item.isSelected()) {
                ids.add(item.getId());
            }
        }
        return ids;
    }

    @Override
    public boolean performClick() {
        showDialog();
        return true;
    }

    protected void showDialog() {
        final boolean[] checked = new boolean[items.size()];
        for (int i = 0; i < checked.length; i++) {
            checked[i] = items.get(i).isSelected();
        }
        new AlertDialog.Builder(getContext())
                .setTitle(getPrompt())
                .setMultiChoiceItems(names(), checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    for (int i = 0; i < checked.length; i++) {
                        items.get(i).setSelected(checked[i]);
                    }
                    picked();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    protected String[] names() {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).getName();
        }
        return names;
    }

    protected void picked() {
        showSelection();
        if (listener != null) {
            listener.onItemsSelected(items);
        }
    }

    private void showSelection() {
        StringBuilder text = new StringBuilder();
        for (KeyPairBoolData item : items) {
            if (item.isSelected()) {
                text.append(text.length() > 0 ? ", " : "").append(item.getName());
            }
        }
        if (text.length() == 0 && getPrompt() != null) {
            text.append(getPrompt());
        }
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, new String[]{text.toString()}));
    }
}
