/*
 * Owns one Smack connection for a single account. The constructor builds its configuration from
 * the account JID. doConnect connects, registers a connection-state listener, logs in, announces
 * presence and attaches a listener for incoming message packets; doDisconnect removes those
 * listeners and disconnects. sendMessage sends one-to-one messages with a plain body and the json
 * extension. fillFromModel copies app, group or friend ids from a model into a ChatMessage.
 * MucSmackImp runs its rooms on this object's Smack connection.
 */
package com.beldavio.chuanbang.muc;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.beldavio.chuanbang.AppConfig;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.chat.ChatMessage;
import com.beldavio.chuanbang.models.AppInfo;
import com.beldavio.chuanbang.models.RankedEntry;
import com.beldavio.chuanbang.models.RankedItem;
import com.beldavio.chuanbang.utils.AppUtils2;

import java.util.HashSet;
import java.util.Set;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单人的聊天模块
 */
public class XmppConnection {

    static {// 加入provider与smack底层进行通信
        // These registrations match MucSmackImp's static block, so whichever class loads first,
        // the json extension and the delay stamps are parsed.
        org.jivesoftware.smack.provider.ProviderManager pm = org.jivesoftware.smack.provider.ProviderManager.getInstance();

        // Service Discovery # Info
        pm.addIQProvider("query", "http://jabber.org/protocol/disco#info", new org.jivesoftware.smackx.provider.DiscoverInfoProvider());

        // Delayed delivery
        pm.addExtensionProvider("delay", "urn:xmpp:delay", new org.jivesoftware.smackx.provider.DelayInformationProvider());
        pm.addExtensionProvider("x", "jabber:x:delay", new org.jivesoftware.smackx.provider.DelayInformationProvider());
        
        // json payload
        pm.addExtensionProvider("json", "wanyou.beldavio.com", new JsonPacketProvider());
    }

    public final static String TAG = XmppConnection.class.getSimpleName();
    /**
     * Created once in the constructor and reused by every doConnect and doDisconnect.
     */
    public Connection smackConnection;
    org.jivesoftware.smack.ConnectionCreationListener connectionListener;
    /**
     * Replaced on each doConnect, which removes the previous listener first so repeated connects
     * do not stack listeners.
     */
    org.jivesoftware.smack.ConnectionListener connectionStateListener = null;
    private org.jivesoftware.smack.PacketListener messageListener;
    public MucAccount user = null;
    /**
     * Parsed from the account JID; its host and port build the configuration and its name is the
     * login user.
     */
    public Jid config = null;
    XmppService context;
    public ConnectionConfiguration connection;
    private Set handlers;// 外界对连接状态监听的handler
    /**
     * Read in the constructor and by MucPacketListener, so it must be set before construction for
     * the Smack debugger to be enabled.
     */
    public static boolean debugEnabled = false;// 是否打印调试log

    public XmppConnection(XmppService _context, MucAccount account) {
        this.connectionListener = new XmppConnectionListener(this);
        // doDisconnect hands the same listener to removeConnectionCreationListener.
        Connection.addConnectionCreationListener(this.connectionListener);

        context = _context;
        user = account;
        handlers = new HashSet();
        // The account JID must parse into a host, port and name, because the next lines use all
        // three.
        config = new Jid(account.jid);
        // config.host serves as both host and service name.
        connection = new ConnectionConfiguration(config.host, config.port, config.host);
        connection.setReconnectionAllowed(true);
        // No presence is sent automatically at login; doConnect sends its own available presence
        // with a status text afterwards.
        connection.setSendPresence(false);
        if (debugEnabled) {
            connection.setDebuggerEnabled(true);
        }
        smackConnection = new XMPPConnection(connection);
    }

    /**
     * 把模型中的app/群组/好友id填入消息
     */
    public static void fillFromModel(ChatMessage chatMessage, Object model) {
        // At most one branch applies; an unknown or null model leaves the message unchanged.
        if(model instanceof AppInfo) {
            chatMessage.appId = ((AppInfo)model).id;

        } else if(model instanceof RankedItem) {
            RankedItem rankedItem = (RankedItem) model;
            // For a RankedItem, the group id is its name, and the app id comes from its category
            // when there is one.
            chatMessage.groupId = rankedItem.name;
            if(null != rankedItem.category) {
                chatMessage.appId = rankedItem.category.id;
            }
        } else if(model instanceof RankedEntry) {
            RankedEntry rankedEntry = (RankedEntry) model;
            chatMessage.friendId = rankedEntry.name;
        }
    }

    public final Connection getConnection() {
        return smackConnection;
    }

    public final void notifyHandlers(int action, Object data) {
        synchronized (handlers) {
            // One fresh Message per handler, because a Message can be queued only once.
            for (Handler handler : (Set<Handler>) handlers) {
                Message msg = new Message();
                msg.what = action;
                msg.obj = data;
                handler.sendMessage(msg);
            }
        }
    }

    public final void addHandler(Handler handler) {
        synchronized (handlers) {
            handlers.add(handler);
            Log.i(XmppService.TAG, String.format("xmpp after addHandler size()=%s", Integer.valueOf(handlers.size())));
        }
    }

