/*
 * Placeholder fragment whose whole view is a TextView showing its own simple class name.
 */
package com.beldavio.chuanbang.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class MatchFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Takes the context from container, so it relies on being attached to a parent view.
        TextView textView = new TextView(container.getContext());
        textView.setText(getClass().getSimpleName());
        return textView;
    }
}
