/*
 * Reply model carrying an owner's name, avatar, sign and UserInfo, plus suit and comment fields;
 * no code here fills them.
 */
package com.beldavio.chuanbang.models;

import java.io.Serializable;

public final class OwnerResponse extends BaseResponse implements Serializable {
	public String ownerId;
	public String ownerName;
	public String ownerAvatar;
	public String ownerSign;
	public UserInfo ownerInfo;
	public String suitId, remark, createTime, status, commentType;
}
