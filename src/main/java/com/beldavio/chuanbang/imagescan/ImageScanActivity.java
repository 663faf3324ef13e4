/*
 * Shows every JPEG and PNG on external storage in a grid headed by a camera cell. onCreate starts
 * MediaScanTask on a background thread, which fills folderImages and signals handler. ScanHandler
 * then builds albums and the flat images list on the main thread and installs the adapter. Tapping
 * the camera cell calls openCamera, which has the camera write into cameraFile, and
 * onActivityResult forwards that file to ActivityGallery. cameraFile is carried through the
 * saved-instance bundle so the path survives if the activity is recreated while the camera runs.
 */
package com.beldavio.chuanbang.imagescan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.Toast;

import com.beldavio.chuanbang.BaseActivity;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.gpuimage.activity.ActivityGallery;
import com.beldavio.chuanbang.network.Config;
import com.beldavio.chuanbang.utils.AppUtils;
import com.beldavio.chuanbang.utils.PhotoFileUtils;
import com.beldavio.chuanbang.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 扫描外部存储中的图片并以网格显示
 */
public class ImageScanActivity extends BaseActivity{
	GridView gridView;

	/**
	 * Maps a folder name to its list of image paths; it is written by the scan thread and read by
	 * ScanHandler only after message 1 arrives.
	 */
	HashMap folderImages = new HashMap();
	List albums = new ArrayList();
	List images = new ArrayList();

	ProgressDialog progressDialog;
	ImageAdapter adapter;

	/**
	 * The target file for the pending capture; it stays null until openCamera gets a temp file.
	 */
	private File cameraFile = null;
	public final void openCamera() {
		if (!PhotoFileUtils.isSdcardMounted()) {
			ToastUtils.showToastResId2(ImageScanActivity.this,R.string.sdcard_not_available_image);
			return;
		}
		File cameraTmpFile = PhotoFileUtils.getNewSdcardTempFile2();
		if (cameraTmpFile != null) {
			cameraFile = cameraTmpFile;
			Intent intent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(cameraFile));
			// Request code 200 ties this launch to the check in onActivityResult.
			startActivityForResult(intent, 200);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		AppUtils.logWithTag("ASDF", "from camera >requestCode>"+requestCode+">>resultCode>"+resultCode);

		// The camera writes straight to EXTRA_OUTPUT, so the returned data intent is not read and
		// the path comes from cameraFile instead.
		if (requestCode == 200 && resultCode == RESULT_OK && cameraFile != null) {
			String cameraTmpPath = cameraFile.getAbsolutePath().toString();
			AppUtils.logWithTag("ASDF", "from camera >>" + cameraTmpPath);
			File file = new File(cameraTmpPath);
			if (file.exists()) {
				Intent i = new Intent(ImageScanActivity.this, ActivityGallery.class);
				i.putExtra("EXTRA_PHOTO_FILE", cameraTmpPath);
				i.putExtra("EXTRA_FROM_CAMERA", Config.typeOne);
				startActivity(i);
			} 
		} 
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (cameraFile != null) {
			outState.putString("cameraFile", cameraFile.getAbsolutePath());
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null && savedInstanceState.getString("cameraFile") != null) {
			cameraFile = new File(savedInstanceState.getString("cameraFile"));
		}
		setContentView(R.layout.activity_gridmain);
		gridView = (GridView) findViewById(R.id.main_grid);
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(ImageScanActivity.this, "暂无外部存储", Toast.LENGTH_SHORT).show();
		} else {
			progressDialog = ProgressDialog.show(ImageScanActivity.this, null, "正在加载...");
			new Thread(new MediaScanTask(ImageScanActivity.this)).start();
		}
		gridView.setOnItemClickListener(new GridClickListener(ImageScanActivity.this));
	}
    /**
     * Created during field initialization, so the no-argument Handler binds to the looper of the
     * thread constructing the activity.
     */
    Handler handler = new ScanHandler(ImageScanActivity.this);
}
