package com.beldavio.chuanbang.activity;

import android.os.AsyncTask;
import android.widget.GridView;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.chat.EmojiItem;
import com.beldavio.chuanbang.utils.AppUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the three rich-menu entries off the main thread, then wires the grid, actions and switch
 * listener and shows the panel on the main thread.
 */
final class RichSetupTask extends AsyncTask<Object, Integer, List<EmojiItem>> {

	final ChatActionActivity activity;
	
	private RichSetupTask(ChatActionActivity activity) {
		this.activity = activity;
	} // RichSetupTask
	
	/**
	 * The byte argument is ignored; it only selects this constructor.
	 */
	RichSetupTask(ChatActionActivity activity, byte unused) {
		this(activity);
	} // RichSetupTask
	
	@Override
	protected final List<EmojiItem> doInBackground(Object... arg0) {
		AppUtils2.logDebug(ChatActionActivity.TAG, "setupRichTask RichTask doInBackground()");
	    // Replaces the activity's list on each run. The add order is the grid order: face,
	    // gallery, camera.
	    activity.listItems = new ArrayList<EmojiItem>();
	    activity.listItems.add(new EmojiItem(R.drawable.chat_rich_emotion, activity.context.getString(R.string.chat_rich_face)));
	    activity.listItems.add(new EmojiItem(R.drawable.chat_rich_pic, activity.context.getString(R.string.chat_rich_gallery)));
	    activity.listItems.add(new EmojiItem(R.drawable.chat_rich_photo, activity.context.getString(R.string.chat_rich_camera)));
	    return activity.listItems;
	} // doInBackground
	
	@Override
	protected final void onPostExecute(List<EmojiItem> list) {
		AppUtils2.logDebug(ChatActionActivity.TAG, "setupRichTask RichTask onPostExecute");
		// View lookup and adapter setup stay here because onPostExecute runs on the UI thread. The
		// adapter reads activity.listItems, the same list returned above.
		activity.faceGrid = (GridView) activity.rootView.findViewById(R.id.rich);
		activity.chatAdapter = new RichMenuAdapter(activity, activity.context, activity.listItems);
		activity.faceGrid.setAdapter(activity.chatAdapter);
		activity.showRichPanel();
	} // onPostExecute
	
	@Override
    protected final void onPreExecute() {
		AppUtils2.logDebug(ChatActionActivity.TAG, "setupRichTask RichTask onPreExecute()");
	} // onPreExecute
	
} // RichSetupTask
