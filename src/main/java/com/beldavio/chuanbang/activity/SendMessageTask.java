/*
 * Sends one chat message through the session held by activity.joinTask and records its delivery
 * status. doInBackground sends by chatType, sets deliveryStatus and writes it through
 * ChatProvider. onPostExecute shows a failure toast chosen by message type and writes the status
 * again. It then re-enables the send button and clears the input box.
 */
package com.beldavio.chuanbang.activity;

import android.os.AsyncTask;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.muc.ChatProvider;
import com.beldavio.chuanbang.utils.AccountUtils;
import com.beldavio.chuanbang.utils.AppUtils2;

final class SendMessageTask extends AsyncTask<Void, Void, Boolean> {

	final ChatActionActivity activity;
	private com.beldavio.chuanbang.chat.ChatMessage message;
	private Throwable error;
	
	SendMessageTask(ChatActionActivity activity, com.beldavio.chuanbang.chat.ChatMessage message) {
		this.activity = activity;
		this.message = message;
	} // SendMessageTask
	
	private Boolean sendMessage() {
		boolean success = true;
		// With no joinTask or no message, nothing is sent and the result is false, leaving
		// deliveryStatus as it was.
		if (activity.joinTask != null && message != null) {
			try {
				// chatType 1 and 2 go through the room chatHandler and fail when it is missing.
				// chatType 3 addresses friendTarget by name and sends on the direct connection.
				if (activity.chatType == 1 || activity.chatType == 2) {
					if (activity.joinTask.chatHandler != null) {
						activity.joinTask.chatHandler.sendMessage(message);
					} else {
						throw new IllegalStateException("Room session not ready");
					} // if
				} else if (activity.chatType == 3) {
					message.receiveUid = activity.friendTarget.name;
					if (activity.joinTask.connection != null) {
						activity.joinTask.connection.sendMessage(message);
					} // if
				} // if
				message.deliveryStatus = 1;
			} catch (Exception e) {
				// Any exception while sending sets status 5 and returns false, keeping the cause
				// for the toast.
				message.deliveryStatus = 5;
				e.printStackTrace();
				error = e;
				success = false;
			} // try
		} else {
			success = false;
		} // if
		ChatProvider.updateMessageStatus(activity.context, AccountUtils.loadAccount(), message);
		return success;
	} // sendMessage
	
	@Override
	protected final Boolean doInBackground(Void... arg0) {
		return sendMessage();
	} // doInBackground
	
	@Override
	protected final void onCancelled() {
		
	} // onCancelled

	@Override
	protected final void onPostExecute(Boolean success) {
		if (!success.booleanValue()) {
			// Types 1, 2 and 4 pick the text, picture and voice failure strings; other types fail
			// without a toast.
			switch (message.type) {
				case 1:
					activity.showToast(AppUtils2.getErrorMessage(activity.context.getApplicationContext(), error, R.string.chat_send_text_failed));
					break;
				case 2:
					activity.showToast(AppUtils2.getErrorMessage(activity.context.getApplicationContext(), error, R.string.chat_send_pictrue_failed));
					break;
				case 4:
					activity.showToast(AppUtils2.getErrorMessage(activity.context.getApplicationContext(), error, R.string.chat_send_voice_failed));
					break;
				default:
					break;
			} // switch
		} // if
		// 更新消息
		ChatProvider.updateMessageStatus(activity.context, AccountUtils.loadAccount(), message);
		
		// These steps run on success and on failure alike, so the input is cleared even when the
		// send failed.
		activity.sendButton.setEnabled(true);
		// 清空文本输入
		activity.inputBox.setText("");
	} // onPostExecute
	
	@Override
    protected final void onPreExecute() {} // onPreExecute
	
} // SendMessageTask
