/*
 * Base fragment that keeps the host activity, creates a FinalBitmap loader on attach and measures
 * the screen in onCreate. Subclasses read attachedActivity, bitmapLoader, screenWidth and
 * screenHeight, so these hold real values only after onAttach and onCreate have run. The loader's
 * onPause and onResume are then driven by the fragment's own pause and resume.
 */
package com.beldavio.chuanbang.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beldavio.chuanbang.utils.AppUtils2;

import net.tsz.afinal.FinalBitmap;

public class BaseFragment extends Fragment {

    /**
     * Set in onAttach. onPause and onResume call into it, which is safe because the fragment
     * lifecycle always runs onAttach before either of them.
     */
    public  FinalBitmap bitmapLoader;

    /**
     * Screen resolution
     */
    protected int screenHeight = 0;
    protected int screenWidth = 0;

    public final Activity getHostActivity() {
        return this.attachedActivity;
    }

    /**
     * Package-private so subclasses in this package can pass it to adapters and navigators. It
     * stays null until onAttach.
     */
    Activity attachedActivity = null;

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        this.bitmapLoader = FinalBitmap.create(getActivity());
        this.attachedActivity = activity;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final DisplayMetrics dm = new DisplayMetrics();
        // Fills dm from the host window's default display, so the fragment must already be
        // attached here. The sizes are in pixels for the current orientation.
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.screenWidth = dm.widthPixels;
        this.screenHeight = dm.heightPixels;
        AppUtils2.logDebug("IMG", String.format("photo Suit w=%s h=%s", this.screenWidth, this.screenHeight));

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.bitmapLoader.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.bitmapLoader.onResume();

    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Workaround for bug 19917.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        // The fixed entry goes in before the superclass saves, so outState always holds at least
        // one key.
        super.onSaveInstanceState(outState);
    }

}
