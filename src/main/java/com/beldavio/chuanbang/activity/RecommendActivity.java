/*
 * Tapping the photo opens a dialog that starts either the camera, which writes into cameraFile
 * (request 200), or the gallery picker (request 201). onActivityResult turns either result into
 * photoUri and has BitmapLoadTask show it. The finish button needs a photoUri and no running task,
 * and then starts one RecommendTask. resetState clears both fields again afterwards.
 */
package com.beldavio.chuanbang.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldavio.chuanbang.BaseActivity;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.dialog.LoadingDialog;
import com.beldavio.chuanbang.task.TaskExecutor;
import com.beldavio.chuanbang.utils.IntentNavigator;
import com.beldavio.chuanbang.utils.PhotoFileUtils;
import com.beldavio.chuanbang.utils.ToastUtils;

import java.io.File;

/**
 * "Recommend an outfit": pick or shoot a photo, write an intro and submit both (m=dp_suit_re).
 * The shown photo is saved to temppic.png by BitmapLoadTask, and that file is what is uploaded.
 */
public class RecommendActivity extends BaseActivity implements View.OnClickListener {

	LoadingDialog uploader;
	EditText introEdit;
	private ImageView photoView;
	/**
	 * Made once in onCreate and reused for every camera shot. It can be null, and captureImage
	 * then only shows a toast.
	 */
	private File cameraFile;
	/**
	 * Set only when a result yields a Uri. It gates submitting, but the upload reads temppic.png,
	 * not this Uri.
	 */
	private Uri photoUri;
	/**
	 * Non-null while a submission runs, so repeated taps on finish start no second task.
	 */
	private RecommendTask recommendTask;

	// Forgets the submitted photo and task once RecommendTask has finished
	static void resetState(RecommendActivity activity) {
		activity.recommendTask = null;
		activity.photoUri = null;
	}

	void captureImage(File file) {
		if (file == null) {
			ToastUtils.showToast(this, "没有外部存储设备");
			return;
		}
		IntentNavigator.openCamera(this, file);
	}

	void pickFromGallery() {
		IntentNavigator.pickImage(this);
	}

	// Lets the user pick the photo source: camera or gallery
	private void showPhotoSourceDialog() {
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		// Shown before the content view is set, so the AlertDialog does not replace it.
		dialog.show();
		Window window = dialog.getWindow();
		LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.alertdialogtwo, null);
		window.setContentView(view);
		((TextView) view.findViewById(R.id.nametip)).setText("请选择");
		// The layout's view ids are reused for other labels here: this one becomes the camera
		// option and jubao the gallery option.
		TextView fromCamera = (TextView) view.findViewById(R.id.privatechatwithsomebody);
		fromCamera.setText(R.string.camera);
		// The camera option gets cameraFile as it is at dialog time, so a null file reaches
		// captureImage and shows the toast.
		fromCamera.setOnClickListener(new ConfirmFileClickListener(this, cameraFile, dialog));
		TextView fromGallery = (TextView) view.findViewById(R.id.jubao);
		fromGallery.setText(R.string.gallery);
		fromGallery.setOnClickListener(new ConfirmClickListener(this, dialog));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend);

		cameraFile = PhotoFileUtils.getNewSdcardTempFile2();

		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.titleContainer).setVisibility(View.VISIBLE);
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("推荐搭配");
		findViewById(R.id.finish).setOnClickListener(this);

		photoView = (ImageView) findViewById(R.id.recommend_photo);
		photoView.setOnClickListener(this);
		introEdit = (EditText) findViewById(R.id.recommend_intro);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Uri uri = null;
		// A gallery pick returns its Uri in the data. A camera shot returns none, so the existence
		// of cameraFile is what tells a photo was taken.
		if (requestCode == 201 && data != null) {
			uri = data.getData();
		} else if (requestCode == 200 && cameraFile != null && cameraFile.exists()) {
			uri = Uri.fromFile(cameraFile);
		}
		if (uri != null) {
			photoUri = uri;
			// photoUri is recorded before the load starts, so submitting is allowed as soon as a
			// result arrives.
			new BitmapLoadTask(this, this, photoView, uri).execute();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.recommend_photo:
			showPhotoSourceDialog();
			break;
		case R.id.finish:
			if (photoUri == null) {
				showMessage("请先选择照片");
				break;
			}
			if (recommendTask != null) {
				break;
			}
			// BitmapLoadTask saved the shown photo here; RecommendTask deletes it afterwards.
			File photo = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/temppic.png");
			recommendTask = new RecommendTask(this, Uri.fromFile(photo).toString(), introEdit.getText().toString());
			TaskExecutor.executeTask(recommendTask);
			break;
		}
	}
}
