/*
 * Follows a camera photo through a chat. The test opens the chat through ChatJobTest and chooses
 * the camera item. It writes a 300 by 400 PNG to the camera's output URI and returns RESULT_OK,
 * after which the app uploads the file and sends a message. The test reads that message from
 * ChatJobTest.inbox and compares its JSON payload with the last transfer the stub store recorded.
 * It then taps the photo row and checks that ImageActionActivity decodes a bitmap of the same
 * size, and finally disconnects the chat peer.
 */
package com.beldavio.chuanbang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.beldavio.chuanbang.Host;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.muc.JsonPacket;

import java.io.File;
import java.nio.file.Files;

import org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.Png;
import stubserver.Store;

/** A camera photo sent in the chat, then shown full screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class ImageActionJobTest {

	@Test
	public void chatPhotoIsUploadedSentAndShownFullScreen() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ChatActionActivity chat = ChatJobTest.openChatWithLin().get();
		// the main screen below pauses, as it does when the message centre opens over it
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(ChatJobTest.main);
		ChatJobTest.richItem(chat, R.string.chat_rich_camera);
		Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// No camera runs. The test writes the image itself at the URI's path, so the returned
		// result finds a 300 by 400 file there, the size the viewer's bitmap is checked against
		// below.
		Files.write(new File(output.getPath()).toPath(), Png.make(300, 400, 0xc04080));
		shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);

		Message[] sent = new Message[1];
		// The one-element array lets the lambda keep the polled message. waitFor keeps polling
		// until the upload has finished and a message has reached the inbox.
		Host.waitFor(() -> (sent[0] = (Message) ChatJobTest.inbox.pollResult()) != null);
		JSONObject payload = new JSONObject(((JsonPacket) sent[0].getExtension("json", "wanyou.beldavio.com")).getJson());
		// The payload's type must be 2. Its url_remote must end with the name of the last stored
		// transfer, which must be of kind "photo".
		assertEquals(2, payload.getInt("type"));
		Store.Transfer upload = Host.server().store().transfers.get(Host.server().store().transfers.size() - 1);
		assertEquals("photo", upload.kind);
		assertTrue(payload.getString("url_remote").endsWith("/" + upload.name));

		ListView rows = (ListView) chat.findViewById(R.id.listview);
		Host.waitFor(() -> rows.findViewById(R.id.chat_content) != null);
		View photo = null;
		// The loop keeps the last child that holds a chat_content view, so when several rows have
		// one, the lowest on screen is tapped.
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (rows.getChildAt(i).findViewById(R.id.chat_content) != null) {
				photo = rows.getChildAt(i).findViewById(R.id.chat_content);
			}
		}
		photo.performClick();
		Intent show = shadowOf(chat).getNextStartedActivity();
		ImageActionActivity viewer = Robolectric.buildActivity(ImageActionActivity.class, show).setup().get();
		// The viewer sets its bitmap later than setup, so the test waits for it. Once it is set,
		// the loading view must be gone, and the bitmap must be 300 by 400 like the PNG written
		// above.
		Host.waitFor(() -> viewer.bitmap != null);
		assertEquals(View.GONE, viewer.loadingView.getVisibility());
		assertEquals(300, viewer.bitmap.getWidth());
		assertEquals(400, viewer.bitmap.getHeight());
		ChatJobTest.peer.disconnect();
	}
}
