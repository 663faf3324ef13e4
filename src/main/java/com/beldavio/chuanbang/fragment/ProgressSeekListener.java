/*
 * Turns the seek bar position into the fragment's budget string and shows that value in the label.
 */
package com.beldavio.chuanbang.fragment;

import android.widget.SeekBar;
import android.widget.TextView;

final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    private final TextView label;
    final TabGpuFragment fragment;

    ProgressSeekListener(TabGpuFragment fragment2, TextView view) {
        fragment = fragment2;
        label = view;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The value is offset by 100, so progress 250 gives budget "350". At 1000 or more the
        // label reads, for example, "1000+", and budget is fixed at "1050".
        int curValue = seekBar.getProgress();
        fragment.budget = String.valueOf(curValue + 100);
        label.setText(fragment.budget);
        if (curValue >= 1000) {
            label.setText(curValue + "+");
            fragment.budget = "1050";
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
