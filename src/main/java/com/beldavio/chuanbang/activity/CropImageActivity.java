/*
 * Lets the user crop and rotate a photo read from the file path in EXTRA_PHOTO_FILE. onCreate
 * decodes the file scaled by EXTRA_CROPIMAGE_UPLOADSIZE (640 by default) and rotates it by its
 * EXIF orientation. It then shows the result in the cropper with a fixed aspect ratio. If decoding
 * throws or yields nothing, the activity finishes. The header's left and right views get cancel
 * and confirm listeners, and the two rotate buttons turn the image by 90 degrees either way. The
 * aspect-ratio fields survive recreation through instance state, and the bitmap and loading dialog
 * are released on pause and destroy.
 */
package com.beldavio.chuanbang.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.edmodo.cropper.CropImageView;
import com.beldavio.chuanbang.BaseActivity;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.dialog.LoadingDialog;
import com.beldavio.chuanbang.utils.BitmapUtils;
import com.beldavio.chuanbang.utils.UpdateState;

import java.io.File;

public class CropImageActivity extends BaseActivity
  implements View.OnClickListener
{
  TextView headerRight;
  private UpdateState cropHelper;
  private int uploadSize = 0;
  private File sourceFile;
  private CropImageView cropView;
  private boolean maintainAspectRatio = true;
  private boolean detectFaces = false;
  private int sizeOffset = 0;
  /**
   * True only when EXTRA_UPLOAD_TYPE is 1; any other value, including the default 0, gives false.
   */
  boolean uploadMode = true;
  LoadingDialog loadingDialog = null;

  CropImageView cropImageView;

  private ImageView headerLeft;

  private TextView headerCenter;
  private View rotateClockwiseButton;
  private View rotateAntiClockwiseButton;
  int uploadType;
  File outputFile;
  private int aspectRatioX = 10;
  private int aspectRatioY = 10;

  private String photoSource;
  Bitmap bitmap;

  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // Feature 1 removes the title bar and must be requested before setContentView; flag 1024 makes
    // the window full screen.
    requestWindowFeature(1);
    getWindow().setFlags(1024, 1024);
    setContentView(R.layout.crop_image);
    getWindow().setFlags(1024, 1024);

    this.uploadType = getIntent().getIntExtra("EXTRA_UPLOAD_TYPE", 0);
    this.uploadMode = false;
    if (this.uploadType == 1)
      this.uploadMode = true;
    else {
      this.uploadMode = false;
    }
    this.photoSource = getIntent().getStringExtra("EXTRA_PHOTO_SOURCE");

    this.headerLeft = ((ImageView)findViewById(R.id.header_left));
    this.headerLeft.setVisibility(View.VISIBLE);
    this.headerLeft.setOnClickListener(new CropCancelListener(this));
    this.headerRight = ((TextView)findViewById(R.id.header_right));
    this.headerRight.setVisibility(View.VISIBLE);
    this.headerRight.setOnClickListener(new CropConfirmListener(this));

    this.headerCenter = ((TextView)findViewById(R.id.header_center));
    this.headerCenter.setText(R.string.crop_image_title);
    this.headerCenter.setTextColor(Color.WHITE);

    this.sourceFile = new File(getIntent().getStringExtra("EXTRA_PHOTO_FILE"));
    // Passed to decodeFile as the target size; 640 is used when the extra is absent.
    this.uploadSize = getIntent().getIntExtra("EXTRA_CROPIMAGE_UPLOADSIZE", 640);
    this.maintainAspectRatio = getIntent().getBooleanExtra("EXTRA_CROPIMAGE_MAINTAINASPECTRATIO", false);
    this.detectFaces = getIntent().getBooleanExtra("EXTRA_CROPIMAGE_DETECTFACES", false);

    this.rotateClockwiseButton = findViewById(R.id.rotateClockWise);
    this.rotateAntiClockwiseButton = findViewById(R.id.rotateAntiClockWise);
    this.rotateClockwiseButton.setOnClickListener(this);
    this.rotateAntiClockwiseButton.setOnClickListener(this);

    this.bitmap = null;
    this.cropView = null;
    this.cropHelper = null;
    try
    {
      // The rotation is the EXIF angle plus sizeOffset, which stays 0 here, so a photo tagged 90
      // is turned 90 degrees before display.
      this.bitmap = BitmapUtils.rotateBitmap(BitmapUtils.decodeFile(this.sourceFile, this.uploadSize),
          BitmapUtils.getExifRotation(this.sourceFile) + this.sizeOffset);
    }
    catch (Exception localException) {
    }
    if (this.bitmap == null)
      finish();
    this.cropImageView = ((CropImageView)findViewById(R.id.CropImageView));
    this.cropImageView.setImageBitmap(this.bitmap);
    this.cropImageView.setFixedAspectRatio(true);
  }

  public void onClick(View paramView)
  {
    switch (paramView.getId()) {
    case R.id.rotateClockWise:
      // Rotation is applied in the cropper view, not to the decoded bitmap field.
      this.cropImageView.rotateImage(90);
      break;
    case R.id.rotateAntiClockWise:
      this.cropImageView.rotateImage(-90);
    }
  }

  protected void onRestoreInstanceState(Bundle paramBundle)
  {
    super.onRestoreInstanceState(paramBundle);
    // Restores the ratio fields that onSaveInstanceState stored under the same keys.
    this.aspectRatioX = paramBundle.getInt("ASPECT_RATIO_X");
    this.aspectRatioY = paramBundle.getInt("ASPECT_RATIO_Y");
  }

  protected void onResume()
  {
    super.onResume();
  }

  protected void onSaveInstanceState(Bundle paramBundle)
  {
    super.onSaveInstanceState(paramBundle);
    paramBundle.putInt("ASPECT_RATIO_X", this.aspectRatioX);
    paramBundle.putInt("ASPECT_RATIO_Y", this.aspectRatioY);
  }

  protected void onDestroy()
  {
    super.onDestroy();
    // Recycling frees the decoded bitmap's memory once the screen is gone; the second check also
    // clears the field.
    if ((this.bitmap != null) && (!this.bitmap.isRecycled())) {
      this.bitmap.recycle();
    }

    if ((this.bitmap != null) && (!this.bitmap.isRecycled())) {
      this.bitmap.recycle();
      this.bitmap = null;
    }

    // Requests a garbage collection after the large bitmap is released.
    System.gc();

    if (this.loadingDialog != null)
      this.loadingDialog.hide();
  }

  protected void onPause()
  {
    super.onPause();
    // Hides any loading dialog when the screen is paused.
    if (this.loadingDialog != null)
      this.loadingDialog.hide();
  }
}