    /**
     * 已连接时发送单聊消息
     */
    public final void sendMessage(ChatMessage chatMessage) throws MucException {
        try {
            // Without an authenticated connection, the method returns without sending and without
            // throwing.
            if (isConnected()) {
                // Type chat addresses receiveId directly, while room messages in MucSmackImp use
                // groupchat to the room JID.
                org.jivesoftware.smack.packet.Message mes = new org.jivesoftware.smack.packet.Message(chatMessage.receiveId, org.jivesoftware.smack.packet.Message.Type.chat);
                mes.setBody(chatMessage.message);// 放入body以便无法展示json的客户端显示
                // Copying through JSON keeps the caller's localUrl intact while the sent copy
                // drops it.
                ChatMessage message2 = ChatMessage.fromJson(new JSONObject(chatMessage.toJson()));
                message2.localUrl = null;// 本地路径不随消息传输
                mes.addExtension(new JsonPacket(message2.toJson()));// 附加json扩展
                smackConnection.sendPacket(mes);
            }
            return;
        } catch (JSONException e) {
            e.printStackTrace();
            throw new MucException("send message failed", e);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MucException("send message failed", e);
        }
    }

    public final void removeHandler(Handler handler) {
        synchronized (handlers) {
            handlers.remove(handler);
            Log.i(XmppService.TAG, String.format("xmpp after removeHandler size()=%s", Integer.valueOf(handlers.size())));
        }
    }

    /**
     * 连接、登录并注册listener
     *
     * @return true if connected and authenticated
     * @throws MucException
     */
    public final boolean doConnect() throws MucException {
        Log.i(TAG, String.format("doConnect"));

        Log.i(TAG, String.format("tryToConnect"));
        try {
            // When isConnected() holds, disconnect() is tried first; a failure there is only logged, so the reconnect
            // still goes ahead.
            if (smackConnection.isConnected()) {
                try {
                    smackConnection.disconnect();
                } catch (Exception e) {
                    Log.i(TAG, String.format("disconnect failed: " + e));
                }
            }
            // Sets the global Smack reply timeout to 10000 ms before connecting;
            // MucSmackImp.enterRoom also uses it as its join timeout.
            SmackConfiguration.setPacketReplyTimeout(10000);
            smackConnection.connect();

            // isConnected() still false after connect() counts as failure, so the caller gets a MucException.
            if (!smackConnection.isConnected())
                throw new XMPPException("SMACK connect failed without exception!");
            Log.i(TAG, String.format("registerConnectionListener"));
            if (null != connectionStateListener) {
                // Removing the previous state listener first keeps repeated doConnect calls from
                // registering two listeners.
                smackConnection.removeConnectionListener(connectionStateListener);
            }
            connectionStateListener = new ConnectionListenerImpl(this);
            smackConnection.addConnectionListener(connectionStateListener);
            // login if not already authenticated
            if (!smackConnection.isAuthenticated()) {
                Log.i(TAG, String.format("login mUser=%s", user.jid));
                // Resource is "lf_" plus AppConfig.packageName, e.g. "x" gives "lf_x"; login is
                // skipped when isAuthenticated() already holds.
                smackConnection.login(config.name, user.password, "lf_" + AppConfig.packageName);
            }
            org.jivesoftware.smack.packet.Presence presence = new org.jivesoftware.smack.packet.Presence(org.jivesoftware.smack.packet.Presence.Type.available);
            presence.setMode(org.jivesoftware.smack.packet.Presence.Mode.available);
            // Every connect that gets this far ends with an available presence at priority 0, with
            // the string resource as its status.
            presence.setStatus(context.getString(R.string.IamComing));
            presence.setPriority(0);
            smackConnection.sendPacket((org.jivesoftware.smack.packet.Packet) presence);
        } catch (Exception e) {
            Log.i(TAG, "tryToConnect(): " + Log.getStackTraceString(e));
            // Every failure above, including the explicit connect check, becomes one MucException
            // that carries the cause's message.
            throw new MucException(e.getLocalizedMessage(), e);
        }

        // The message listener is attached only when authentication succeeded, so a connected but
        // unauthenticated session receives none.
        if (isConnected()) {
            // 当重复create connection后，将旧listener清除
            if (null != messageListener) {
                smackConnection.removePacketListener(messageListener);
            }
            org.jivesoftware.smack.filter.PacketTypeFilter filter = new org.jivesoftware.smack.filter.PacketTypeFilter(org.jivesoftware.smack.packet.Message.class);// 只接收message类型的packet
            messageListener = new PacketListenerImpl(this);
            smackConnection.addPacketListener(messageListener, filter);
        }

        // True only when both isConnected() and isAuthenticated() hold after setup.
        return isConnected();
    }

    /**
     * @throws MucException
     */
    public final void doDisconnect() throws MucException {

        Log.i(TAG, String.format("doDisConnect"));

        Log.i(TAG, String.format("tryToDisConnect"));
        try {
            // Removes the three listeners the constructor and doConnect added, then calls disconnect(); any
            // failure becomes MucException.
            Connection.removeConnectionCreationListener(connectionListener);
            smackConnection.removeConnectionListener(connectionStateListener);
            smackConnection.removePacketListener(messageListener);
            AppUtils2.logDebug(TAG, "shutDown thread started");
            smackConnection.disconnect();
            AppUtils2.logDebug(TAG, "shutDown thread finished");
        } catch (Exception e) {
            throw new MucException(e.getLocalizedMessage(), e);
        }
    }

    public final boolean isConnected() {
        // Safe before smackConnection is set; needs both isConnected() and isAuthenticated().
        return smackConnection != null && smackConnection.isConnected() && smackConnection.isAuthenticated();
    }
}
