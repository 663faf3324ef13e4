/*
 * Models one feed request with its replies and owner comments, parsed from JSON, and turns it into
 * the flat row list a feed screen displays. fromJson fills the fields and passes each reply to
 * Suit2.fromJson. buildDisplayItems then produces and caches DisplayItem rows, numbering each
 * reply's position as it goes. findDisplayPosition depends on that cache and builds it on demand,
 * while findSuitIndex searches the raw reply list. The static useRandomPic flag is shared with
 * Suit2 and swaps every parsed image URL for a random sample URL.
 */
package com.beldavio.chuanbang.models;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

// 动态列表项，含穿搭列表
public final class WaterfallItem implements Serializable
{
	/**
	 * Static and mutable, so setting it affects all later parsing in the process, including Suit2.
	 */
	public static boolean useRandomPic = false;  // 为true时用示例图片代替真实图片
	
	public String itemId;
	public String ownerId;
	public String picUrl;
	public String remark;
	public ArrayList<Suit2> suits = new ArrayList<Suit2>();
	public String respTimes;
	public String createTime;
	public String timeLimit;  // 回复时限
	public String city;
	public String occasion;  // 搭配场合
	public String figureType;  // 身材类型
	public String styleTag;  // 搭配风格
	public String displayMode;  // 搭配展现方式
	public String budget;
	public List<OwnerResponse> comments = new ArrayList<OwnerResponse>();
	public String showTitle;
	public String showDesc;
	public String showTime;
	
	private UserInfo ownerInfo;
	
	public UserInfo ownerExt;

	public WaterfallItem() {
		
	}

	/**
	 * Wraps a single reply; itemId stays null, so buildDisplayItems adds no owner row for it.
	 */
	public WaterfallItem(Suit2 suit) {
		suits.add(suit);
	}
	
	/**
	 * Returns null for null input; every key uses opt accessors, so absent values become empty
	 * strings.
	 */
	public static WaterfallItem fromJson(JSONObject json) {
		WaterfallItem item = null;
		
		if (json != null) {
			item = new WaterfallItem();
			item.itemId = json.optString("id");
			item.ownerId = json.optString("owner_id");
			if (useRandomPic)
				item.picUrl = randomPicUrl();
			else
				item.picUrl = json.optString("pic_url");
			item.remark = json.optString("remark");
			item.occasion = json.optString("occasion");
			item.figureType = json.optString("xiushen");
			item.styleTag = json.optString("xiushi");
			item.displayMode = json.optString("zhanxian"); 

			json.optJSONArray("owner_info");
			item.budget = json.optString("budget");
			// ownerInfo is parsed before ownerExt because it is passed as ownerExt's second
			// argument.
			item.ownerInfo = UserInfo.fromJson(json.optJSONObject("owner_info"), null);
			item.ownerExt = UserInfo.fromJson(json.optJSONObject("owner_ext"), item.ownerInfo);
			
			item.respTimes = json.optString("resp_times");
			item.createTime = json.optString("create_time");
			item.showTime = json.optString("show_time");
			item.showTitle = json.optString("show_title");
			item.showDesc = json.optString("show_desc");
			item.timeLimit = json.optString("time_limit");
			item.city = json.optString("city");
			final JSONArray suits = json.optJSONArray("suits");
			// A null from Suit2.fromJson, for a non-object element, is added as is and later
			// skipped by buildDisplayItems.
			if (suits != null) {
				int j;
				for (j = 0; j < suits.length(); j++) {
					item.suits.add(Suit2.fromJson(suits.optJSONObject(j)));
				}
			}		
			final JSONArray comments = json.optJSONArray("comment_list");
			if (comments != null) {
				for (int j = 0; j < comments.length(); j++) {
					final JSONObject commentJson = comments.optJSONObject(j);
					// Non-object comment elements add a null entry, keeping list positions aligned
					// with comment_list.
					OwnerResponse comment = null;
					if (commentJson != null) {
						comment = new OwnerResponse();
						comment.suitId = commentJson.optString("suit_id");
						comment.remark = commentJson.optString("remark");
						comment.commentType = commentJson.optString("comment_type");
						comment.createTime = commentJson.optString("ctime");
						comment.ownerInfo = UserInfo.fromJson(commentJson.optJSONObject("user"), null);
					}
					item.comments.add(comment);
				}
			}
		}
		
		return item;
	}
	
	// 展示项类型
	public static final int WATERFALL_ITEM_OWNER = 0;
	public static final int WATERFALL_ITEM_OWNER_RESPONSE = 1;
	public static final int WATERFALL_ITEM_FEEDBACK = 2;
	public static final int WATERFALL_ITEM_ASK_FRIEND = 3;

