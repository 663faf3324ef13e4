/*
 * Reacts to presence changes in the owner's room. When AppConfig.debuggable is set, joins and
 * leaves become local system notices in the chat store, and each join or leave then sends a
 * roominfo event to the owner's handlers. A nickname change stores a notice and records the new
 * full JID in the owner's nickTimestamps. A later joined for that JID then removes the entry
 * instead of posting a notice. The role and affiliation callbacks do nothing.
 */
package com.beldavio.chuanbang.muc;

import android.util.Log;

import com.beldavio.chuanbang.AppConfig;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.chat.ChatMessage;
import com.beldavio.chuanbang.utils.AccountUtils;

import org.jivesoftware.smackx.muc.ParticipantStatusListener;

final class MucParticipantListener
        implements ParticipantStatusListener {

    final MucSmackImp owner;

    MucParticipantListener(MucSmackImp mucSmackImp) {
        owner = mucSmackImp;
    }

    @Override
    public final void adminGranted(String participant) {
    }

    @Override
    public final void adminRevoked(String participant) {
    }

    @Override
    public final void banned(String participant, String actor, String reason) {
    }

    @Override
    public final void joined(String jid) {
        Log.i(MucSmackImp.TAG, String.format("addParticipantStatusListener joined %s", jid));
        String nick = MucSmackImp.nickOf(jid);
        // nicknameChanged stores the key room@server/newnick. For example, a change from
        // room@s/ann to bob stores room@s/bob, and the joined for room@s/bob removes that entry
        // without posting a notice. Otherwise a notice is posted, except for the reserved nick
        // string or when AppConfig.debuggable is false.
        if (owner.nickTimestamps.containsKey(jid)) {
            owner.nickTimestamps.remove(jid);// 改昵称后的重新加入已经提示过
        } else if (!"聊天室管理员".equals(nick) && AppConfig.debuggable) {
            ChatMessage chatMessage = owner.createSystemMessage(owner.context.getString(R.string.chat_room_join, nick));
            ChatProvider.insertChatMessage(owner.context, chatMessage, AccountUtils.loadAccount());
        }
        // Sent for every join, whether announced or not, with the owner's MultiUserChat as
        // msg.obj.
        owner.notifyHandlers(MucEvent.roominfo.ordinal(), owner.muc);
    }

    @Override
    public final void kicked(String participant, String actor, String reason) {
    }

    @Override
    public final void left(String jid) {
        Log.i(MucSmackImp.TAG, String.format("addParticipantStatusListener left %s", jid));

        String nick = MucSmackImp.nickOf(jid);
        // Leaves have no nick-change bookkeeping, so each leave other than the reserved nick is
        // announced when AppConfig.debuggable is set.
        if (!"聊天室管理员".equals(nick) && AppConfig.debuggable) {
            ChatMessage chatMessage = owner.createSystemMessage(owner.context.getString(R.string.chat_room_left, nick));
            ChatProvider.insertChatMessage(owner.context, chatMessage, AccountUtils.loadAccount());
        }
        owner.notifyHandlers(MucEvent.roominfo.ordinal(), owner.muc);
    }

    @Override
    public final void membershipGranted(String participant) {
    }

    @Override
    public final void membershipRevoked(String participant) {
    }

    @Override
    public final void moderatorGranted(String participant) {
    }

    @Override
    public final void moderatorRevoked(String participant) {
    }

    @Override
    public final void nicknameChanged(String jid, String nickNew) {
        Log.i(MucSmackImp.TAG, String.format("addParticipantStatusListener nicknameChanged old=%s new=%s", jid, nickNew));

        String oldNick = MucSmackImp.nickOf(jid);
        // A change made by the reserved nick records no key and stores no notice.
        if ("聊天室管理员".equals(oldNick)) return;
        String roomjid = MucSmackImp.roomOf(jid);
        // 记下新昵称，随后的joined不再重复提示
        owner.nickTimestamps.put(roomjid + "/" + nickNew, System.currentTimeMillis());

        // Stored whether or not AppConfig.debuggable holds, and handlers are not notified here.
        ChatMessage chatMessage = owner.createSystemMessage(owner.context.getString(R.string.chat_room_change_nick, oldNick, nickNew));
        ChatProvider.insertChatMessage(owner.context, chatMessage, AccountUtils.loadAccount());
    }

    @Override
    public final void ownershipGranted(String participant) {
    }

    @Override
    public final void ownershipRevoked(String participant) {
    }

    @Override
    public final void voiceGranted(String participant) {
    }

    @Override
    public final void voiceRevoked(String participant) {
    }
}
