/*
 * Shows a full-width dialog pinned to the bottom of the screen from dialog_custom_list, with a
 * confirm, a second and a cancel button. Text setters keep only non-empty labels and update a
 * button only if onCreate has already found it. onCreate then hides any button whose label is
 * still empty. The confirm handler set in onCreate dismisses the dialog and calls confirmListener
 * with 0. The second and cancel buttons get handlers of other classes.
 */
package com.beldavio.chuanbang.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.beldavio.chuanbang.R;

/**
 * Bottom-aligned dialog with up to three buttons.
 */
public final class ThreeButtonDialog extends Dialog
{
    private Activity activity;
    private Button confirmButton;
    android.content.DialogInterface.OnClickListener confirmListener;
    private String confirmText;
    private Button secondButton;
    android.content.DialogInterface.OnClickListener secondListener;
    private String secondText;
    private Button cancelButton;
    android.content.DialogInterface.OnClickListener cancelListener;
    private String cancelText;

    /**
     * The context must be an Activity, because any other Context makes this cast throw
     * ClassCastException.
     */
    public ThreeButtonDialog(Context context)
    {
        super(context, R.style.NewDialog);
        activity = (Activity)context;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Storing the listener is enough for the confirm handler set in onCreate, which reads
     * confirmListener at click time. If the button already exists, this call also replaces that
     * handler with a new one.
     */
    public final void setConfirmListener(android.content.DialogInterface.OnClickListener onclicklistener)
    {
        confirmListener = onclicklistener;
        if (confirmButton != null)
            confirmButton.setOnClickListener(new AltButtonZeroClickListener(this));
    }

    /**
     * Null or empty input is ignored, so a label cannot be cleared once it is set. A label stored
     * before onCreate is applied there.
     */
    public final void setConfirmText(CharSequence confirmtext)
    {
        if (!TextUtils.isEmpty(confirmtext))
        {
            confirmText = confirmtext.toString();
            if (confirmButton != null)
            {
                confirmButton.setText(confirmText);
                if (TextUtils.isEmpty(confirmText))
                    confirmButton.setVisibility(android.view.View.GONE);
                else
                    confirmButton.setVisibility(android.view.View.VISIBLE);
            }
        }
    }

    /**
     * If onCreate has already run, this replaces the second button's handler with a new one.
     */
    public final void setSecondListener(android.content.DialogInterface.OnClickListener onclicklistener)
    {
        secondListener = onclicklistener;
        if (secondButton != null)
            secondButton.setOnClickListener(new ButtonZeroListenerB(this));
    }

    public final void setSecondText(CharSequence charsequence)
    {
        if (!TextUtils.isEmpty(charsequence))
        {
            secondText = charsequence.toString();
            if (secondButton != null)
            {
                secondButton.setText(secondText);
                if (TextUtils.isEmpty(secondText))
                    secondButton.setVisibility(android.view.View.GONE);
                else
                    secondButton.setVisibility(android.view.View.VISIBLE);
            }
        }
    }

    /**
     * If onCreate has already run, this replaces the cancel button's handler with a new one.
     */
    public final void setCancelListener(android.content.DialogInterface.OnClickListener onclicklistener)
    {
        cancelListener = onclicklistener;
        if (cancelButton != null)
            cancelButton.setOnClickListener(new ButtonOneListenerB(this));
    }

    public final void setCancelText(CharSequence charsequence)
    {
        if (!TextUtils.isEmpty(charsequence))
        {
            cancelText = charsequence.toString();
            if (cancelButton != null)
            {
                cancelButton.setText(cancelText);
                if (TextUtils.isEmpty(cancelText))
                    cancelButton.setVisibility(android.view.View.GONE);
                else
                    cancelButton.setVisibility(android.view.View.VISIBLE);
            }
        }
    }

    /**
     * The three buttons are used without null checks, so the layout must contain butnConfirm,
     * butnConfirm1 and butnCancel.
     */
    @Override
    protected final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_custom_list);
        confirmButton =(Button) findViewById(R.id.butnConfirm);
        secondButton =(Button) findViewById(R.id.butnConfirm1);
        cancelButton =(Button) findViewById(R.id.butnCancel);
        if (TextUtils.isEmpty(confirmText))
        {
            confirmButton.setVisibility(View.GONE);
        } else
        {
            confirmButton.setText(confirmText);
            confirmButton.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(secondText))
        {
            secondButton.setVisibility(View.GONE);
        } else
        {
            secondButton.setText(secondText);
            secondButton.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(cancelText))
        {
            cancelButton.setVisibility(View.GONE);
        } else
        {
            cancelButton.setText(cancelText);
            cancelButton.setVisibility(View.VISIBLE);
        }
        // Handlers are attached even to hidden buttons, and any listener setter called later
        // replaces the one set here.
        confirmButton.setOnClickListener(new ThreeButtonConfirmListener(this));
        secondButton.setOnClickListener(new ButtonZeroClickListener(this));
        cancelButton.setOnClickListener(new ButtonOneClickListener(this));
        Window window = getWindow();
        android.view.WindowManager.LayoutParams layoutparams = window.getAttributes();
        // Bottom gravity with width -1 (MATCH_PARENT) and height -2 (WRAP_CONTENT) gives a
        // full-width strip as tall as its content.
        window.setGravity(Gravity.BOTTOM);
        layoutparams.width = -1;
        layoutparams.height = -2;
        window.setAttributes(layoutparams);
    }
}
