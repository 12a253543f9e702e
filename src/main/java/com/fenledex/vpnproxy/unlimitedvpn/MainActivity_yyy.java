/*
 * Activity that only inflates its layout on creation and adds no behaviour of its own.
 */
package com.fenledex.vpnproxy.unlimitedvpn;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity_yyy extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_yyy);
    }
}
