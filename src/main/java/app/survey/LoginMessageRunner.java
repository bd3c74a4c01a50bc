/*
 * Updates MainLogin's login screen as a download step advances. The BackgroundTask's owner must be
 * a MainLogin, or the casts throw. Actions 0, 2, 4 and 6 show an alert with a fixed message and an
 * OK button. Actions 1, 3 and 5 change the text of MainLogin's progress dialog. Every other value
 * dismisses that dialog. Because it builds dialogs and changes views, it has to run on the main
 * thread.
 */
package app.survey;

import android.app.AlertDialog;

import com.raltaro.flc.MainLogin;
import com.raltaro.flc.R;

import app.async.BackgroundTask;

public final class LoginMessageRunner implements Runnable {
    public final int action;
    public final BackgroundTask holder;

    public LoginMessageRunner(BackgroundTask backgroundTask, int action) {
        this.action = action;
        this.holder = backgroundTask;
    }

    @Override
    public final void run() {
        BackgroundTask backgroundTask = this.holder;
        int action = this.action;
        switch (action) {
            case 0:
                // Case 0 uses the androidx builder and sets a title. Cases 2, 4 and 6 use the
                // framework builder with an icon only.
                androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder((MainLogin) backgroundTask.owner);
                dialogBuilder.setIcon(R.mipmap.ic_launcher);
                dialogBuilder.setTitle(R.string.app_name);
                dialogBuilder.setMessage("User tidak terdaftar \r\n atau password salah ..!");
                // Each alert's OK button gets a DialogClickHandler with its own code (22 here,
                // then 23, 24 and 25) and this runner.
                dialogBuilder.setPositiveButton("OK", new DialogClickHandler(22, this));
                dialogBuilder.create().show();
                return;
            case 1:
                ((MainLogin) backgroundTask.owner).progressDialog.setMessage("Please Wait CekData Master Wilayah");
                return;
            case 2:
                AlertDialog.Builder wilayahBuilder = new AlertDialog.Builder((MainLogin) backgroundTask.owner);
                wilayahBuilder.setIcon(R.mipmap.ic_launcher).setMessage("Download Daftar Wilayah Gagal").setPositiveButton("OK", new DialogClickHandler(23, this));
                AlertDialog wilayahDialog = wilayahBuilder.create();
                wilayahDialog.show();
                return;
            case 3:
                ((MainLogin) backgroundTask.owner).progressDialog.setMessage("Please Wait CekData Master Area");
                return;
            case 4:
                AlertDialog.Builder areaBuilder = new AlertDialog.Builder((MainLogin) backgroundTask.owner);
                areaBuilder.setIcon(R.mipmap.ic_launcher).setMessage("Download Daftar Area Gagal").setPositiveButton("OK", new DialogClickHandler(24, this));
                AlertDialog areaDialog = areaBuilder.create();
                areaDialog.show();
                return;
            case 5:
                ((MainLogin) backgroundTask.owner).progressDialog.setMessage("Please Wait CekData Master ULP");
                return;
            case 6:
                AlertDialog.Builder ulpBuilder = new AlertDialog.Builder((MainLogin) backgroundTask.owner);
                ulpBuilder.setIcon(R.mipmap.ic_launcher).setMessage("Download Daftar ULP Gagal").setPositiveButton("OK", new DialogClickHandler(25, this));
                AlertDialog ulpDialog = ulpBuilder.create();
                ulpDialog.show();
                return;
            // Reached for any action outside 0 to 6, such as 7 or -1.
            default:
                ((MainLogin) backgroundTask.owner).progressDialog.dismiss();
                return;
        }
    }
}
