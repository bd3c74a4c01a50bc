/*
 * Keeps MainPlg.extraValue in step with a selection widget. Picking an item stores the first
 * character of that item's text. Losing the selection falls back to MainPlg.rTag.
 */
package app.survey;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.raltaro.flc.MainPlg;

public final class PlgSelectionListener implements AdapterView.OnItemSelectedListener {
    public final MainPlg plg;
    public final ArrayAdapter adapter;

    public PlgSelectionListener(MainPlg mainPlg, ArrayAdapter arrayAdapter) {
        this.plg = mainPlg;
        this.adapter = arrayAdapter;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        MainPlg mainPlg = this.plg;
        // An item whose text is "2 Pasca" gives "2". An item with empty text makes substring
        // throw.
        mainPlg.extraValue = this.adapter.getItem(position).toString().substring(0, 1);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
        MainPlg mainPlg = this.plg;
        mainPlg.extraValue = mainPlg.rTag;
    }
}
