/*
 * Closes CropImageActivity on click; unlike the confirm path, it writes no cropped file and sets
 * no result here.
 */
package com.beldavio.chuanbang.activity;

import android.view.View;

  final class CropCancelListener implements View.OnClickListener {
    
	  final CropImageActivity activity;
	  
	  CropCancelListener(CropImageActivity activity){
		  this.activity = activity;
	  } // CropCancelListener
	
	  @Override
	  public final void onClick(View v) {
	    activity.finish();
	  } // onClick
	} // CropCancelListener
