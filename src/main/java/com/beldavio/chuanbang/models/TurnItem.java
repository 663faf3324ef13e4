package com.beldavio.chuanbang.models;

/**
 * One line of the rotating ticker in LiuTurnView; type "0" marks an item whose text is shown.
 */
public final class TurnItem
{
	public String text;
	public String type;
}
