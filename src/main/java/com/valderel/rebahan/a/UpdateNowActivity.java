package com.valderel.rebahan.a;

import android.os.Bundle;

import com.valderel.rebahan.R;

/**
 * Like MaintenanceActivity, with a layout that asks for a newer version of the app.
 */
public class UpdateNowActivity extends MaintenanceActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_update_now);
    }
}
