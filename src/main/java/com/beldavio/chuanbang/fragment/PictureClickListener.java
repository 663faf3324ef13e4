/*
 * Opens the picture browser at the tapped index and hands it the adapter's whole picture list, so
 * the browser gets every picture of the post along with the starting index.
 */
package com.beldavio.chuanbang.fragment;

import android.view.View;

import com.beldavio.chuanbang.activity.PostType;
import com.beldavio.chuanbang.utils.IntentNavigator;

import java.util.ArrayList;

final class PictureClickListener implements View.OnClickListener {
    final PictureAdapter adapter;
    final int position;

    PictureClickListener(PictureAdapter fragment2, int index) {
        adapter = fragment2;
        position = index;
    }

    @Override
    public final void onClick(View v) {
        IntentNavigator.openBrowsePicture(adapter.fragment.fragment.getHostActivity(), position, (ArrayList) adapter.toList(), PostType.Default);
    }
}
