/*
 * Uploads a new profile picture in the background and refreshes the avatar afterwards, showing a
 * loading dialog stored in the fragment's photoUploader. The worker builds a multipart request
 * from the ChatMessage and turns an error response into a CodedException. It then parses the
 * returned profile, sets its avatar path, and merges and saves the account. The saved avatar path
 * goes to onPostExecute, which loads it into the fragment or shows an error toast. onPreExecute,
 * onPostExecute and onCancelled each dismiss the dialog.
 */
package com.beldavio.chuanbang.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.chat.ChatMessage;
import com.beldavio.chuanbang.dialog.LoadingDialog;
import com.beldavio.chuanbang.models.UserInfo;
import com.beldavio.chuanbang.network.ApiClient;
import com.beldavio.chuanbang.network.ApiClient2;
import com.beldavio.chuanbang.network.ApiException;
import com.beldavio.chuanbang.network.CodedException;
import com.beldavio.chuanbang.network.ProgressEntity;
import com.beldavio.chuanbang.utils.AccountUtils;
import com.beldavio.chuanbang.utils.AppUtils2;
import com.beldavio.chuanbang.utils.ToastUtils;

import org.json.JSONObject;

final class UploadPictureTask extends AsyncTask {
	final TabProfileFragment fragment;

	private ChatMessage chatInfo;

	/**
	 * Set by the worker on any failure. onPostExecute shows the error toast when this is set or
	 * when the path is null or empty.
	 */
	private Throwable exception;

	public UploadPictureTask(TabProfileFragment fragment,
			ChatMessage chatMessage) {
		this.fragment = fragment;
		this.chatInfo = chatMessage;
	}

	private String uploadPicture() {
		Activity activity = this.fragment.getHostActivity();
		String path = null;
		// With no host activity the upload is skipped and null is returned, which onPostExecute
		// treats as a failure.
		if (activity != null) {
			try {
				ProgressEntity entity = ApiClient2.getInstance(
						activity).buildProfileUpload(
						this.chatInfo);
				String response = ApiClient2.getInstance(
						activity)
						.executeMultipart(entity);
				// An error response is parsed into an ApiException and rethrown as a
				// CodedException, so the catch below stores it for the error message.
				if (ApiClient.isErrorResponse(response)) {
					ApiException e = new ApiException();
					ApiClient.dispatchResponse(response, e);
					throw new CodedException(e);
				}
				UserInfo account = UserInfo.fromJson(
						new JSONObject(response).getJSONObject("data")
								.getJSONObject("profile"), null);
				AppUtils2.logDebug("HTTP", response);
				// chatInfo.localUrl replaces the avatar path from the server before the merge, so
				// the saved account carries it as avatarPath.
				account.avatarPath = chatInfo.localUrl;
				UserInfo merged = AccountUtils.mergeAccount(account);
				AccountUtils.saveAccount(merged);
				path = merged.avatarPath;
			} catch (Exception e) {
				e.printStackTrace();
				exception = e;
			}
		}
		return path;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return uploadPicture();
	}

	@Override
	protected final void onCancelled() {
		if (this.fragment.photoUploader != null) {
			this.fragment.photoUploader.dismiss();
		}
	}

	@Override
	protected final void onPostExecute(Object result) {

		String path = (String) result;
		if (this.fragment.photoUploader != null) {
			this.fragment.photoUploader.dismiss();
		}

		if (this.exception == null && path != null && path.length() > 0) {
			if (!TextUtils.isEmpty(path)) {
				fragment.loadAvatar(path);
			}
		} else {
			// The toast is shown only while the fragment still has a host activity.
			if (this.fragment.getHostActivity() != null) {
				ToastUtils.showToast(this.fragment.activity,
						AppUtils2.getErrorMessage(this.fragment.activity,
								this.exception, R.string.send_pictrue_failed));
			}
		}
	}

	@Override
	protected final void onPreExecute() {

		// Any dialog left from an earlier upload is closed before a new one replaces it in the
		// shared field.
		if (this.fragment.photoUploader != null) {
			this.fragment.photoUploader.dismiss();
		}
		this.fragment.photoUploader = LoadingDialog.create(this.fragment.getHostActivity());
		this.fragment.photoUploader.setMessage("正在提交...");
		this.fragment.photoUploader.show();
	}

}
