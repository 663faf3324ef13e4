/*
 * Shows a swipeable full-screen gallery of the pictures passed in the launching intent, opening at
 * the index in EXTRA_POSITION. The header is visible only when EXTRA_SHOW_FROM is CircleNewsPost.
 * A click on the delete view removes the current picture from the list shared with the adapter and
 * records its index. The back view, the back key and deleting the last picture all go through
 * finishWithResult. For CircleNewsPost it returns the trimmed list and the deleted-index string
 * with result code 209.
 */
package com.beldavio.chuanbang.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.views.photoview.HackyViewPager;

import java.util.ArrayList;

public class BrowsePictureActivity extends Activity
  implements View.OnClickListener
{
  private ArrayList pictures;
  private HackyViewPager pager;
  private RelativeLayout header;
  private PostType showFrom;
  private View backButton;
  private View deleteButton;
  private BrowsePictureAdapter adapter;
  /**
   * Package-visible because the adapter's setPrimaryItem writes the visible page index into it.
   */
  int position;
  private String deletedPositions;

  public BrowsePictureActivity()
  {
    this.deletedPositions = "";

    this.showFrom = PostType.Default;
  }

  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_browsepublicpic);
    if (getIntent() != null) {
      Bundle localBundle = getIntent().getExtras();
      this.position = localBundle.getInt("EXTRA_POSITION");
      Object localObject1 = localBundle.get("arraylist");
      // If the extra is missing or not an ArrayList, pictures stays null and the adapter reports
      // zero pages.
      if ((localObject1 instanceof ArrayList)) {
        this.pictures = ((ArrayList)localObject1);
      }
      this.showFrom = ((PostType)localBundle.get("EXTRA_SHOW_FROM"));
      // A missing EXTRA_SHOW_FROM falls back to Default, which hides the header.
      if (this.showFrom == null) {
        this.showFrom = PostType.Default;
      }
    }
    this.header = ((RelativeLayout)findViewById(R.id.header));
    this.pager = ((HackyViewPager)findViewById(R.id.pager));
    this.backButton = findViewById(R.id.back);
    this.deleteButton = findViewById(R.id.delete);
    this.header.setOnClickListener(this);
    this.backButton.setOnClickListener(this);
    this.deleteButton.setOnClickListener(this);
    if (PostType.CircleNewsPost == this.showFrom) {
      this.header.setVisibility(View.VISIBLE);
    } else {
      this.header.setVisibility(View.GONE);
    }
    this.adapter = new BrowsePictureAdapter(this);
    // The adapter keeps this same list object, so removals in onClick show up after
    // notifyDataSetChanged.
    this.adapter.setItems(this.pictures);
    this.pager.setAdapter(this.adapter);
    this.pager.setCurrentItem(this.position);
  }

  void finishWithResult() {
    if (PostType.CircleNewsPost == this.showFrom) {
      Intent localIntent = new Intent();
      localIntent.putExtra("arraylist", this.pictures);
      localIntent.putExtra("position", this.deletedPositions);
      // Only CircleNewsPost sets a result; for other types the activity just finishes without one.
      setResult(209, localIntent);
    }
    finish();
  }

  public void onClick(View paramView) {
    switch (paramView.getId()) {
    case R.id.back:
      finishWithResult();
      break;
    case R.id.delete:
      // The index is read before removal, because removing an item can shift the pager's current
      // item.
      int i = this.pager.getCurrentItem();
      this.pictures.remove(this.pager.getCurrentItem());
      // Each deleted index is appended with a trailing comma, in order: deleting page 2 and then
      // page 0 gives "2,0,", which the caller replays on its own list.
      this.deletedPositions += (i + ",");
      // Deleting the last picture closes the screen, since there is no page left to show.
      if (this.pictures.isEmpty()) {
        finishWithResult();
      } else {
        this.adapter.notifyDataSetChanged();
      }
    }
  }

  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
    // Key code 4 is the back key; it is consumed here so the result is set before finishing.
    if (paramInt == 4) {
      finishWithResult();
      return true;
    }
    return super.onKeyDown(paramInt, paramKeyEvent);
  }
}
