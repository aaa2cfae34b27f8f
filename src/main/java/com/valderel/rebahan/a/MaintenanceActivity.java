/*
 * Shows the maintenance layout and, on Android M and later, paints both the status and navigation
 * bars the same blue that BannedActivity uses; there is no other logic.
 */
package com.valderel.rebahan.a;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import b.b.k.h;

import com.valderel.rebahan.R;

public class MaintenanceActivity extends h {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_maintenance_service);



        //SYSTEM UI
        final Window window = getWindow();
        // The flag is added on every release, while the colours below are set only from M onward.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setStatusBarColor(Color.parseColor("#1da1f2"));
            window.setNavigationBarColor(Color.parseColor("#1da1f2"));
        }



    }
}
