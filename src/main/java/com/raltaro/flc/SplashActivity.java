package com.raltaro.flc;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.UiTaskRunnable;

/**
 * The launcher: after a short pause UiTaskRunnable code 19 opens MainLogin and finishes this screen.
 */
public class SplashActivity extends Activity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Handler(Looper.getMainLooper()).postDelayed(new UiTaskRunnable(19, this), 1500);
    }
}
