/*
 * Runs a one-to-one chat between the app user and a second account on a plain Smack connection to
 * the local server. openChatWithLin logs in, connects that peer and opens MainActivity and the
 * message centre. It then taps the first friend row, builds ChatActionActivity from the started
 * intent, and returns once the chat's join task is connected. The static fields it sets are read
 * by the test here and by ChatVoiceJobTest. The test sends text with an emoji and checks what the
 * peer receives, then replies from the peer, first with the chat open and then after it is
 * destroyed, to check the unread counts.
 */
package com.beldavio.chuanbang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.beldavio.chuanbang.GlobalApplication;
import com.beldavio.chuanbang.Host;
import com.beldavio.chuanbang.MainActivity;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.chat.ChatMessage;
import com.beldavio.chuanbang.muc.ChatProvider;
import com.beldavio.chuanbang.muc.JsonPacket;
import com.beldavio.chuanbang.utils.AccountUtils;
import com.beldavio.chuanbang.utils.NotificationHelper;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import stubserver.Store;

/**
 * One-to-one chat over prosody through XmppService with a second account, here a plain
 * Smack 3.2.1 connection logged in with the jid and password the server gives that user.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class ChatJobTest {

	/**
	 * Depth-first search, starting with the view itself, for the first TextView whose whole text
	 * equals text; returns null when none does.
	 */
	static View withText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = withText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Static so that other tests can drive the same peer; a leftover connection is closed before a
	 * new one is made.
	 */
	static XMPPConnection peer;
	static PacketCollector inbox;
	static MainActivity main;
	static ListView friends;

	/**
	 * tester.one in MainActivity with the chat to her friend lin opened from the message centre,
	 * and lin on a plain Smack connection.
	 */
	static ActivityController<ChatActionActivity> openChatWithLin() throws Exception {
		Host.loggedIn("tester.one@mail.example", "PASSWORD_PLACEHOLDER_1", "1");
		Store.User lin = Host.server().store().userByEmail("user@mail.example");
		if (peer != null) {
			// an earlier test's lin would reconnect and take the login over again and again
			peer.disconnect();
		}
		peer = new XMPPConnection(new ConnectionConfiguration("127.0.0.1", 5222, "localhost"));
		peer.connect();
		peer.login(lin.uid, lin.xmppPassword, "peer");
		// Collects only chat-type messages, so the app's outgoing message can be awaited with
		// nextResult.
		inbox = peer.createPacketCollector(new MessageTypeFilter(Message.Type.chat));

		// Set so MainActivity starts with its splash counted as already shown.
		GlobalApplication.splashShown = true;
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The message centre is opened from the intent a message notification carries.
		MessageActivity centre = MessageJobTest.openCentre(NotificationHelper.createMessageIntent(main, 0));
		friends = MessageJobTest.list(centre.pagerAdapter.friendsFragment, R.id.listview);
		// The friends list fills after a load, so its first row is waited for before it is tapped.
		Host.waitFor(() -> friends.findViewById(R.id.layout_item) != null);
		friends.findViewById(R.id.layout_item).performClick();
		Intent open = shadowOf(centre).getNextStartedActivity();
		ActivityController<ChatActionActivity> screen = Robolectric.buildActivity(ChatActionActivity.class, open).setup();
		ChatActionActivity chat = screen.get();
		// The chat is ready only once its join task holds a connected connection.
		Host.waitFor(() -> chat.joinTask != null && chat.joinTask.connection != null
				&& chat.joinTask.connection.isConnected());
		return screen;
	}

	/** Opens the rich menu and taps the item with this label. */
	static void richItem(ChatActionActivity chat, int label) {
		// The menu's labels show up after it opens, so the label is polled for and its parent view
		// is clicked.
		chat.findViewById(R.id.sendRich).performClick();
		Host.waitFor(() -> withText(chat.findViewById(R.id.rich), chat.getString(label)) != null);
		((View) withText(chat.findViewById(R.id.rich), chat.getString(label)).getParent()).performClick();
	}

	@Test
	public void sendsAndReceivesTextAndEmojiThroughXmppServiceAndCountsUnread() throws Exception {
		ActivityController<ChatActionActivity> screen = openChatWithLin();
		ChatActionActivity chat = screen.get();
		Store.User lin = Host.server().store().userByEmail("user@mail.example");
		Store.User me = Host.server().store().userByEmail("tester.one@mail.example");

		((EditText) chat.findViewById(R.id.input_content)).setText("你好");
		richItem(chat, R.string.chat_rich_face);
		Host.waitFor(() -> chat.findViewById(R.id.face).isShown() && chat.findViewById(R.id.image) != null);
		// the first face set is selected and only its pages show
		assertEquals(1, ((RadioGroup) chat.findViewById(R.id.faceset)).getCheckedRadioButtonId());
		ViewGroup faces = (ViewGroup) chat.findViewById(R.id.faces);
		int shown = 0;
		for (int i = 0; i < faces.getChildCount(); i++) {
			shown += faces.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
		}
		assertEquals(1, shown);
		chat.findViewById(R.id.face).findViewById(R.id.image).performClick();
		chat.findViewById(R.id.sendButton).performClick();
		// Waits up to ten seconds for the peer to receive the message.
		Message sent = (Message) inbox.nextResult(10000);
		// The app's data travels in the json JsonPacket extension rather than in the body.
		JSONObject payload = new JSONObject(((JsonPacket) sent.getExtension("json", "wanyou.beldavio.com")).getJson());
		// The chosen face is coded as [e]1F604[/e] and comes before the typed text.
		assertEquals("[e]1F604[/e]你好", payload.getString("message"));
		assertEquals(me.uid, payload.getString("send_uid"));

		// The reply is built with the app's own message model, so its JSON has the same shape the
		// app sends.
		ChatMessage reply = new ChatMessage();
		reply.type = 1;
		reply.category = 3;
		reply.friendId = lin.uid;
		reply.sendUid = lin.uid;
		reply.sendId = lin.uid + "@localhost";
		reply.sendName = lin.nickname();
		reply.receiveUid = me.uid;
		reply.receiveId = me.uid + "@localhost";
		reply.message = "收到";
		Message packet = new Message(reply.receiveId, Message.Type.chat);
		packet.setBody(reply.message);
		packet.addExtension(new JsonPacket(reply.toJson()));
		peer.sendPacket(packet);
		ListView rows = (ListView) chat.findViewById(R.id.listview);
		Host.waitFor(() -> withText(rows, "收到") != null);
		// With the chat on screen, the received message is not counted as unread.
		assertEquals(0, ChatProvider.countUnread(chat, AccountUtils.loadAccount()));

		chat.findViewById(R.id.back).performClick();
		screen.pause().stop().destroy();
		// The model is reused with msgId cleared and new text; this second packet carries only the
		// extension, with no body.
		reply.msgId = null;
		reply.message = "在吗";
		packet = new Message(reply.receiveId, Message.Type.chat);
		packet.addExtension(new JsonPacket(reply.toJson()));
		peer.sendPacket(packet);
		// The unread count from lin, the tab bar badge and the friend row's counter each have to
		// reach one.
		Host.waitFor(() -> ChatProvider.countUnreadFromSender(main, AccountUtils.loadAccount(), lin.uid) == 1);
		Host.waitFor(() -> main.findViewById(R.id.messagesCount).getVisibility() == View.VISIBLE);
		Host.waitFor(() -> "1".equals(((TextView) friends.findViewById(R.id.tvChatNumber)).getText().toString()));
		peer.disconnect();
	}
}
