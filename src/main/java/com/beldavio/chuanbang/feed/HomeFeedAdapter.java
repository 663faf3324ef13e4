/*
 * Binds the home feed list. Each row shows one WaterfallItem's owner, photo, first suit, stylist,
 * counts and a looping image banner, with click listeners that open other screens, like or share.
 * Rows are read from the adapter's own dataList, which only addItems and clearItems change, under
 * a lock and followed by a notify. A like tap runs a LikeTask kept in likeTask so that one request
 * runs at a time, and its success updates the suit and redraws. Images load through FinalBitmap or
 * Universal Image Loader, chosen by useCachedImages.
 */
package com.beldavio.chuanbang.feed;

import android.content.Context;
import android.os.Debug;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beldavio.chuanbang.BaseActivity;
import com.beldavio.chuanbang.FeedItemHolder;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.models.Suit2;
import com.beldavio.chuanbang.models.WaterfallItem;
import com.beldavio.chuanbang.utils.AccountUtils;
import com.beldavio.chuanbang.utils.AppUtils2;
import com.beldavio.chuanbang.utils.CompatArrayAdapter;
import com.beldavio.chuanbang.utils.DisplayOptions;
import com.beldavio.chuanbang.utils.StringUtils;
import com.beldavio.chuanbang.views.KenBurnsNewView;
import com.beldavio.chuanbang.views.LoopPageListener;
import com.beldavio.chuanbang.views.LoopViewPager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class HomeFeedAdapter extends CompatArrayAdapter {
	private final static String logTag = HomeFeedAdapter.class.getSimpleName();
	/**
	 * Shared by every LikeClickListener of this adapter. It is non-null while a request runs, and
	 * LikeTask sets it back to null when the request finishes or is cancelled.
	 */
	LikeTask likeTask;
	private int screenWidth = 0;
	private int contentWidth = 0;
	private List cachedItems = new ArrayList();
	/**
	 * Chooses the image loader for every row: true uses FinalBitmap, false uses the ImageLoader
	 * singleton. The value is also copied to each banner's useFinal.
	 */
	public boolean useCachedImages = false;
	
	com.nostra13.universalimageloader.core.assist.ImageSize imageSize = null ;

	private ArrayList dataList = new ArrayList();

	/**
	 * Used as the monitor for getFeedItem, clearItems and addItems.
	 */
	private String lock = new String();
	private FinalBitmap bitmapUtils;
	private LayoutInflater inflater;
	/**
	 * The constructor casts the context to this type, so building the adapter with any other
	 * context throws ClassCastException.
	 */
	BaseActivity activity;
	Handler handler = new Handler();
	public HomeFeedAdapter(Context context, ArrayList data, boolean useClient) {
		super(context, R.layout.main_home_item,data);
		inflater = LayoutInflater.from(context);
		activity = (BaseActivity) context;
		bitmapUtils = FinalBitmap.create(context);
		this.useCachedImages = useClient;
		getViewportSize();
		// getCount and getItem read dataList rather than the list given to super, so the data is
		// copied into dataList here.
		addItems(data);

	}
	/**
	 * contentWidth is the screen width minus twice the suit margin; for example, 1080 px with a 16
	 * px margin gives 1048.
	 */
	private void getViewportSize(){
		DisplayMetrics dm = new DisplayMetrics();  
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        Log.i("Main", "Width = " + screenWidth );
        Log.i("Main", "Height = " + screenHeight );
        this.screenWidth = screenWidth ;
        this.contentWidth = screenWidth - activity.getResources().getDimensionPixelSize(R.dimen.main_home_suit_margin)*2;
        
        // For 1080 px: 1080 × 1.2 / 2 + 0.5 = 648.5, and the int cast makes a 648 × 648 size; the
        // + 0.5 rounds to nearest before truncating.
        float size = this.screenWidth * 1.2F / 2.0F + 0.5F;  
        this.imageSize = new com.nostra13.universalimageloader.core.assist.ImageSize((int)size, (int)size);  
        

    }
	/**
	 * A position outside 0..size-1 throws IndexOutOfBoundsException.
	 */
	private WaterfallItem getFeedItem(int position) {
		synchronized(lock) {
			return (WaterfallItem) dataList.get(position);
		}
	}
	private void setupBanner(View view, Suit2 suit2 ){
		// The suit's own picture comes first, then each sku picture in order, so a suit with 3
		// skus gives 4 URLs and 4 pages. If the suit or its skus list is null, the list is empty.
		ArrayList<String> urls = new ArrayList<String>();
		if (suit2!=null && suit2.skus!=null){
			urls.add(suit2.picUrl);
			for (int i=0;i<suit2.skus.size();i++){
				urls.add(suit2.skus.get(i).picUrl);
			}
		}
		KenBurnsNewView kbv = (KenBurnsNewView) view.findViewById(R.id.ken_burns_view);
		kbv.useFinal = this.useCachedImages;
		kbv.setScaleType2(ImageView.ScaleType.CENTER_INSIDE);
		
		kbv.setImages(urls);
		
		LoopPageListener listener = new BannerPagerListener(this,kbv);
		LoopViewPager pager = new LoopViewPager(getContext(),urls.size(),listener);
		FrameLayout frame = (FrameLayout)view.findViewById(R.id.view_pager_frame);
		// A recycled row still holds the pager from its earlier bind, so every old LoopViewPager
		// is removed before the new one is added. The loop counts down so that each removal leaves
		// the indices still to be visited unchanged.
		for (int i = frame.getChildCount() - 1; i >= 0; i--) {
			if (frame.getChildAt(i) instanceof LoopViewPager) {
				frame.removeViewAt(i);
			}
		}
		frame.addView(pager);
		kbv.setViewPager(pager);
	}
	public final void clearItems() {
		synchronized(lock) {

			// dataList is recreated if null, and the notify comes after the change so that
			// observers re-read the new count.
			if (this.dataList==null){
				this.dataList = new ArrayList();
			}
			this.dataList.clear();
			this.notifyDataSetChanged();
		}
	}
	public final void addItems(ArrayList data) {
		synchronized(lock) {
			if (this.dataList==null){
				this.dataList = new ArrayList();
			}
			// Appends rather than replaces, so passing the same list again duplicates rows; a null
			// argument makes addAll throw NullPointerException.
			this.dataList.addAll(data);
			this.notifyDataSetChanged();
		}
	}
	@Override
	public int getCount() {
		// Returns 0 when dataList is null.
		return dataList!=null ? dataList.size() : 0;
	}
	@Override
	public Object getItem(int position) {
		return getFeedItem(position);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FeedItemHolder holder ;
		// New rows inflate main_home_item_new and keep a FeedItemHolder in the view tag; recycled
		// rows take the holder back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.main_home_item_new, parent, false);
			holder = new FeedItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (FeedItemHolder) convertView.getTag();
		}
		
		WaterfallItem item = this.getFeedItem(position);
		
		// item view
		holder.nameText.setText(item.ownerExt.nickname);
		holder.height.setText(item.ownerExt.height + "cm");
		// TextUtils.isEmpty also treats null as empty, so a missing city hides the view.
		if (TextUtils.isEmpty(item.city)) {
			holder.city.setVisibility(View.GONE);
		} else {
			holder.city.setVisibility(View.VISIBLE);
			holder.city.setText(item.city);
		}
		
		holder.remarkText.setText(item.remark);
		// The placeholder is set first so that a recycled row does not show the previous item's
		// photo while the new one loads.
		holder.photoImage.setImageResource(R.color.photo_bg);
		if(this.useCachedImages){
			bitmapUtils.display(holder.photoImage, AppUtils2.toLargeImageUrl(item.picUrl));
		}else{
			ImageLoader.getInstance().displayImage(AppUtils2.toLargeImageUrl(item.picUrl),  holder.photoImage, DisplayOptions.photoOptions);
		}

		// Listeners are created on every bind so they hold this position's item, not the one the
		// recycled view showed before.
		holder.photoImage.setOnClickListener(new FeedItemClickListener(this,item));
		holder.designerAvatar.setImageResource(R.drawable.default_head_70);
		if(this.useCachedImages){
			bitmapUtils.display(holder.designerAvatar, AppUtils2.toNormalImageUrl(item.suits.get(0).stylistExt.avatarUrl));
		}else{
			ImageLoader.getInstance().displayImage(AppUtils2.toNormalImageUrl(item.suits.get(0).stylistExt.avatarUrl),  holder.designerAvatar, DisplayOptions.photoOptions);
		}
		holder.designerAvatar.setOnClickListener(new ProfileClickListener(this,item));
		
		// suit item
		Suit2 suit = item.suits.get(0);
		holder.designerName.setText(suit.stylistExt.nickname);
		
		holder.commentLayout.setOnClickListener(new CommentsClickListener(this,suit));
		holder.commentText.setText(StringUtils.formatCount(suit.commentCount, activity.getString(R.string.comment_title)));
		
		// The index is the display position found for this suit and the current account, plus one;
		// a found position of 2 gives 3.
		holder.amountLayout.setOnClickListener(new ItemIndexClickListener(this,item,item.findDisplayPosition(suit.suitId,AccountUtils.getAccountId())+1));
		holder.shareLayout.setOnClickListener(new SuitClickListener(this,suit));
		
		
		holder.likesLayout.setVisibility(View.GONE);
		// Only "1" counts as liked; any other value, null included, shows the plain icon.
		if ("1".equals(suit.liked)) {
			holder.likesBigIcon.setImageResource(R.drawable.butn_bigzan_p);
		} else {
			holder.likesBigIcon.setImageResource(R.drawable.butn_bigzan);
		}
		holder.likesBigText.setText(StringUtils.formatCount(suit.likes, activity.getString(R.string.likes_zero)));
		
		holder.likesBigIcon.setOnClickListener(new LikeClickListener(this,suit,holder.likesBigIcon));
		holder.descText.setText(suit.description);
		
		// Banner taps open the item at index 1; the row's pager is attached just after by
		// setupBanner.
		holder.kenBurnsView.setOnClickListener(new FeedDetailClickListener(this,item));
		//处理滚动图片区域
		setupBanner(convertView , item.suits.get(0));
		
		
		//测试内存使用情况 
		Double nativeHeapAllocated = new Double(Debug.getNativeHeapAllocatedSize()).doubleValue() / 1048576.0;
		// Byte counts are divided by 1048576 (2^20) to give MB. This line and the Java heap line
		// below log on every bind.
		Double nativeHeapSize = new Double(Debug.getNativeHeapSize()).doubleValue() / 1048576.0;
		Double nativeHeapFree = new Double(Debug.getNativeHeapFreeSize()).doubleValue() / 1048576.0;
		DecimalFormat df = new DecimalFormat();
		df.setMaximumFractionDigits(2);
		df.setMinimumFractionDigits(2);

		Log.d(logTag, "debug. =================================");
		Log.d(logTag, "debug.heap native: allocated " + df.format(nativeHeapAllocated) + "MB of "
				+ df.format(nativeHeapSize) + "MB (" + df.format(nativeHeapFree) + "MB free) in ["
				+ KenBurnsNewView.class.getName().replaceAll("com.beldavio.chuanbang.", "") + "]");
		Log.d(logTag,
				"debug.memory: allocated: "
						+ df.format(new Double(Runtime.getRuntime().totalMemory() / 1048576.0))
						+ "MB of "
						+ df.format(new Double(Runtime.getRuntime().maxMemory() / 1048576.0))
						+ "MB ("
						+ df.format(new Double(Runtime.getRuntime().freeMemory() / 1048576L))
						+ "MB free)");
		
		return convertView;
	}

}
