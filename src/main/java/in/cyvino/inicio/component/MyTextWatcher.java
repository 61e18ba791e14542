package in.cyvino.inicio.component;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Clears the error that a form check put on a field ("Field can't be empty") as soon as the user
 * types something into it.
 */
public class MyTextWatcher implements TextWatcher {

    private final EditText editText;

    public MyTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            editText.setError(null);
        }
    }
}
