/*
 * Turns incoming XMPP chat messages into stored chat rows. Only messages of type chat that carry
 * the json extension are handled. The JSON is parsed into a ChatMessage, which is marked delivered
 * when XmppService has a chat with the sender open, or else announced with a notification. The
 * message is then written through ChatProvider and its sender recorded as a chat friend. Any
 * failure, including malformed JSON, is logged and the packet is dropped.
 */
package com.beldavio.chuanbang.muc;

import android.content.Intent;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.chat.ChatMessage;
import com.beldavio.chuanbang.message.FriendProvider;
import com.beldavio.chuanbang.utils.AppUtils2;
import com.beldavio.chuanbang.utils.NotificationHelper;

import org.json.JSONObject;

final class PacketListenerImpl implements org.jivesoftware.smack.PacketListener
{
	final XmppConnection owner;

	PacketListenerImpl(XmppConnection xmppconnection)
	{
		this.owner = xmppconnection;
	}

	@Override
	public final void processPacket(org.jivesoftware.smack.packet.Packet packet)
	{
		if (XmppConnection.debugEnabled)
			AppUtils2.logDebug(XmppConnection.TAG, String.format("processPacket XmppSmackImp %s", packet.toXML()));
		try
		{
			if ((packet instanceof org.jivesoftware.smack.packet.Message))
			{
				org.jivesoftware.smack.packet.Message message = (org.jivesoftware.smack.packet.Message) packet;
				if (message.getType() == org.jivesoftware.smack.packet.Message.Type.chat)
				{
					// the chat payload travels as a "json" extension of the message
					JsonPacket jsonPacket = (JsonPacket) message.getExtension("json",
							"wanyou.beldavio.com");
					if (jsonPacket != null)
					{
						if (XmppConnection.debugEnabled)
							AppUtils2.logDebug(XmppConnection.TAG,
									String.format(
											"processPacket XmppSmackImp chatMessage %s",
											jsonPacket.getJson()));
						ChatMessage chatMessage = ChatMessage
								.fromJson(new JSONObject(jsonPacket.getJson()));
						// fromJson returning null means nothing is stored and no notification is
						// shown.
						if (chatMessage != null)
						{
							// The sender's uid serves as the friend id, which hasChatEntry turns
							// into a "friend_" key to look for an open chat.
							chatMessage.friendId = (chatMessage.sendUid);
							boolean exist = false;
							if (XmppService.hasChatEntry(chatMessage.friendId))
							{
								exist = true;

								// Status 1 marks a message that arrived while its chat was open;
								// status 0 marks one that only raised a notification.
								chatMessage.deliveryStatus = 1;
							}
							if (!exist)
							{
								chatMessage.deliveryStatus = 0;
								Intent intent = NotificationHelper
										.createMessageIntent(owner.context, 0);
								NotificationHelper
										.showNotification(
												owner.context,
												owner.context.getString(
														R.string.notify_title,
														chatMessage.sendName),
												chatMessage
														.getDisplayText(owner.context),
												100000,
												intent);
							}
							// The account is loaded separately for each of the two writes, and
							// both writes run whether or not a notification was shown.
							ChatProvider.insertChatMessage(owner.context,
									chatMessage,
									com.beldavio.chuanbang.utils.AccountUtils
											.loadAccount());
							FriendProvider.saveChatFriend(owner.context, chatMessage,
									com.beldavio.chuanbang.utils.AccountUtils
											.loadAccount());
						}
					}
				}
			}
		} catch (Exception e)
		{
			AppUtils2.logDebug(XmppConnection.TAG, "failed to processPacket");
			e.printStackTrace();
		}
	}
}
