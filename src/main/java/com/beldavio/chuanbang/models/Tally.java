/*
 * Plain holder for a labelled tag with level, sequence and selection state.
 */
package com.beldavio.chuanbang.models;

public final class Tally
{
	public String label;
	public int level;
	public int sequence;
    public boolean selected;
}
