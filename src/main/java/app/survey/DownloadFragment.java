/*
 * Builds the download screen from the local database and the session. It fills the region spinner,
 * wires the spinners and buttons to listener objects that each get this fragment and a mode
 * number, and shows counts of the stored rows. The region list, the spinners and the buttons are
 * set up inside a try block, so an exception there is printed and view creation goes on with
 * whatever was assigned. The download button starts disabled.
 */
package app.survey;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.raltaro.flc.R;

import java.util.ArrayList;
import java.util.HashMap;

import session.SessionManager;

public class DownloadFragment extends Fragment
{
	public DownloadFragment() {
	}
	
	public AutoCompleteTextView awaltxt, akhirtxt;
	public String token,  ket
	, kdwil, kdarea, kdunit;

	public Button btndownload, btnreset;
	public ProgressDialog progressDialog;
	public AppDatabase db;
	public TextView txtjumlahdil, txtjumlahGardu, txtjumlahpenyulang;
	/**
	 * Static, so every instance shares these lists; onCreateView clears them each time the view is
	 * created.
	 */
	public static final ArrayList<String> listwilayah = new ArrayList<String>();
	public ArrayAdapter<String> adapterwilayah ;

	public static final ArrayList<String> listpenyulang = new ArrayList<String>();
	public ArrayAdapter<String> adapterarea;

	public static final ArrayList<String> listgardu = new ArrayList<String>();
	public ArrayAdapter<String> adapterunit ;
	public Spinner spwilayah, sparea, spunit;

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container)
	{
		View v = inflater.inflate(R.layout.fragment_frm_download, container, false);

		try {
			// All three shared lists are emptied first so that rebuilding the view does not append
			// duplicate entries.
			listwilayah.clear();
			listpenyulang.clear();
			listgardu.clear();

			// Index 0 is a placeholder prompt, so real regions start at index 1 in the spinner.
			listwilayah.add("00 - PILIH WILAYAH/UIW");
			db = new AppDatabase(getContext());

			SessionManager session = new SessionManager(getContext());
			HashMap<String, String> user = session.getUserDetails();

			token = user.get("token");
			kdwil = user.get("kdwil");
			kdarea = user.get("kdarea");
			kdunit = user.get("kdunit");
			ket = user.get("ket");

			// Regions come from the database filtered by the session values ket and kdwil; each
			// one is copied after the placeholder.
			ArrayList<String> listwil = db.listWilayah(ket, kdwil);

			for (int i = 0; i < listwil.size(); i++) {
				listwilayah.add(listwil.get(i));
			}

			// The adapter wraps the shared static list itself, so later changes to listwilayah
			// show up in this spinner.
			adapterwilayah = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, listwilayah);

			spwilayah = (Spinner)v.findViewById(R.id.spinner);
			sparea = (Spinner)v.findViewById(R.id.spinner2);
			spunit = (Spinner)v.findViewById(R.id.spinner3);

			spwilayah.setAdapter(adapterwilayah);

			btndownload = (Button)v.findViewById(R.id.btndownload);
			awaltxt = (AutoCompleteTextView)v.findViewById(R.id.txtawal);
			akhirtxt = (AutoCompleteTextView)v.findViewById(R.id.txtakhir);
			btnreset  = (Button)v.findViewById(R.id.rstalldata);
			// The end field starts at "0" and the start field is filled from the customer count
			// further down.
			akhirtxt.setText("0");

			// Each spinner and button gets its own listener object, told apart only by the mode
			// number it receives.
			btnreset.setOnClickListener(new DownloadClickListener(this, 0));

			spunit.setOnItemSelectedListener(new SpinnerSelectionListener(this, 0));

			sparea.setOnItemSelectedListener(new SpinnerSelectionListener(this, 1));

			spwilayah.setOnItemSelectedListener(new SpinnerSelectionListener(this, 2));

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		((Button)v.findViewById(R.id.btndownloadgardu)).setOnClickListener(new DownloadClickListener(this, 1));

		((Button)v.findViewById(R.id.btndownloadMerkKwh)).setOnClickListener(new DownloadClickListener(this, 2));

		// The button is disabled here and given the disabled background; nothing in this method
		// enables it again.
		btndownload.setEnabled(false);
		btndownload.setBackgroundResource(R.drawable.btndisable);
		btndownload.setOnClickListener(new DownloadClickListener(this, 3));

		txtjumlahdil= (TextView)v.findViewById(R.id.txtjumlahdil);
		txtjumlahGardu= (TextView)v.findViewById(R.id.txtjumlahGardu);
		txtjumlahpenyulang=(TextView)v.findViewById(R.id.txtJumlahPenyulang);
		txtjumlahdil.setText("JUMLAH DATA PELANGGAN : " + db.countDil() + " PLG");
		txtjumlahGardu.setText("JUMLAH DATA GARDU : " + db.countMsgardu() + " UNIT");

		// number of feeder rows stored locally
		SQLiteDatabase database = db.getWritableDatabase();
		String penyulangCount = null;
		// count(*) always returns exactly one row, so moveToFirst succeeds and penyulangCount
		// holds the number as text.
		Cursor cursor = database.rawQuery("SELECT count(*) FROM PENYULANG", null);
		if (cursor.moveToFirst()) {
			penyulangCount = cursor.getString(0);
		}
		cursor.close();
		// The cursor is closed before the database, and the database is closed before any later
		// db.countDil() calls.
		database.close();
		txtjumlahpenyulang.setText("JUMLAH DATA PENYULANG : " + penyulangCount);

		// The start field is one past the stored customer count: with 250 stored rows it shows
		// "251", and with none it shows "1".
		awaltxt.setText(String.valueOf(db.countDil() + 1));
		if (db.countDil() == 0) {
			awaltxt.setText("1");
		}

		return v;
	}

	/**
	 * Dismisses progressDialog only when it exists and is showing, so calling this with no dialog,
	 * or an already closed one, does nothing.
	 */
	@Override
	public final void onPause()
	{
		if (progressDialog != null)
		{
			if (progressDialog.isShowing())
				progressDialog.dismiss();
		}
		mCalled = true;
	}
}
