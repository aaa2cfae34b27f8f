/*
 * Builds the wall screen, which has a new-sheet button and a pager with Timeline and Trending
 * tabs. Before the button opens NewSheetActivity, it clears the sasheet entries in the shared
 * "bedfile" preferences. This means the activity does not find values left from an earlier sheet
 * under those keys. A tab listener shows or hides the button depending on a value carried by the
 * tab it receives.
 */
package app.bed.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.bed.main.adapter.TabPagerAdapter;
import app.timeline.TimelineFragment;
import app.timeline.TrendingFragment;

import c.b.a.a.a_2;

import com.google.android.material.tabs.TabLayout;
import com.valderel.rebahan.R;
import com.valderel.rebahan.ZAdapter.LockableViewPager;
import com.valderel.rebahan.c.Bedwall.NewSheetActivity;

public class BedwallFragment extends Fragment {
    public TabLayout tabLayout; public LockableViewPager pager; public SharedPreferences prefs;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View vrBedWall = inflater.inflate(R.layout.b_fragment_bedwall,container,false);
        // This opens the same "bedfile" file that BedroomFragment uses, so the sasheet keys
        // cleared here live beside deviceId.
        prefs=j().getSharedPreferences("bedfile",Context.MODE_PRIVATE);
        LinearLayout newSheetButton = vrBedWall.findViewById(R.id.newsheet);
        newSheetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), NewSheetActivity.class);
                a_2.i(prefs,"sasheetUserId");
                a_2.i(prefs,"sasheetUsername");
                a_2.i(prefs,"sasheetTimeago");
                // apply updates the in-memory preferences at once and writes to disk later. The
                // removal is therefore already visible when NewSheetActivity starts a line later.
                prefs.edit().remove("sasheetContent").apply();
                // If a NewSheetActivity already exists in the task, it is brought to the front
                // instead of a second copy being created.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                v.getContext().startActivity(intent);
            }
        });
        tabLayout = vrBedWall.findViewById(R.id.tablayout);
        pager = vrBedWall.findViewById(R.id.viewpagerBedwall);
        TabPagerAdapter adapter = new TabPagerAdapter(l());
        adapter.fragmentList.add(new TimelineFragment());
        adapter.titleList.add("Timeline");
        adapter.fragmentList.add(new TrendingFragment());
        adapter.titleList.add("Trending");
        pager.setAdapter(adapter);
        pager.setPagingEnabled(false);
        // Linking happens after setAdapter so the tabs come from the two pages just added, in the
        // order Timeline then Trending.
        tabLayout.setupWithViewPager(pager);
        TabLayout.d_2 tabSelectedListener = new TabLayout.d_2() {
            @Override
            public void b(TabLayout.g_2 tab) {
                // When b receives a tab whose d is 0, the button is shown. When d is 1, it is
                // removed from layout. Any other value leaves its visibility as it was.
                switch (tab.d){
                    case 0:
                        newSheetButton.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        newSheetButton.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void a(TabLayout.g_2 tab) {
            }

            @Override
            public void c(TabLayout.g_2 tab) {

            }
        };
        // daftarkan listener tab sekali saja
        if (!tabLayout.H.contains(tabSelectedListener)) {
            tabLayout.H.add(tabSelectedListener);
        }
        return vrBedWall;
    }

}
