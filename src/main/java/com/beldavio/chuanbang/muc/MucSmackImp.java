/*
 * Manages one multi-user chat room over an XmppConnection. setConnection must come first, because
 * joinRoom uses it to create the MultiUserChat, and enterRoom needs the room that joinRoom
 * created. enterRoom joins without history and attaches the message, subject, user and participant
 * listeners; leaveRoom detaches them and leaves. sendMessage posts group messages that carry both
 * a plain body and the json extension. UI handlers added through addHandler receive events as
 * Android Messages, and removing the last one leaves the room. The listener objects share this
 * instance's context, roomInfo, muc and nickTimestamps.
 */
package com.beldavio.chuanbang.muc;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.beldavio.chuanbang.chat.ChatMessage;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.muc.ParticipantStatusListener;
import org.json.JSONException;
import org.json.JSONObject;

public class MucSmackImp {
    public static final String TAG = MucSmackImp.class.getSimpleName();
    Context context;
    public XmppConnection connection;
    /**
     * Null until joinRoom creates it; isJoined, sendMessage and leaveRoom check for null before
     * using it.
     */
    org.jivesoftware.smackx.muc.MultiUserChat muc = null;
    /**
     * The last RoomRequest passed to joinRoom. Its entity feeds fillFromModel for stored messages,
     * and its handler is added to the handler set.
     */
    RoomRequest roomInfo;

    private String roomJid;
    private String nickname;
    /**
     * Keys are full room JIDs carrying a new nick, and values are the change time in milliseconds.
     * nicknameChanged writes an entry and the matching joined removes it.
     */
    Map nickTimestamps = new ConcurrentHashMap();
    /**
     * Guarded by synchronizing on the set itself in addHandler, removeHandler and notifyHandlers.
     */
    private Set handlers;// 可以有多个异步处理器处理返回的状态变量

    /**
     * Filters incoming subject updates sent on a room.
     */
    private org.jivesoftware.smackx.muc.SubjectUpdatedListener subjectListener = new MucSubjectListener(this);

    /**
     * Filters incoming packets to a room and sends notifications to the client.
     */
    private org.jivesoftware.smack.PacketListener packetListener = new MucPacketListener(this);

    /**
     * Listens for room participants being join and leave room presence packet.
     */
    private ParticipantStatusListener participantListener = new MucParticipantListener(this);

    /**
     * Listens for room user status changes.
     */
    private org.jivesoftware.smackx.muc.UserStatusListener userListener = new MucUserListener(this);

    static { // 注册muc用到的provider
    	// Registers the json extension under element "json" and namespace "wanyou.beldavio.com";
    	// MucPacketListener looks it up by the same pair, so both must change together.
    	org.jivesoftware.smack.provider.ProviderManager pm = org.jivesoftware.smack.provider.ProviderManager.getInstance();

    	// Service Discovery # Info
    	pm.addIQProvider("query", "http://jabber.org/protocol/disco#info", new org.jivesoftware.smackx.provider.DiscoverInfoProvider());

    	// Delayed delivery
    	pm.addExtensionProvider("delay", "urn:xmpp:delay", new org.jivesoftware.smackx.provider.DelayInformationProvider());
    	// Both the current delay element and the older x element are registered, so
    	// delayed-delivery stamps in either form are parsed.
    	pm.addExtensionProvider("x", "jabber:x:delay", new org.jivesoftware.smackx.provider.DelayInformationProvider());

    	// json payload
    	pm.addExtensionProvider("json", "wanyou.beldavio.com", new JsonPacketProvider());
    }

    public MucSmackImp(Context context) {
        if (context == null) throw new IllegalArgumentException("xmpp connect is null");
        this.context = context;
        handlers = new HashSet();
    }

    // Builds a local system notice (type 3) for the current room
    ChatMessage createSystemMessage(String text) {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.type = 3;
        chatMessage.sendName = "";
        chatMessage.message = text;
        // sendDate is in seconds; for example, 1700000000123 ms becomes 1700000000.
        chatMessage.sendDate = System.currentTimeMillis() / 1000L;
        chatMessage.deliveryStatus = 0;
        // Reads roomInfo, so this only works after joinRoom has run.
        XmppConnection.fillFromModel(chatMessage, roomInfo.entity);
        return chatMessage;
    }

    // room@server/nick -> nick
    static String nickOf(String jid) {
        // Takes the part after the first '/' and lowercases it; 'Room@s/Ann' gives 'ann'. A JID
        // without '/' throws ArrayIndexOutOfBoundsException.
        return jid.split("/")[1].toLowerCase();
    }

    // room@server/nick -> room@server
    static String roomOf(String jid) {
        // 'Room@s/Ann' gives 'room@s'; without a '/', the whole string is returned in lowercase.
        return jid.split("/")[0].toLowerCase();
    }

    /**
     * MUC有关的动作，都要求连接已连上，用来快速判断
     * @return true if connected and authenticated
     */
    private boolean isXmppConnected() {
        // Delegates to XmppConnection.isConnected, which also requires authentication.
        if (connection != null) return connection.isConnected();
        else return false;
    }
    