	/**
	 * Cache of built rows; null until the first buildDisplayItems or findDisplayPosition call.
	 */
	private ArrayList displayItems = null;
	/**
	 * Builds rows once and returns the same list on later calls, even for another currentUserId,
	 * so changes to suits after the first call are not reflected. Example: a non-empty itemId and
	 * suits [a with two skus, null, b without skus] give OWNER, RESPONSE a (position 1), FEEDBACK
	 * a, RESPONSE b (position 3).
	 */
	public final ArrayList buildDisplayItems(String currentUserId) {
		if (displayItems != null)
			return displayItems;
		
		displayItems = new ArrayList();
		
		// The request row is added only when itemId is non-empty, so suit-only items start
		// straight with replies.
		if (!TextUtils.isEmpty(itemId)) {
			final DisplayItem ownReq = new DisplayItem(WATERFALL_ITEM_OWNER, this);  // 第一个展示项为提问本身
			displayItems.add(ownReq);		
		}
		
		if (suits != null && suits.size() > 0) {  // 所有回复集体显示
			final int count = suits.size();
			for (int i = 0; i < count; i++) {
				Suit2 suit = suits.get(i);
				if (suit == null)
					continue;
				// Position follows the index in suits, not the row count, so skipped nulls still
				// use up a number.
				suit.position = i + 1;
				final DisplayItem displayItem = new DisplayItem(WATERFALL_ITEM_OWNER_RESPONSE, suit);
				displayItems.add(displayItem);
								
				// A reply with at least one sku gets a second FEEDBACK row carrying the same
				// Suit2.
				if (suit.skus != null && suit.skus.size() > 0) {  // 有单品的回复再加一项
					final DisplayItem displayItem2 = new DisplayItem(WATERFALL_ITEM_FEEDBACK, suit);
					displayItems.add(displayItem2);
				}
			}
		} else {
			// With no replies, the ask-friend row appears only when the owner is known and differs
			// from the current user.
			if (!TextUtils.isEmpty(ownerId) && !ownerId.equals(currentUserId)) {
				final DisplayItem displayItem = new DisplayItem(WATERFALL_ITEM_ASK_FRIEND, "add");
				displayItems.add(displayItem);
			}
		}
		
		return displayItems;
	}
	
	/**
	 * Returns the index in suits, not in the display rows; an unmatched id also yields 0, the same
	 * as a match at index 0.
	 */
	public final int findSuitIndex(String suitId) {  // 找到回复在回复列表中位于哪项，找不到时为0
		if (suits != null) 
			for (int i = 0; i < suits.size(); i++) {
				Suit2 suit = suits.get(i);
				if (suit != null && suit.suitId.equals(suitId)) {
					return i;
				}
			}
		
		return 0;
	}
	
	/**
	 * Scans only OWNER_RESPONSE rows but returns the row index, so owner and feedback rows shift
	 * it: in the example above, reply b is at 3. Returns 0 when nothing matches.
	 */
	public final int findDisplayPosition(String suitId, String currentUserId) {  // 找到回复在搭配列表中位于哪项
		if (displayItems == null)
			buildDisplayItems(currentUserId);
		
		if (displayItems != null) {
			int i = 0;
			final int count = displayItems.size();
			for ( ; i < count; i++) {
				DisplayItem item = (DisplayItem)displayItems.get(i);
				if (item.type == WATERFALL_ITEM_OWNER_RESPONSE) {
					if (item.data instanceof Suit2) {
						// suitId comes from optString for replies built by Suit2.fromJson, so it
						// is non-null for them.
						if (((Suit2)item.data).suitId.equals(suitId))
							return i;
					}
				}
			}
		}
		
		return 0;
	}
	
