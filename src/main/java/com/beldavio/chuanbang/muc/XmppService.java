/*
 * Runs as an Android service that keeps one XMPP connection shared by group rooms and one-to-one
 * chats. Callers use the static send methods, which queue XmppAction-coded messages to an
 * XmppHandler on a background thread. checkAndJoinRoom and checkAndLeaveRoom do the work while
 * holding the service's lock. Open requests, their Handlers, joined rooms and friend chats live in
 * static collections keyed by RoomRequest.getKey, so other classes such as PacketListenerImpl can
 * query them. Results go back to each request's Handler as MucEvent ordinals, and the connection
 * is closed once no Handler remains.
 */
package com.beldavio.chuanbang.muc;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.beldavio.chuanbang.network.ApiClient2;
import com.beldavio.chuanbang.network.CodedException;
import com.beldavio.chuanbang.models.AppInfo;
import com.beldavio.chuanbang.models.RankedEntry;
import com.beldavio.chuanbang.models.RankedItem;
import com.beldavio.chuanbang.models.UserInfo;
import com.beldavio.chuanbang.utils.AccountUtils;
import com.beldavio.chuanbang.utils.AppPrefs;
import com.beldavio.chuanbang.utils.AppUtils2;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONObject;

public class XmppService extends Service
{
	// 用于打印
	public static final String TAG = XmppService.class.getSimpleName();
	private Looper looper;
	/**
	 * Static so the static send methods can reach the live service; it is null before onCreate and
	 * after onDestroy, and requests sent then are dropped without notice.
	 */
	private static XmppHandler serviceHandler;
	/**
	 * START_STICKY asks Android to restart the service after it has been killed to free memory.
	 */
	private int startMode = START_STICKY;
	private XmppBinder binder = new XmppBinder(this);
	/**
	 * Returned from onUnbind, so a later bind goes to onRebind rather than onBind.
	 */
	private boolean allowRebind = true;

	private MucAccount xmppUser = null;
	/**
	 * Both are set by loadXmppUser for the current account and shared by every request; disConnect
	 * sets them back to null.
	 */
	private XmppConnection xmppConnection = null;

	/**
	 * Handlers of all open requests; the connection is closed when this set becomes empty.
	 */
	private static Set joinedHandlers = new HashSet();
	/**
	 * Every open request by key, whether it is a room or a friend chat.
	 */
	private static Map chatEntries = new ConcurrentHashMap();
	private static Map friendEntries = new ConcurrentHashMap();
	/**
	 * Room keys mapped to their MucSmackImp, not to the request.
	 */
	private static Map roomEntries = new ConcurrentHashMap();

	public static void sendDisconnect()
	{
		AppUtils2.logDebug(TAG, "XmppService doSendDisConnect");
		if (serviceHandler != null)
		{
			Message localMessage = serviceHandler.obtainMessage();
			localMessage.what = XmppAction.DISCONNECT.ordinal();
			serviceHandler.sendMessage(localMessage);
		}
	}

	/**
	 * Uses a new Message instead of obtainMessage because the target Handler may be null, in which
	 * case nothing is sent.
	 */
	private static void postMessage(Handler paramHandler, int paramInt, Object paramObject)
	{
		Message localMessage = new Message();
		localMessage.what = paramInt;
		localMessage.obj = paramObject;
		if (paramHandler != null)
			paramHandler.sendMessage(localMessage);
	}

	public static void sendJoinRoom(RoomRequest paramRoomRequest)
	{
		AppUtils2.logDebug(TAG, "XmppService doSendJoinRoom");
		if (serviceHandler != null)
		{
			Message localMessage = serviceHandler.obtainMessage();
			localMessage.what = XmppAction.WHAT_APP_ON.ordinal();
			localMessage.obj = paramRoomRequest;
			serviceHandler.sendMessage(localMessage);
		}
	}

