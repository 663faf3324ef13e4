/*
 * Uploads the media of a picture or voice message as multipart in the background and shows percent
 * progress on a sending view that can be swapped as rows recycle. On success it stores the
 * returned URL as the message's remote URL and body, and posts the message through
 * ChatActionActivity. On failure it sets deliveryStatus 4, which makes the row offer resend, saves
 * that status and shows a type-specific toast. The task removes its entry from the static
 * ChatActionActivity.postingTasks map, keyed by message id, when it finishes or is cancelled.
 * UploadProgressListener writes the downloaded and total counters on the worker thread.
 */
package com.beldavio.chuanbang.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.chat.ChatMessage;
import com.beldavio.chuanbang.models.Trans;
import com.beldavio.chuanbang.muc.ChatProvider;
import com.beldavio.chuanbang.network.ApiClient;
import com.beldavio.chuanbang.network.ApiClient2;
import com.beldavio.chuanbang.network.ApiException;
import com.beldavio.chuanbang.network.CodedException;
import com.beldavio.chuanbang.network.ProgressEntity;
import com.beldavio.chuanbang.utils.AccountUtils;
import com.beldavio.chuanbang.utils.AppUtils2;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

final class MessageUploadTask extends AsyncTask
{

    public MessageUploadTask(ChatActionActivity chatactionactivity, ChatMessage chatmessage)
    {
        downloaded = 0L;
        total = 0L;
        activity = chatactionactivity;
        message = chatmessage;
        // Starts with no view; ChatMessageAdapter attaches the row's view later. While total is
        // still 0, 0/0 gives NaN, and the int cast turns that into 0%.
        attachView(null);
    }

    private Trans fetchTrans()
    {
        Trans trans = null;
        try {
            ProgressEntity progressentity = ApiClient2.getInstance(activity.context).buildTransferUpload(message, new UploadProgressListener(this));
            // total must be set before executeMultipart runs, because progress callbacks divide by
            // it.
            total = progressentity.getContentLength();
            String s = ApiClient2.getInstance(activity.context).executeMultipart(progressentity);
            // An error payload is turned into a CodedException, so it takes the same path as
            // network or parsing failures.
            if (ApiClient.isErrorResponse(s)) {
                ApiException apiexception = new ApiException();
                ApiClient.dispatchResponse(s, apiexception);
                throw new CodedException(apiexception);
            }
            // The response must contain data.trans. A missing key throws JSONException, which is
            // recorded as the error.
            trans = Trans.fromJson((new JSONObject(s)).getJSONObject("data").getJSONObject("trans"));
            AppUtils2.logDebug("HTTP", s);
            // The local file path is kept on the result.
            trans.localUrl = message.localUrl;
        } catch (Exception exception) {
            exception.printStackTrace();
            // Any exception is kept in error, and null is returned; onPostExecute treats either as
            // failure.
            error = exception;
            trans = null;
        }
        return trans;
    }

    public final void attachView(View view)
    {
    	// Only a weak reference is kept, so a row released by the list is not held alive. Each
    	// call sends the current percent, so a newly attached view is updated at once.
    	mWebViewRef = new WeakReference<View>(view);
        publishProgress(new Integer[] {
            Integer.valueOf((int)(((float)downloaded / (float)total) * 100F))
        });
    }

    final void postProgress(Integer[] values)
    {
        publishProgress(values);
    }

    protected final Object doInBackground(Object aobj[])
    {
        return fetchTrans();
    }

    protected final void onCancelled()
    {
        // The map is shared with the adapter and activity, so removal is synchronized on the map
        // itself.
        synchronized (ChatActionActivity.postingTasks) {
            ChatActionActivity.postingTasks.remove(message.getMsgId());
        }
        View view = mWebViewRef.get();
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    protected final void onPostExecute(Object obj)
    {
        Trans trans = (Trans)obj;
        synchronized (ChatActionActivity.postingTasks) {
            ChatActionActivity.postingTasks.remove(message.getMsgId());
	        if (error == null && trans != null) {
	        	message.remoteUrl = trans.url;
	        	// The message body becomes the remote URL before posting, so the posted message
	        	// carries the uploaded file's address.
	        	message.message = message.remoteUrl;
	        	ChatActionActivity.postMessage(activity, message);
	        } else {
	            // Status 4 is one of the two statuses for which ChatMessageAdapter shows the
	            // resend icon.
	            message.deliveryStatus = 4;
	            ChatProvider.updateMessageStatus(activity.context, AccountUtils.loadAccount(), message);
	            View view = mWebViewRef.get();
	            if (view != null) {
	                view.setVisibility(View.GONE);
	            }
	            // Only picture (2) and voice (4) messages get a failure toast;
	            // AppUtils2.getErrorMessage picks text from error, with the given string as the
	            // default.
	            if (message.type == 2) {
	                activity.showToast(AppUtils2.getErrorMessage(activity.context.getApplicationContext(), error, R.string.chat_send_pictrue_failed));
	            } else if (message.type == 4) {
	                activity.showToast(AppUtils2.getErrorMessage(activity.context.getApplicationContext(), error, R.string.chat_send_voice_failed));
	            }
	        }
        }
    }

    protected final void onPreExecute()
    {
        View view = mWebViewRef.get();
        if (view != null) {
            ((TextView)view.findViewById(R.id.chat_sending_text)).setText(activity.context.getString(R.string.percent, new Object[] {
                Integer.valueOf(0)
            }));
        }
    }

    protected final void onProgressUpdate(Object aobj[])
    {
        Integer ainteger[] = (Integer[])aobj;
        View view = mWebViewRef.get();
        if (view != null) {
            // The first progress update makes the sending view visible; a missing view is skipped.
            view.setVisibility(View.VISIBLE);
            ((ProgressBar)view.findViewById(R.id.chat_sending_progress)).setProgress(ainteger[0].intValue());
            ((TextView)view.findViewById(R.id.chat_sending_text)).setText(activity.context.getString(R.string.percent, new Object[] {
                ainteger[0]
            }));
        }
    }

    private WeakReference<View> mWebViewRef;
    final ChatActionActivity activity;
    long downloaded;
    private Throwable error;
    private ChatMessage message;
    long total;
}
