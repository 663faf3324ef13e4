/*
 * Holds a ranked entry with display fields and sorts entries by rank, then by order.
 */
package com.beldavio.chuanbang.models;

import java.io.Serializable;

// 有排名的项; order和rank构成该类项次序
public final class RankedEntry implements Serializable, Comparable
{
	public String name;
	public String description;
	public String imageUrl;
	public String link;
	public String tag;
	public int rank = 1;
	public int order;  // 某类项的顺序
	
	/**
	 * Lower rank sorts first; within equal rank, higher order sorts first, so rank 1 order 5
	 * precedes rank 1 order 3, and both precede any rank 2 entry.
	 */
	public final int compareTo(Object item2) {
		int res;
		RankedEntry i2 = (RankedEntry)item2;		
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