	/**
	 * Builds a throwaway RankedEntry to get the same key a friend request would have: for a sender
	 * uid "u1" it checks for "friend_u1".
	 */
	public static boolean hasChatEntry(String paramString)
	{
		boolean bool = false;
		if (chatEntries != null)
		{
			RankedEntry localRankedEntry = new RankedEntry();
			localRankedEntry.name = paramString;
			bool = chatEntries.containsKey(new RoomRequest(localRankedEntry.link, localRankedEntry, null).getKey());
		}
		return bool;
	}

	/**
	 * Unlike the empty-handler path in checkAndLeaveRoom, this also forgets the account and every
	 * tracked request, so the next join creates a fresh connection.
	 */
	final synchronized void disConnect()
	{
		AppUtils2.logDebug(TAG, "disConnect ");
		if (xmppConnection != null)
			try
			{
				xmppConnection.doDisconnect();
			} catch (MucException localMucException)
			{
				localMucException.printStackTrace();
			}
		xmppConnection = null;
		xmppUser = null;
		joinedHandlers.clear();
		chatEntries.clear();
		friendEntries.clear();
		roomEntries.clear();
	}

	public static void sendLeaveRoom(RoomRequest paramRoomRequest)
	{
		AppUtils2.logDebug(TAG, "XmppService doSendLeaveRoom");
		if (serviceHandler != null)
		{
			Message localMessage = serviceHandler.obtainMessage();
			localMessage.what = XmppAction.WHAT_APP_OFF.ordinal();
			localMessage.obj = paramRoomRequest;
			serviceHandler.sendMessage(localMessage);
		}
	}

	/**
	 * The handler and request are recorded before joining, so even a join that fails stays listed
	 * until checkAndLeaveRoom removes it.
	 */
	final synchronized void checkAndJoinRoom(RoomRequest paramRoomRequest)
	{
		AppUtils2.logDebug(TAG, "checkAndJoinRoom " + paramRoomRequest);

		AppUtils2.logDebug(TAG, "checkAndJoinRoom mChatHandlerSet before " + joinedHandlers.size());
		joinedHandlers.add(paramRoomRequest.handler);
		AppUtils2.logDebug(TAG, "checkAndJoinRoom mChatHandlerSet after " + joinedHandlers.size());

		AppUtils2.logDebug(TAG, "checkAndJoinRoom mChatEntriesMap before " + chatEntries.size());
		chatEntries.put(paramRoomRequest.getKey(), paramRoomRequest);
		AppUtils2.logDebug(TAG, "checkAndJoinRoom mChatEntriesMap after " + chatEntries.size());

		// A cached room that is still joined is reused: the request gets the existing room and
		// connection, its Handler is added, and enterRoom runs again. A cached room that is no
		// longer joined is replaced by joinRoom.
		if (roomEntries.containsKey(paramRoomRequest.getKey()))
		{
			AppUtils2.logDebug(TAG, "is enterned return");
			MucSmackImp localMucSmackImp = (MucSmackImp) roomEntries.get(paramRoomRequest.getKey());
			if (localMucSmackImp.isJoined())
			{
				paramRoomRequest.chatHandler = localMucSmackImp;
				paramRoomRequest.connection = localMucSmackImp.connection;
				paramRoomRequest.xmppUser = xmppUser;

				localMucSmackImp.addHandler(paramRoomRequest.handler);
				try
				{
					localMucSmackImp.enterRoom();
				} catch (MucException localMucException)
				{
					localMucException.printStackTrace();
					// This failure message carries the request as its object, while the failure
					// message from joinRoom carries the exception.
					postMessage(paramRoomRequest.handler, MucEvent.roomfailed.ordinal(), paramRoomRequest);
				}
			} else
			{
				joinRoom(paramRoomRequest);
			}
		} else
		{
			joinRoom(paramRoomRequest);
			AppUtils2.logDebug(TAG, "execute joinRoom after failed 60s ");
		}
	}

