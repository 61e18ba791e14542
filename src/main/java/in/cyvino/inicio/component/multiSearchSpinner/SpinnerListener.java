package in.cyvino.inicio.component.multiSearchSpinner;

import java.util.List;

/**
 * Told the whole option list, with the picked ones marked selected, after each pick.
 */
public interface SpinnerListener {

    void onItemsSelected(List<KeyPairBoolData> items);
}