	/**
	 * Pool of sample image URLs used when useRandomPic is true.
	 */
	public static String[] samplePicUrls = {
		"http://d02.res.meilishuo.net/pic/z/aa/10/a8db0639a566f162707c00ba9431_640_900.c6.jpg",
		"http://d04.res.meilishuo.net/img/_o/63/af/f51fd299570c7b34ca2f02c28527_290_119.cc.png",
		"http://d04.res.meilishuo.net/pic/u/ed/5e/950cdfa64ad7c6cb5dc33a37f3e7_640_900.cc.jpg",
		"http://d05.res.meilishuo.net/img/_o/c3/42/9f3d339360bf5a8c9aab2e98efee_634_378.cc.jpg",
		"http://d05.res.meilishuo.net/pic/_o/5e/cf/4d8b2690c36e3fb73f106248018e_640_832.cc.jpg_c5eae523_s5_q0_150_5_0_290_290.jpg",
		"http://d05.res.meilishuo.net/pic/u/70/20/327c790da8fe20d32a806520604d_640_900.cc.jpg",
		"http://d05.res.meilishuo.net/pic/u/ed/5e/950cdfa64ad7c6cb5dc33a37f3e7_640_900.cc.jpg",
		"http://d06.res.meilishuo.net//ap/a/17/b6/03e6b2d80c9be07765f37f48d1b0_532_531.cc.jpg",
		"http://d06.res.meilishuo.net/ap/a/2a/d6/dd2dcef299eefefd163bc1dc958f_300_300.c8.jpg",
		"http://d06.res.meilishuo.net/ap/a/30/47/1d3a92c2358bb5201fccef90ee76_150_150.c6.png",
		"http://d06.res.meilishuo.net/ap/a/56/18/1c57f270578f78cdbdbe7631ff10_480_480.cc.jpg",
		"http://d06.res.meilishuo.net/ap/a/7c/43/c9d6bd09c742e97f360b19ac92a6_225_225.c6.jpg",
		"http://d06.res.meilishuo.net/ap/a/96/59/a29542b62b27346fc7e4cdb8b00b_100_100.c6.jpeg",
		"http://d06.res.meilishuo.net/ap/a/a6/08/fca306d5f10808bb1273709085d5_100_100.cc.jpg",
		"http://d06.res.meilishuo.net/ap/a/a6/08/fca306d5f10808bb1273709085d5_100_100.cc.jpg",
		"http://d06.res.meilishuo.net/ap/a/dd/66/6751c518e05b4c289abe46ec25a3_480_480.c8.jpg",
		"http://d06.res.meilishuo.net/img/_o/b6/f3/ef28e24cbc946211918b68ac034f_640_240.cc.jpg",
		"http://d06.res.meilishuo.net/img/_o/c3/42/9f3d339360bf5a8c9aab2e98efee_634_378.cc.jpg",
		"http://d06.res.meilishuo.net/pic/a/45/c2/597be89bf6e66b6f45b0735be49d_750_2659_3_1.cc.jpg",
		"http://d06.res.meilishuo.net/pic/a/4d/26/be029c104865adcb543c49e5e920_750_989_1_1.cc.jpg",
		"http://d06.res.meilishuo.net/pic/e/0b/b4/6334ecefb7cf49ed336ad8a31869_640_832.cc.jpg",
		"http://d06.res.meilishuo.net/pic/e/13/df/580fa80a206729617c91b6232669_640_832.cc.jpg",
		"http://d06.res.meilishuo.net/pic/e/41/48/dd32c1b480d95e7a649c39273a47_674_950.cc.jpg",
		"http://d06.res.meilishuo.net/pic/e/6b/72/f9bf08d01b0014c79eb61bb2c375_300_416.c1.jpg",
		"http://d06.res.meilishuo.net/pic/e/8d/ce/fff4a93b10e6d7276e9f37cbd5fe_640_901.c8.jpg",
		"http://d06.res.meilishuo.net/pic/e/a8/f0/6440639bd6d0ec84bbf13176b2ac_330_426.cc.jpg",
		"http://d06.res.meilishuo.net/pic/e/ac/fb/8a31f0c17adfab6a067b88693ac6_640_960.cc.jpg",
		"http://d06.res.meilishuo.net/pic/e/f7/34/cc61aa09b1f517dabec3fe4294bf_640_832.cc.jpg",
		"http://d06.res.meilishuo.net/pic/_o/33/ea/de23e2175bc17db98701cbac03f3_580_180.cc.jpg",
		"http://d06.res.meilishuo.net/pic/u/1e/bf/d6ecc5e5ad829b2259585b714862_500_501.cc.jpg",
		"http://d06.res.meilishuo.net/pic/u/21/08/c5ae4055593003e33225be70876e_1010_1226.cc.jpg",
		"http://d06.res.meilishuo.net/pic/u/26/69/36ea65ac757266cfcafa4b10448c_600_800.cc.jpg",
		"http://d06.res.meilishuo.net/pic/u/28/85/17821fc44ada03ad8178f709d4f8_1632_1224.cc.jpg",
		"http://d06.res.meilishuo.net/pic/u/40/6c/16defd3b8f04b6bd36db29d13775_820_821.cc.jpg",
		"http://d06.res.meilishuo.net/pic/u/58/e8/5249ba26029ab0fddbf1a1a9da9b_964_1319.cc.jpg",
		"http://d06.res.meilishuo.net/pic/u/ad/ee/c474cc61bf8876f50ecfc1401038_339_520.cc.jpg",
		"http://d06.res.meilishuo.net/pic/u/bc/37/09e67673c114c84768cea0773711_458_616.cc.jpg",
		"http://d06.res.meilishuo.net/pic/u/f5/61/9e6bf130f590bbe62215f9144033_931_1077.cc.jpg",
		"http://imgtest.meiliworks.com/pic/z/c9/62/7eeee87306d3818bf6656070db33_640_898.c8.png",
	};
	/**
	 * Package-private so Suit2 can share it; picks a uniform index from 0 to length minus one with
	 * a new Random each call.
	 */
	static String randomPicUrl() {
		final int urlIndex = new Random().nextInt(samplePicUrls.length);
		return samplePicUrls[urlIndex];
	}
}
