package com.beldavio.chuanbang.activity;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beldavio.chuanbang.BaseActivity;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.chat.ChatMessage;
import com.beldavio.chuanbang.dialog.CheckDialog;
import com.beldavio.chuanbang.message.FriendProvider;
import com.beldavio.chuanbang.models.AppInfo;
import com.beldavio.chuanbang.models.FloatConfig;
import com.beldavio.chuanbang.models.RankedEntry;
import com.beldavio.chuanbang.models.RankedItem;
import com.beldavio.chuanbang.muc.ChatProvider;
import com.beldavio.chuanbang.muc.RoomRequest;
import com.beldavio.chuanbang.muc.XmppService;
import com.beldavio.chuanbang.task.TaskExecutor;
import com.beldavio.chuanbang.utils.AccountUtils;
import com.beldavio.chuanbang.utils.AnalyticsUtils;
import com.beldavio.chuanbang.utils.AppPrefs;
import com.beldavio.chuanbang.utils.AppUtils;
import com.beldavio.chuanbang.utils.AppUtils2;
import com.beldavio.chuanbang.utils.BitmapUtils;
import com.beldavio.chuanbang.utils.PhotoFileUtils;
import com.beldavio.chuanbang.utils.IntentNavigator;
import com.beldavio.chuanbang.utils.ToastUtils;
import com.beldavio.chuanbang.utils.voice.AudioPlayer;
import com.beldavio.chuanbang.utils.voice.AudioRecorder;
import com.beldavio.chuanbang.utils.voice.RecordListener;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Chat view for an app, a guild or a friend. Messages can be text, photo or
 * voice note.
 */
public class ChatActionActivity extends BaseActivity implements RecordListener {

	static final String TAG = ChatActionActivity.class.getSimpleName();

	/**
	 * Layout params shared by every face pager that setupEmojiPanel adds to the faces container;
	 * being static, one instance is reused across all activities.
	 */
	static final LinearLayout.LayoutParams matchWrapParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

	/**
	 * Created with no explicit Looper, so it posts to the looper of the thread that first
	 * initializes this class; scheduleScroll uses it for every instance.
	 */
	private static Handler uiHandler = new Handler();

	/**
	 * Columns queried from the chat provider
	 */
	private static final String[] MESSAGE_COLUMNS = { "_id", "msgid",
			"category", "appid", "gid", "fid", "type", "direction",
			"delivery_status", "avatar", "send_uid", "send_id", "send_name",
			"send_date", "receive_uid", "receive_id", "receive_name",
			"receive_date", "title", "message", "url_local", "url_remote",
			"url_jump", "duration", "question", "authority" };
	/**
	 * Passed together with MESSAGE_COLUMNS to ChatMessageAdapter in loadMessages.
	 */
	private static final int[] MESSAGE_VIEW_IDS = {
			R.id.chat_date, // date
			R.id.chat_from // user
	};

	/**
	 * List showing the chat messages
	 */
	ListView messageList;
	/**
	 * 1 app chat, 2 guild chat, 3 friend chat
	 */
	int chatType = 1;
	/**
	 * 
	 * Used for APP chat, put App model data in it.
	 * 
	 */
	public AppInfo chatTarget;

	/**
	 * Used for Guild chat. put guild model data in it.
	 * 
	 */
	private RankedItem guildTarget = null;

	/**
	 * Set only for chatType 3; sendMessage also tests it for null to decide whether to save a
	 * friend entry after inserting a message.
	 */
	RankedEntry friendTarget = null;

	private ChatDisplayMode inputMode = ChatDisplayMode.normal;

	/**
	 * chat UI updated when new message put in
	 */
	private Handler updateHandler = new ChatMessageHandler(this);

	/**
	 * Set once the chat room is joined
	 */
	boolean connected = false;

	/**
	 * Chat nick, or the guest name when none is stored
	 */
	private String guestName;

	/**
	 * String resource chosen in onCreate according to the chat type.
	 */
	int joinHintRes;

	private TextView titleView;
	private TextView marqueeView;

	private View backButton;
	private View titleContainer;
	private View finishButton;

	/**
	 * Destination of the camera capture, created in takePhoto and saved under STATE_FILE in
	 * onSaveInstanceState, so onActivityResult can still read it if the activity is recreated
	 * while the camera is open.
	 */
	File cameraFile;

	private static final String STATE_FILE = "STATE_FILE";

	// XMPP UI
	private View xmppLayout;
	private TextView xmppStatusView;
	private ImageView xmppStatusIcon;
	/**
	 * Result of bindService in onCreate; releaseResources unbinds only while it is true and then
	 * clears it, so the second call (back press followed by onDestroy) does not unbind again.
	 */
	private boolean xmppBound;

	/**
	 * Bound XMPP service
	 */
	XmppService xmppService;

	private ServiceConnection xmppConnection;

	/**
	 * Owned by this activity: closed in releaseResources, or right away in loadMessages if
	 * building the adapter fails.
	 */
	private Cursor messageCursor;

	private ListAdapter cursorAdapter;

	AudioPlayer voicePlayer;

	/**
	 * Last accepted text and its time, compared by sendText to refuse sending the identical text
	 * again within 30 seconds; both are updated only when a send is accepted.
	 */
	long lastSendTime = 0;
	String lastSendText = "";
	public final long sendIntervalMs = 30 * 1000;

