package app.survey;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.activity.UiTaskRunnable;

import com.raltaro.flc.R;

import java.util.ArrayList;

/**
 * Handles the three spinners of the download tab. Mode 2 is the region spinner (spwilayah), mode 1
 * the area spinner (sparea) and mode 0 the unit spinner (spunit).
 */
public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final DownloadFragment owner;
    public final int mode;

    public SpinnerSelectionListener(DownloadFragment owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    // Labels read "CODE - NAME"; the code is the text before " - ".
    public static String code(Object label) {
        String text = String.valueOf(label);
        return text.substring(0, text.indexOf(" - "));
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (mode) {
            case 2:
                // Placeholder region: area and unit go back to their placeholders.
                if (position == 0) {
                    new UiTaskRunnable(14, this).run();
                    new UiTaskRunnable(13, this).run();
                } else {
                    String kdwil = code(parent.getItemAtPosition(position));
                    ArrayList<String> list = new ArrayList<>();
                    list.add("000 - PILIH AREA/UP3");
                    list.addAll(owner.db.listAreas(owner.ket, kdwil, owner.kdwil, owner.kdarea));
                    owner.adapterarea = new ArrayAdapter<>(owner.getContext(), android.R.layout.simple_spinner_dropdown_item, list);
                    owner.sparea.setAdapter(owner.adapterarea);
                    new UiTaskRunnable(13, this).run();
                }
                break;
            case 1:
                // Placeholder area: the unit goes back to its placeholder.
                if (position == 0) {
                    new UiTaskRunnable(13, this).run();
                } else {
                    String kdwil = code(owner.spwilayah.getSelectedItem());
                    String kdarea = code(parent.getItemAtPosition(position));
                    ArrayList<String> list = new ArrayList<>();
                    list.add("00000 - PILIH RAYON/ULP");
                    list.addAll(owner.db.listUnits(owner.ket, kdwil, kdarea, owner.kdwil, owner.kdarea, owner.kdunit));
                    owner.adapterunit = new ArrayAdapter<>(owner.getContext(), android.R.layout.simple_spinner_dropdown_item, list);
                    owner.spunit.setAdapter(owner.adapterunit);
                }
                break;
            default:
                // The download button works only with a unit chosen.
                if (position == 0) {
                    owner.btndownload.setEnabled(false);
                    owner.btndownload.setBackgroundResource(R.drawable.btndisable);
                } else {
                    owner.btndownload.setEnabled(true);
                    owner.btndownload.setBackgroundResource(R.drawable.btn);
                }
                break;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