	private boolean joinRoom(RoomRequest paramRoomRequest)
	{
		AppUtils2.logDebug(TAG, "joinRoom " + paramRoomRequest.toJson());
		boolean result = false;
		Exception localException1 = null;
		try
		{
			// Only app and guild entities get a multi-user room; friend chats need just the
			// logged-in connection.
			if ((paramRoomRequest.entity instanceof AppInfo) || (paramRoomRequest.entity instanceof RankedItem))
			{
				MucSmackImp localMucSmackImp = new MucSmackImp(getApplicationContext());
				// The room and chatHandler are set before loadXmppUser because that method may
				// call disConnect, which clears the maps, and then put chatHandler back into
				// roomEntries.
				roomEntries.put(paramRoomRequest.getKey(), localMucSmackImp);
				paramRoomRequest.chatHandler = localMucSmackImp;
				loadXmppUser(paramRoomRequest);
				localMucSmackImp.setConnection(xmppConnection);
				localMucSmackImp.joinRoom(paramRoomRequest);
				localMucSmackImp.enterRoom();
			} else
			{
				friendEntries.put(paramRoomRequest.getKey(), paramRoomRequest);
				loadXmppUser(paramRoomRequest);
			}
			// Reached only when no step threw, so roomjoined carries the request.
			postMessage(paramRoomRequest.handler, MucEvent.roomjoined.ordinal(), paramRoomRequest);
			result = true;
		} catch (ConnectTimeoutException localException2)
		{
			localException1 = localException2;
			localException2.printStackTrace();
		} catch (CodedException localCodedException)
		{
			localException1 = localCodedException;
			localCodedException.printStackTrace();
		} catch (Exception localException3)
		{
			localException1 = localException3;
			localException3.printStackTrace();
		}
		// Each of the three caught types ends here with roomfailed and the exception as the
		// message object; a null handler gets no message.
		if ((!result) && (paramRoomRequest != null) && (paramRoomRequest.handler != null))
		{
			Message localMessage = new Message();
			localMessage.what = MucEvent.roomfailed.ordinal();
			localMessage.obj = localException1;
			paramRoomRequest.handler.sendMessage(localMessage);
		}
		return result;
	}

