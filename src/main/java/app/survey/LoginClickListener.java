package app.survey;

import android.view.View;

import androidx.activity.UiTaskRunnable;

import app.async.BackgroundTask;

import com.raltaro.flc.MainLogin;

/**
 * Click handler of MainLogin's button (code 3): shows the wait dialog and runs the login with the
 * typed user ID and password on a new thread.
 */
public final class LoginClickListener implements View.OnClickListener {
    public final int code;
    public final MainLogin owner;

    public LoginClickListener(int code, MainLogin owner) {
        this.code = code;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        new UiTaskRunnable(17, owner).run();
        new Thread(new BackgroundTask(owner, owner.txtuserid.getText().toString().trim(),
                owner.txtsandi.getText().toString(), 0)).start();
    }
}
