/*
 * Builds the bedroom screen, which has three post tabs in a pager and a counter of the user's
 * posts. The view is inflated and the "bedfile" preferences are opened first. The pager is then
 * filled and linked to the tab strip, and only after that is the post count looked up. The device
 * id saved in those preferences is passed with "user" to that lookup. Its "totalPost" value is
 * kept in totalPosts and written to the label.
 */
package app.bed.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.bed.main.adapter.TabPagerAdapter;
import app.bed.feed.AnonPostFragment;
import app.bed.feed.PublicPostFragment;

import c.d.a.a.l.j;
import c.d.c.q.l;

import com.google.android.material.tabs.TabLayout;
import com.valderel.rebahan.R;
import com.valderel.rebahan.ZAdapter.LockableViewPager;

import java.util.Objects;

public class BedroomFragment extends Fragment {

    /**
     * Holds the last totalPost value read. It stays 0 until the lookup callback sets it.
     */
    public long totalPosts;
    public SharedPreferences prefs;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View vrBedRoom = inflater.inflate(R.layout.b_fragment_bedroom,container,false);
        // This is the same private "bedfile" file that BedwallFragment opens, so values saved
        // there are seen by both screens.
        prefs=o0().getSharedPreferences("bedfile",Context.MODE_PRIVATE);

        TabLayout tabLayout = vrBedRoom.findViewById(R.id.tablayout);
        final LockableViewPager viewPager = vrBedRoom.findViewById(R.id.viewpager);
        final TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(l());

        final AnonPostFragment vrRoom_fragAll = new AnonPostFragment();
        // Fragments and titles are added in step, so each index in fragmentList matches the same
        // index in titleList: 0 Semua, 1 Publik, 2 Anonim.
        tabPagerAdapter.fragmentList.add(vrRoom_fragAll);
        tabPagerAdapter.titleList.add("Semua");
        final PublicPostFragment vrRoom_fragPublic = new PublicPostFragment();
        tabPagerAdapter.fragmentList.add(vrRoom_fragPublic);
        tabPagerAdapter.titleList.add("Publik");
        final AnonPostFragment vrRoom_fragAnon = new AnonPostFragment();
        tabPagerAdapter.fragmentList.add(vrRoom_fragAnon);
        tabPagerAdapter.titleList.add("Anonim");
        viewPager.setAdapter(tabPagerAdapter);
        viewPager.setPagingEnabled(false);
        // This must follow setAdapter, because setupWithViewPager builds its tabs from the adapter
        // the pager holds at that moment.
        tabLayout.setupWithViewPager(viewPager);

        // Ambil jumlah totalpost user
        l dbRef = l.b();
        // If no deviceId was ever saved, the fixed fallback string is used as the id, and the
        // lookup still runs.
        String userId = prefs.getString("deviceId", "0");    // cek userId dari preferences
        TextView totalPost_tv = vrBedRoom.findViewById(R.id.totalPost);
        dbRef.a("user").m(userId).c()
                .c(j.a, task -> {
                    if (task.m()) {
                        // requireNonNull throws NullPointerException when k() returns null, so
                        // only the m() check guards this line.
                        if (Objects.requireNonNull(task.k()).a()) {
                            // The value is cast to Long and unboxed. A stored null or any other
                            // number type throws here, and the label keeps its layout text.
                            totalPosts = (long) task.k().c("totalPost");
                            totalPost_tv.setText(String.valueOf(totalPosts));
                        }
                    }
                });

        return vrBedRoom;
    }
}