	/**
	 * Resolves the account in this order: the logged-in user's jid, password and nickname; else
	 * the account saved in AppPrefs; else one fetched from the server by openChat and then saved,
	 * so the next call finds it in AppPrefs. It then makes sure the shared connection exists,
	 * carries this request's Handler and is connected. Every failure is thrown to joinRoom.
	 */
	private synchronized void loadXmppUser(RoomRequest paramRoomRequest) throws Exception
	{
		MucAccount localMucAccount = null;
		RoomPair localRoomPair = null;
		Occupant localOccupant = null;
		// Checked first, so a request without a target fails before any network call.
		if (TextUtils.isEmpty(paramRoomRequest.jid))
			throw new Exception("target jid is null");

		UserInfo localUserInfo = AccountUtils.loadAccount();
		if (localUserInfo == null)
		{
			localMucAccount = AppPrefs.loadUser(this);
			if (localMucAccount == null)
			{
				JSONObject localObject = ApiClient2.getInstance(getApplicationContext()).openChat(paramRoomRequest.entity, "1").optJSONObject("chat");
				if (localObject != null)
				{
					localRoomPair = new RoomPair();
					localRoomPair.room = MucAccount.fromJson(localObject.optJSONObject("user"));
					JSONObject localJSONObject = localObject.optJSONObject("chatroom");
					if (localJSONObject != null)
					{
						localOccupant = new Occupant();
						localOccupant.realJid = localJSONObject.optString("roomid");
						localOccupant.jid = localJSONObject.optString("xmpp_chatroom");
						localOccupant.name = localJSONObject.optString("room_name");
						// room_type falls back to 1 when the chatroom object has no such field.
						localOccupant.role = localJSONObject.optInt("room_type", 1);
						localOccupant.affiliation = localJSONObject.optString("id");
						localOccupant.ownerJid = localJSONObject.optString("notice");
						localOccupant.description = localJSONObject.optString("notice_url");
					}
					localRoomPair.member = localOccupant;
				}
				// A missing chat object and a missing user both end in this exception.
				if ((localRoomPair == null) || (localRoomPair.room == null))
					throw new Exception("can't fetch xmpp user");
				localMucAccount = localRoomPair.room;
				AppPrefs.saveUser(this, localRoomPair.room);
			}
		} else
		{
			localMucAccount = new MucAccount(localUserInfo.jid, localUserInfo.passwd, localUserInfo.nickname);
		}
		if (localMucAccount == null)
			throw new Exception("can't load xmpp user");
		// A different user can't reuse the old session; disConnect also clears every static map
		// and the handler set, so this request's entries are registered again.
		if ((localMucAccount.jid != null) && (xmppUser != null) && (!localMucAccount.jid.equalsIgnoreCase(xmppUser.jid)))
		{
			disConnect();
			joinedHandlers.add(paramRoomRequest.handler);
			chatEntries.put(paramRoomRequest.getKey(), paramRoomRequest);
			if ((paramRoomRequest.entity instanceof AppInfo) || (paramRoomRequest.entity instanceof RankedItem))
				roomEntries.put(paramRoomRequest.getKey(), paramRoomRequest.chatHandler);
			else
				friendEntries.put(paramRoomRequest.getKey(), paramRoomRequest);
		}
		xmppUser = localMucAccount;
		paramRoomRequest.xmppUser = localMucAccount;
		// After disConnect the field is null, so a new account gets its own connection; otherwise
		// the existing one is reused even when disconnected, and it is reconnected below.
		if (xmppConnection == null)
			xmppConnection = new XmppConnection(this, xmppUser);
		xmppConnection.addHandler(paramRoomRequest.handler);
		paramRoomRequest.connection = xmppConnection;
		if (!xmppConnection.isConnected())
			xmppConnection.doConnect();
	}

	/**
	 * Undoes checkAndJoinRoom for one request and closes the connection once no Handler is left.
	 */
	final synchronized void checkAndLeaveRoom(RoomRequest paramRoomRequest)
	{
		AppUtils2.logDebug(TAG, "checkAndLeaveRoom " + paramRoomRequest);

		AppUtils2.logDebug(TAG, "checkAndLeaveRoom mChatHandlerSet before " + joinedHandlers.size());
		// The set holds handlers, not requests, so a Handler stays while another open request
		// still uses it.
		if (!isHandlerShared(paramRoomRequest))
			joinedHandlers.remove(paramRoomRequest.handler);
		AppUtils2.logDebug(TAG, "checkAndLeaveRoom mChatHandlerSet after " + joinedHandlers.size());

		AppUtils2.logDebug(TAG, "checkAndLeaveRoom mChatEntriesMap before " + chatEntries.size());
		chatEntries.remove(paramRoomRequest.getKey());
		AppUtils2.logDebug(TAG, "checkAndLeaveRoom mChatEntriesMap after " + chatEntries.size());

		AppUtils2.logDebug(TAG, "leaveRoom " + paramRoomRequest.toJson());
		if (xmppConnection != null)
			xmppConnection.removeHandler(paramRoomRequest.handler);
		MucSmackImp localObject;
		if ((paramRoomRequest.entity instanceof AppInfo) || (paramRoomRequest.entity instanceof RankedItem))
		{
			localObject = (MucSmackImp) roomEntries.get(paramRoomRequest.getKey());
			// The room leaves roomEntries only when its removeHandler returns true.
			if ((localObject != null) && (localObject.removeHandler(paramRoomRequest.handler)))
				roomEntries.remove(paramRoomRequest.getKey());
			AppUtils2.logDebug(TAG, "leaveRoom mRooms remove " + roomEntries.size());
		} else
		{
			friendEntries.remove(paramRoomRequest.getKey());
			AppUtils2.logDebug(TAG, "leaveRoom mFriends remove " + friendEntries.size());
		}
		AppUtils2.logDebug(TAG, "leaveRoom mChatHandlerSet " + joinedHandlers.size());
		try
		{
			// Here the connection is only disconnected: xmppConnection, xmppUser and the maps
			// stay, so a later join reconnects the same object through loadXmppUser.
			if (joinedHandlers.size() == 0)
			{
				if (xmppConnection != null)
				{
					AppUtils2.logDebug(TAG, "leaveRoom mXmppSmackImp doDisConnect " + joinedHandlers.size());
					xmppConnection.doDisconnect();
				}
			}
		} catch (MucException localMucException)
		{
			localMucException.printStackTrace();
		}
	}

