/*
 * Builds category items of several kinds from JSON objects, with one static parser per kind. Each
 * parser reads id and name, some also color or imageurl, and stamps type with a key from Config so
 * items of different kinds can share a list. Items compare equal by id only.
 */
package com.beldavio.chuanbang.models;

import com.beldavio.chuanbang.network.Config;

import java.io.Serializable;

import org.json.JSONObject;

public final class CategoryItem implements Serializable {
	
	public String id;// id
	public String name;// name
	/**
	 * Defaults to 0, and none of the parsers set it.
	 */
	public int order = 0;// order
	/**
	 * Empty until a parser sets it to its Config key.
	 */
	public String type = "";
	public String imageUrl;
	public String color;
	
	/**
	 * A null object gives null. The id is read as an int and turned into text, so a missing or
	 * non-numeric id becomes "0".
	 */
	public static CategoryItem parseColourOfSkin(JSONObject inner) {
		CategoryItem item = null;
		if (inner != null) {
			item = new CategoryItem();
			item.id = ""+inner.optInt("id");
			item.name = inner.optString("name");
			item.color = inner.optString("color");
			item.type = Config.colourOfSkinKey;
		}
		return item;
	}

	/**
	 * Same pattern, reading imageurl instead of color; the parsers below read only id and name.
	 */
	public static CategoryItem parseLikeStyle(JSONObject inner) {
		CategoryItem item = null;
		if (inner != null) {
			item = new CategoryItem();
			item.id = ""+inner.optInt("id");
			item.name = inner.optString("name");
			item.imageUrl = inner.optString("imageurl");
			item.type = Config.likeStyleKey;
		}
		return item;
	}
	
	public static CategoryItem parseDpStyle(JSONObject inner) {
		CategoryItem item = null;
		if (inner != null) {
			item = new CategoryItem();
			item.id = ""+inner.optInt("id");
			item.name = inner.optString("name");
			item.type = Config.dpStyleKey;
		}
		return item;
	}
	
	public static CategoryItem parseGeneralSize(JSONObject inner) {
		CategoryItem item = null;
		if (inner != null) {
			item = new CategoryItem();
			item.id = ""+inner.optInt("id");
			item.name = inner.optString("name");
			item.type = Config.generalSizeKey;
		}
		return item;
	}
	
	public static CategoryItem parseOccasion(JSONObject inner) {
		CategoryItem item = null;
		if (inner != null) {
			item = new CategoryItem();
			item.id = ""+inner.optInt("id");
			item.name = inner.optString("name");
			item.type = Config.occasionKey;
		}
		return item;
	}
	
	public static CategoryItem parseMakeovers(JSONObject inner) {
		CategoryItem item = null;
		if (inner != null) {
			item = new CategoryItem();
			item.id = ""+inner.optInt("id");
			item.name = inner.optString("name");
			item.type = Config.makeoversKey;
		}
		return item;
	}
	
	public static CategoryItem parseXiushi(JSONObject inner) {
		CategoryItem item = null;
		if (inner != null) {
			item = new CategoryItem();
			item.id = ""+inner.optInt("id");
			item.name = inner.optString("name");
			item.type = Config.xiushiKey;
		}
		return item;
	}
	
	public static CategoryItem parseZhanxian(JSONObject inner) {
		CategoryItem item = null;
		if (inner != null) {
			item = new CategoryItem();
			item.id = ""+inner.optInt("id");
			item.name = inner.optString("name");
			item.type = Config.zhanxianKey;
		}
		return item;
	}
	
	public static CategoryItem parseLikeClothing(JSONObject inner) {
		CategoryItem item = null;
		if (inner != null) {
			item = new CategoryItem();
			item.id = ""+inner.optInt("id");
			item.name = inner.optString("name");
			item.type = Config.likeClothingKey;
		}
		return item;
	}

	/**
	 * A null or non-CategoryItem argument, or a null id on this item, yields false; the failed
	 * cast or call is caught and its stack trace printed.
	 */
	@Override
	public final boolean equals(Object o) {
		boolean b = false;
		try {
			CategoryItem item = (CategoryItem)o;
			if(item!=null){
				b = this.id.equals(item.id);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}
	
}
