/*
 * List adapter that binds each Suit2 to a tag_suit_item row. A row shows the photo, designer name,
 * like state and count, comment count and description, and gets click listeners for opening the
 * suit, commenting, liking, sharing and the amount views. Rows are recycled through a
 * DesignerItemHolder stored in the view's tag, and every bind builds fresh listeners for the
 * current suit. Likes go through the shared likeTask field, so only one LikeTask2 runs per
 * adapter. LikeTask2 calls back into this adapter to refresh rows and to show toasts on context.
 */
package com.beldavio.chuanbang.activity;

import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.beldavio.chuanbang.BaseActivity;
import com.beldavio.chuanbang.DesignerItemHolder;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.models.Suit2;
import com.beldavio.chuanbang.models.WaterfallItem;
import com.beldavio.chuanbang.utils.AccountUtils;
import com.beldavio.chuanbang.utils.AppUtils2;
import com.beldavio.chuanbang.utils.CompatArrayAdapter;
import com.beldavio.chuanbang.utils.DisplayOptions;
import com.beldavio.chuanbang.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class TagSuitAdapter extends CompatArrayAdapter<Suit2> {
    private FinalBitmap bitmapUtils;
    private int screenWidth = 0;
    private int contentWidth = 0;
    private List<Suit2> items = new ArrayList<Suit2>();

    /**
     * The host as a BaseActivity. Listeners and LikeTask2 use it for resources, toasts and
     * starting screens, so the Context given to the constructor must be a BaseActivity or the cast
     * there fails.
     */
    BaseActivity context;
    final TagListActivity activity;

    /**
     * Chooses the image loader in getView. true uses FinalBitmap; false, the default, uses
     * Universal Image Loader with photoOptions.
     */
    public boolean useSimpleLoader = false;

    ImageSize imageOptions = null;

    private String placeholder = new String();

    Handler handler = new Handler();
    /**
     * Shared by all rows and non-null while a like request is in flight. LikeClickListener sets it
     * and LikeTask2 clears it.
     */
    LikeTask2 likeTask;

    private LayoutInflater inflater;

    public TagSuitAdapter(final TagListActivity activity, Context context, ArrayList<Suit2> objects) {
        super(context, 0, objects);
        this.activity = activity;
        inflater = LayoutInflater.from(context);
        this.context = (BaseActivity) context;
        bitmapUtils = FinalBitmap.create(context);
        useSimpleLoader = false;
        DisplayMetrics dm = new DisplayMetrics();
        this.context.getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        Log.i("Main", "Width = " + screenWidth);
        Log.i("Main", "Height = " + screenHeight);

        this.screenWidth = screenWidth;
        // Width left after the home suit margin on both sides. With a 1080 px screen and a 24 px
        // margin this is 1080 - 48 = 1032.
        this.contentWidth = screenWidth - this.context.getResources().getDimensionPixelSize(R.dimen.main_home_suit_margin) * 2;

        // Square target of 60 percent of the screen width, rounded by adding 0.5 before
        // truncation. A 1080 px screen gives 1080 * 1.2 / 2 + 0.5 = 648.5, which is stored as 648.
        final float targetImageWidth = Float.valueOf(screenWidth * 1.2f / 2 + 0.5f);
        final float targetImageHeight = Float.valueOf(screenWidth * 1.2f / 2 + 0.5f);

        imageOptions = new ImageSize((int)targetImageWidth, (int)targetImageHeight);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        DesignerItemHolder itemHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tag_suit_item, parent, false);
            itemHolder = new DesignerItemHolder(convertView );
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (DesignerItemHolder) convertView.getTag();
        }

        Suit2 suit = getItem(position);
        // A WaterfallItem is built from the suit on each bind and handed to the listeners that
        // open the match screen.
        WaterfallItem suit2 = new WaterfallItem(suit);
        if (useSimpleLoader) {
            bitmapUtils.display(itemHolder.photo, AppUtils2.toLargeImageUrl(suit.picUrl));
        } else {
            ImageLoader.getInstance().displayImage(AppUtils2.toLargeImageUrl(suit.picUrl), itemHolder.photo, DisplayOptions.photoOptions);
        }


        itemHolder.photo.setOnClickListener(new SuitClickListener(this, suit2));
        itemHolder.designerName.setText(suit.stylistExt.nickname);
        // liked is compared with the string "1", so any other value, null included, shows the
        // unpressed icon. Both branches set the image, so a recycled row never keeps the previous
        // suit's icon.
        if ("1".equals(suit.liked)) {
            itemHolder.likesBigIcon.setImageResource(R.drawable.butn_bigzan_p);
        } else {
            itemHolder.likesBigIcon.setImageResource(R.drawable.butn_bigzan);
        }
        itemHolder.likesBigText.setText(StringUtils.formatCount(suit.likes, activity.getString(R.string.likes_zero)));
        itemHolder.commentText.setText(activity.getString(R.string.comment_count, StringUtils.formatCount(suit.commentCount)));


        // Every row shows comment and share and hides the likes layout (the big like icon stays
        // outside it). Amount keeps its space but is invisible, so the amount listeners below sit
        // on views that are not shown.
        itemHolder.commentLayout.setVisibility(View.VISIBLE);
        itemHolder.likesLayout.setVisibility(View.GONE);
        itemHolder.shareLayout.setVisibility(View.VISIBLE);
        itemHolder.amountLayout.setVisibility(View.INVISIBLE);

        itemHolder.commentIcon.setOnClickListener(new CommentClickListener(this, suit));
        itemHolder.commentText.setOnClickListener(new CommentClickListener(this, suit));
        itemHolder.likesBigIcon.setOnClickListener(new LikeClickListener(this, suit, itemHolder.likesBigIcon));
        itemHolder.likesBigText.setOnClickListener(new LikeClickListener(this, suit, itemHolder.likesBigIcon));
        itemHolder.shareIcon.setOnClickListener(new TagClickListener(this));
        itemHolder.shareText.setOnClickListener(new TagClickListener(this));
        // The suit is put in the share views' tags because TagClickListener reads it from the
        // tapped view and does not hold it itself.
        itemHolder.shareIcon.setTag(suit);
        itemHolder.shareText.setTag(suit);
        // The listener gets the suit's display position for the current account plus one, so a
        // found index of 2 opens at position 3. The lookup is done once for each of the two views.
        itemHolder.amountIcon.setOnClickListener(new SuitDetailListener(this, suit2, suit2.findDisplayPosition(suit.suitId, AccountUtils.getAccountId()) + 1));
        itemHolder.amountText.setOnClickListener(new SuitDetailListener(this, suit2, suit2.findDisplayPosition(suit.suitId, AccountUtils.getAccountId()) + 1));


        itemHolder.descText.setText(suit.description);

        return convertView;
    }
}
