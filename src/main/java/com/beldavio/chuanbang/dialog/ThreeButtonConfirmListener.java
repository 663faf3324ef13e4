/*
 * Dismisses the ThreeButtonDialog, then calls the stored confirmListener with the dialog and 0 as
 * the which argument, if a listener is present.
 */
package com.beldavio.chuanbang.dialog;

import android.view.View;

final class ThreeButtonConfirmListener  implements android.view.View.OnClickListener
{
    final ThreeButtonDialog dialog;

    ThreeButtonConfirmListener(ThreeButtonDialog threeButtonDialog)
    {
        dialog = threeButtonDialog;
    }

    @Override
    public final void onClick(View view)
    {
        dialog.dismiss();
        if(dialog.confirmListener != null)
            dialog.confirmListener.onClick(dialog, 0);
    }
}
