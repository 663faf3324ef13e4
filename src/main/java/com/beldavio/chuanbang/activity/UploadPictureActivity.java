/*
 * Composes a picture post from chosen images and typed text. onCreate may open the camera or
 * gallery at once, depending on the EXTRA_TYPE extra. onActivityResult adds each returned file
 * path to imagePaths and starts a CompressImageTask for it. Request 209 instead swaps in an edited
 * path list and drops entries from pictures. The send button starts at most one UploadPictureTask
 * with pictures and the text, and clearUploadTask allows another to start.
 */
package com.beldavio.chuanbang.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.dialog.ThreeButtonDialog;
import com.beldavio.chuanbang.dialog.LoadingDialog;
import com.beldavio.chuanbang.task.TaskExecutor;
import com.beldavio.chuanbang.utils.IntentNavigator;
import com.beldavio.chuanbang.utils.PhotoFileUtils;
import com.beldavio.chuanbang.utils.TextLengthWatcher;
import com.beldavio.chuanbang.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;

public class UploadPictureActivity extends Activity implements
		View.OnClickListener {

	private GridView gridView;
	/**
	 * imagePaths holds the file paths shown in the grid, while pictures holds what the send button
	 * uploads; the two lists are kept separately.
	 */
	public ArrayList imagePaths = new ArrayList();
	public ArrayList pictures = new ArrayList();
	private PicturePreviewAdapter pictureAdapter;

	/**
	 * Temp file the camera writes into, created in onCreate; when it is null, the camera path is
	 * refused with a toast.
	 */
	File cameraFile = null;
	int maxPictures = 9;

	private EditText contentEdit;
	private TextView lengthView;

	LoadingDialog dialog;

	/**
	 * Set when an upload starts and reset only by clearUploadTask, so repeated taps on send start
	 * a single task.
	 */
	UploadPictureTask publishTask = null;

	void clearUploadTask() {
		publishTask = null;
	}

	private void updateGrid() {
		// A fresh adapter is built each time, so the grid follows imagePaths even after request
		// 209 replaces it with a new list object.
		pictureAdapter = new PicturePreviewAdapter(this, imagePaths);
		if (gridView != null) {
			gridView.setAdapter(pictureAdapter);
		}
	}

	// Lets the user pick the picture source: camera or gallery
	static void showPictureSourceDialog(UploadPictureActivity activity) {
		// The confirm button is the camera choice, the second button is the gallery, and the third
		// is cancel.
		ThreeButtonDialog sheet = new ThreeButtonDialog(activity);
		sheet.setConfirmText(activity.getString(R.string.camera));
		sheet.setSecondText(activity.getString(R.string.gallery));
		sheet.setCancelText(activity.getString(R.string.cancel));
		sheet.setConfirmListener(new PickStorageListener(activity));
		sheet.setSecondListener(new OpenGalleryListener(activity));
		sheet.setCancelListener(new NoopDialogListener(activity));
		sheet.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publicpic);

		// The camera file is prepared before the extras are read, because EXTRA_FROM_CAMERA opens
		// the camera at once and needs the file.
		cameraFile = PhotoFileUtils.getNewSdcardTempFile2();
		if (!imagePaths.isEmpty()) {
			imagePaths.clear();
		}
		// Cache clearing runs on its own thread so it does not hold up onCreate.
		new Thread(new ClearCacheTask(this))
				.start();
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.titleContainer).setVisibility(View.VISIBLE);
		TextView tvTitle = ((TextView) findViewById(R.id.title));
		tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		TextPaint tp = tvTitle.getPaint();
		tp.setFakeBoldText(true);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText("发布");
		ImageView ifinish = (ImageView) findViewById(R.id.ivfinish);
		ifinish.setOnClickListener(this);
		ifinish.setVisibility(View.VISIBLE);
		ifinish.setImageResource(R.drawable.butn_send);
		TextView tvFinish = (TextView) findViewById(R.id.finish);
		tvFinish.setVisibility(View.GONE);
		gridView = (GridView) findViewById(R.id.public_pic_grid);
		lengthView = (TextView) findViewById(R.id.ivtextlength);
		contentEdit = (EditText) findViewById(R.id.edpublicedit);
		contentEdit.addTextChangedListener(new TextLengthWatcher(this,
				contentEdit, lengthView));
		contentEdit.setSelection(contentEdit.length());
		updateGrid();// 显示获取到的图片

		// EXTRA_TYPE lets the caller jump straight to the gallery or the camera; an empty or
		// unknown value just shows the composer.
		if (getIntent() != null) {
			String type = getIntent().getExtras().getString("EXTRA_TYPE");
			if (!TextUtils.isEmpty(type)) {
				if ("EXTRA_FROM_MEDIA".equals(type)) {// 相册
					IntentNavigator.pickImage(this);
				} else if ("EXTRA_FROM_CAMERA".equals(type)) {// 照相
					if (cameraFile == null) {
						ToastUtils.showToast(this, "没有外部存储设备");
						return;
					}
					IntentNavigator.openCamera(this, cameraFile);
				}
			}
		}

	}

	/**
	 * 复写onResume，打开自程序时自动刷新
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void onResume() {
		super.onResume();
		if (pictureAdapter != null) {
			pictureAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 201 is the gallery result. A URI with an authority is resolved to a file path
		// through the MediaStore DATA column, while a URI without one is taken as a plain path.
		if (requestCode == 201 && data != null) {
			Uri uri = data.getData();
			if (uri != null) {
				String path;
				if (!TextUtils.isEmpty(uri.getAuthority())) {
					Cursor cursor = getContentResolver().query(uri,
							new String[] { MediaStore.Images.Media.DATA },
							null, null, null);
					if (null == cursor) {
						return;
					}
					int index = cursor
							.getColumnIndex(MediaStore.Images.Media.DATA);
					// The path is null when the cursor is empty or lacks the DATA column, and then
					// nothing is added.
					path = (cursor.moveToFirst() && index >= 0) ? cursor
							.getString(index) : null;
					cursor.close();
				} else {
					path = uri.getPath();
				}
				if (!TextUtils.isEmpty(path)) {
					imagePaths.add(path);
					TaskExecutor.executeTask(new CompressImageTask(this,new File(path)));
				}
			}
		} else if (requestCode == 200) {
			// Request 200 is the camera result; the photo is written to cameraFile, so the file's
			// existence is taken as the sign that a shot was saved.
			String path = cameraFile.getAbsolutePath().toString();
			if (!new File(path).exists()) {
				return;
			}
			if (!TextUtils.isEmpty(path)) {
				imagePaths.add(path);
				TaskExecutor.executeTask(new CompressImageTask(this,new File(path)));
			}
		} else if (requestCode == 209 && data != null) {
			// Request 209 returns the edited path list as "arraylist" and comma-separated
			// positions as "position", for example "0,2".
			ArrayList<String> imagePathsTemp = data
					.getStringArrayListExtra("arraylist");
			String postion = data.getStringExtra("position");
			if (imagePathsTemp != null) {
				imagePaths = imagePathsTemp;
			}
			if (postion != null) {
				String[] temp = postion.split(",");
				int yr;
				for (int i = 0; i < temp.length; i++) {
					// Each position is parsed and removed from pictures by index, in the order
					// given.
					yr = Integer.valueOf(temp[i]);
					pictures.remove(yr);
				}
			}

		}

		// The grid is rebuilt after every result, whatever the request code.
		updateGrid();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.ivfinish:
			String content = contentEdit.getText().toString();
			// Text over 300 characters, or an empty pictures list, blocks sending and shows a
			// toast instead.
			if (content.length() > 300) {
				ToastUtils.showToast(this, "输入字数超出限制");
				break;
			}
			if (pictures.size() <= 0) {
				ToastUtils.showToast(this, "选择要发布的图片");
				break;
			}
			if (publishTask == null) {
				publishTask = new UploadPictureTask(this, pictures, content);

				TaskExecutor.executeTask(publishTask);
			}

			break;
		}
	}

}
