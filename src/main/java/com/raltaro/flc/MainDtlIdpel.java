package com.raltaro.flc;

import android.os.Bundle;

import e.n_2;

/**
 * Screen with no logic of its own: it only inflates activity_main_dtl_idpel.
 */
public class MainDtlIdpel extends n_2 {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_dtl_idpel);
    }
}
