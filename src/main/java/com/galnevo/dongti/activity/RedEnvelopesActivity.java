/*
 * Inflates its layout on creation and does nothing else; unlike the other screens, it extends
 * AppCompatActivity directly.
 */
package com.galnevo.dongti.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.galnevo.dongti.R;

public class RedEnvelopesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_envelopes);
    }
}
