/*
 * Same ranking rule as RankedEntry, for items that carry an AppInfo category instead of a link and
 * tag.
 */
package com.beldavio.chuanbang.models;

import java.io.Serializable;

// 有排名的项; order和rank构成该类项次序
public final class RankedItem implements Serializable, Comparable
{
	public String name;
	public AppInfo category;
	public String imageUrl;
	public String description;
	public int rank = 1;
	public int order;  // 某类项的顺序
	
	/**
	 * Example: rank 2 order 9 against rank 1 order 0 returns 1, since rank is compared before
	 * order.
	 */
	public final int compareTo(Object item2) {
		int res;
		RankedItem i2 = (RankedItem)item2;		
		if (rank > i2.rank)
			res = 1;  // 序号大的排在后面
		else if (rank == i2.rank) {
			if (order > i2.order)
				res = -1;  // 序号大的排在前面
			else if (order == i2.order)
				res = 0;
			else
				res = 1;
		} else
			res = -1;
		return res;
	}
}