	/**
	 * Looks for another open request that uses the same Handler object. For example, if Handler H
	 * serves "app_5" and "guild_g1", leaving "app_5" finds "guild_g1" with H and returns true, so
	 * H stays in the set.
	 */
	private static boolean isHandlerShared(RoomRequest paramRoomRequest)
	{
		for (Object localObject : chatEntries.values())
		{
			RoomRequest localRoomRequest = (RoomRequest) localObject;
			if ((localRoomRequest.handler == paramRoomRequest.handler) && (!localRoomRequest.getKey().equals(paramRoomRequest.getKey())))
				return true;
		}
		return false;
	}

	@Override
	public IBinder onBind(Intent paramIntent)
	{
		AppUtils2.logDebug(TAG, "onBind");
		// 返回服务引用
		return binder;
	}

	@Override
	public void onCreate()
	{
		AppUtils2.logDebug(TAG, "onCreate");
		// Priority 10 is Android's background thread priority, so room work runs off the main
		// thread at low priority.
		HandlerThread localHandlerThread = new HandlerThread("ServiceStartArguments", 10);
		localHandlerThread.start();
		looper = localHandlerThread.getLooper();
		serviceHandler = new XmppHandler(this, looper);
	}

	@Override
	public void onDestroy()
	{
		try
		{
			// One try block covers the whole loop, so an exception from one room stops the
			// remaining rooms from being left.
			Iterator localIterator1;
			if (roomEntries != null)
				for (localIterator1 = roomEntries.keySet().iterator(); localIterator1.hasNext();)
				{
					String str = (String) localIterator1.next();
					MucSmackImp localMucSmackImp = (MucSmackImp) roomEntries.get(str);
					localMucSmackImp.leaveRoom();
				}
		} catch (Exception localException1)
		{
			localException1.printStackTrace();
		}
		try
		{
			if (xmppConnection != null)
				xmppConnection.doDisconnect();
		} catch (MucException localMucException)
		{
			localMucException.printStackTrace();
		}
		// Cleared before the looper quits so the static senders stop queuing work to a thread that
		// is ending.
		serviceHandler = null;
		// quitSafely, available from API 18, still delivers messages that are already due; quit
		// drops every pending message.
		if (android.os.Build.VERSION.SDK_INT >= 18)
			looper.quitSafely();
		else
			looper.quit();
		AppUtils2.logDebug(TAG, "onDestroy");
	}

	@Override
	public void onRebind(Intent paramIntent)
	{
		AppUtils2.logDebug(TAG, "onRebind");
	}

	@Override
	public int onStartCommand(Intent paramIntent, int paramInt1, int paramInt2)
	{
		AppUtils2.logDebug(TAG, "onStartCommand");
		Toast.makeText(this, "service starting", Toast.LENGTH_SHORT).show();
		return this.startMode;
	}

	@Override
	public boolean onUnbind(Intent paramIntent)
	{
		AppUtils2.logDebug(TAG, "onUnbind");
		return this.allowRebind;
	}
}
