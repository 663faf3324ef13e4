/*
 * Opens the picture browser for a tapped grid cell. It starts at the position stored in the view's
 * tag and browses the activity's imagePaths list as a CircleNewsPost.
 */
package com.beldavio.chuanbang.activity;

import android.app.Activity;
import android.view.View;

import com.beldavio.chuanbang.utils.IntentNavigator;

import java.util.ArrayList;

final class PreviewPictureClickListener implements android.view.View.OnClickListener
{
    final PicturePreviewAdapter adapter;

    PreviewPictureClickListener(PicturePreviewAdapter picturePreviewAdapter)
    {
        super();
        adapter = picturePreviewAdapter;
    }

    public final void onClick(View v)
    {
        // The tag is the Integer set by PicturePreviewAdapter.getView. A view without that tag
        // would fail this cast or the unboxing below.
        Integer id = (Integer)v.getTag();
        Activity ontext = adapter.activity;
        int cindex = id.intValue();
        ArrayList arrayList = adapter.activity.imagePaths;
        IntentNavigator.openBrowsePicture(ontext, cindex,arrayList, PostType.CircleNewsPost);
    }
}
