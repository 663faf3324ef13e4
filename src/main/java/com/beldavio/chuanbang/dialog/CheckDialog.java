/*
 * Builds a centered, full-window alert from dialog_custom with an optional title, message,
 * checkbox and confirm and cancel buttons. Each setter first stores its value in a field and
 * touches a view only if that view exists. Values set before show() are therefore replayed in
 * onCreate once the views are found. Button clicks go through small wrapper listeners that dismiss
 * the dialog and then call the caller's listener held in confirmListener or cancelListener. Clicks
 * on the R.id.window view act like the cancel button, and empty text hides the matching view.
 */
package com.beldavio.chuanbang.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.beldavio.chuanbang.R;

public final class CheckDialog extends AlertDialog
{
    Context context;
    TextView titleView;
    String titleText;
    TextView messageView;
    String messageText;
    CheckBox checkBox;
    String checkBoxText;
    boolean checkBoxChecked;
    CompoundButton.OnCheckedChangeListener checkedChangeListener;
    Button confirmButton;
    String confirmText;
    /**
     * Package-private so that the wrapper listeners can read it when a click happens.
     * CheckDialogConfirmListener reads confirmListener, and the cancel and background wrappers
     * both read cancelListener.
     */
    android.view.View.OnClickListener confirmListener;
    Button cancelButton;
    String cancelText;
    android.view.View.OnClickListener cancelListener;

    /**
     * Both the back key and a tap outside the window cancel this dialog.
     */
    public CheckDialog(Context context1)
    {
        super(context1, R.style.NewDialog);
        context = context1;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Null and empty are treated alike by TextUtils.isEmpty, so either one hides the title view.
     */
    private void setTitleText(String titleText1)
    {
        titleText = titleText1;
        if (titleView != null)
            if (TextUtils.isEmpty(titleText))
            {
                titleView.setVisibility(View.GONE);
            } else
            {
                titleView.setText(titleText);
                titleView.setVisibility(View.VISIBLE);
            }
    }

    /**
     * Empty text also drops the stored listener, so the replay in onCreate keeps the button hidden
     * with no callback. Non-empty text wires a CheckDialogConfirmListener rather than the caller's
     * listener, which makes dismiss run before the callback.
     */
    private void setConfirmButton(String s, android.view.View.OnClickListener onclicklistener)
    {
        confirmText = s;
        confirmListener = onclicklistener;
        if (confirmButton != null)
            if (TextUtils.isEmpty(confirmText))
            {
                confirmListener = null;
                confirmButton.setOnClickListener(null);
                confirmButton.setVisibility(View.GONE);
            } else
            {
                confirmButton.setText(confirmText);
                confirmButton.setOnClickListener(new CheckDialogConfirmListener(this));
                confirmButton.setVisibility(View.VISIBLE);
            }
    }

    private void setMessageText(String text)
    {
        messageText = text;
        if (messageView != null)
            if (TextUtils.isEmpty(messageText))
            {
                messageView.setVisibility(View.GONE);
            } else
            {
                messageView.setText(messageText);
                messageView.setVisibility(View.VISIBLE);
            }
    }

    /**
     * Same rules as the confirm button. An empty label clears cancelListener, which also stops the
     * background wrapper from calling it.
     */
    private void setCancelButton(String s, android.view.View.OnClickListener onclicklistener)
    {
        cancelText = s;
        cancelListener = onclicklistener;
        if (cancelButton != null)
            if (TextUtils.isEmpty(cancelText))
            {
                cancelListener = null;
                cancelButton.setOnClickListener(null);
                cancelButton.setVisibility(View.GONE);
            } else
            {
                cancelButton.setText(cancelText);
                cancelButton.setOnClickListener(new CheckDialogCancelListener(this));
                cancelButton.setVisibility(View.VISIBLE);
            }
    }

    /**
     * Passes a null listener, so the cancel button and background taps only dismiss, because the
     * wrappers skip a null cancelListener.
     */
    public final void setDefaultCancel()
    {
        setCancelButton(getContext().getString(R.string.dialog_login_butn_cancel), null);
    }

    public final void setDefaultConfirm(android.view.View.OnClickListener onclicklistener)
    {
        setConfirmButton(getContext().getString(R.string.dialog_login_butn_ok), onclicklistener);
    }

    public final void setDefaultMessage()
    {
        setMessageText(getContext().getString(R.string.dialog_login_content));
    }

    @Override
    protected final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_custom);
        titleView = (TextView)findViewById(R.id.title);
        messageView = (TextView)findViewById(R.id.message);
        checkBox = (CheckBox)findViewById(R.id.checkbox);
        confirmButton = (Button)findViewById(R.id.confirm);
        cancelButton = (Button)findViewById(R.id.cancel);
        // Replays the values stored before the views existed. The setters now find non-null views
        // and apply text, visibility and click wrappers.
        setTitleText(titleText);
        setMessageText(messageText);
        String s = checkBoxText;
        boolean flag = checkBoxChecked;
        android.widget.CompoundButton.OnCheckedChangeListener oncheckedchangelistener = checkedChangeListener;
        checkBoxText = s;
        checkBoxChecked = flag;
        if (oncheckedchangelistener != null)
            checkedChangeListener = oncheckedchangelistener;
        // The checkbox is set up only here, so changes to its fields after onCreate never reach
        // the view. Empty checkBoxText hides it, but its checked state and listener are still
        // applied.
        if (checkBox != null)
        {
            if (TextUtils.isEmpty(checkBoxText))
                checkBox.setVisibility(View.GONE);
            else
            {
                checkBox.setText(checkBoxText);
                checkBox.setVisibility(View.VISIBLE);
            }
            checkBox.setChecked(checkBoxChecked);
            checkBox.setOnCheckedChangeListener(checkedChangeListener);
        }
        setConfirmButton(confirmText, confirmListener);
        setCancelButton(cancelText, cancelListener);
        // Taps on this view behave like cancel: the dialog is dismissed, then cancelListener runs
        // if one is set.
        findViewById(R.id.window).setOnClickListener(new CheckDialogBackgroundListener(this));
        Window window = getWindow();
        android.view.WindowManager.LayoutParams layoutparams = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // -1 is MATCH_PARENT, used for both width and height, so the dialog window fills the
        // screen.
        layoutparams.width = -1;
        layoutparams.height = -1;
        window.setAttributes(layoutparams);
    }

    /**
     * Null or empty input is ignored, so this override can set a message but never clear one.
     */
    @Override
    public final void setMessage(CharSequence charsequence)
    {
        if (!TextUtils.isEmpty(charsequence))
            setMessageText(charsequence.toString());
    }

    /**
     * Unlike the CharSequence overload, this passes the resolved string straight through, so an
     * empty resource string hides the title.
     */
    @Override
    public final void setTitle(int i)
    {
        setTitleText(getContext().getString(i));
    }

    @Override
    public final void setTitle(CharSequence charsequence)
    {
        if (!TextUtils.isEmpty(charsequence))
            setTitleText(charsequence.toString());
    }
}
