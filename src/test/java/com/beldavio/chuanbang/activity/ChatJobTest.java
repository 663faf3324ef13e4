package com.beldavio.chuanbang.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.beldavio.chuanbang.GlobalApplication;
import com.beldavio.chuanbang.Host;
import com.beldavio.chuanbang.MainActivity;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.utils.NotificationHelper;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import stubserver.Store;

/** Job 28: one-to-one chat over prosody with a second account. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class ChatJobTest {

	@Test
	public void chatsWithAFriendOverProsody() throws Exception {
		Host.loggedIn("tester.one@mail.example", "PASSWORD_PLACEHOLDER_1", "1");
		MessageJobTest.createProviders();
		org.robolectric.shadows.ShadowLog.stream = System.out;
		Store.User lin = Host.server().store().userByEmail("user@mail.example");
		XMPPConnection peer = new XMPPConnection(new ConnectionConfiguration("127.0.0.1", 5222, "localhost"));
		peer.connect();
		peer.login(lin.uid, lin.xmppPassword, "test");
		PacketCollector inbox = peer.createPacketCollector(new MessageTypeFilter(Message.Type.chat));

		GlobalApplication.splashShown = true;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		MessageActivity centre = Robolectric.buildActivity(MessageActivity.class,
				NotificationHelper.createMessageIntent(main, 0)).setup().get();
		ListView friends = MessageJobTest.list(centre.pagerAdapter.friendsFragment, R.id.listview);
		Host.waitFor(() -> friends.findViewById(R.id.layout_item) != null);
		friends.findViewById(R.id.layout_item).performClick();
		Intent open = shadowOf(centre).getNextStartedActivity();
		System.out.println("PROBE open=" + open);
		ChatActionActivity chat = Robolectric.buildActivity(ChatActionActivity.class, open).setup().get();
		for (int i = 0; i < 30; i++) { Thread.sleep(100); shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); }
		((EditText) chat.findViewById(R.id.input_content)).setText("你好");
		chat.findViewById(R.id.sendButton).performClick();
		for (int i = 0; i < 30; i++) { Thread.sleep(100); shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); }
		Message got = (Message) inbox.nextResult(5000);
		System.out.println("PROBE got=" + (got == null ? null : got.toXML()));
	}
}
