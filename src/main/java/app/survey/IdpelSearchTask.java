/*
 * Looks up a customer on the survey server from a background thread and opens a MainPlg screen for
 * each record found. Mode 1 posts the IDPEL to GetIdpelPerunit, and when the reply's status is
 * false it starts a new thread in mode 0, which posts the same value as a meter number to
 * GetMeterPerunit. Both modes show and dismiss owner.progressDialog through Runnables posted to
 * the UI thread. They send the fragment's token with the request and hand any exception to
 * SearchResultRunnable with code 18 for mode 0 and 19 for mode 1. Any other mode binds a view and
 * starts an animator.
 */
package app.survey;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.raltaro.flc.MainPlg;

import app.http.JsonHttpClient;
import app.view.ViewTransitionHelper;

import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public final class IdpelSearchTask implements Runnable {
    /**
     * Typed as Object because each mode reads them differently: in modes 0 and 1 owner is a
     * TaggingFragment and the rest are Strings, while the default mode treats idpel as a View,
     * kdarea as an a0_2 and kdunit as a ValueAnimator.
     */
    public final Object owner,idpel,kdwil,kdarea,kdunit;
    public final int mode;

    public IdpelSearchTask(Object owner,Object idpel,Object kdwil,Object kdarea,Object kdunit,int mode) {
        this.mode  = mode;
        this.owner = owner;
        this.idpel = idpel;
        this.kdwil = kdwil;
        this.kdarea = kdarea;
        this.kdunit = kdunit;
    }

    @Override
    public final void run() {

        switch (mode) {

            case 0:
                try {
                    ((TaggingFragment)owner).getActivity().runOnUiThread(new SearchUiTask(this,0));
                    URL url = new URL("http://203.0.113.10:21005/api/v1/superTag/GetMeterPerunit");
                    JSONObject payload = new JSONObject();
                    payload.put("kdwil",(String)kdwil);
                    payload.put("kdarea",(String)kdarea);
                    payload.put("kdunit",(String)kdunit);
                    // The searched value is sent under the key meter here, not under idpel as in
                    // mode 1.
                    payload.put("meter",(String)idpel);
                    JSONObject jsonObject = JsonHttpClient.postJson(url,payload, ((TaggingFragment)owner).token);
                    // getBoolean throws JSONException when status is missing or not a boolean,
                    // which sends control to the catch block.
                    if (jsonObject.getBoolean("status")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Each record starts its own MainPlg activity, so two matches open two
                        // screens, and an empty data array opens none but still dismisses the
                        // dialog.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            Bundle bundle = new Bundle();
                            // Copies the server's column names into the extra keys the MainPlg
                            // screen receives; getString throws if a column is absent, which ends
                            // the loop before the remaining records.
                            bundle.putString("kdwil",item.getString("UNITUPI"));
                            bundle.putString("kdarea",item.getString("UNITAP"));
                            bundle.putString("kdunit",item.getString("UNITUP"));
                            bundle.putString("txtidpel",item.getString("IDPEL"));
                            bundle.putString("txtnama",item.getString("NAMA"));
                            bundle.putString("txtalamat",item.getString("ALAMAT"));
                            bundle.putString("txttarif",item.getString("TARIF"));
                            bundle.putString("txtdaya",item.getString("DAYA"));
                            bundle.putString("txtnokwh",item.getString("NOKWH"));
                            bundle.putString("txtmerkkwah",item.getString("MERKKWH"));
                            bundle.putString("jenislayanan",item.getString("JENISLAYANAN"));
                            bundle.putString("nik",item.getString("NIK"));
                            bundle.putString("npwp",item.getString("NPWP"));
                            bundle.putString("telp",item.getString("NOTELP"));
                            bundle.putString("dukcapil",item.getString("PADAN_DUKCAPIL"));
                            bundle.putString("usersurvey",item.getString("USERID"));
                            bundle.putString("tglsurvey",item.getString("TGLSURVEY"));

                            //gunakan 11 digit character
                            String nogardu = ((TaggingFragment)owner).meterNumberInput.getText().toString();
                            // Keeps at most the first 11 characters: "123456789012345" becomes
                            // "12345678901", while a 7-character entry stays whole because
                            // Math.min keeps substring within the text.
                            bundle.putString("nogardu",nogardu.substring(0,Math.min(11,nogardu.length())));
                            Intent intent = new Intent(((TaggingFragment)owner).getContext(),MainPlg.class);
                            intent.putExtras(bundle);
                            ((TaggingFragment)owner).startActivity(intent);
                        }
                    } else {
                        ((TaggingFragment)owner).getActivity().runOnUiThread(new SearchUiTask(this,1));
                    }

                    ((TaggingFragment)owner).getActivity().runOnUiThread(new SearchUiTask(this,2));
                } catch (Exception e) {
                    ((TaggingFragment)owner).getActivity().runOnUiThread(new androidx.appcompat.widget.SearchResultRunnable(this,18,e));
                }
                break;
            case 1:
                try {
                    ((TaggingFragment)owner).getActivity().runOnUiThread(new ProgressDialogTask(this, 0));
                    URL url = new URL("http://203.0.113.10:21005/api/v1/superTag/GetIdpelPerunit");
                    JSONObject payload = new JSONObject();
                    payload.put("kdwil",(String)kdwil);
                    payload.put("kdarea",(String)kdarea);
                    payload.put("kdunit",(String)kdunit);
                    payload.put("idpel",(String)idpel);

                    JSONObject jsonObject = JsonHttpClient.postJson(url,payload, ((TaggingFragment)owner).token);
                    // On a false status nothing is shown here; the fallback thread shows its own
                    // dialog and not-found alert, and this task does not wait for it before
                    // posting its dismiss.
                    if (jsonObject.getBoolean("status")) {

                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);

                            Bundle bundle = new Bundle();
                            bundle.putString("kdwil",item.getString("UNITUPI"));
                            bundle.putString("kdarea",item.getString("UNITAP"));
                            bundle.putString("kdunit",item.getString("UNITUP"));
                            bundle.putString("txtidpel",item.getString("IDPEL"));
                            bundle.putString("txtnama",item.getString("NAMA"));
                            bundle.putString("txtalamat",item.getString("ALAMAT"));
                            bundle.putString("txttarif",item.getString("TARIF"));
                            bundle.putString("txtdaya",item.getString("DAYA"));
                            bundle.putString("txtnokwh",item.getString("NOKWH"));
                            bundle.putString("txtmerkkwah",item.getString("MERKKWH"));
                            bundle.putString("jenislayanan",item.getString("JENISLAYANAN"));
                            bundle.putString("nik",item.getString("NIK"));
                            bundle.putString("npwp",item.getString("NPWP"));
                            bundle.putString("telp",item.getString("NOTELP"));
                            bundle.putString("dukcapil",item.getString("PADAN_DUKCAPIL"));
                            bundle.putString("usersurvey",item.getString("USERID"));
                            bundle.putString("tglsurvey",item.getString("TGLSURVEY"));

                            //gunakan 11 digit character
                            String nogardu = ((TaggingFragment)owner).meterNumberInput.getText().toString();
                            bundle.putString("nogardu",nogardu.substring(0,Math.min(11,nogardu.length())));
                            Intent intent = new Intent(((TaggingFragment)owner).getContext(),MainPlg.class);
                            intent.putExtras(bundle);
                            ((TaggingFragment)owner).startActivity(intent);
                        }
                    } else {
                        // Not found by IDPEL: retry the search by meter number
                        new Thread(new IdpelSearchTask(owner, idpel, kdwil, kdarea, kdunit, 0)).start();
                    }
                    ((TaggingFragment)owner).getActivity().runOnUiThread(new ProgressDialogTask(this, 1));
                } catch (Exception e) {
                    ((TaggingFragment)owner).getActivity().runOnUiThread(new androidx.appcompat.widget.SearchResultRunnable(this,19, e));
                }

                break;
            default:
                // The default mode makes no request and must be run on a thread with a Looper, as
                // ValueAnimator.start() requires.
                ViewTransitionHelper.bind((View) idpel, (androidx.appcompat.widget.a0_2) kdarea);
                ((ValueAnimator)kdunit).start();
                break;
        }

    }
}
