/*
 * Distinguishes a default post from a circle news post.
 */
package com.beldavio.chuanbang.activity;

public enum PostType {
	
    Default,
    CircleNewsPost

}
