/*
 * Submits a recommendation with its photo as a multipart upload and reports the outcome on
 * RecommendActivity. onPreExecute replaces any open loading dialog with a new one, and the upload
 * runs in doInBackground. onPostExecute dismisses the dialog, shows a success or failure message,
 * deletes the temppic.png written earlier by SavePictureTask, resets the activity's state and
 * finishes it. Cancelling only dismisses the dialog.
 */
package com.beldavio.chuanbang.activity;

import android.os.AsyncTask;
import android.os.Environment;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.dialog.LoadingDialog;
import com.beldavio.chuanbang.network.ApiClient;
import com.beldavio.chuanbang.network.ApiClient2;
import com.beldavio.chuanbang.network.ApiException;
import com.beldavio.chuanbang.network.CodedException;
import com.beldavio.chuanbang.network.ProgressEntity;
import com.beldavio.chuanbang.utils.AppUtils2;

import java.io.File;

import org.json.JSONObject;

final class RecommendTask extends AsyncTask {
	final RecommendActivity activity;
	private Throwable error;
	private String targetId;
	private String content;
	int result = 0;

	public RecommendTask(RecommendActivity activity, String targetId,
			String content) {
		this.activity = activity;
		this.targetId = targetId;
		this.content = content;
	}

	/**
	 * Returns the data.success value, or null if anything fails. An error response is parsed into
	 * an ApiException, which is thrown wrapped in a CodedException. A reply without a data object
	 * fails on optInt and is caught the same way. Either way the exception is kept in error.
	 */
	private Integer submit() {
		Integer result = null;

		try {
			final ApiClient2 client = ApiClient2.getInstance(activity);
			final ProgressEntity entity = client.buildSuitPhotoUpload(targetId,
					content);
			final String response = ApiClient2.getInstance(activity)
					.executeMultipart(entity);
			if (ApiClient.isErrorResponse(response)) {
				final ApiException error = new ApiException();

				ApiClient.dispatchResponse(response, error);
				throw new CodedException(error);
			} else {
				final JSONObject json = new JSONObject(response);
				final JSONObject appJson = json.optJSONObject("data");
				this.result = appJson.optInt("success");
				result = this.result;
			}
		} catch (Exception e) {
			e.printStackTrace();
			error = e;
		}

		return result;
	}

	@Override
	protected final Object doInBackground(Object[] arguments) {
		return submit();
	}

	@Override
	protected final void onCancelled() {
		if (activity.uploader != null) {
			activity.uploader.dismiss();
		}
	}

	@Override
	protected final void onPostExecute(Object value) {
		Integer result = (Integer) value;
		if (activity.uploader != null) {
			activity.uploader.dismiss();
		}
		// Success needs both no error and a result of 1. The error check comes first, and result
		// is only null when error is set, so a null result never reaches the comparison.
		if (error == null && result == 1) {
			activity.introEdit.setText("");
			activity.showMessage(AppUtils2.getErrorMessage(
					activity.getApplicationContext(), error,
					R.string.recommend_dp_success));
		} else {
			activity.showMessage(AppUtils2.getErrorMessage(
					activity.getApplicationContext(), error,
					R.string.recommend_dp_failed));
		}
		final File file = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/temppic.png");
		if (file.exists()) {
			file.delete();
		}
		RecommendActivity.resetState(activity);
		activity.finish();
	}

	@Override
	protected final void onPreExecute() {
		if (activity.uploader != null) {
			activity.uploader.dismiss();
		}
		activity.uploader = LoadingDialog.create(activity);
		activity.uploader.setMessage("正在提交推荐请求...");
		activity.uploader.show();
	}

	@Override()
	protected final void onProgressUpdate(Object[] values) {
	}
}
