/*
 * Holds the content of one share action and wires the five share buttons in rootView to
 * per-platform click listeners. Those listeners read content, title, targetUrl, imageUrl and
 * shareImage from this object when tapped. Changes made later through setShareContent or the
 * fields therefore take effect on the next tap. When clickListener is set, every share listener
 * except the QZone one calls it after starting its share.
 */
package com.beldavio.chuanbang.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.utils.AppInitializer;

public final class ShareToFriendUtil
{
	private TextView weixinButton;
	private TextView weiboButton;
	private TextView weixinCircleButton;
	private TextView qqButton;
	private TextView qzoneButton;
	private String tag = "ShareToFriendUtil";
	private LayoutInflater inflater;
	Context context; 
	Activity activity;
	private View rootView;
	private AppInitializer shareImageUtil;
	/**
	 * Set by ShareImageLoadListener or the Weibo image listener, and null until an image has
	 * loaded. While it is null, a Weibo tap loads imageUrl first.
	 */
	public Bitmap shareImage;
	public String imageUrl; //分享图片的链接
	String targetUrl; 		//内容中的链接地址或者分享微信时打开的链接地址
	String title;
	String content;
	private int shareType = 0;
	
	View.OnClickListener clickListener;

	public ShareToFriendUtil(Activity activity, View rootView, int shareType)
	{
		this.context = activity.getApplicationContext();
		this.activity = activity;
		
		this.rootView = rootView;
		this.shareType = shareType;
		
		inflater = (LayoutInflater) context.getSystemService("layout_inflater");	
		shareImageUtil = AppInitializer.getInstance(context);
		
		// Without a root view, no buttons are wired and the object only carries content.
		if (this.rootView != null)
		{
			weiboButton = (TextView)this.rootView.findViewById(R.id.tvShareWeibo);
	        weixinButton = (TextView)this.rootView.findViewById(R.id.tvShareWeixin);
	        qqButton = (TextView)this.rootView.findViewById(R.id.tvShareqq);
	        qzoneButton = (TextView)this.rootView.findViewById(R.id.tvQQZone);
	        weixinCircleButton = (TextView)this.rootView.findViewById(R.id.tvShareWeixinQuan);
	        
	        weiboButton.setOnClickListener(new WeiboShareClickListener(this));
			 weixinButton.setOnClickListener(new WeixinShareClickListener(this));
			 weixinCircleButton.setOnClickListener(new WeixinCircleShareClickListener(this));
			 qqButton.setOnClickListener(new QqShareClickListener(this));
			 qzoneButton.setOnClickListener(new QzoneShareClickListener(this));	 
		}
		
		
		// Called with nulls so that content, targetUrl and title start at their defaults rather
		// than null.
		setShareContent(null, null, null);
	}
	
	
	/**
	 * Each empty or null argument is replaced by a default, so after this call none of the three
	 * fields is empty.
	 */
	public final void setShareContent(String title, String targetUrl, String content){
		if (!TextUtils.isEmpty(content)) {
			this.content = content;
		} else {
			this.content = "搭配秀";
		}
		if (!TextUtils.isEmpty(targetUrl)) {
			this.targetUrl = targetUrl;
		} else {
			this.targetUrl = "http://" + System.getProperty("chuanbang.server", "www.app.example") + "/";
		}
		if (!TextUtils.isEmpty(title)) {
			this.title = title;
		} else {
			this.title = "看看我这搭配怎么样啊...";
		}
	}
}
