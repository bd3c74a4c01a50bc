/*
 * Runs on the UI thread for IdpelSearchTask's meter lookup: priority 0 shows a non-cancelable
 * progress dialog in the fragment's progressDialog field, 1 shows a customer-not-found alert, and
 * any other value dismisses the stored progress dialog.
 */
package app.survey;

import android.app.ProgressDialog;

import com.raltaro.flc.R;

public final class SearchUiTask implements Runnable {
	


	public final IdpelSearchTask task;

	public final int priority;
	
	public SearchUiTask(IdpelSearchTask task,int priority) {

		this.priority = priority;

		this.task = task;
	}
	
	@Override
	public final void run(){
		TaggingFragment owner = (TaggingFragment) task.owner;
		switch (priority) {
		case 0:
			owner.progressDialog = new ProgressDialog(owner.getActivity());
			owner.progressDialog.setTitle(R.string.app_name);
			owner.progressDialog.setMessage("Please Wait Search IDPEL: "+(String) task.idpel);
			owner.progressDialog.setCancelable(false);
			owner.progressDialog.setIcon(R.mipmap.ic_launcher_round);
			owner.progressDialog.show();
			break;
		case 1:
			// The alert is built from the fragment's context and leaves progressDialog alone; the
			// lookup closes that dialog with a later priority 2 task.
			androidx.appcompat.app.AlertDialog.Builder build = new androidx.appcompat.app.AlertDialog.Builder(owner.getContext());
			build.setIcon(R.mipmap.ic_launcher);
			build.setTitle(R.string.app_name);
			build.setMessage("Pelanggan tidak ditemukan.!");
			build.setPositiveButton("OK", new DialogActionListener(6, this));
			build.create().show();
			break;
		default:
			owner.progressDialog.dismiss();
		}
		
		
		
	}
}