	private Runnable scrollRunnable;

	private int maxRecordSeconds = 10;

	TextView sendButton = null;
	ImageView richButton = null;
	ImageView voiceButton = null;

	int richIndex = 0;
	EditText inputBox = null;

	GridView faceGrid;

	ArrayList listItems;

	RoomRequest joinTask;

	int voiceMode;

	RichMenuAdapter chatAdapter;

	/**
	 * richLoaded turns true once the rich panel is built (markRichLoaded); richTask stays non-null
	 * while a build runs and is reset through clearRichTask, so toggleRichPanel never starts a
	 * second build while one is pending.
	 */
	boolean richLoaded = false;
	RichSetupTask richTask = null;

	/**
	 * Same scheme for the face panel: emojiLoaded is set at the end of setupEmojiPanel and
	 * emojiTask is non-null while an EmojiLoadTask is pending.
	 */
	boolean emojiLoaded = false;
	EmojiLoadTask emojiTask = null;

	/**
	 * RECORD VOICE
	 */
	TextView speakButton;
	View recordLayout;
	View voiceAnimView;
	TextView durationView;
	AudioRecorder recorder = null;
	/**
	 * voiceFile is the file returned by recorder.stopRecord in checkVoiceRecord; pendingVoiceFile
	 * is the file handed to onRecordFinished.
	 */
	private File voiceFile = null;
	private File pendingVoiceFile = null;
	private Handler recordHandler = null;
	/**
	 * checkVoiceRecord polls this flag and waits until it is false before stopping the recorder.
	 */
	boolean recording = false;
	/**
	 * Elapsed recording time in seconds; both checkVoiceRecord and onRecordFinished require at
	 * least 2, and onRecordFinished copies it into the message duration.
	 */
	int recordSeconds = 0;
	RecordTimerThread recordThread;
	/**
	 * Upload tasks keyed by the message id as a string; static so they are shared across activity
	 * instances, and postPicture2 locks on it so the check and the insert for one key happen as a
	 * single step.
	 */
	static Map postingTasks = new ConcurrentHashMap();
	Handler progressHandler;

	Context context;

	View rootView;

	/**
	 * The handlers, scroll runnable and service connection each take this activity, and they must
	 * exist before onCreate calls loadMessages (scroll), bindService and updateRecordDuration.
	 */
	public ChatActionActivity() {
		recorder = null;
		voiceFile = null;
		pendingVoiceFile = null;
		recordHandler = null;
		recording = false;
		recordSeconds = 0;
		progressHandler = new ChatDurationHandler(this);
		scrollRunnable = new ChatScrollRunnable(this);
		xmppConnection = new ChatServiceConnection(this);
	}

	/**
	 * Stores the new temp file in cameraFile for onActivityResult; when no temp file can be made,
	 * only a toast is shown and the camera is not opened.
	 */
	static void takePhoto(ChatActionActivity activity) {
		activity.cameraFile = PhotoFileUtils.getNewSdcardTempFile2();
		if (activity.cameraFile == null) {
			ToastUtils.showToast(activity, "\u6ca1\u6709\u5916\u90e8\u5b58\u50a8\u8bbe\u5907");
		} else {
			IntentNavigator.openCamera(activity, activity.cameraFile);
		}
	}

	static void pickPhoto(ChatActionActivity activity) {
		IntentNavigator.pickImage(activity);
	}

	/**
	 * Switches the speak button to its pressed look, shows the record layout with the wave
	 * animation, resets the shown duration to 0, then starts a fresh timer thread and a
	 * ChatInitThread; it always returns true.
	 */
	static boolean startVoiceRecord(ChatActionActivity activity) {
		Animation animation = AnimationUtils.loadAnimation(activity.context,
				R.anim.wave);
		activity.speakButton.setBackgroundResource(R.drawable.ico_speak_p);
		activity.speakButton.setTextColor(activity.getApplicationContext()
				.getResources().getColor(R.color.green));
		activity.recordLayout.setVisibility(View.VISIBLE);
		activity.voiceAnimView.startAnimation(animation);
		activity.recording = true;
		activity.updateRecordDuration(0);
		// A timer left from an earlier recording is stopped and interrupted first, so two timers
		// never tick the same duration.
		if (activity.recordThread != null) {
			activity.recordThread.stopTimer();
			activity.recordThread.interrupt();
		}
		activity.recordThread = new RecordTimerThread(activity);
		activity.recordThread.start();
		new ChatInitThread(activity).start();
		activity.recording = false;
		return true;
	}

	/**
	 * Takes the send=false path of sendMessage: the stored row is updated instead of inserted,
	 * there is no scroll and no friend entry is saved, but the upload or save task runs again.
	 */
	static void resendMessage(ChatActionActivity activity,
			ChatMessage chatMessage) {
		activity.sendMessage(chatMessage, false);
	}

