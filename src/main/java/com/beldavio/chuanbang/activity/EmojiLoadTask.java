/*
 * Loads the emoji dictionary off the main thread, then passes its nameToCodes map to
 * ChatActionActivity.setupEmojiPanel on the main thread. The task holds a strong reference to the
 * activity until it finishes.
 */
package com.beldavio.chuanbang.activity;

import android.os.AsyncTask;

import com.beldavio.chuanbang.emoji.EmojiDictionary;
import com.beldavio.chuanbang.utils.AppUtils2;

import java.util.HashMap;

final class EmojiLoadTask extends AsyncTask
{

    private EmojiLoadTask(ChatActionActivity chatactionactivity)
    {
    	super();
        activity = chatactionactivity;
    }

    /**
     * The byte argument is ignored; it only delegates to the private constructor.
     */
    EmojiLoadTask(ChatActionActivity chatactionactivity, byte byte0)
    {
    	this(chatactionactivity);
    }

    protected final Object doInBackground(Object aobj[])
    {
        AppUtils2.logDebug(ChatActionActivity.TAG, "setupEmojiTask EmojiTask doInBackground()");
        // The returned map becomes the Object given to onPostExecute, where it is cast back to
        // HashMap.
        return EmojiDictionary.getInstance(activity.context).nameToCodes;
    }

    protected final void onPostExecute(Object obj)
    {
        HashMap hashmap = (HashMap)obj;
        AppUtils2.logDebug(ChatActionActivity.TAG, "setupEmojiTask EmojiTask onPostExecute()");
        ChatActionActivity.setupEmojiPanel(activity, hashmap);
    }

    protected final void onPreExecute()
    {
        AppUtils2.logDebug(ChatActionActivity.TAG, "setupEmojiTask EmojiTask onPreExecute()");
    }

    final ChatActionActivity activity;
}
