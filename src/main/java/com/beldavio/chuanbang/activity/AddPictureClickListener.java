/*
 * Handles a tap on the add cell of the picture grid by asking the adapter's upload activity to
 * show its picture source dialog.
 */
package com.beldavio.chuanbang.activity;

import android.view.View;

final class AddPictureClickListener implements android.view.View.OnClickListener
{
    final PicturePreviewAdapter adapter;

    AddPictureClickListener(PicturePreviewAdapter publickPictureAdapter)
    {
        super();
        adapter = publickPictureAdapter;
    }

    public final void onClick(View view)
    {
        UploadPictureActivity.showPictureSourceDialog(adapter.activity);
    }
}
