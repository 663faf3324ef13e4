/*
 * Sends calls to the app's server API and turns the JSON replies into model objects, JSONObjects
 * or strings. Each request method builds its own list of name–value pairs and hands it to the
 * inherited sendSignedRequest, so no request state is shared between calls. The upload builders
 * instead return a ProgressEntity multipart body from buildMultipartEntity that carries the same
 * "m" field; this class never sends that body, the caller does. The one instance comes from
 * getInstance and keeps the application context, which the builders pass to buildMultipartEntity.
 * getSuitDetail is the only request method that catches every failure and returns null instead of
 * throwing.
 */
package com.beldavio.chuanbang.network;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.beldavio.chuanbang.chat.ChatMessage;
import com.beldavio.chuanbang.models.AppInfo;
import com.beldavio.chuanbang.models.CircleComment;
import com.beldavio.chuanbang.models.CircleNewsResponse;
import com.beldavio.chuanbang.models.Message2;
import com.beldavio.chuanbang.models.RankedEntry;
import com.beldavio.chuanbang.models.RankedItem;
import com.beldavio.chuanbang.models.Record;
import com.beldavio.chuanbang.models.Suit;
import com.beldavio.chuanbang.models.Suit2;
import com.beldavio.chuanbang.models.TaggedList;
import com.beldavio.chuanbang.models.UserInfo;
import com.beldavio.chuanbang.models.VersionInfo;
import com.beldavio.chuanbang.models.WaterfallItem;
import com.beldavio.chuanbang.models.WaterfallResponse;
import com.beldavio.chuanbang.utils.AccountUtils;
import com.beldavio.chuanbang.utils.Base64;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A single shared client. Each call builds a parameter list whose "m" names the server method and
 * sends it with sendSignedRequest as GET; login, which may carry the password, goes as POST, so
 * the password stays out of the URL. JSON replies carry "result", where "1" means success,
 * and "data". Failures reach callers unchecked through rethrow, some first wrapped in
 * CodedException.
 */
