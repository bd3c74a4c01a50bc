// Stand-in for the material library's dropdown end-icon delegate: only the members TaskRunnable uses, with plain bodies.
package textfield;

import android.widget.AutoCompleteTextView;

public class DropdownDelegate {
    public AutoCompleteTextView autoCompleteView;
    public boolean popupShowing;

    public void setEndIconChecked(boolean checked) {
    }
}
