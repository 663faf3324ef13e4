/*
 * Records a voice message with the chat's hold-to-talk button through Robolectric's audio shadows,
 * then plays back a returned copy. The AudioRecord source hands out the fixed PCM bytes in order,
 * pausing 20 ms per read, and an AudioTrack listener collects every buffer played. The sent
 * message is checked against the stub server's latest transfer. The same payload is then sent back
 * from the peer, and tapping its row must play exactly PCM.
 */
package com.beldavio.chuanbang.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.beldavio.chuanbang.Host;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.chat.ChatMessage;
import com.beldavio.chuanbang.muc.JsonPacket;

import java.io.ByteArrayOutputStream;

import org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.Store;

/** The chat's voice message: held to talk, uploaded with trans, sent over prosody, played back from the server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class ChatVoiceJobTest {

	/** Three seconds of 8 kHz 16-bit PCM (a whole number of 30 ms codec frames). */
	static final byte[] PCM = new byte[48000];

	/**
	 * Dispatches one touch at (10, 10) with both the down time and the event time set to now.
	 */
	static void touch(View view, int action) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
	}

	@Test
	public void heldVoiceIsUploadedSentAndPlayedBackFromItsUrl() throws Exception {
		// Fills PCM with a varying pattern; for example, i = 961 gives 6727 + 2 = 6729, which
		// keeps its low byte, 73.
		for (int i = 0; i < PCM.length; i++) {
			PCM[i] = (byte) (i * 7 + i / 480);
		}
		// A one-element array, so the anonymous source can move its read offset forward.
		int[] given = {0};
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				// Each read continues where the last one stopped and returns 0 once all 48000
				// bytes are given.
				int n = Math.min(size, PCM.length - given[0]);
				System.arraycopy(PCM, given[0], data, offset, n);
				given[0] += n;
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				return n;
			}
		});
		ByteArrayOutputStream played = new ByteArrayOutputStream();
		// Appends every buffer written to any AudioTrack, in order.
		ShadowAudioTrack.OnAudioDataWrittenListener speaker = (track, data, format) -> played.write(data, 0, data.length);
		ShadowAudioTrack.addAudioDataListener(speaker);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ChatActionActivity chat = ChatJobTest.openChatWithLin().get();

		chat.findViewById(R.id.sendVoice).performClick();
		View speak = chat.findViewById(R.id.butn_speak);
		touch(speak, MotionEvent.ACTION_DOWN);
		// The timer counts real seconds on its own thread. The main looper is left alone while the
		// finger is down: Robolectric would run the endless wave animation's frames without end.
		Thread.sleep(3500);
		touch(speak, MotionEvent.ACTION_UP);

		Message[] sent = new Message[1];
		Host.waitFor(() -> (sent[0] = (Message) ChatJobTest.inbox.pollResult()) != null);
		JSONObject payload = new JSONObject(((JsonPacket) sent[0].getExtension("json", "wanyou.beldavio.com")).getJson());
		assertEquals(4, payload.getInt("type"));
		// The 3.5 s hold is reported as a duration of 3.
		assertEquals(3, payload.getInt("duration"));
		// The upload is the server's latest transfer: a voice transfer of the same duration whose
		// stored bytes equal PCM, and the message's url names it under /voice/.
		Store.Transfer upload = Host.server().store().transfers.get(Host.server().store().transfers.size() - 1);
		assertEquals("voice", upload.kind);
		assertEquals("3", upload.duration);
		String url = payload.getString("url_remote");
		assertEquals(Host.server().url() + "/voice/" + upload.name, url);
		assertArrayEquals(PCM, Host.server().store().files.get(upload.name));

		// lin sends the same voice back; tapping her row downloads, decodes and plays it.
		Store.User lin = Host.server().store().userByEmail("user@mail.example");
		Store.User me = Host.server().store().userByEmail("tester.one@mail.example");
		// The reply reuses the sent payload, so it points at the same file, with only the sender
		// and receiver ids swapped.
		ChatMessage reply = ChatMessage.fromJson(payload);
		reply.msgId = null;
		reply.friendId = reply.sendUid = lin.uid;
		reply.sendId = lin.uid + "@localhost";
		reply.receiveUid = me.uid;
		reply.receiveId = me.uid + "@localhost";
		Message packet = new Message(reply.receiveId, Message.Type.chat);
		packet.addExtension(new JsonPacket(reply.toJson()));
		ChatJobTest.peer.sendPacket(packet);
		ListView rows = (ListView) chat.findViewById(R.id.listview);
		// Row 0 is the sent voice and row 1 is lin's.
		Host.waitFor(() -> rows.getChildCount() == 2);
		assertEquals(chat.getString(R.string.audio_format, 3),
				((TextView) rows.getChildAt(0).findViewById(R.id.voice_len)).getText().toString());
		rows.getChildAt(1).findViewById(R.id.chat_content).performClick();
		// Waits until at least all of PCM has been played, then requires an exact match.
		Host.waitFor(() -> played.size() >= PCM.length);
		assertArrayEquals(PCM, played.toByteArray());
		// The listener was registered statically, so it is removed before other tests run.
		ShadowAudioTrack.removeAudioDataListener(speaker);
		ChatJobTest.peer.disconnect();
	}
}