	/**
	 * Builds one paged face set per map entry, with a radio button to switch
	 * between the sets.
	 */
	static void setupEmojiPanel(ChatActionActivity activity, HashMap map) {
		RadioGroup faceSetGroup = (RadioGroup) activity.rootView
				.findViewById(R.id.faceset);
		ViewGroup facesContainer = (ViewGroup) activity.rootView
				.findViewById(R.id.faces);
		// Counts the sets from 1 and doubles as each radio button's view id, so check(1) below
		// selects the first set, and a value still 0 after the loop means the map was empty.
		int buttonId = 0;
		for (String setName : (Set<String>) map.keySet()) {
			buttonId++;
			List faces = (ArrayList) map.get(setName);
			List pages = new ArrayList();
			if (faces != null) {
				// 24 faces per page
				int pageCount = faces.size() / 24;
				if (faces.size() % 24 > 0) {
					pageCount++;
				}
				// Example: 50 faces give 50 / 24 = 2 pages plus 1 for the remainder 2, so 3 pages
				// spanning [0,24), [24,48) and [48,50) once end is capped at size; a null list
				// gives no pages but its set still gets a pager and button.
				for (int page = 0; page < pageCount; page++) {
					int end = (page + 1) * 24;
					if (end > faces.size()) {
						end = faces.size();
					}
					pages.add(faces.subList(page * 24, end));
				}
			}
			View pagerView = LayoutInflater.from(activity.context).inflate(
					R.layout.item_viewpager, null);
			ViewPager pager = (ViewPager) pagerView.findViewById(R.id.pager);
			CirclePageIndicator indicator = (CirclePageIndicator) pagerView
					.findViewById(R.id.page_indicator);
			EmojiPagerAdapter pagerAdapter = new EmojiPagerAdapter(activity,
					activity.context);
			pagerAdapter.setPages(pages);
			pager.setAdapter(pagerAdapter);
			indicator.setViewPager(pager);
			indicator.setSnap(true);
			RadioButton button = (RadioButton) LayoutInflater.from(
					activity.context).inflate(R.layout.item_chat_radio_emojiset,
					null);
			button.setText(setName);
			// The button carries its pager view as its tag, and the pager is added to the faces
			// container in the same iteration.
			button.setTag(pagerView);
			button.setId(buttonId);
			faceSetGroup.addView(button);
			facesContainer.addView(pagerView, matchWrapParams);
		}
		faceSetGroup.setOrientation(LinearLayout.HORIZONTAL);
		faceSetGroup.setOnCheckedChangeListener(new ChatTabCheckedListener(
				activity, facesContainer, faceSetGroup));
		// With an empty map no button is checked, yet the panel is still marked loaded and shown.
		if (buttonId > 0)
			faceSetGroup.check(1);
		// Setting the flag here lets toggleFacePanel show the panel directly on the next tap
		// instead of starting another EmojiLoadTask.
		activity.emojiLoaded = true;
		activity.showFacePanel();
	}

	private void saveMessageAsync(ChatMessage chatMessage) {
		TaskExecutor.executeTask(new SendMessageTask(this, chatMessage));
	}

	/**
	 * Fills sender fields from the account and joinTask, so joinTask and its xmppUser must already
	 * be set, which canSend checks; the target fields come from whichever of chatTarget,
	 * guildTarget or friendTarget matches chatType.
	 */
	final void sendMessage(ChatMessage chatMessage, boolean send) {
		if (chatMessage == null)
			return;

		chatMessage.sendId = joinTask.xmppUser.jid;
		chatMessage.sendName = AccountUtils.getAccountName();
		chatMessage.getMsgId();
		chatMessage.avatar = AccountUtils.getAccountExtra();
		chatMessage.sendUid = AccountUtils.getAccountId();
		FloatConfig config = AppUtils.loadAppSettings();
		if (config != null) {
			// sendDate is in seconds with the configured tsDelay (milliseconds) added first, e.g.
			// now 1,000,000 ms and tsDelay 5,000 give (1,005,000) / 1000 = 1005.
			chatMessage.sendDate = (System.currentTimeMillis() + config.tsDelay) / 1000;
		} else {
			chatMessage.sendDate = System.currentTimeMillis() / 1000;
		}
		// Both a first send and a resend restart at delivery status 0.
		chatMessage.deliveryStatus = 0;
		chatMessage.category = this.chatType;
		// A guild message stores the guild name as groupId and also takes the category id as appId
		// when there is one; loadMessages relies on gid to keep such messages out of the app chat.
		if (this.chatType == 1) {
			chatMessage.appId = chatTarget.id;
		} else if (this.chatType == 2) {
			chatMessage.groupId = guildTarget.name;
			if (guildTarget.category != null)
				chatMessage.appId = guildTarget.category.id;
		} else if (this.chatType == 3) {
			chatMessage.friendId = friendTarget.name;
			chatMessage.receiveId = friendTarget.link;
		}
		if (send)
			scheduleScroll();

		if (send) {
			ChatProvider.insertChatMessage(context, chatMessage,
					AccountUtils.loadAccount());
			// friendTarget is only non-null in a friend chat; the friend's name, link, image and
			// description plus this message's text and type are saved through FriendProvider.
			if (friendTarget != null) {
				ChatMessage chatFriend = new ChatMessage();
				chatFriend.sendUid = friendTarget.name;
				chatFriend.sendId = friendTarget.link;
				chatFriend.avatar = friendTarget.imageUrl;
				chatFriend.sendName = friendTarget.description;
				chatFriend.message = chatMessage.message;
				chatFriend.type = chatMessage.type;
				FriendProvider.saveChatFriend(context, chatFriend,
						AccountUtils.loadAccount());
			}
		} else {
			chatMessage.deliveryStatus = 0;
			ChatProvider.updateMessageStatus(context,
					AccountUtils.loadAccount(), chatMessage);
		}
		// Types 2 and 4 are the photo and voice messages built in sendPhotoFile and
		// onRecordFinished and need their file uploaded; text (type 1) and anything else goes
		// straight to SendMessageTask.
		if (chatMessage.type == 2 || chatMessage.type == 4) {
			postPicture2(chatMessage);
		} else {
			saveMessageAsync(chatMessage);
		}
	}

