/*
 * Receives location fixes and copies them into the screen object chosen by priority: 1 is
 * MainGardu, 3 is MainPlg, and any value other than 0 to 3 is MainSP, while 0 and 2 store nothing.
 * Each stored fix updates latitude, longitude, accuracy and altitude, then colours a provider
 * label and the save button by accuracy. The stored accuracy is the value GarduClickListener
 * compares against 10 metres before taking photos or uploading. When the provider is turned off,
 * accuracy and altitude are reset to zero.
 */
package app.survey;

import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.view.View;

import com.raltaro.flc.MainGardu;
import com.raltaro.flc.MainPlg;
import com.raltaro.flc.MainSP;
import com.raltaro.flc.R;

public final class LocationUpdateListener implements LocationListener {

    public final int priority;

    /**
     * Cast to the screen class that matches priority; a mismatched pair throws ClassCastException
     * on the first fix.
     */
    public final Object object;

    public LocationUpdateListener(int priority, Object object) {
        this.object = object;

        this.priority = priority;
    }

    @Override
    public final void onLocationChanged(Location location) {
        switch (priority) {

            case 0:
                break;
            case 1: {
                MainGardu gardu = (MainGardu) object;
                gardu.latitude    = location.getLatitude();
                gardu.longitude = location.getLongitude();
                gardu.accuracy    = location.getAccuracy();
                gardu.altitude  = location.getAltitude();
                // Uppercased for display, so gps becomes GPS.
                String providerStatus = location.getProvider().toUpperCase();
                // Bands in metres: 7.5 gives blue with the enabled button, 5.0 or less gives
                // green, and 10.0 or more falls to red with the disabled drawable. The & evaluates
                // both sides, and both compare the same value because accuracy was just copied
                // from the fix.
                if (gardu.accuracy > 5 & location.getAccuracy() < 10) {
                    gardu.providerLabel.setVisibility(View.VISIBLE);
                    gardu.providerLabel.setText("PROVIDER : " + providerStatus + " : AKURASI : " + gardu.accuracy);
                    gardu.providerLabel.setTextColor(Color.BLUE);
                    gardu.saveButton.setBackgroundResource(R.drawable.btn);
                } else if (gardu.accuracy <= 5) {
                    gardu.providerLabel.setVisibility(View.VISIBLE);
                    gardu.providerLabel.setText("PROVIDER : " + providerStatus + " : AKURASI : " + gardu.accuracy);
                    gardu.providerLabel.setTextColor(Color.GREEN);
                    gardu.saveButton.setBackgroundResource(R.drawable.btn);
                } else {
                    gardu.providerLabel.setVisibility(View.VISIBLE);
                    gardu.providerLabel.setText("PROVIDER : " + providerStatus + " : AKURASI : " + gardu.accuracy);
                    gardu.providerLabel.setTextColor(Color.RED);
                    gardu.saveButton.setBackgroundResource(R.drawable.btndisable);

                }
                break;
            }
            case 2:
                String.valueOf(location.getLatitude());
                String.valueOf(location.getLongitude());
                break;
            case 3: {
                MainPlg mainPlg = (MainPlg) object;
                mainPlg.latitude    = location.getLatitude();
                mainPlg.longitude = location.getLongitude();
                mainPlg.accuracy    = location.getAccuracy();
                mainPlg.altitude   = location.getAltitude();

                String provider = location.getProvider().toUpperCase();



                    // Reads the satellites extra; Bundle.getInt gives 0 when the key is absent,
                    // and a null extras bundle also yields 0.
                    int satNumber = location.getExtras() == null ? 0 : location.getExtras().getInt("satellites");

                    mainPlg.providerLabel.setVisibility(View.VISIBLE);
                    // Unlike the gardu label, this label also shows altitude and the satellite
                    // count.
                    mainPlg.providerLabel.setText("PROVIDER : "+provider+" : AKURASI : "+mainPlg.accuracy+" Altitude : "+mainPlg.altitude + "\nSATELLITE : "+ satNumber+"SATELLITE GPS");

                // Same 5 and 10 metre bands as the gardu case.
                if (mainPlg.accuracy > 5 & location.getAccuracy() < 10) {
                    ((MainPlg) object).providerLabel.setTextColor(Color.BLUE);
                    ((MainPlg) object).saveButton.setBackgroundResource(R.drawable.btn);
                } else if (mainPlg.accuracy <= 5) {
                    ((MainPlg) object).providerLabel.setTextColor(Color.GREEN);
                    ((MainPlg) object).saveButton.setBackgroundResource(R.drawable.btn);

                } else {

                    ((MainPlg) object).providerLabel.setTextColor(Color.RED);
                    ((MainPlg) object).saveButton.setBackgroundResource(R.drawable.btndisable);
                }
                break;
            }
            default: {
                // Every priority other than 0 to 3 is treated as MainSP.
                MainSP mainSP = (MainSP) object;
                mainSP.latitude    = location.getLatitude();
                mainSP.longitude = location.getLongitude();
                mainSP.accuracy    = location.getAccuracy();
                mainSP.altitude   = location.getAltitude();

                String provider = location.getProvider().toUpperCase();



                        mainSP.lblProvider.setVisibility(View.VISIBLE);
                        // Stored as a double, so a count of 7 appears as 7.0 in the label.
                        double satNumber = location.getExtras() == null ? 0 : location.getExtras().getInt("satellites");
                        mainSP.lblProvider.setText("PROVIDER : "+provider+"\n AKURASI : "+mainSP.accuracy+" \nAltitude : "+mainSP.altitude + ",Satellite : "+ satNumber);

                if (mainSP.accuracy > 5 & location.getAccuracy() < 10) {
                    ((MainSP) object).lblProvider.setTextColor(Color.BLUE);
                    ((MainSP) object).btnSimpan.setBackgroundResource(R.drawable.btn);
                } else if (mainSP.accuracy <= 5) {
                    ((MainSP) object).lblProvider.setTextColor(Color.GREEN);
                    ((MainSP) object).btnSimpan.setBackgroundResource(R.drawable.btn);

                } else {

                    ((MainSP) object).lblProvider.setTextColor(Color.RED);
                    ((MainSP) object).btnSimpan.setBackgroundResource(R.drawable.btndisable);
                }

                break;
            }
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        switch (priority) {
            default:
                break;
        }
    }

    @Override
    public final void onProviderEnabled(String provider) {
        // Every branch is empty, so enabling a provider changes nothing until the next fix
        // arrives.
        switch (priority) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            default:
                break;
        }
    }

    @Override
    public final void onProviderDisabled(String provider) {
        // Only accuracy and altitude are reset to 0; latitude and longitude keep the last fix, and
        // priorities 0 and 2 change nothing.
        switch (priority) {
            case 0:
                break;
            case 1:
                ((MainGardu) object).accuracy = Float.parseFloat("0");
                ((MainGardu) object).altitude = Double.parseDouble("0.0");
                break;
            case 2:
                break;
            case 3:
                ((MainPlg) object).accuracy = Float.parseFloat("0");
                ((MainPlg)object).altitude = Double.parseDouble("0.0");
                break;
            default:
                ((MainSP) object).accuracy = Float.parseFloat("0");
                ((MainSP) object).altitude = Double.parseDouble("0.0");
                break;
        }
    }
}