public final class ApiClient2
extends ApiClient {

    /**
     * Set on the first getInstance call and never cleared here. Every later caller gets this same
     * object, whatever context it passes.
     */
    private static ApiClient2 instance;

    private static boolean ready;

    static {
        ready = true;
    }

    /**
     * Private so that getInstance is the only way to create the object. The context is stored in
     * the field inherited from ApiClient, where the multipart builders read it.
     */
    private ApiClient2(Context context) {
        this.context = context;
    }

    /**
     * Only the first call's context is used; later calls ignore their argument. That first context
     * is swapped for its application context, so the static field never keeps an Activity alive.
     */
    public static ApiClient2 getInstance(Context context) {
        if (instance == null) {
            // The check and the assignment are not synchronized, so this should be called from one
            // thread, or first from one thread, before others use it.
            instance = new ApiClient2(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns null when the input is null or when reading it throws, since the exception is only
     * printed. Otherwise it returns a Record whose eight fields come from optString, so a missing
     * key gives an empty string, not null.
     */
    public static Record parseProfile(JSONObject jsonObject) {
        Record record = null;
        if (jsonObject != null) {
            try {
                Record parsed = new Record();
                if (jsonObject != null) {
                    parsed.utype = jsonObject.optString("utype");
                    parsed.uid = jsonObject.optString("uid");
                    parsed.nickname = jsonObject.optString("nickname");
                    parsed.avatarUrl = jsonObject.optString("avatar_url");
                    parsed.signature = jsonObject.optString("signature");
                    parsed.jid = jsonObject.optString("jid");
                    parsed.server = jsonObject.optString("server");
                    parsed.passwd = jsonObject.optString("passwd");
                    record = parsed;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return record;
    }

    /**
     * Builds a profile update body for act 3 with no progress listener. The photo part is added
     * only when chatMessage.type is 2. For any other type the body holds only m and act.
     */
    public final ProgressEntity buildProfileUpload(ChatMessage chatMessage)
    throws CodedException {
        try {
            ProgressEntity progressEntity = this.buildMultipartEntity(this.context, null);
            progressEntity.addPart("m", new StringBody("profile"));
            progressEntity.addPart("act", new StringBody("3"));
            File imageFile = new File(Uri.parse(chatMessage.localUrl).getPath());
            if (chatMessage.type == 2) {
                progressEntity.addPart("photo", new FileBody(imageFile));
            }
            return progressEntity;
        } catch (UnsupportedEncodingException unsupportedEncodingException) {
            unsupportedEncodingException.printStackTrace();
            throw new CodedException(unsupportedEncodingException);
        }
    }

    /**
     * Builds a chat transfer upload keyed by the message id as transid. The listener goes to
     * buildMultipartEntity so the caller can track upload progress. Type 2 sends mtype 2 with a
     * photo part. Type 4 sends mtype 1 with the duration and a voice part. Any other type leaves
     * out mtype and the file.
     */
    public final ProgressEntity buildTransferUpload(ChatMessage chatMessage, ProgressListener progressListener)
    throws CodedException {
        try {
            ProgressEntity progressEntity = this.buildMultipartEntity(this.context, progressListener);
            progressEntity.addPart("m", new StringBody("trans"));
            progressEntity.addPart("act", new StringBody("1"));
            progressEntity.addPart("transid", new StringBody(chatMessage.getMsgId()));
            File file = new File(Uri.parse(chatMessage.localUrl).getPath());
            if (chatMessage.type == 2) {
                progressEntity.addPart("mtype", new StringBody(String.valueOf(2)));
                progressEntity.addPart("photo", new FileBody(file));
            } else if (chatMessage.type == 4) {
                progressEntity.addPart("mtype", new StringBody(String.valueOf(1)));
                progressEntity.addPart("duration", new StringBody(String.valueOf(chatMessage.duration)));
                progressEntity.addPart("voice", new FileBody(file));
            }
            return progressEntity;
        } catch (UnsupportedEncodingException unsupportedEncodingException) {
            unsupportedEncodingException.printStackTrace();
            throw new CodedException(unsupportedEncodingException);
        }
    }

    /**
     * The first argument is the local file URI and the second is the remark. Only the remark is
     * encoded as UTF-8; m and the file part do not use that charset.
     */
    public final ProgressEntity buildSuitPhotoUpload(String string, String string2)
    throws CodedException {
        try {
            ProgressEntity progressEntity = this.buildMultipartEntity(this.context, null);
            progressEntity.addPart("m", new StringBody("dp_suit_re"));
            progressEntity.addPart("remark", new StringBody(string2, Charset.forName("UTF-8")));
            File imageFile = new File(Uri.parse(string).getPath());
            progressEntity.addPart("photo", new FileBody(imageFile));
            return progressEntity;
        } catch (UnsupportedEncodingException unsupportedEncodingException) {
            unsupportedEncodingException.printStackTrace();
            throw new CodedException(unsupportedEncodingException);
        }
    }

    /**
     * Reads a fixed set of keys from the map and casts each value to String. A value of another
     * type throws ClassCastException, which the UnsupportedEncodingException handler does not
     * catch, so it reaches the caller unwrapped. Only remark and city are sent as UTF-8; the other
     * text parts use StringBody's default charset.
     */
    public final ProgressEntity buildDesignRequest(Map map)
    throws CodedException {
        try {
            ProgressListener progressListener = null;
            ProgressEntity progressEntity = this.buildMultipartEntity(this.context, progressListener);
            // The file path comes from the url_local entry, parsed as a URI the same way as in the
            // other builders. Its photo part is added last, after all the text fields.
            File imageFile = new File(Uri.parse((String)map.get("url_local")).getPath());
            progressEntity.addPart("m", new StringBody("dp_req"));
            progressEntity.addPart("remark", new StringBody((String)map.get("remark"), Charset.forName("UTF-8")));
            progressEntity.addPart("occasion", new StringBody((String)map.get("occasion")));
            progressEntity.addPart("xiushen", new StringBody((String)map.get("xiushen")));
            progressEntity.addPart("xiushi", new StringBody((String)map.get("xiushi")));
            progressEntity.addPart("zhanxian", new StringBody((String)map.get("zhanxian")));
            progressEntity.addPart("budget", new StringBody((String)map.get("budget")));
            progressEntity.addPart("want_id", new StringBody((String)map.get("want_id")));
            progressEntity.addPart("lat", new StringBody((String)map.get("lat")));
            progressEntity.addPart("lon", new StringBody((String)map.get("lon")));
            progressEntity.addPart("city", new StringBody((String)map.get("city"), Charset.forName("UTF-8")));
            progressEntity.addPart("photo", new FileBody(imageFile));
            return progressEntity;
        } catch (UnsupportedEncodingException unsupportedEncodingException) {
            unsupportedEncodingException.printStackTrace();
            throw new CodedException(unsupportedEncodingException);
        }
    }

    /**
     * Sends the platform's token, type, expiry and openid by GET. If result is "1", returns the
     * UserInfo built from data.login. Otherwise it returns a UserInfo with errorCode -99 and the
     * server's message when data.error.msg is non-empty. With no such message it returns null, so
     * callers must handle three outcomes.
     */
    public final UserInfo loginThirdParty(UserInfo userInfo)
    {
        try {
            try {
                UserInfo empty = null;
                ArrayList arrayList = new ArrayList();
                arrayList.add(new BasicNameValuePair("m", "login_3rd"));
                arrayList.add(new BasicNameValuePair("access_token", userInfo.accessToken));
                arrayList.add(new BasicNameValuePair("ptype", userInfo.platform));
                arrayList.add(new BasicNameValuePair("expire_time", userInfo.expireTime));
                arrayList.add(new BasicNameValuePair("openid", userInfo.openId));
                String signedRequest = super.sendSignedRequest(arrayList, "GET");
                // The reply is parsed once for result and again for data. A reply that is not JSON
                // throws here and is wrapped in CodedException before it is rethrown.
                String string = new JSONObject(signedRequest).optString("result");
                JSONObject data = new JSONObject(signedRequest).optJSONObject("data");
                if ((string == null) || (!string.equals("1"))) {
                    // If the failed reply has no data object, data is null and this line throws.
                    // The caller then gets a CodedException instead of a null or error UserInfo.
                    JSONObject jsonObject = data.optJSONObject("error");
                    if ((jsonObject != null) && (!TextUtils.isEmpty(jsonObject.optString("msg")))) {
                        empty = new UserInfo();
                        empty.errorCode = -99;
                        empty.errorMessage = jsonObject.optString("msg");
                    }

                }
                else
                {
                    empty = UserInfo.fromJson(data.optJSONObject("login"), null);
                }
                return empty;
            }
            catch (Exception localException)
            {
                localException.printStackTrace();
                throw new CodedException(localException);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * When auto is "1", only the stored account id goes with m and auto, and email, password and
     * utype are ignored. For example, auto "0" sends m, auto, email, password and utype. The reply
     * is read the same way as in loginThirdParty: success gives data.login, and a server message
     * gives errorCode -99.
     */
    public final UserInfo login(String email, String password, String auto, String utype) throws ApiException, CodedException
    {
        try {
            try {
                UserInfo empty = null;
                ArrayList arrayList = new ArrayList();
                arrayList.add(new BasicNameValuePair("m", "login"));
                arrayList.add(new BasicNameValuePair("auto", auto));
                if (!TextUtils.isEmpty(auto) && auto.equals("1")) {
                    arrayList.add(new BasicNameValuePair("uid", AccountUtils.getAccountId()));
                } else {
                    arrayList.add(new BasicNameValuePair("email", email));
                    arrayList.add(new BasicNameValuePair("password", password));
                    arrayList.add(new BasicNameValuePair("utype", utype));
                }
                String signedRequest = super.sendSignedRequest(arrayList, "POST");
                String string = new JSONObject(signedRequest).optString("result");
                JSONObject jsonObject = new JSONObject(signedRequest).optJSONObject("data");
                if (string != null && string.equals("1")) {
                    // A null second argument to fromJson matches the third-party login path, so
                    // both logins build the user the same way.
                    empty = UserInfo.fromJson(jsonObject.optJSONObject("login"), null);
                } else {
                    JSONObject anotherJsonObject = jsonObject.optJSONObject("error");
                    if (anotherJsonObject != null && !TextUtils.isEmpty(anotherJsonObject.optString("msg"))) {
                        UserInfo userInfo = new UserInfo();
                        userInfo.errorCode = -99;
                        userInfo.errorMessage = anotherJsonObject.optString("msg");
                        empty = userInfo;
                    }
                }
                return empty;
            } catch (Exception exception) {
                exception.printStackTrace();
                throw new CodedException(exception);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The page argument is sent as p, and the argument named size is sent as wtype. The list is
     * built before the request so that its tag can be set from the reply whatever the result.
     */
    public final TaggedList getWaterfall(int page, int size)
    {
        try
        {
            TaggedList taggedList = new TaggedList();
            try
            {
                ArrayList arrayList = new ArrayList();
                arrayList.add(new BasicNameValuePair("m", "waterfall"));
                arrayList.add(new BasicNameValuePair("act", "0"));
                // Callers choose the waterfall kind through this argument. It has nothing to do
                // with how many items come back.
                arrayList.add(new BasicNameValuePair("wtype", String.valueOf(size)));
                arrayList.add(new BasicNameValuePair("p", String.valueOf(page)));
                // The page size sent is Config.pageSize; the same value is used by the other
                // paged calls below.
                arrayList.add(new BasicNameValuePair("size", String.valueOf(Config.pageSize)));
                String signedRequest = super.sendSignedRequest(arrayList, "GET");
                String string = new JSONObject(signedRequest).optString("result");
                JSONObject data = new JSONObject(signedRequest).optJSONObject("data");
                // The title is copied to the tag before result is checked, so a failed reply still
                // yields a tagged empty list. A reply with no data object throws here instead.
                taggedList.setTag(data.optString("title"));
                if ((string != null) && (string.equals("1")))
                {
                    // getJSONArray throws when the array is missing, so a success reply without
                    // waterfall fails the whole call rather than returning an empty list.
                    JSONArray jsonArray = data.getJSONArray("waterfall");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        taggedList.add(WaterfallItem.fromJson(jsonArray.getJSONObject(i)));
                    }
                }
                return taggedList;
            }
            catch (Exception localException)
            {
                localException.printStackTrace();
                throw new CodedException(localException);
            }
        }
        catch (Throwable thrown)
        {
            throw rethrow(thrown);
        }
    }

    /**
     * The method name comes from the caller, so one routine serves every circle-style news list
     * that takes the same act, p and size fields. The whole reply object, including result, goes
     * to CircleNewsResponse.fromJson, which decides how to read success and failure.
     */
    public final CircleNewsResponse getNewsList(int page, String m, String rummageId)
    {
        try
        {
            try
            {
                ArrayList params = new ArrayList();
                params.add(new BasicNameValuePair("m", m));
                params.add(new BasicNameValuePair("act", "0"));
                TextUtils.isEmpty(rummageId);
                params.add(new BasicNameValuePair("p", String.valueOf(page)));
                params.add(new BasicNameValuePair("size", String.valueOf(Config.pageSize)));

                String response = super.sendSignedRequest(params, "GET");
                return CircleNewsResponse.fromJson(new JSONObject(response));
            } catch (Exception e) {
                e.printStackTrace();
                throw new CodedException(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Type "1" selects request_list1 and type "2" selects response_list. rummage is sent as
     * owner_id, and the argument named size is sent as the page number p. A null requestType
     * throws NullPointerException, which is wrapped in CodedException before it is rethrown.
     */
    public final WaterfallResponse getRequests(String requestType, String rummage, int size) throws ApiException, CodedException, ConnectTimeoutException
    {
        try
        {
            ArrayList arrayList = new ArrayList();
            try
            {
                arrayList = new ArrayList();
                if (requestType.equals("1")) {
                    arrayList.add(new BasicNameValuePair("m", "request_list1"));
                } else if (requestType.equals("2")) {
                    arrayList.add(new BasicNameValuePair("m", "response_list"));
                }
                arrayList.add(new BasicNameValuePair("owner_id", rummage));
                arrayList.add(new BasicNameValuePair("p", String.valueOf(size)));
                arrayList.add(new BasicNameValuePair("size", String.valueOf(Config.pageSize)));
                String response = super.sendSignedRequest(arrayList, "GET");
                return WaterfallResponse.fromJson(new JSONObject(response));
            } catch (Exception e) {
                e.printStackTrace();
                throw new CodedException(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The argument named size is the page number. Returns WaterfallItem entries from data.requests
     * when result is "1", and an empty list for any other result.
     */
    public final ArrayList getRequestList(int size) throws ApiException, CodedException, ConnectTimeoutException
    {
        try {
            ArrayList arrayList = new ArrayList();
            try {
                ArrayList params = new ArrayList();
                params.add(new BasicNameValuePair("m", "request_list"));
                params.add(new BasicNameValuePair("act", "0"));
                params.add(new BasicNameValuePair("p", String.valueOf(size)));
                params.add(new BasicNameValuePair("size", String.valueOf(Config.pageSize)));

                String response = super.sendSignedRequest(params, "GET");

                String result = new JSONObject(response).optString("result");
                JSONObject data = new JSONObject(response).optJSONObject("data");
                if (result != null && result.equals("1")) {
                    // A success reply whose data lacks the requests array throws here, so that
                    // case fails rather than returning an empty list.
                    JSONArray requests = data.getJSONArray("requests");
                    for (int i = 0; i < requests.length(); i++) {
                        arrayList.add(WaterfallItem.fromJson(requests.getJSONObject(i)));
                    }
                }
                return arrayList;
            } catch (Exception e) {
                e.printStackTrace();
                throw new CodedException(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns the reply's data object, or null when the reply has none; result is not checked
     * here. A reply that is not JSON gives a JSONException, which goes out through rethrow without
     * a CodedException wrapper.
     */
    public final JSONObject addCircleComment(CircleComment circleComment) {
        try {
            ArrayList arrayList = new ArrayList();
            arrayList.add(new BasicNameValuePair("m", "circle_add_comment"));
            arrayList.add(new BasicNameValuePair("cir_id", circleComment.circleId));
            arrayList.add(new BasicNameValuePair("target_id", circleComment.targetId));
            arrayList.add(new BasicNameValuePair("remark", circleComment.remark));
            String data = super.sendSignedRequest(arrayList, "GET");
            return new JSONObject(data).optJSONObject("data");
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Sends the suit id and remark under act 1 and returns data as-is, so the caller must read any
     * success flag inside data.
     */
    public final JSONObject addSuitComment(Suit suit) {
        try {
            ArrayList params = new ArrayList();
            params.add(new BasicNameValuePair("m", "add_suit_comment"));
            params.add(new BasicNameValuePair("act", "1"));
            params.add(new BasicNameValuePair("suit_id", suit.suitId));
            params.add(new BasicNameValuePair("remark", suit.remark));
            String response = super.sendSignedRequest(params, "GET");
            return new JSONObject(response).optJSONObject("data");
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Only the suit id is sent. Like the other JSONObject-returning calls, a missing data object
     * gives null rather than an exception.
     */
    public final JSONObject likeSuit(Suit2 suit) {
        try {
            ArrayList params = new ArrayList();
            params.add(new BasicNameValuePair("m", "like_suit"));
            params.add(new BasicNameValuePair("act", "1"));
            params.add(new BasicNameValuePair("suit_id", suit.suitId));
            String response = super.sendSignedRequest(params, "GET");
            return new JSONObject(response).optJSONObject("data");
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The argument named size goes out as the page number p, and Config.pageSize sets how many
     * comments each page holds.
     */
    public final JSONObject listSuitComments(Suit2 suit, int size) {
        try {
            ArrayList params = new ArrayList();
            params.add(new BasicNameValuePair("m", "list_suit_comment"));
            params.add(new BasicNameValuePair("act", "0"));
            params.add(new BasicNameValuePair("suit_id", suit.suitId));
            params.add(new BasicNameValuePair("p", String.valueOf(size)));
            params.add(new BasicNameValuePair("size", String.valueOf(Config.pageSize)));
            String response = super.sendSignedRequest(params, "GET");
            return new JSONObject(response).optJSONObject("data");
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The target's class picks the chat type. An AppInfo sends its package name Base64-encoded as
     * pkg with chattype 1. A RankedItem sends its name as gid with chattype 2, and a RankedEntry
     * sends its name as fid with chattype 3. Any other object sends only m and online.
     */
    public final JSONObject openChat(Object object, String string) {
        try {
            ArrayList params = new ArrayList();
            params.add(new BasicNameValuePair("m", "chat"));
            if (object instanceof AppInfo) {
                AppInfo appInfo = (AppInfo) object;
                params.add(new BasicNameValuePair("pkg", Base64.encodeBase64(appInfo.packageName)));
                params.add(new BasicNameValuePair("chattype", String.valueOf(1)));
            } else if (object instanceof RankedItem) {
                RankedItem rankedItem = (RankedItem) object;
                params.add(new BasicNameValuePair("gid", rankedItem.name));
                params.add(new BasicNameValuePair("chattype", String.valueOf(2)));
            } else if (object instanceof RankedEntry) {
                RankedEntry rankedEntry = (RankedEntry) object;
                params.add(new BasicNameValuePair("fid", rankedEntry.name));
                params.add(new BasicNameValuePair("chattype", String.valueOf(3)));
            }
            params.add(new BasicNameValuePair("online", string));
            String response = super.sendSignedRequest(params, "GET");
            // Unlike the optJSONObject calls, getJSONObject throws when data is missing. That case
            // therefore reaches the caller as a JSONException, not a null.
            return new JSONObject(response).getJSONObject("data");
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Each list element is cast to String when the loop reaches it and becomes one photo[] part,
     * in list order. For example, two URIs give two photo[] parts after m and cir_desc. An empty
     * list sends the description alone.
     */
    public final ProgressEntity buildCircleNewsUpload(ArrayList list, String string)
    throws CodedException {
        try {
            ProgressEntity progressEntity = buildMultipartEntity(context, null);
            progressEntity.addPart("m", new StringBody("circle_add_news"));
            progressEntity.addPart("cir_desc", new StringBody(string, Charset.forName("UTF-8")));
            for (String photoUrl : ((ArrayList<String>)list)) {
                File file = new File(Uri.parse(photoUrl).getPath());
                progressEntity.addPart("photo[]", new FileBody(file));
            }
            return progressEntity;
        } catch (UnsupportedEncodingException unsupportedEncodingException) {
            unsupportedEncodingException.printStackTrace();
            throw new CodedException(unsupportedEncodingException);
        }
    }

    /**
     * The raw reply string goes straight to VersionInfo.parse; this method checks neither result
     * nor data.
     */
    public final VersionInfo getVersionInfo() {
        try {
            try {
                ArrayList params = new ArrayList();
                params.add(new BasicNameValuePair("m", "release_info"));
                return VersionInfo.parse(super.sendSignedRequest(params, "GET"));
            } catch (Exception e) {
                e.printStackTrace();
                throw new CodedException(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The argument named utype is sent as uid, value is sent as owner_id, and size is sent as the
     * page number p.
     */
    public final CircleNewsResponse getDesignerNews(String utype, String value, int size) {
        try {
            try {
                ArrayList params = new ArrayList();
                params.add(new BasicNameValuePair("m", "designer_news_list"));
                params.add(new BasicNameValuePair("uid", utype));
                params.add(new BasicNameValuePair("owner_id", value));
                params.add(new BasicNameValuePair("p", String.valueOf(size)));
                params.add(new BasicNameValuePair("size", String.valueOf(Config.pageSize)));
                String response = super.sendSignedRequest(params, "GET");
                return CircleNewsResponse.fromJson(new JSONObject(response));
            } catch (Exception e) {
                e.printStackTrace();
                throw new CodedException(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * avatar_url comes from AccountUtils.getAccountExtra, not from the map. The map's size entry
     * fills the request's size field, which in the paged calls holds the page size. The raw reply
     * string is returned, so the caller must check result itself.
     */
    public final String updateProfile(Map profile) {
        try {
            ArrayList params = new ArrayList();
            params.add(new BasicNameValuePair("m", "profile"));
            params.add(new BasicNameValuePair("act", "3"));
            params.add(new BasicNameValuePair("avatar_url", AccountUtils.getAccountExtra()));
            params.add(new BasicNameValuePair("nickname", (String) profile.get("nickname")));
            params.add(new BasicNameValuePair("signature", (String) profile.get("signature")));
            params.add(new BasicNameValuePair("height", (String) profile.get("height")));
            params.add(new BasicNameValuePair("weight", (String) profile.get("weight")));
            params.add(new BasicNameValuePair("haunch", (String) profile.get("haunch")));
            params.add(new BasicNameValuePair("waistline", (String) profile.get("waistline")));
            params.add(new BasicNameValuePair("chest", (String) profile.get("chest")));
            params.add(new BasicNameValuePair("size", (String) profile.get("size")));
            params.add(new BasicNameValuePair("colour_of_skin", (String) profile.get("colour_of_skin")));
            params.add(new BasicNameValuePair("makeovers", (String) profile.get("makeovers")));
            params.add(new BasicNameValuePair("like_clothing", (String) profile.get("like_clothing")));
            params.add(new BasicNameValuePair("like_style", (String) profile.get("like_style")));
            return super.sendSignedRequest(params, "GET");
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public final ArrayList getMessages(int size) {
        try {
            ArrayList arrayList3 = new ArrayList();
            try {
                ArrayList arrayList = new ArrayList();
                arrayList.add(new BasicNameValuePair("m", "messages"));
                // The size argument is the page number. The page size is fixed at 500 here, not
                // Config.pageSize.
                arrayList.add(new BasicNameValuePair("p", String.valueOf(size)));
                arrayList.add(new BasicNameValuePair("size", String.valueOf(500)));
                String response = super.sendSignedRequest(arrayList, "GET");
                JSONObject jsonObject = new JSONObject(response);
                String string = jsonObject.optString("result");
                JSONObject jsonObject2 = jsonObject.optJSONObject("data");
                if ((string != null) && (string.equals("1"))) {
                    JSONArray jsonArray = jsonObject2.getJSONArray("messages");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        arrayList3.add(Message2.fromJson(jsonArray.getJSONObject(i)));
                    }
                }
                // Sorting uses Message2's natural order and happens before merging. So for each
                // target the message that survives is the first one in sorted order.
                Collections.sort(arrayList3);
                // Merge messages sharing a target id into the first one, adding up their counts
                ArrayList arrayList2 = new ArrayList();
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                for (int i = 0; i < arrayList3.size(); i++) {
                    Message2 message2 = (Message2)arrayList3.get(i);
                    // Messages with an empty or "0" target are never merged; each one keeps its
                    // own entry in sorted order.
                    if ((TextUtils.isEmpty((CharSequence)message2.targetId)) || ("0".equals(message2.targetId))) {
                        arrayList2.add(message2);
                        continue;
                    }
                    if (linkedHashMap.containsKey(message2.targetId)) {
                        // The map holds the index of the surviving message in the output list.
                        // Example: sorted A(target 5, status 1), B(target 0), C(target 5, status
                        // 2) gives [A with status 3, B].
                        Message2 message25 = (Message2)arrayList2.get(((Integer)linkedHashMap.get(message2.targetId)).intValue());
                        // The sum is written into the surviving Message2 object itself, so the
                        // parsed object changes rather than being copied.
                        message25.status += message2.status;
                        continue;
                    }
                    linkedHashMap.put(message2.targetId, arrayList2.size());
                    arrayList2.add(message2);
                }
                return arrayList2;
            } catch (Exception exception) {
                exception.printStackTrace();
                throw new CodedException(exception);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Always asks for page 1 with size -1; there is no page argument, so callers get only what
     * this single request returns.
     */
    public final JSONObject getCircleComments(String string)
    {
        try {
            ArrayList arrayList = new ArrayList();
            arrayList.add(new BasicNameValuePair("m", "circle_list_comments"));
            arrayList.add(new BasicNameValuePair("cir_id", string));
            arrayList.add(new BasicNameValuePair("p", String.valueOf(1)));
            arrayList.add(new BasicNameValuePair("size", String.valueOf(-1)));
            String string2 = super.sendSignedRequest(arrayList, "GET");
            return new JSONObject(string2).optJSONObject("data");
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The suit id is sent as suit_id and the second argument as csi. The data object comes back
     * without a result check.
     */
    public final JSONObject submitSuitFeedback(String string, String string2)
    {
        try {
            ArrayList arrayList = new ArrayList();
            arrayList.add(new BasicNameValuePair("m", "suit_feedback"));
            arrayList.add(new BasicNameValuePair("suit_id", string));
            arrayList.add(new BasicNameValuePair("csi", string2));
            String string3 = super.sendSignedRequest(arrayList, "GET");
            return new JSONObject(string3).optJSONObject("data");
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The argument named cir_id is sent as uid, and the argument named id is sent as cir_id.
     */
    public final JSONObject deleteCircleNews(String cir_id, String id)
    {
        try {
            ArrayList arrayList = new ArrayList();
            arrayList.add(new BasicNameValuePair("m", "circle_del_news"));
            arrayList.add(new BasicNameValuePair("uid", cir_id));
            arrayList.add(new BasicNameValuePair("cir_id", id));
            String string = super.sendSignedRequest(arrayList, "GET");
            return new JSONObject(string).optJSONObject("data");
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Sends act 2 without a token. It returns true as soon as sendSignedRequest returns and never
     * reads the reply. A failed request throws through rethrow instead of returning false.
     */
    public final boolean unregisterDeviceToken()
    {
        try
        {
            ArrayList arrayList = new ArrayList();
            arrayList.add(new BasicNameValuePair("m", "device_token"));
            arrayList.add(new BasicNameValuePair("act", "2"));
            super.sendSignedRequest(arrayList, "GET");
            return true;
        }
        catch (Throwable thrown)
        {
            throw rethrow(thrown);
        }
    }

    /**
     * Sends the token with no act field. As with unregistering, true only means the request
     * completed without throwing; the reply is ignored.
     */
    public final boolean registerDeviceToken(String token)
    {
        try
        {
            ArrayList arrayList = new ArrayList();
            arrayList.add(new BasicNameValuePair("m", "device_token"));
            arrayList.add(new BasicNameValuePair("device_token", token));
            super.sendSignedRequest(arrayList, "GET");
            return true;
        }
        catch (Throwable thrown)
        {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns the raw reply, so parsing and result checks belong to the caller.
     */
    public final String getCommonTypes()
    {
        try
        {
            ArrayList arrayList = new ArrayList();
            arrayList.add(new BasicNameValuePair("m", "common_types"));
            return super.sendSignedRequest(arrayList, "GET");
        }
        catch (Throwable thrown)
        {
            throw rethrow(thrown);
        }
    }

    /**
     * Sends the id as reqid under act 1 and returns data, or null when the reply has none.
     */
    public final JSONObject getRaceDetail(String string)
    {
        try {
            ArrayList arrayList = new ArrayList();
            arrayList.add(new BasicNameValuePair("m", "dp_race"));
            arrayList.add(new BasicNameValuePair("act", "1"));
            arrayList.add(new BasicNameValuePair("reqid", string));
            String string2 = super.sendSignedRequest(arrayList, "GET");
            return new JSONObject(string2).optJSONObject("data");
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * uid and id are sent under the same names, unlike deleteCircleNews, which renames its
     * arguments.
     */
    public final JSONObject deleteCircleComment(String uid, String id)
    {
        try {
            ArrayList arrayList = new ArrayList();
            arrayList.add(new BasicNameValuePair("m", "circle_del_comment"));
            arrayList.add(new BasicNameValuePair("uid", uid));
            arrayList.add(new BasicNameValuePair("id", id));
            String string = super.sendSignedRequest(arrayList, "GET");
            return new JSONObject(string).optJSONObject("data");
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * A reply without data makes optJSONObject return null, and the chained optString call then
     * throws. That failure is wrapped in CodedException. If data exists but lacks the key,
     * optString returns an empty string.
     */
    public final String getCommonMd5()
    {
        try {
            ArrayList arrayList = new ArrayList();
            arrayList.add(new BasicNameValuePair("m", "g_common_md5"));
            try {
                String string = super.sendSignedRequest(arrayList, "GET");
                return (new JSONObject(string)).optJSONObject("data").optString("g_common_md5");
            } catch (Exception exception) {
                exception.printStackTrace();
                throw new CodedException(exception);
            }
        }
        catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Requests act 0 for the given friend id as fid and returns the raw reply. parseProfile can
     * turn that reply's profile object into a Record.
     */
    public final String getProfile(String id) throws ApiException, CodedException, ConnectTimeoutException {
        try {
            ArrayList params = new ArrayList();
            params.add(new BasicNameValuePair("m", "profile"));
            params.add(new BasicNameValuePair("act", "0"));
            params.add(new BasicNameValuePair("fid", id));
            return super.sendSignedRequest(params, "GET");
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * uid and target_id are passed through as given, and the data object is returned without a
     * result check.
     */
    public final JSONObject addFriend(String uid, String string2) {
        try {
            ArrayList arrayList = new ArrayList();
            arrayList.add(new BasicNameValuePair("m", "add_friend"));
            arrayList.add(new BasicNameValuePair("uid", uid));
            arrayList.add(new BasicNameValuePair("target_id", string2));
            String string3 = super.sendSignedRequest(arrayList, "GET");
            return new JSONObject(string3).optJSONObject("data");
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Catches every exception and only prints it, so despite the throws clause the caller never
     * sees one. Null means any of these: the request failed, result was not "1", or the reply
     * lacked data or data.waterfall.
     */
    public final WaterfallItem getSuitDetail(String string) throws ApiException, CodedException
    {
        WaterfallItem waterfallItem = null;
        try
        {
            ArrayList arrayList = new ArrayList();
            arrayList.add(new BasicNameValuePair("m", "suit_detail"));
            arrayList.add(new BasicNameValuePair("suit_id", string));
            String string2 = super.sendSignedRequest(arrayList, "GET");
            JSONObject jsonObject = new JSONObject(string2);
            String string3 = jsonObject.optString("result");
            if ((string3 != null) && (string3.equals("1")))
            {
                JSONObject data = jsonObject.optJSONObject("data");
                if (data != null)
                {
                    JSONObject waterfall = data.optJSONObject("waterfall");
                    if (waterfall != null) {
                        waterfallItem = WaterfallItem.fromJson(waterfall);
                    }
                }
            }
        }
        catch (ConnectTimeoutException e)
        {
            e.printStackTrace();
        }
        catch (ApiException e)
        {
            e.printStackTrace();
        }
        catch (CodedException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return waterfallItem;
    }

    /**
     * Returns the raw reply; no local account state is changed here.
     */
    public final String logout()
    {
        try
        {
            ArrayList arrayList = new ArrayList();
            arrayList.add(new BasicNameValuePair("m", "logout"));
            return super.sendSignedRequest(arrayList, "GET");
        }
        catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Each designer entry builds a UserInfo from stylist_ext. It then sets userType from
     * stylist_info.utype and picUrl from the entry's own pic_url.
     */
    public final ArrayList getDesigners() throws ApiException, CodedException, ConnectTimeoutException
    {
        try {
            ArrayList arrayList = new ArrayList();
            try {
                JSONArray jsonArray;
                int i;
                ArrayList arrayList2 = new ArrayList();
                arrayList2.add(new BasicNameValuePair("m", "dp_designers"));
                String string = super.sendSignedRequest(arrayList2, "GET");
                String string2 = new JSONObject(string).optString("result");
                JSONObject jsonObject = new JSONObject(string).optJSONObject("data");
                if ((string2 != null) && (string2.equals("1"))) {
                    jsonArray = jsonObject.getJSONArray("designers");
                    if (jsonArray != null)
                    {
                        for (i = 0; i < jsonArray.length(); i++) {
                            // If an entry lacks stylist_info, jsonObject1 is null and the next
                            // line but one throws. The whole call then fails with CodedException,
                            // and entries already read are dropped.
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i).optJSONObject("stylist_info");
                            UserInfo userInfo = UserInfo.fromJson(jsonArray.getJSONObject(i).optJSONObject("stylist_ext"), null);
                            userInfo.userType = jsonObject1.optString("utype");
                            userInfo.picUrl = jsonArray.getJSONObject(i).optString("pic_url");
                            arrayList.add(userInfo);
                        }
                    }

                }
                return arrayList;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                throw new CodedException(e);
            }
        }
        catch (Throwable thrown)
        {
            throw rethrow(thrown);
        }
    }

    /**
     * Searches by keyword and reads only page 1, at Config.pageSize tags. Each tag entry is parsed
     * as a Suit2.
     */
    public final ArrayList searchTags(String string) throws ApiException, CodedException {
        try {
            ArrayList arrayList = new ArrayList();
            try {
                ArrayList arrayList2 = new ArrayList();
                arrayList2.add(new BasicNameValuePair("m", "tag_list"));
                arrayList2.add(new BasicNameValuePair("keyword", string));
                arrayList2.add(new BasicNameValuePair("p", String.valueOf(1)));
                arrayList2.add(new BasicNameValuePair("size", String.valueOf(Config.pageSize)));
                String responseText = super.sendSignedRequest(arrayList2, "GET");
                JSONObject jSONObject2 = new JSONObject(responseText);
                String response = jSONObject2.optString("result");
                JSONObject jSONObject3 = jSONObject2.optJSONObject("data");
                if ((response != null) && (response.equals("1"))) {
                    JSONArray jSONArray = jSONObject3.getJSONArray("tag_list");
                    for (int i = 0; i < jSONArray.length(); i++) {
                        arrayList.add(Suit2.fromJson(jSONArray.getJSONObject(i)));
                    }
                }
                return arrayList;
            } catch (Exception exception) {
                exception.printStackTrace();
                throw new CodedException(exception);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Fetches page 1 with a page size of 500 and returns the raw reply, so friends beyond that
     * first page are not requested.
     */
    public final String getFriendList()
    {
        try
        {
            ArrayList arrayList = new ArrayList();
            arrayList.add(new BasicNameValuePair("m", "friend"));
            arrayList.add(new BasicNameValuePair("p", String.valueOf(1)));
            arrayList.add(new BasicNameValuePair("size", String.valueOf(500)));
            return super.sendSignedRequest(arrayList, "GET");
        }
        catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Only the circle id is sent, and the data object is returned as-is.
     */
    public final JSONObject likeCircle(String string)
    {
        try {
            ArrayList arrayList = new ArrayList();
            arrayList.add(new BasicNameValuePair("m", "circle_add_like"));
            arrayList.add(new BasicNameValuePair("cir_id", string));
            String string2 = super.sendSignedRequest(arrayList, "GET");
            return new JSONObject(string2).optJSONObject("data");
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so it never fails at runtime. When a method that
        // declares nothing writes "throw rethrow(t)", T is inferred as RuntimeException, and that
        // keeps the compiler satisfied. The RuntimeException return type lets call sites use a
        // throw statement, so the compiler knows control never continues past the call.
        throw (T) thrown;
    }
}
