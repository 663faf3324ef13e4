/*
 * Shows a centered, full-window update prompt from dialog_custom with a title, a message, and a
 * download and a cancel button. The back key and outside taps do not close it, and clicks on the
 * R.id.window view go to a listener whose onClick does nothing. Setters store values in fields and
 * update views only once onCreate has found them, and onCreate replays the stored values there.
 * The download button dismisses before calling its listener, while the cancel button calls its
 * listener and then dismisses.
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
import android.widget.TextView;

import com.beldavio.chuanbang.R;

/**
 * Simple Alert Dialog（只有標題，內容，btn的對話框修改为下载更新对话框）
 */
public final class DownloadDialog extends AlertDialog
{
    Context context;
    TextView titleView;
    String titleText;
    TextView messageView;
    String messageText;
    CheckBox checkBox;
    String checkBoxText;
    boolean checkBoxChecked;
    Button confirmButton;
    String confirmText;
    android.view.View.OnClickListener confirmListener;
    Button cancelButton;
    String cancelText;
    android.view.View.OnClickListener cancelListener;

    /**
     * Both flags are false, so neither the back key nor a tap outside the window cancels this
     * dialog.
     */
    public DownloadDialog(Context ctx)
    {
        super(ctx,R.style.CustomProgressDialog);
        context = ctx;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Empty text drops the listener and hides the button. Otherwise the click goes through
     * DownloadDialogConfirmListener, which reads confirmListener at click time, so storing a new
     * listener takes effect without rewiring the button.
     */
    private void setConfirmButton(String text, android.view.View.OnClickListener onclicklistener)
    {
        confirmText = text;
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
                confirmButton.setOnClickListener(new DownloadDialogConfirmListener(this));
                confirmButton.setVisibility(View.VISIBLE);
            }
    }

    private void setTitleText(String text)
    {
        titleText = text;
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
     * Same rules as the confirm button, except that the wrapper runs cancelListener before it
     * dismisses the dialog.
     */
    private void setCancelButton(String text, android.view.View.OnClickListener onclicklistener)
    {
        cancelText = text;
        cancelListener = onclicklistener;
        if (cancelButton != null)
        {
            if (TextUtils.isEmpty(cancelText))
            {
                cancelListener = null;
                cancelButton.setOnClickListener(null);
                cancelButton.setVisibility(View.GONE);
            } else
            {
                cancelButton.setText(cancelText);
                cancelButton.setOnClickListener(new DownloadDialogCancelListener(this));
                cancelButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Labels the confirm button with the download string resource. It works before or after
     * show(), because onCreate replays the stored text and listener.
     */
    public final void setDownloadButton(android.view.View.OnClickListener onclicklistener)
    {
        setConfirmButton(getContext().getString(R.string.download), onclicklistener);
    }

    /**
     * Public here, and unlike setMessage it accepts null or empty text, which hides the message
     * view.
     */
    public final void setMessageText(String text)
    {
        messageText = text;
        if (messageView != null)
        {
            if (TextUtils.isEmpty(messageText))
            {
                messageView.setVisibility(View.GONE);
            } else
            {
                messageView.setText(messageText);
                messageView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Labels the cancel button with the cancel string resource. A null listener means the button
     * only dismisses.
     */
    public final void setDefaultCancel(android.view.View.OnClickListener onclicklistener)
    {
        setCancelButton(getContext().getString(R.string.cancel), onclicklistener);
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
        setTitleText(titleText);
        setMessageText(messageText);
        String s = checkBoxText;
        boolean flag = checkBoxChecked;
        checkBoxText = s;
        checkBoxChecked = flag;
        // No checked-change listener is attached here. The checkbox shows only when checkBoxText
        // is non-empty, and it takes its state from checkBoxChecked.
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
        }
        setConfirmButton(confirmText, confirmListener);
        setCancelButton(cancelText, cancelListener);
        // Clicks on this view reach DownloadDialogBackgroundListener, which takes no action, so
        // tapping around the content leaves the dialog open.
        findViewById(R.id.window).setOnClickListener(new DownloadDialogBackgroundListener(this));
        Window window = getWindow();
        android.view.WindowManager.LayoutParams layoutparams = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // -1 is MATCH_PARENT for both width and height, so the dialog window fills the screen.
        layoutparams.width = -1;
        layoutparams.height = -1;
        window.setAttributes(layoutparams);
    }

    /**
     * Null or empty input is ignored, so this override cannot clear the message, but
     * setMessageText can.
     */
    @Override
    public final void setMessage(CharSequence charsequence)
    {
        if (!TextUtils.isEmpty(charsequence))
            setMessageText(charsequence.toString());
    }

    /**
     * Passes the resolved string straight through, so an empty resource string hides the title.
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
