/*
 * Inflates the c_bedroom_publicpost layout without attaching it to the container and returns it as
 * the fragment's view; it sets no listeners and holds no state.
 */
package app.bed.feed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valderel.rebahan.R;

public class PublicPostFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.c_bedroom_publicpost, container, false);
        return view;
    }
}
