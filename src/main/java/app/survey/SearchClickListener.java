/*
 * Handles the two buttons on the tagging screen. Mode 0 checks the customer id and status fields,
 * then either searches locally on the UI thread or starts a background search, depending on the
 * mode switch. Every other mode asks an external barcode scanner for a text scan and offers to
 * install one when none is found. Progress, results and errors are shown through runnables that
 * work on the owning fragment's fields.
 */
package app.survey;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.async.BackgroundTask;
import com.raltaro.flc.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class SearchClickListener implements View.OnClickListener {
    public final int mode;
    public final TaggingFragment owner;

    public SearchClickListener(TaggingFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0: {
                boolean cancel;
                View focusView;
                cancel = false;
                focusView = null;
                // Earlier error marks are cleared first, so only the checks below decide what is
                // flagged this time.
                owner.customerIdInput.setError(null);
                owner.meterNumberInput.setError(null);

                final String idpel = owner.customerIdInput.getText().toString();
                // The status text is stored on the fragment as well as checked here, so other code
                // can read it after the click.
                owner.statusText = owner.meterNumberInput.getText().toString();

                if (TextUtils.isEmpty(idpel)) {
                    owner.customerIdInput.setError("Idpel/Nomor Meter tidak boleh kosong");
                    focusView = owner.customerIdInput;
                    cancel = true;
                }

                if (TextUtils.isEmpty(owner.statusText)) {
                    owner.meterNumberInput.setError("Set Dulu GARDU nya");
                    focusView = owner.meterNumberInput;
                    cancel = true;
                }

                // This check runs last, so it decides the focus whenever the id is short: an empty
                // id with an empty status puts focus on the id field, not the status field.
                if (idpel.toString().trim().length() < 11) {
                    owner.customerIdInput.setError("Idpel/Nomor Meter tidak boleh kurang dari 11 digit untuk nomor meter dan 12 digit untuk idpel");
                    focusView = owner.customerIdInput;
                    cancel = true;
                }

                // With the switch off, a valid input is searched synchronously: onClick runs on
                // the UI thread, so runOnUiThread runs each runnable at once and in the order
                // written.
                if (!owner.modeSwitch.isChecked())
                    if (cancel)
                        focusView.requestFocus();
                    else {
                        if (TextUtils.isEmpty(idpel)) {
                            final AlertDialog.Builder alert = new AlertDialog.Builder(owner.getActivity());
                            alert.setTitle(R.string.app_name);
                            alert.setIcon(R.mipmap.ic_launcher_round);
                            alert.setMessage("Isikan 12 Digit No. Pelanggan / IDPEL");
                            alert.setPositiveButton("OK", new DialogClickListener(owner, 4));
                            alert.show();

                        } else {
                            final ArrayList<HashMap<String, String>> dilList;
                            try {
                                // The progress dialog is shown before the lookup and closed by the
                                // DismissProgressRunnable after the results are handed on.
                                owner.getActivity().runOnUiThread(new SearchProgressRunnable(owner, idpel, 0));
                                dilList = owner.dataHelper.findDilByIdpel(idpel);
                                // Results go to a BackgroundTask built with mode 7, together with
                                // the id that was searched.
                                owner.getActivity().runOnUiThread(new BackgroundTask(owner,
                                        dilList, idpel, 7));
                                owner.getActivity().runOnUiThread(new DismissProgressRunnable(owner, 0));

                            } catch (final Exception e) {
                                // A failure in the lookup or in handling the results is shown to
                                // the user in an alert carrying the exception's message.
                                owner.getActivity().runOnUiThread(new ErrorAlertRunnable(owner, e, 0));
                            }
                        }
                    }
                else {
                    // With the switch on, a valid input is searched on a new thread by an
                    // IdpelSearchTask that also gets the fragment's region, area and unit codes.
                    if (!cancel)
                        if (TextUtils.isEmpty(idpel)) {

                            final AlertDialog.Builder alert = new AlertDialog.Builder(owner.getActivity());
                            alert.setTitle(R.string.app_name);
                            alert.setIcon(R.mipmap.ic_launcher_round);
                            alert.setMessage("Isikan 12 Digit No. Pelanggan / IDPEL");
                            alert.setPositiveButton("OK", new DialogClickListener(owner, 3));
                            alert.show();

                        } else
                            (new Thread(new IdpelSearchTask(owner, idpel, owner.regionCode,
                                    owner.areaCode, owner.unitCode, 1))).start();
                    else
                        focusView.requestFocus();
                }
                return;
            }
            default: {
                try {
                    Intent scanIntent = new Intent("com.google.zxing.client.android.SCAN");
                    scanIntent.putExtra("SCAN_MODE", "TEXT_MODE");
                    // The request is started from the fragment with request code 0, so the scan
                    // result comes back through the fragment's onActivityResult.
                    owner.startActivityForResult(scanIntent, 0);
                } catch (ActivityNotFoundException e) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(owner.getActivity());
                    dialog.setTitle(R.string.app_name);
                    dialog.setIcon(R.mipmap.ic_launcher_round);
                    dialog.setMessage("Scanner Not Found Download a scanner code ?");
                    // Both prompt buttons go to ScannerInstallListener, which reaches the fragment
                    // through this listener's owner field.
                    dialog.setPositiveButton("YES", new ScannerInstallListener(this, 0));
                    dialog.setNegativeButton("NO", new ScannerInstallListener(this, 1));
                    dialog.show();
                }
            }
        }
    }
}
