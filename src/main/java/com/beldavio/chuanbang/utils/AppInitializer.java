package com.beldavio.chuanbang.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.beldavio.chuanbang.GlobalApplication;
import com.beldavio.chuanbang.models.CategoryItem;
import com.beldavio.chuanbang.models.Tally;
import com.beldavio.chuanbang.network.ApiClient2;
import com.beldavio.chuanbang.network.Config;
import com.beldavio.chuanbang.task.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps the server's common types, the tag and category lists of the profile, outfit and
 * evaluation screens. The last common_types reply and its md5 are kept in SharedPreferences, and
 * checkUpdate reloads them when the server's g_common_md5 differs from the kept one.
 */
public final class AppInitializer {

	private static AppInitializer instance;

	private static final String PREFS_NAME = "common_types";
	private static final String KEY_MD5 = "md5";
	private static final String KEY_TYPES = "types";

	private Context context;
	final ApiClient2 md5Source;
	String lastMd5;
	AsyncTask updateTask;

	private ArrayList occasions = new ArrayList();
	private ArrayList makeovers = new ArrayList();
	private ArrayList xiushis = new ArrayList();
	private ArrayList zhanxians = new ArrayList();
	private ArrayList generalSizes = new ArrayList();
	private ArrayList skinColours = new ArrayList();
	private ArrayList likeClothings = new ArrayList();
	private ArrayList dpStyles = new ArrayList();
	private ArrayList tallies = new ArrayList();

	private AppInitializer(Context context) {
		this.context = context.getApplicationContext();
		this.md5Source = ApiClient2.getInstance(this.context);
		SharedPreferences prefs = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		this.lastMd5 = prefs.getString(KEY_MD5, null);
		parseTypes(prefs.getString(KEY_TYPES, null));
	}

	public static synchronized AppInitializer getInstance(Context context) {
		if (instance == null) {
			instance = new AppInitializer(context);
		}
		return instance;
	}

	/**
	 * Loads the kept lists at start; the server check runs later through UpdateInitTask.
	 */
	public static void init(GlobalApplication application) {
		getInstance(application);
	}

	/**
	 * Asks the server for its md5 of the common types; CheckMd5Task starts LoadCommonTypeTask
	 * when it differs from lastMd5.
	 */
	public final void checkUpdate() {
		TaskExecutor.executeTask(new CheckMd5Task(this));
	}

	/**
	 * Fetches the common types, and keeps them only when they parse. Runs on a background thread.
	 */
	final boolean loadTypes() {
		String md5 = md5Source.getCommonMd5();
		String types = md5Source.getCommonTypes();
		if (!parseTypes(types)) {
			return false;
		}
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putString(KEY_MD5, md5).putString(KEY_TYPES, types).commit();
		lastMd5 = md5;
		return true;
	}

	/**
	 * Reads {"data":{"occasion":[{"id","name"}], ...}} into the lists; each list is replaced as a
	 * whole, so readers never see a half-filled one. "feedback" holds the evaluation tallies, by
	 * id and name.
	 */
	private boolean parseTypes(String text) {
		if (text == null || text.length() == 0) {
			return false;
		}
		try {
			JSONObject data = new JSONObject(text).optJSONObject("data");
			if (data == null) {
				return false;
			}
			ArrayList list;
			JSONArray array;

			array = data.optJSONArray(Config.occasionKey);
			list = new ArrayList();
			for (int i = 0; array != null && i < array.length(); i++)
				addItem(list, CategoryItem.parseOccasion(array.optJSONObject(i)));
			occasions = list;

			array = data.optJSONArray(Config.makeoversKey);
			list = new ArrayList();
			for (int i = 0; array != null && i < array.length(); i++)
				addItem(list, CategoryItem.parseMakeovers(array.optJSONObject(i)));
			makeovers = list;

			array = data.optJSONArray(Config.xiushiKey);
			list = new ArrayList();
			for (int i = 0; array != null && i < array.length(); i++)
				addItem(list, CategoryItem.parseXiushi(array.optJSONObject(i)));
			xiushis = list;

			array = data.optJSONArray(Config.zhanxianKey);
			list = new ArrayList();
			for (int i = 0; array != null && i < array.length(); i++)
				addItem(list, CategoryItem.parseZhanxian(array.optJSONObject(i)));
			zhanxians = list;

			array = data.optJSONArray(Config.generalSizeKey);
			list = new ArrayList();
			for (int i = 0; array != null && i < array.length(); i++)
				addItem(list, CategoryItem.parseGeneralSize(array.optJSONObject(i)));
			generalSizes = list;

			array = data.optJSONArray(Config.colourOfSkinKey);
			list = new ArrayList();
			for (int i = 0; array != null && i < array.length(); i++)
				addItem(list, CategoryItem.parseColourOfSkin(array.optJSONObject(i)));
			skinColours = list;

			array = data.optJSONArray(Config.likeClothingKey);
			list = new ArrayList();
			for (int i = 0; array != null && i < array.length(); i++)
				addItem(list, CategoryItem.parseLikeClothing(array.optJSONObject(i)));
			likeClothings = list;

			array = data.optJSONArray(Config.dpStyleKey);
			list = new ArrayList();
			for (int i = 0; array != null && i < array.length(); i++)
				addItem(list, CategoryItem.parseDpStyle(array.optJSONObject(i)));
			dpStyles = list;

			array = data.optJSONArray("feedback");
			list = new ArrayList();
			for (int i = 0; array != null && i < array.length(); i++) {
				JSONObject inner = array.optJSONObject(i);
				if (inner != null) {
					Tally tally = new Tally();
					tally.sequence = inner.optInt("id");
					tally.label = inner.optString("name");
					list.add(tally);
				}
			}
			tallies = list;
			return true;
		} catch (Exception e) {
			AppUtils2.logError(AppInitializer.class.getSimpleName(), e);
			return false;
		}
	}

	private static void addItem(ArrayList list, CategoryItem item) {
		if (item != null) {
			list.add(item);
		}
	}

	public final ArrayList getOccasionTags() {
		return occasions;
	}

	public final ArrayList getMakeoverTags() {
		return makeovers;
	}

	public final ArrayList getXiushiTags() {
		return xiushis;
	}

	public final ArrayList getZhanxianTags() {
		return zhanxians;
	}

	public final ArrayList getGeneralSizes() {
		return generalSizes;
	}

	public final ArrayList getSkinColours() {
		return skinColours;
	}

	public final ArrayList getLikeClothing() {
		return likeClothings;
	}

	public final List getTallies() {
		return tallies;
	}

	/**
	 * Turns dp_style ids into their names, joined by spaces; unknown ids are left out.
	 */
	public final String formatStyles(String[] ids) {
		StringBuilder sb = new StringBuilder();
		ArrayList styles = dpStyles;
		for (int i = 0; i < ids.length; i++) {
			for (int j = 0; j < styles.size(); j++) {
				CategoryItem item = (CategoryItem) styles.get(j);
				if (item.id.equals(ids[i].trim())) {
					if (sb.length() > 0)
						sb.append(" ");
					sb.append(item.name);
					break;
				}
			}
		}
		return sb.toString();
	}
}
