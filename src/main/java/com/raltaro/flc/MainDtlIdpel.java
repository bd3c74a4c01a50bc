/*
 * Shows a screen that only inflates the activity_main_dtl_idpel layout and has no behavior of its
 * own.
 */
package com.raltaro.flc;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MainDtlIdpel extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_dtl_idpel);
    }
}
