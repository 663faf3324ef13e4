/*
 * Handles each packet delivered to the joined room. When the packet is a message that carries the
 * json extension, the payload is parsed into a ChatMessage and tagged with ids from the room's
 * model. It is then stored through ChatProvider with the current account. The owning MucSmackImp
 * supplies the room info and the context.
 */
package com.beldavio.chuanbang.muc;

import com.beldavio.chuanbang.chat.ChatMessage;
import com.beldavio.chuanbang.utils.AccountUtils;
import com.beldavio.chuanbang.utils.AppUtils2;

import org.json.JSONObject;

/**
 * 收到消息后做的处理see{@link MucSmackImp }
 */
final class MucPacketListener
        implements org.jivesoftware.smack.PacketListener {

    final MucSmackImp owner;

    MucPacketListener(MucSmackImp mucSmackImp) {
        owner = mucSmackImp;
    }

    @Override
    public final void processPacket(org.jivesoftware.smack.packet.Packet packet) {
    	if(XmppConnection.debugEnabled) {
    		AppUtils2.logDebug(MucSmackImp.TAG, String.format("processPacket MucSmackImp packet %s", new Object[] {
                    packet.toXML()
                }));
    	}
        
        try {
            if (packet instanceof org.jivesoftware.smack.packet.Message) {
                // The element name and namespace must match the pair registered for
                // JsonPacketProvider in the static blocks; otherwise getExtension finds nothing
                // and the message is skipped.
                JsonPacket JsonPacket = (JsonPacket)((org.jivesoftware.smack.packet.Message)packet).getExtension("json", "wanyou.beldavio.com");
                if (JsonPacket != null) {
                	if(XmppConnection.debugEnabled) {
                		AppUtils2.logDebug(MucSmackImp.TAG, String.format("processPacket MucSmackImp chatMessage %s", JsonPacket.getJson()));
                	}
	                ChatMessage chatMessage = ChatMessage.fromJson(new JSONObject(JsonPacket.getJson()));
	                if(null != chatMessage) {
	                    // Incoming messages are stored with delivery status 0, the same value
	                    // createSystemMessage uses.
	                    chatMessage.deliveryStatus = 0;
	                    // 系统消息(type 3)不入库
	                    if(3 != chatMessage.type)  {
	                    	XmppConnection.fillFromModel(chatMessage, owner.roomInfo.entity);
	                        ChatProvider.insertChatMessage(owner.context, chatMessage, AccountUtils.loadAccount());
	                    }
	                }
                }
            }
        } catch (Exception e) {
            // Any failure, including malformed JSON, is only printed, so this packet is dropped
            // and later packets are still processed.
            e.printStackTrace();
        }
    }

}
