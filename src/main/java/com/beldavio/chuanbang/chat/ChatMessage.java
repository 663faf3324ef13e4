/*
 * Chat message record that is read from and written to a flat JSONObject with snake_case keys, and
 * that can produce a short preview text of itself. fromJson and toJson use the same key for each
 * field, and neither of them touches flag. Message ids come from getMsgId. When a message has no
 * id, getMsgId assigns one made of a random five-character prefix, chosen once per class load, and
 * a synchronized counter.
 */
package com.beldavio.chuanbang.chat;

import android.content.Context;
import android.text.TextUtils;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.utils.AccountUtils;

import java.io.Serializable;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChatMessage implements Serializable {
    public int category = 1;
    public String msgId;
    public String appId;
    public String groupId;
    public String friendId;
    public int type = 1;
    public int deliveryStatus = 0;
    public String avatar;
    public String sendUid;
    public String sendId;
    public String sendName;
    public long sendDate;
    public String receiveUid;
    public String receiveId;
    public String receiveName;
    public long receiveDate;
    public String title;
    public String message;
    public String localUrl;
    public String remoteUrl;
    public String jumpUrl;
    public int duration;
    public int flag;
    public String question;
    public String authority;

    public long id;

    /**
     * Missing keys fall back to the org.json defaults: 0 for numbers and an empty string for text.
     * So msgId is never null after parsing, and getMsgId will not generate an id for a parsed
     * message.
     */
    public static ChatMessage fromJson(JSONObject object) {
        ChatMessage message = new ChatMessage();
        message.id = object.optLong("_id");
        message.msgId = object.optString("msgid");
        message.category = object.optInt("category");
        message.appId = object.optString("appid");
        message.groupId = object.optString("gid");
        message.friendId = object.optString("fid");
        message.type = object.optInt("type");
        message.deliveryStatus = object.optInt("delivery_status");
        message.avatar = object.optString("avatar");
        message.sendUid = object.optString("send_uid");
        message.sendId = object.optString("send_id");
        // isNull is true both for an absent key and for a JSON null, and either case leaves the
        // sender name empty.
        if(object.isNull("send_name")){
            message.sendName = "";
        }else{
            message.sendName = object.optString("send_name");
        }
        message.sendDate = object.optLong("send_date");
        message.receiveUid = object.optString("receive_uid");
        message.receiveId = object.optString("receive_id");
        message.receiveName = object.optString("receive_name");
        message.receiveDate = object.optLong("receive_date");
        message.title = object.optString("title");
        message.message = object.optString("message");
        message.localUrl = object.optString("url_local");
        message.remoteUrl = object.optString("url_remote");
        message.jumpUrl = object.optString("jumpURL");
        message.duration = object.optInt("duration");
        message.question = object.optString("question");
        // authority is kept as text. Appending an empty string turns the parsed int into a string,
        // so a missing key gives "0".
        message.authority = object.optInt("authority") + "";
        return message;
    }

    /**
     * Picks a preview text by message type: 1 is text, 2 is a picture and 4 is voice. Any other
     * type returns the raw message unchanged.
     */
    public final String getDisplayText(Context context) {
        String text;
        switch (type) {
            case 1:
                // text: strip emoji tags, fall back to the emoji label if nothing is left
                text = message.replaceAll("\\[e\\](.*?)\\[/e\\]", "");
                // The lazy .*? removes each [e]...[/e] pair on its own. For example,
                // "hi[e]smile[/e]" becomes "hi", while "[e]smile[/e]" becomes empty and so gets
                // the emoji label.
                if (TextUtils.isEmpty(text)) {
                    text = context.getString(R.string.notify_type_emoji);
                }
                break;
            case 2:
                text = context.getString(R.string.notify_type_picture);
                break;
            case 4:
                text = context.getString(R.string.notify_type_voice);
                break;
            default:
                text = message;
                break;
        }
        return text;
    }

    /**
     * True only when a sender uid exists and equals the id returned by
     * AccountUtils.getAccountId(). A null sendUid gives false.
     */
    public final boolean isSentByMe() {
        return sendUid != null && sendUid.equals(AccountUtils.getAccountId());
    }

    /**
     * Shared by every message. idPrefix is chosen once when the class loads, and counter then
     * numbers ids in creation order: a prefix of "k3Fz9-" gives "k3Fz9-0", then "k3Fz9-1".
     */
    public static Random random = new Random();
    public static char[] alphabet = "0123456789abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    public static String idPrefix = randomPrefix() + "-";
    private static long counter = 0L;

    /**
     * Builds five characters, each one picked at random from alphabet by index.
     */
    private static String randomPrefix() {
        char[] chars = new char[5];
        for (int i = 0; i < chars.length; i++) {
            chars[i] = alphabet[random.nextInt(71)];
        }
        return new String(chars);
    }

    /**
     * synchronized so that two threads never get the same counter value. counter++ returns the
     * current value and then advances it.
     */
    private static synchronized String nextId() {
        return idPrefix + Long.toString(counter++);
    }

    /**
     * The literal "ID_NOT_AVAILABLE" marks a message without an id and maps to null. A null msgId
     * is replaced by a fresh nextId() value and stored, so later calls return that same id.
     */
    public final String getMsgId() {
        if ("ID_NOT_AVAILABLE".equals(msgId)) {
            return null;
        } else if (msgId == null) {
            msgId = nextId();
        }
        return msgId;
    }

    /**
     * Prefers the local path when it is non-empty. Otherwise it returns the remote url, which may
     * itself be null or empty.
     */
    public final String getUrl() {
        return !TextUtils.isEmpty(localUrl) ? localUrl : remoteUrl;
    }

    /**
     * msgid goes through getMsgId, so calling this can assign and store a new id, and the
     * "ID_NOT_AVAILABLE" marker is written as null. A JSONException is only printed, and the keys
     * put before it are still returned.
     */
    public final String toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("_id", id);
            object.put("msgid", getMsgId());
            object.put("category", category);
            object.put("appid", appId);
            object.put("gid", groupId);
            object.put("fid", friendId);
            object.put("type", type);
            object.put("delivery_status", deliveryStatus);
            object.put("avatar", avatar);
            object.put("send_uid", sendUid);
            object.put("send_id", sendId);
            object.put("send_name", sendName);
            object.put("send_date", sendDate);
            object.put("receive_uid", receiveUid);
            object.put("receive_id", receiveId);
            object.put("receive_name", receiveName);
            object.put("receive_date", receiveDate);
            object.put("title", title);
            object.put("message", message);
            object.put("url_local", localUrl);
            object.put("url_remote", remoteUrl);
            object.put("jumpURL", jumpUrl);
            object.put("duration", duration);
            object.put("question", question);
            object.put("authority", authority);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        return object.toString();
    }
}
