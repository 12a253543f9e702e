package com.fenledex.vpnproxy.unlimitedvpn;

import android.os.Bundle;

import f.b.c.k_2;

public class MainActivity_yyy extends k_2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This only inflates activity_main_yyy; no other setup happens here.
        setContentView(R.layout.activity_main_yyy);
    }
}
