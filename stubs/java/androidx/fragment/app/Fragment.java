// Stand-in for androidx.fragment.app.Fragment, with the minified member names the app calls.
// Its host FragmentManager (b.k.d.r) drives the lifecycle: attach, view created into the
// container, e0 (onStart), f0 (onStop), Y (onDestroy).
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import b.k.d.e_2;
import b.k.d.r;

public class Fragment {
    /** mCalled: set by the base lifecycle methods. */
    public boolean G;
    /** mRemoving. */
    public boolean o_3;
    private e_2 host;
    private r childFragmentManager;
    private View view;
    private boolean started;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public final e_2 getActivity() {
        return host;
    }

    /** getActivity(). */
    public final e_2 j() {
        return getActivity();
    }

    /** getContext(). */
    public final Context m() {
        return host;
    }

    /** requireContext(). */
    public final Context o0() {
        if (host == null) throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        return host;
    }

    /** getChildFragmentManager(). */
    public final r l() {
        return childFragmentManager;
    }

    public final LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(host);
    }

    /** getLayoutInflater(). */
    public final LayoutInflater r() {
        return getLayoutInflater();
    }

    public void startActivity(Intent intent) {
        host.startActivity(intent);
    }

    /** startActivity(intent). */
    public void z0(Intent intent) {
        startActivity(intent);
    }

    /** onStart(). */
    public void e0() {
        G = true;
    }

    /** onStop(). */
    public void f0() {
        G = true;
    }

    /** onDestroy(). */
    public void Y() {
        G = true;
    }

    public View getView() {
        return view;
    }

    // Host side, called by b.k.d.r.

    public void performAttach(e_2 activity) {
        host = activity;
        childFragmentManager = new r(activity);
    }

    public View performCreateView(ViewGroup container) {
        view = onCreateView(getLayoutInflater(), container, null);
        return view;
    }

    public void performStart() {
        if (started) return;
        started = true;
        e0();
        childFragmentManager.dispatchStart();
    }

    public void performStop() {
        if (!started) return;
        childFragmentManager.dispatchStop();
        started = false;
        f0();
    }

    public void performDestroy() {
        performStop();
        childFragmentManager.dispatchDestroy();
        Y();
    }
}