	/**
	 * Looks the status views up again on each call, shows a spinning loading icon with no click
	 * action or a static icon that gets ChatAttachClickListener, and makes the status text
	 * clickable only when flag is true; any exception is printed and ignored.
	 */
	final void setXmppStatus(boolean flag, int visibility, int iconRes, String status) {
		try {
			xmppLayout = rootView.findViewById(R.id.layout_xmpp);
			xmppStatusView = (TextView) rootView
					.findViewById(R.id.xmpp_tv_status);
			xmppStatusIcon = (ImageView) rootView
					.findViewById(R.id.xmpp_iv_status);
			xmppLayout.setVisibility(visibility);
			xmppStatusIcon.setImageResource(iconRes);
			if (iconRes == R.drawable.loading) {
				AppUtils.startRotateAnimation(xmppStatusIcon);
				xmppStatusIcon.setOnClickListener(null);
			} else {
				AppUtils.stopAnimation(xmppStatusIcon);
				xmppStatusIcon
						.setOnClickListener(new ChatAttachClickListener(this));
			}
			xmppStatusView.setText(status);
			if (flag) {
				xmppStatusView
						.setOnClickListener(new ChatInputClickListener(this));
			} else {
				xmppStatusView.setOnClickListener(null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts the upload of a photo or voice message, or reuses the running
	 * upload for the same message.
	 */
	private MessageUploadTask postPicture2(ChatMessage chatMessage) {
		MessageUploadTask postTask;
		// getMsgId supplies the key, so a resend of the same message reuses its running task
		// instead of starting a second upload.
		String key = String.valueOf(chatMessage.getMsgId());
		Log.i(TAG, "called postPicture() + key=" + key);
		synchronized (postingTasks) {
			if (!postingTasks.containsKey(key)) {
				postTask = new MessageUploadTask(this, chatMessage);
				postingTasks.put(key, postTask);
				TaskExecutor.executeTask(postTask);
				Log.i(TAG, "called postPicture() + new post and execute");
			} else {
				postTask = ((MessageUploadTask) postingTasks.get(key));
				postTask.attachView(null);
				Log.i(TAG, "called postPicture() + get post and setProgressView");
			}
		}

		return postTask;
	}

	/**
	 * Static entry to the private saveMessageAsync for other classes.
	 */
	static void postMessage(ChatActionActivity activity,
			ChatMessage chatMessage) {
		activity.saveMessageAsync(chatMessage);
	}

	/**
	 * Does nothing when the path does not exist; unlike voice messages, the photo's localUrl is
	 * stored as a file URI string, not a plain path.
	 */
	private void sendPhotoFile(String str) {
		File file = new File(str);
		if (file.exists()) {
			ChatMessage chatMessage = new ChatMessage();
			chatMessage.type = 2;
			chatMessage.localUrl = Uri.fromFile(new File(str)).toString();
			sendMessage(chatMessage, true);
		}
	}

	/**
	 * Removing the pending callback first collapses rapid calls into one scroll run 200 ms after
	 * the last call.
	 */
	final void scheduleScroll() {
		if (uiHandler != null) {
			uiHandler.removeCallbacks(scrollRunnable);
			uiHandler.postDelayed(scrollRunnable, 200);
		}
	}

	/**
	 * rich, font and face are shown one at a time; this hides the keyboard and the other two
	 * before showing rich.
	 */
	final void showRichPanel() {
		AppUtils2.logDebug(TAG, "showRich setVisibility(View.VISIBLE)");
		AppUtils2.hideKeyboard(context, rootView);
		rootView.findViewById(R.id.rich).setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.font).setVisibility(View.GONE);
		rootView.findViewById(R.id.face).setVisibility(View.GONE);
	}

	/**
	 * requestLayout after the visibility change so the face panel is measured again, then the
	 * delayed list scroll is queued.
	 */
	final void showFacePanel() {
		rootView.findViewById(R.id.rich).setVisibility(View.GONE);
		rootView.findViewById(R.id.font).setVisibility(View.GONE);
		rootView.findViewById(R.id.face).setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.face).requestLayout();
		scheduleScroll();
	}

	/**
	 * Queries the messages of the current chat and shows them in the list.
	 */
	final void loadMessages() {
		// Every query is limited to rows received by the current account; e.g. a guild chat gives
		// "receive_uid=? and gid=?" with args [account id, guild name].
		String selection = "receive_uid=?";
		List<String> selectionArgs = new ArrayList<String>();
		selectionArgs.add(String.valueOf(AccountUtils.getAccountId()));
		if (this.chatType == 1) {
			selection += " and appid=?";
			// Guild messages may carry the same appid (sendMessage copies the guild category id),
			// so an app chat keeps only rows without a gid.
			selection += " and (gid is null or gid='')";
			selectionArgs.add(String.valueOf(chatTarget.id));
		} else if (this.chatType == 2) {
			selection += " and gid=?";
			selectionArgs.add(String.valueOf(guildTarget.name));
		} else if (this.chatType == 3) {
			selection += " and fid=?";
			selectionArgs.add(String.valueOf(friendTarget.name));
		}
		AppUtils2.logDebug(
				TAG,
				"FetchMessageTask doInBackground " + selection
						+ " send_date asc");

		// Rows are sorted by send_date ascending, so the newest message is last and the scroll
		// shows it at the bottom.
		try {
			messageCursor = context.getContentResolver().query(
					ChatProvider.contentUri, MESSAGE_COLUMNS, selection,
					selectionArgs.toArray(new String[selectionArgs.size()]),
					"send_date asc");
			cursorAdapter = new ChatMessageAdapter(this, messageCursor,
					MESSAGE_COLUMNS, MESSAGE_VIEW_IDS);
			messageList.setAdapter(cursorAdapter);
			scheduleScroll();
		} catch (Exception e) {
			e.printStackTrace();
			if (messageCursor != null)
				messageCursor.close();
		}
	}

	/**
	 * Stops the recording and checks that the voice note lasts at least two
	 * seconds.
	 */
	final boolean checkVoiceRecord() {
		// The record UI is reset first, whether or not the recording turns out valid.
		voiceAnimView.clearAnimation();
		recordLayout.setVisibility(View.GONE);
		speakButton.setBackgroundResource(R.drawable.ico_speak);
		speakButton.setTextColor(getApplicationContext().getResources()
				.getColor(android.R.color.white));
		if (recorder != null) {
			// Polls every 10 ms until recording is false; interrupts are ignored and the wait goes
			// on.
			while (recording) {
				try {
					Thread.sleep(10);
				} catch (Exception ex) {

				}
			}
			// The timer is stopped before stopRecord so recordSeconds no longer changes while it
			// is passed as the length.
			if (recordThread != null) {
				recordThread.stopTimer();
				recordThread.interrupt();
			}
			voiceFile = recorder.stopRecord(recordSeconds);
		}

		// Example: a 1-second recording fails recordSeconds < 2, so its file is deleted, voiceFile
		// cleared and a toast with 2 shown; an empty file fails the same way.
		if (voiceFile == null || voiceFile.length() <= 0 || recordSeconds < 2) {
			if (voiceFile != null) {
				// delete invalid record file
				voiceFile.delete();
				voiceFile = null;
			}
			ToastUtils.showToast(this,
					context.getString(R.string.audio_min, Integer.valueOf(2)));
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Hides the keyboard, then only the first visible of rich, face and font, in that order, the
	 * same order onKeyDown uses.
	 */
	static void hidePanels(ChatActionActivity activity) {
		AppUtils2.hideKeyboard(activity.context, activity.rootView);
		if (activity.rootView.findViewById(R.id.rich).getVisibility() == View.VISIBLE) {
			activity.rootView.findViewById(R.id.rich).setVisibility(View.GONE);
		} else if (activity.rootView.findViewById(R.id.face).getVisibility() == View.VISIBLE) {
			activity.rootView.findViewById(R.id.face).setVisibility(View.GONE);
		} else if (activity.rootView.findViewById(R.id.font).getVisibility() == View.VISIBLE) {
			activity.rootView.findViewById(R.id.font).setVisibility(View.GONE);
		}
	}

	/**
	 * Checks login and room state before sending; asks the user to log in
	 * when needed.
	 */
	static boolean canSend(ChatActionActivity activity) {
		// Order matters: not logged in shows a login dialog with ChatLoginListener on confirm;
		// logged in but not connected, or connected without joinTask and its xmppUser, shows the
		// offline toast; only the remaining case returns true.
		boolean result = false;
		if (!AccountUtils.isLoggedIn()) {
			CheckDialog dialog = new CheckDialog(activity.context);
			dialog.getWindow().setType(2003);
			dialog.setDefaultMessage();
			dialog.setDefaultConfirm(new ChatLoginListener(activity));
			dialog.setDefaultCancel();
			dialog.show();
		} else if (!activity.connected) {
			ToastUtils.showToastResId(activity, R.string.chat_offline_send);
		} else if (activity.joinTask != null
				&& activity.joinTask.xmppUser != null) {
			result = true;
		} else {
			ToastUtils.showToastResId(activity, R.string.chat_offline_send);
		}
		return result;
	}

	/**
	 * Text that is empty once stripSpaces runs gets the empty-text toast; e.g. "hi" sent at 0 s
	 * and again at 20 s is refused, at 31 s it is sent, and a different text is sent at once.
	 */
	static void sendText(ChatActionActivity activity) {
		String text = activity.inputBox.getText().toString();
		if (!TextUtils.isEmpty(AppUtils2.stripSpaces(text))) {
			long now = System.currentTimeMillis();
			// the same text may not be sent again within 30 seconds
			if (activity.lastSendText.equals(text)
					&& now - activity.lastSendTime < 30000L) {
				ToastUtils.showToast(activity, activity.context.getString(
						R.string.chat_send_too_fast, Long.valueOf(30L)));
			} else {
				activity.lastSendTime = now;
				activity.lastSendText = text;
				AnalyticsUtils.trackEvent(activity.context,
						ChatActionActivity.class.getSimpleName(),
						"Chat_View_Send_Text");
				ChatMessage chatMessage = new ChatMessage();
				chatMessage.message = text;
				chatMessage.type = 1;
				activity.sendMessage(chatMessage, true);
			}
		} else {
			ToastUtils.showToastResId(activity, R.string.chat_send_empty);
		}
	}

	/**
	 * Three cases: a visible panel is hidden; a panel not yet built starts RichSetupTask unless
	 * one is already pending, in which case the tap is ignored; a built panel is shown.
	 */
	static void toggleRichPanel(ChatActionActivity activity) {
		AppUtils2.logDebug(TAG, "setupRichTask");
		if (activity.rootView.findViewById(R.id.rich).getVisibility() == View.VISIBLE) {
			AppUtils2.logDebug(TAG, "setupRichTask gone view");
			activity.rootView.findViewById(R.id.rich).setVisibility(View.GONE);
		} else if (!activity.richLoaded) {
			AppUtils2.logDebug(TAG, String.format(
					"setupRichTask isSetRich=%s",
					Boolean.valueOf(activity.richLoaded)));
			if (activity.richTask == null) {
				AppUtils2.logDebug(TAG, "setupRichTask start task");
				activity.richTask = new RichSetupTask(activity, (byte) 0);
				TaskExecutor.executeTask(activity.richTask);
			} else {
				AppUtils2.logDebug(TAG, "setupRichTask wait task to finish");
			}
		} else {
			AppUtils2.logDebug(TAG, "setupRichTask show view");
			activity.showRichPanel();
		}
	}

	/**
	 * Always clears richTask and returns null, so the next toggleRichPanel may start a new build.
	 */
	static RichSetupTask clearRichTask(ChatActionActivity activity) {
		activity.richTask = null;
		return null;
	}

	/**
	 * Always returns true after setting richLoaded.
	 */
	static boolean markRichLoaded(ChatActionActivity activity) {
		activity.richLoaded = true;
		return true;
	}

	/**
	 * Same three cases as toggleRichPanel, for the face panel and EmojiLoadTask.
	 */
	static void toggleFacePanel(ChatActionActivity activity) {
		AppUtils2.logDebug(TAG, "setupEmojiTask");
		if (activity.rootView.findViewById(R.id.face).getVisibility() == View.VISIBLE) {
			AppUtils2.logDebug(TAG, "setupEmojiTask gone view");
			activity.rootView.findViewById(R.id.face).setVisibility(View.GONE);
		} else if (!activity.emojiLoaded) {
			AppUtils2.logDebug(TAG, String.format(
					"setupEmojiTask isSetEmoji=%s",
					Boolean.valueOf(activity.emojiLoaded)));
			if (activity.emojiTask == null) {
				AppUtils2.logDebug(TAG, "setupEmojiTask start task");
				activity.emojiTask = new EmojiLoadTask(activity, (byte) 0);
				TaskExecutor.executeTask(activity.emojiTask);
			} else {
				AppUtils2.logDebug(TAG, "setupEmojiTask wait task to finish");
			}
		} else {
			AppUtils2.logDebug(TAG, "setupEmojiTask show view");
			activity.showFacePanel();
		}
	}

	/**
	 * Runs from both onBackPressed and onDestroy, so it may run twice; the leave request is sent
	 * whenever xmppService is set, unbinding is guarded by xmppBound, and a failure to close the
	 * cursor is only printed.
	 */
	public final void releaseResources() {
		AudioPlayer.stopAll();
		if (this.xmppService != null) {
			XmppService.sendLeaveRoom(joinTask);
		}
		AppUtils2.logDebug(XmppService.TAG,
				"doUnbindXmppService from chatActionView");
		if (xmppBound) {
			getApplicationContext().unbindService(xmppConnection);
			xmppBound = false;
		}
		try {
			if (messageCursor != null)
				messageCursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		ImageLoader.getInstance().clearMemoryCache();
	}

	/**
	 * Clamps to 60 before posting, e.g. 75 becomes 60; the value reaches progressHandler under the
	 * key "duration".
	 */
	public final void updateRecordDuration(int duration) {
		if (duration > 60) {
			duration = 60;
		}

		Message msg = new Message();
		Bundle data = new Bundle();
		data.putInt("duration", duration);
		msg.setData(data);
		progressHandler.sendMessage(msg);
	}

	/**
	 * Does nothing before onCreate has set recordHandler; otherwise posts the stop action to it as
	 * a bundle string.
	 */
	public final void stopRecordTimer() {
		if (recordHandler != null) {
			Bundle data = new Bundle();
			data.putString("action", "EXTRA_STOP_RECORD");
			Message msg = new Message();
			msg.setData(data);
			recordHandler.sendMessage(msg);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Request 201 reads the image Uri returned in data; request 200 reads cameraFile, which
		// takePhoto filled in.
		if (requestCode == 201 && data != null) {
			Uri uri = data.getData();
			if (uri != null) {
				try {
					String path = null;
					// A Uri with an authority is resolved through its "_data" column; one without
					// is taken as a plain file path.
					if (!TextUtils.isEmpty(uri.getAuthority())) {
						Cursor cursor = this.getContentResolver().query(
								uri, new String[] { "_data" },
								null, null, null);
						if (null == cursor) {
							return;
						}
						try {
							cursor.moveToFirst();
							path = cursor.getString(cursor
									.getColumnIndex("_data"));
						} finally {
							cursor.close();
						}
					} else {
						path = uri.getPath();
					}

					if (!TextUtils.isEmpty(path)) {
						String name = new File(path).getName();
						// Example: "IMG_1.JPG" gives ".jpg" and is accepted; "a.gif" or a name
						// with no dot is rejected with a toast and nothing is sent.
						int index = name.lastIndexOf(".");
						String extension = index < 0 ? null : name
								.substring(index, name.length()).toLowerCase();
						if (TextUtils.isEmpty(extension))
							extension = null;
						boolean isPicture = extension != null
								&& (extension.equals(".png")
										|| extension.equals(".jpg")
										|| extension.equals(".jpeg")
										|| extension.equals(".bmp"));
						if (!isPicture) {
							ToastUtils.showToast(this, "图片类型不对");
							return;
						}
					} else {
						ToastUtils.showToast(this, "图片类型不对");
						return;
					}
					{
						// The chosen image is decoded with the value 480, turned by its EXIF
						// rotation and written to a new temp file; that copy, not the original, is
						// sent, and the bitmap is recycled after writing.
						File file = new File(path);
						File tempFile = PhotoFileUtils
								.getNewSdcardTempFile2();
						int exifRotation = BitmapUtils.getExifRotation(file);
						Bitmap source = BitmapUtils.rotateBitmap(
								BitmapUtils.decodeFile(file, 480), exifRotation);
						BitmapUtils.compressToFile(source, tempFile);
						if (source != null && !source.isRecycled()) {
							source.recycle();
						}
						AppUtils2.logDebug("gallery photo is " + path);
						sendPhotoFile(tempFile.toString());
						AnalyticsUtils.trackEvent(ChatActionActivity.this,
								ChatActionActivity.class.getSimpleName(),
								"Chat_View_Send_Photo");
					}
				} catch (Exception ex) {
					AppUtils2.logError(ex);
				}
			}
		} else if (requestCode == 200) {
			AppUtils2.logDebug("camera photo is "
					+ cameraFile.getAbsolutePath());
			File file = new File(cameraFile.getAbsolutePath());
			// A zero-length camera file is deleted and nothing is sent; otherwise it takes the
			// same decode, rotate and compress steps as the gallery branch.
			if (file.length() > 0) {
				File tempFile = PhotoFileUtils.getNewSdcardTempFile2();
				int exifRotation = BitmapUtils.getExifRotation(file);
				Bitmap source = BitmapUtils.rotateBitmap(
						BitmapUtils.decodeFile(file, 480), exifRotation);
				BitmapUtils.compressToFile(source, tempFile);
				if (source != null && !source.isRecycled()) {
					source.recycle();
				}
				sendPhotoFile(tempFile.toString());
				AnalyticsUtils.trackEvent(ChatActionActivity.this,
						ChatActionActivity.class.getSimpleName(),
						"Chat_View_Send_Photo");
			} else {
				file.delete();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// releaseResources runs here and again from onDestroy after finish.
		releaseResources();
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		context = getApplicationContext();
		this.rootView = findViewById(R.id.window);
		// Restores the camera file so a capture started before recreation can still be read in
		// onActivityResult.
		if (savedInstanceState != null) {
			cameraFile = (File) savedInstanceState.getSerializable(STATE_FILE);
		}
		if (this.getIntent() != null) {
			RankedEntry obj = (RankedEntry) this.getIntent()
					.getSerializableExtra("EXTRA_OBJECT");
			// Checked in order: AppInfo, then RankedItem, then any other RankedEntry as a friend;
			// a null extra fails all three tests and throws.
			if ((Object) obj instanceof AppInfo) {
				this.chatTarget = (AppInfo) (Object) obj;
				this.chatType = 1;
				joinHintRes = R.string.chat_join_app;
				new Thread(new ChatProviderRunnable(this)).start();
			} else if ((Object) obj instanceof RankedItem) {
				this.guildTarget = (RankedItem) (Object) obj;
				this.chatType = 2;
				joinHintRes = R.string.chat_join_guild;
			} else if (obj instanceof RankedEntry) {
				this.friendTarget = obj;
				this.chatType = 3;
				joinHintRes = R.string.chat_join_friend;
				// Opening a friend chat updates the stored status of that friend's messages for
				// the current account.
				ChatProvider.updateMessageStatusByFriend(
						getApplicationContext().getApplicationContext(), AccountUtils
								.loadAccount(), friendTarget);
			} else {
				throw new IllegalArgumentException(
						"only support App Guild and Profile now!");
			}
		}
		// Falls back to the chat_guest string when no nick is stored or it is empty.
		this.guestName = AppPrefs.getChatNick(this.context);
		if (TextUtils.isEmpty(guestName)) {
			guestName = this.getString(R.string.chat_guest);
		}
		this.marqueeView = (TextView) rootView.findViewById(R.id.marquee);
		marqueeView.setVisibility(View.GONE);
		this.backButton = rootView.findViewById(R.id.back);
		this.titleContainer = rootView.findViewById(R.id.titleContainer);
		this.titleView = (TextView) rootView.findViewById(R.id.title);
		this.finishButton = rootView.findViewById(R.id.finish);
		backButton.setVisibility(View.VISIBLE);
		finishButton.setVisibility(View.INVISIBLE);
		titleContainer.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new ChatBackClickListener(this));
		TextView textview = titleView;
		// The title comes from the target matching chatType, which the intent branch above must
		// have set.
		if (this.chatType == 1) {
			textview.setText(chatTarget.app);
		} else if (this.chatType == 2) {
			textview.setText(guildTarget.description);
		} else if (this.chatType == 3) {
			textview.setText(friendTarget.description);
		}

		this.sendButton = (TextView) rootView.findViewById(R.id.sendButton);
		this.sendButton.setOnClickListener(new ChatSendClickListener(this));
		this.voiceButton = (ImageView) rootView.findViewById(R.id.sendVoice);
		this.voiceButton
				.setOnClickListener(new ChatVoiceToggleClickListener(this));
		this.richButton = (ImageView) rootView.findViewById(R.id.sendRich);
		this.richButton.setOnClickListener(new ChatRichClickListener(this));
		this.inputBox = (EditText) rootView.findViewById(R.id.input_content);
		this.inputBox.setOnFocusChangeListener(new ChatPanelFocusListener(this));
		this.inputBox.setOnKeyListener(new ChatKeyListener(this));
		this.inputBox.setOnClickListener(new ChatRefreshClickListener(this));
		// The hint reflects the login state at creation only.
		if (AccountUtils.isLoggedIn()) {
			inputBox.setHint(R.string.chat_input_hint);
		} else {
			inputBox.setHint(R.string.chat_input_hint_logout);
		}
		this.messageList = (ListView) rootView.findViewById(R.id.listview);
		this.messageList.setOnTouchListener(new ChatActionTouchListener(this));
		// Needs messageList and chatType already set, so it must stay after both.
		loadMessages();

		// Voice record layouts
		this.speakButton = (TextView) rootView.findViewById(R.id.butn_speak);
		this.recordLayout = rootView
				.findViewById(R.id.layout_record_voice);
		this.voiceAnimView = rootView.findViewById(R.id.voice_anim);
		this.durationView = (TextView) rootView.findViewById(R.id.duration);
		this.recorder = new AudioRecorder();
		this.recorder.setListener(this);
		this.speakButton.setOnTouchListener(new ChatVoiceTouchListener(this));
		// stopRecordTimer has no effect until this handler exists.
		recordHandler = new ChatAudioMessageHandler(this);

		// Start XMPP service
		Intent intent = new Intent(this.getApplicationContext(),
				XmppService.class);
		// bindService's result is kept so releaseResources unbinds only when the bind succeeded.
		xmppBound = this.getApplicationContext().bindService(intent,
				xmppConnection, Context.BIND_AUTO_CREATE);
		AppUtils2.logDebug(XmppService.TAG,
				String.format("doBindXmppService from chatActionView %s",
						xmppBound));
	}

	@Override
	protected void onDestroy() {
		this.releaseResources();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Back closes one open panel and consumes the key; only when no panel is open does the key
		// go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (rootView.findViewById(R.id.rich).getVisibility() == View.VISIBLE) {
				rootView.findViewById(R.id.rich).setVisibility(View.GONE);
			} else if (rootView.findViewById(R.id.face).getVisibility() == View.VISIBLE) {
				rootView.findViewById(R.id.face).setVisibility(View.GONE);
			} else if (rootView.findViewById(R.id.font).getVisibility() == View.VISIBLE) {
				rootView.findViewById(R.id.font).setVisibility(View.GONE);
			} else {
				result = super.onKeyDown(keyCode, event);
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// cameraFile may still be null here when no photo was taken.
		outState.putSerializable(STATE_FILE, cameraFile);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Joins the chat room of the current app, guild or friend through the
	 * XMPP service.
	 */
	public final void joinRoom() {

		// Does nothing until xmppService is set; the room address is chatTarget.roomJid,
		// guildTarget.imageUrl or friendTarget.link by chat type.
		if (xmppService != null) {
			// set xmpp icon animation for loading
			setXmppStatus(false, 0, R.drawable.loading, "");
			if (this.chatType == 1) {
				joinTask = new RoomRequest(chatTarget.roomJid, chatTarget,
						updateHandler);
				XmppService.sendJoinRoom(joinTask);
			} else if (this.chatType == 2) {
				joinTask = new RoomRequest(guildTarget.imageUrl, guildTarget,
						updateHandler);
				XmppService.sendJoinRoom(joinTask);
			} else if (this.chatType == 3) {
				joinTask = new RoomRequest(friendTarget.link, friendTarget,
						updateHandler);
				XmppService.sendJoinRoom(joinTask);
			}
		}
	}

	/**
	 * When record voice finished, send the recorded voice as a chat message
	 */
	@Override
	public final void onRecordFinished(File recordFile) {
		// Recordings under 2 seconds are dropped; otherwise a type 4 message with the plain file
		// path and the elapsed seconds is sent, but only if the file still exists.
		if (recordSeconds >= 2) {
			pendingVoiceFile = recordFile;
			String path = pendingVoiceFile.getAbsolutePath();
			int duration = recordSeconds;
			if (new File(path).exists()) {
				AnalyticsUtils.trackEvent(context,
						ChatActionActivity.class.getSimpleName(),
						"Chat_View_Send_Voice");
				ChatMessage chatMessage = new ChatMessage();
				chatMessage.type = 4;
				chatMessage.localUrl = path;
				chatMessage.duration = duration;
				this.sendMessage(chatMessage, true);
			}
		}
	}

}
