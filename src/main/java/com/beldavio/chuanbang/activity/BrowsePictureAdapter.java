package com.beldavio.chuanbang.activity;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.models.NewsPicture;
import com.beldavio.chuanbang.utils.AppUtils2;
import com.beldavio.chuanbang.views.photoview.PhotoViewTapAdapter;
import uk.co.senab.photoview.PhotoView;

import java.util.ArrayList;

public class BrowsePictureAdapter extends PagerAdapter
{
  private ArrayList items;
  final BrowsePictureActivity activity;

  public BrowsePictureAdapter(BrowsePictureActivity paramBrowsePictureActivity)
  {
    this.activity = paramBrowsePictureActivity;
  }

  public final void setItems(ArrayList paramArrayList)
  {
    this.items = paramArrayList;
  }

  public int getCount() {
    // A null list, for example when the intent carried no ArrayList, yields zero pages rather than
    // an exception.
    return this.items == null ? 0 : this.items.size();
  }

  // Forces every page to be rebuilt on notifyDataSetChanged, so deleted pictures disappear
  public int getItemPosition(Object paramObject)
  {
    return POSITION_NONE;
  }

  public boolean isViewFromObject(View paramView, Object paramObject)
  {
    return paramView == ((View)paramObject);
  }

  public Object instantiateItem(ViewGroup paramViewGroup, int paramInt) {
    View localView = this.activity.getLayoutInflater().inflate(R.layout.item_gallery, null);
    PhotoView localPhotoView = (PhotoView)localView.findViewById(R.id.image);
    View localView1 = localView.findViewById(R.id.progress);
    try {
      // Elements of any other type keep this initial value and are still handed to the loader.
      String str1 = "";
      Object localObject = this.items.get(paramInt);
      if ((localObject instanceof NewsPicture)) {
        str1 = ((NewsPicture)localObject).pictureUrl;
        str1 = AppUtils2.toLargeImageUrl(str1);
      } else if ((localObject instanceof String)) {
        str1 = (String)localObject;
        str1 = "file://" + str1;
      }
      ImageLoader.getInstance().loadImage(str1, new PhotoLoadListener(this, localView1, localPhotoView, localView));
    } catch (OutOfMemoryError localOutOfMemoryError) {
      // Running out of memory while starting the load is only logged, so the page is still added,
      // just without an image.
      localOutOfMemoryError.printStackTrace();
    }
    localPhotoView.setOnViewTapListener(new PhotoViewTapAdapter(new BrowsePictureCloseCallback(this)));
    localView.setOnClickListener(new BrowsePictureClickListener(this));
    ((ViewPager)paramViewGroup).addView(localView, 0);
    return localView;
  }

  public void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject) {
    View localView = (View)paramObject;
    Drawable localDrawable = ((ImageView)localView.findViewById(R.id.image)).getDrawable();
    if ((localDrawable instanceof BitmapDrawable)) {
      BitmapDrawable localBitmapDrawable = (BitmapDrawable)localDrawable;
      // The page's bitmap is recycled as the page leaves the pager, so the drawable's bitmap must
      // not be drawn again afterwards.
      localBitmapDrawable.getBitmap().recycle();
    }
    paramViewGroup.removeView(localView);
  }

  public void setPrimaryItem(View paramView, int paramInt, Object paramObject)
  {
    // Keeps the activity's position field in step with the page the pager treats as primary.
    this.activity.position = paramInt;
  }
}
