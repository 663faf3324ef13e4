/*
 * Progress dialog that can only be built through create(). create() applies the
 * CustomProgressDialog style and the dialog_progress layout and sets the window gravity to center,
 * after which setMessage changes the shown text.
 */
package com.beldavio.chuanbang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.beldavio.chuanbang.R;

/**
 * 
 * 正在加载的对话框
 */
public final class LoadingDialog extends Dialog {
    private Context context = null;
    
    private LoadingDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
        this.context = context;
    }
    
    public static LoadingDialog create(Context context) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setContentView(R.layout.dialog_progress);
        WindowManager.LayoutParams attr = dialog.getWindow().getAttributes();
        attr.gravity = Gravity.CENTER;
        return dialog;
    }
 
      
    public final void setMessage(String message){   
        // Looks the text view up in the content view, so it only works after create() has set the
        // layout. If the view is absent, the call does nothing.
        TextView tvMsg = (TextView)this.findViewById(R.id.id_tv_loadingmsg);
        if(tvMsg != null){
            tvMsg.setText(message);
        }
        
    }
      
    /**
     * onStart and onStop only call the Dialog versions.
     */
    @Override  
    protected final void onStart(){
        super.onStart();
    }
          
   @Override  
   protected final void onStop(){  
       super.onStop();  
   }  
      
}
