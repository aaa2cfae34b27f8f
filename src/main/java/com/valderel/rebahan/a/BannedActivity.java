/*
 * Shows the ban screen, filling its text views from the same "bedfile" preferences that
 * MainActivity opens. statusBanned picks the wording: 1, which is also the default when unset,
 * gives the temporary text and info string, and 2 gives the permanent ones. Any other value leaves
 * the views as the layout defines them.
 */
package com.valderel.rebahan.a;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import b.b.k.h;

import c.d.c.q.l;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.valderel.rebahan.R;

public class BannedActivity extends h {
    // makes sure the database instance exists
    {
        l.b();
    }
    public TextView statusView,remainingTimeView,infoView,accountIdView;

    public String accountId;
    public SharedPreferences prefs;
    public String temporaryStatusText = "Status Banned : Sementara";
    public String permanentStatusText = "Status Banned : Permanent";
    public String remainingTime;
    public long bannedStatus;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_banned);
         prefs = getSharedPreferences("bedfile", MODE_PRIVATE);
        LinearLayout layoutBottomSheet = findViewById(R.id.bottom_sheet);
        BottomSheetBehavior.H(layoutBottomSheet);


        remainingTimeView = findViewById(R.id.sisaWaktu);
        statusView = findViewById(R.id.banned_status);
        infoView = findViewById(R.id.banned_info);
        accountIdView = findViewById(R.id.banned_idakun);

        // Each missing key falls back to the literal Error, which then appears on screen.
        accountId = prefs.getString("idAkun", "Error");
        bannedStatus = prefs.getLong("statusBanned",1);
        remainingTime = prefs.getString("sisaWaktu", "Error");

        // The long is compared after an (int) cast, so only its low 32 bits matter: 4294967297
        // casts to 1 and shows as temporary.
        if((int) bannedStatus==1){
            accountIdView.setText(accountId);
            statusView.setText(temporaryStatusText);
            remainingTimeView.setText(remainingTime);
            infoView.setText(R.string.banned_info_sementara);

        }
        else if((int) bannedStatus==2){
            accountIdView.setText(accountId);
            statusView.setText(permanentStatusText);
            remainingTimeView.setText(remainingTime);
            infoView.setText(R.string.banned_info_permanen);
        }



        //SYSTEM UI
        final Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Status and navigation bars share one colour; below M only the bar-background flag is
            // added.
            window.setStatusBarColor(Color.parseColor("#1da1f2"));
            window.setNavigationBarColor(Color.parseColor("#1da1f2"));
        }



    }
}
