/*
 * Shows a cancelable chooser dialog with a camera entry and a gallery entry. Each entry's listener
 * starts its request from the given fragment and dismisses this same dialog, and the camera entry
 * also gets file as the place to save the picture.
 */
package com.beldavio.chuanbang.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.beldavio.chuanbang.R;

import java.io.File;

public final class PhotoSourceDialog {

	/**
	 * 显示选择图片来源对话框
	 */
	public static void showPhotoSourcePicker(Activity activity, Fragment fragment, File file) {
		AlertDialog builder = new AlertDialog.Builder(activity).create();
		builder.setCanceledOnTouchOutside(true);
		builder.setCancelable(true);
		// show() runs before setContentView so that the custom view replaces the content
		// AlertDialog sets up when it is first shown.
		builder.show();
		Window window = builder.getWindow();
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// The layout's nametip, privatechatwithsomebody and jubao views are reused as the title,
		// camera and gallery entries.
		View view = inflater.inflate(R.layout.alertdialogtwo, null);
		window.setContentView(view);
		TextView title = (TextView) view.findViewById(R.id.nametip);
		title.setText("\u8bf7\u9009\u62e9                              ");
		TextView from_camera = (TextView) view.findViewById(R.id.privatechatwithsomebody);
		from_camera.setText(R.string.camera);
		TextView from_gallery = (TextView) view.findViewById(R.id.jubao);
		from_gallery.setText(R.string.gallery);

		from_camera.setOnClickListener(new CameraCaptureListener(activity, fragment, file, builder));

		from_gallery.setOnClickListener(new GalleryPickListener(activity, fragment, builder));
	}
}
