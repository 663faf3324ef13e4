/*
 * Shows a title-and-message dialog from the alertdialog layout in one of two arrangements, chosen
 * by style. The constructor sets style to 1, which shows a single text button labeled with
 * confirmText. Style 2 shows an ok and cancel pair labeled okText and cancelText instead. Every
 * button reaches cancel() through a small listener class, so tapping any of them closes the
 * dialog, and so does a tap outside it.
 */
package com.beldavio.chuanbang.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldavio.chuanbang.R;

/**
 * Simple Alert Dialog（只有标题，内容，btn的对话框）
 */
public final class ConfirmDialog extends AlertDialog {

    private Context context = null;
    private String title;
    private String message;
    private String cancelText; //按钮取消按钮上显示的文字
    private String confirmText; //确定按钮上显示的文字
    private String okText;
    private int style;

    /**
     * The strings are only stored here, and onCreate copies them into the views.
     * setCanceledOnTouchOutside(true) lets a tap outside the window cancel the dialog.
     */
    public ConfirmDialog(Context ctx, String title, String message, String cancelText, String confirmText, String okText)
    {
        super(ctx,R.style.CustomProgressDialog);
        context = ctx;
        this.title=title;
        this.message=message;
        this.cancelText=cancelText;
        this.confirmText=confirmText;
        this.okText = okText;
        style=1;
        setCanceledOnTouchOutside(true);
    }

    /**
     * Builds the dialog and sets CENTER gravity on the window's attribute object before the dialog
     * is shown.
     */
    public static ConfirmDialog create(Context ctx, String title, String message, String cancelText, String confirmText, String okText)
    {
        ConfirmDialog 		ad =new ConfirmDialog(ctx,title,message,cancelText,confirmText, okText);
        WindowManager.LayoutParams params = ad.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        return ad;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alertdialog);

        TextView txiknow=null;
        LinearLayout  buttonLayout = null;
        TextView okButton = null;
        TextView cancelButton = null;


        TextView nametip=(TextView)findViewById(R.id.nametip);
        TextView titledivder = (TextView)findViewById(R.id.titledivder);
        TextView txt_message=(TextView)findViewById(R.id.message);
        txiknow=(TextView)findViewById(R.id.know);
        buttonLayout=(LinearLayout)findViewById(R.id.buttonLayoutChildContainer);
        okButton = (TextView)findViewById(R.id.okButton);
        cancelButton = (TextView)findViewById(R.id.cancelButton);

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.FILL_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT));


        // The width is the display width minus one twelfth of it. For a 1080-pixel-wide display
        // that is 1080 - 1080/12 = 1080 - 90 = 990.
        llp.width = wm.getDefaultDisplay().getWidth()
                - wm.getDefaultDisplay().getWidth() / 12;
        // style picks which controls are visible. Any value other than 1 or 2 leaves the views as
        // the layout inflated them, with no click handlers attached.
        switch(style)
        {
            case 1:
                nametip.setVisibility(View.VISIBLE);
                nametip.setText(title);
                titledivder.setVisibility(View.VISIBLE);
                txt_message.setVisibility(View.VISIBLE);
                txt_message.setText(message);
                // The single button is the know TextView labeled confirmText, and its click
                // cancels the dialog. The two-button row and both of its buttons are hidden.
                txiknow.setVisibility(View.VISIBLE);
                txiknow.setText(confirmText);
                txiknow.setOnClickListener(new ConfirmDialogCloseListener(this));
                buttonLayout.setVisibility(View.GONE);
                okButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                break;
            case 2:
                nametip.setVisibility(View.VISIBLE);
                nametip.setText(title);
                titledivder.setVisibility(View.VISIBLE);
                txt_message.setVisibility(View.VISIBLE);
                txt_message.setText(message);
                txiknow.setVisibility(View.GONE);
                // The two-button arrangement hides the know view and shows okButton with okText
                // and cancelButton with cancelText. Each gets its own listener class, and both of
                // those call cancel().
                buttonLayout.setVisibility(View.VISIBLE);
                okButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                okButton.setText(okText);
                cancelButton.setText(cancelText);
                cancelButton.setOnClickListener(new ConfirmDialogCancelListener(this));
                okButton.setOnClickListener(new ConfirmDialogOkListener(this));
                break;
            default:
                break;
        }

    }



    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

}