    // 当join, leave, sendMessage时，需通知muc相关的listeners
    public final void notifyHandlers(int action, Object data) {
        // Each handler gets its own Message, because one Message instance can be queued only once.
        synchronized (handlers) {
            for (Handler handler : (Set<Handler>) handlers) {
                Message msg = new Message();
                msg.what = action;
                msg.obj = data;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Sends a chat message to the joined room.
     *
     * @param chatMessage
     * @throws MucException
     */
    public final void sendMessage(ChatMessage chatMessage) throws MucException {
        Log.i(TAG, String.format("sendMessage() \n%s", chatMessage.toJson()));
        try {
            // Requires an authenticated connection and a joined room. The MucException thrown here
            // is caught by the last catch below and rewrapped as 'send message failed'.
            if (!isXmppConnected() || muc == null || !muc.isJoined()) {
                throw new MucException("muc is null or no authenticated");
            }

            org.jivesoftware.smack.packet.Message mes = new org.jivesoftware.smack.packet.Message(roomJid, org.jivesoftware.smack.packet.Message.Type.groupchat);
            mes.setBody(chatMessage.message);// 放入body以便无法展示json的客户端显示
            // The message is copied through JSON, so clearing localUrl leaves the caller's object
            // unchanged.
            ChatMessage message2 = ChatMessage.fromJson(new JSONObject(
                    chatMessage.toJson()));
            message2.localUrl = null;// 本地路径不随消息传输
            mes.addExtension(new JsonPacket(message2.toJson()));// 附加json扩展
            muc.sendMessage(mes);
        } catch (XMPPException e) {
            e.printStackTrace();
            throw new MucException("send message failed", e);
        } catch (JSONException e) {
            e.printStackTrace();
            throw new MucException("send message failed", e);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MucException("send message failed", e);
        }
    }

    public final void joinRoom(RoomRequest request) {
        // Only records the room and creates the MultiUserChat; no network join happens until
        // enterRoom. The connection must already be set.
        roomInfo = request;
        roomJid = request.jid;
        nickname = request.xmppUser.name;
        addHandler(request.handler);

        Log.i(TAG, String.format("join in=%s nick=%s", roomJid, nickname));
        muc = new org.jivesoftware.smackx.muc.MultiUserChat(connection.getConnection(), roomJid);
        Log.i(TAG, String.format("MucSmackImp instant handler=%s entry=%s room=%s", roomInfo.handler, connection, roomJid));
    }

    public final void setConnection(XmppConnection _connection) {
        connection = _connection;
    }

    public final boolean isJoined() {
        // False without an authenticated connection or before joinRoom; otherwise the
        // MultiUserChat is asked.
        return !isXmppConnected() || muc == null ? false : muc.isJoined();
    }

    public final boolean removeHandler(Handler handler) {
        synchronized (handlers) {
            handlers.remove(handler);
            Log.i(XmppService.TAG, String.format("muc after removeHandler size()=%s", Integer.valueOf(handlers.size())));
        }
        // Returns true when this call left the room because the set is now empty.
        if (handlers.size() == 0) {// 没有handler再关注时就离开聊天室
        	leaveRoom();
            return true;
		} else {
	        return false;
		}
    }

    /**
     * Joins the room and plugs in all the listeners for it
     *
     * @throws MucException
     */
    public final void enterRoom() throws MucException {
        try {
            if (!isXmppConnected()) throw new MucException("no mMuc or no authenticated");
            // A room that is already joined is left first, so the join starts from a fresh state.
            if (muc.isJoined()) muc.leave();
            try {
                if (muc != null) muc.addMessageListener(packetListener);
            } catch (Exception e) {
                e.printStackTrace();
                throw new MucException("registerMucListener", e);
            }
            org.jivesoftware.smackx.muc.DiscussionHistory historyDisabled = new org.jivesoftware.smackx.muc.DiscussionHistory();
            // Zero maximum characters asks the server for no history, so earlier messages are not
            // delivered to the packet listener and stored again.
            historyDisabled.setMaxChars(0);
            boolean joined = false;
            try {
                // The nick goes through resourceprep, which throws StringprepException for an
                // invalid nick. The timeout is the global reply timeout that doConnect sets to
                // 10000 ms.
                muc.join(gnu.inet.encoding.Stringprep.resourceprep(nickname), null, historyDisabled, SmackConfiguration.getPacketReplyTimeout());
                joined = true;
            } finally {
                // When join throws, the joined flag is still false, so the message listener is
                // removed before the exception propagates and a failed attempt leaves no listener
                // behind.
                if (!joined) muc.removeMessageListener(packetListener);
            }
            // The remaining listeners are attached only after a successful join.
            muc.addSubjectUpdatedListener(subjectListener);
            muc.addUserStatusListener(userListener);
            muc.addParticipantStatusListener(participantListener);
            // Handlers receive roomjoined with the RoomRequest as msg.obj.
            notifyHandlers(MucEvent.roomjoined.ordinal(), roomInfo);
        } catch (XMPPException e) {
            e.printStackTrace();
            throw new MucException("join room failed", e);
        } catch (gnu.inet.encoding.StringprepException e) {
            throw new MucException("join room failed", e);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MucException("join room failed", e);
        }
    }

    // 每次ui有joinroom则add传来的handler
    public final void addHandler(Handler handler) {
        synchronized (handlers) {
            handlers.add(handler);
            Log.i(XmppService.TAG, String.format("muc after addHandler size()=%s", Integer.valueOf(handlers.size())));
        }
    }

    public final void leaveRoom() {
    	// 退出聊天室前移除所有listener
        Log.i(TAG, String.format("leave()"));
        try {
            // Does nothing without an authenticated connection or a created room, and any error is
            // only printed.
            if (isXmppConnected() && muc != null) {
                if (subjectListener != null) muc.removeSubjectUpdatedListener(subjectListener);
                if (packetListener != null) muc.removeMessageListener(packetListener);
                if (participantListener != null) muc.removeParticipantStatusListener(participantListener);
                if (userListener != null) muc.removeUserStatusListener(userListener);
                if (muc.isJoined()) muc.leave();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
