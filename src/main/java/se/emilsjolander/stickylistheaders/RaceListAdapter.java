/*
 * Backs a sectioned race list. It keeps its own list of WaterfallItem rows and groups consecutive
 * rows that share an itemId into sections for SectionIndexer. Each row view gets a photo that
 * opens the match and a button that starts RaceJoinTask. Every change to the list goes through
 * clearItems or addItems, which rebuild sectionStarts and then sections under the placeholder lock
 * before notifying observers. raceTask and progressDialog are package fields that
 * RaceJoinClickListener and RaceJoinTask read and replace.
 */
package se.emilsjolander.stickylistheaders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.beldavio.chuanbang.BaseActivity;
import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.SuitHeaderHolder;
import com.beldavio.chuanbang.dialog.LoadingDialog;
import com.beldavio.chuanbang.models.WaterfallItem;
import com.beldavio.chuanbang.utils.AppUtils2;
import com.beldavio.chuanbang.utils.CompatArrayAdapter;
import com.beldavio.chuanbang.utils.DisplayOptions;

import java.util.ArrayList;

public final class RaceListAdapter extends CompatArrayAdapter implements
        SectionIndexer {

    private final int itemViewCount;
    private ArrayList items;
    private LayoutInflater inflater;
    // lock guarding the item list and the section data
    private String placeholder;
    BaseActivity activity;
    RaceJoinTask raceTask;
    LoadingDialog progressDialog;
    private WaterfallItem[] sections;
    private int[] sectionStarts;

    public RaceListAdapter(Context _context, ArrayList _items) {
        super(_context, R.layout.main_home_item, _items);
        itemViewCount = 3;
        items = new ArrayList();
        // placeholder must be assigned before addItems runs below, because addItems synchronizes
        // on it and a null monitor would throw NullPointerException.
        placeholder = new String();
        // The context must be a BaseActivity, or this cast throws; the click listeners and
        // RaceJoinTask use it through activity.
        activity = (BaseActivity) _context;
        inflater = LayoutInflater.from(_context);
        addItems(_items);
    }

    private WaterfallItem getRace(int position) {
        return (WaterfallItem) items.get(position);
    }

    /**
     * A new section begins at each index whose itemId differs from the row before it; for itemIds
     * A,A,B,B,B,C the result is [0,2,5]. With no rows it returns null, and buildSections then
     * returns null too.
     */
    private int[] computeSectionStarts() {
        String category_id = null;
        int i;
        int[] arr = null;
        ArrayList starts = new ArrayList();
        if (getCount() > 0) {
            category_id = getRace(0).itemId;
            starts.add(Integer.valueOf(0));
            for (int i1 = 1; i1 < getCount(); i1++) {
                if (!getRace(i1).itemId.equals(category_id)) {
                    category_id = getRace(i1).itemId;
                    starts.add(Integer.valueOf(i1));
                }
            }
            arr = new int[starts.size()];
            i = 0;
            while (i < starts.size()) {
                arr[i] = ((Integer) starts.get(i)).intValue();
                i++;
            }
        }
        return arr;
    }

    /**
     * Uses the first row of each section as that section's object, so it must run after
     * sectionStarts has been recomputed.
     */
    private WaterfallItem[] buildSections() {
        WaterfallItem[] result = null;
        if (sectionStarts != null) {
            result = new WaterfallItem[sectionStarts.length];
            for (int i = 0; i < sectionStarts.length; i++)
                result[i] = getRace(sectionStarts[i]);
        }
        return result;
    }

    public final void clearItems() {
        synchronized (placeholder) {
            if (items == null)
                items = new ArrayList();
            items.clear();
            // Order matters here: buildSections reads the sectionStarts just computed.
            sectionStarts = computeSectionStarts();
            sections = buildSections();
            notifyDataSetChanged();
        }
        return;
    }

    public final void addItems(ArrayList _items) {
        synchronized (placeholder) {
            if (items == null)
                items = new ArrayList();
            // ArrayList.addAll throws NullPointerException for a null list before any state
            // changes.
            items.addAll(_items);
            sectionStarts = computeSectionStarts();
            sections = buildSections();
            notifyDataSetChanged();
        }
        return;
    }

    public final int getCount() {
        int i;
        if (items != null)
            i = items.size();
        else
            i = 0;
        return i;
    }

    public final Object getItem(int position) {
        return getRace(position);
    }

    /**
     * Out-of-range indexes are clamped. With starts [0,2,5], section 7 maps to index 2 and returns
     * 5, and section -1 returns 0.
     */
    public final int getPositionForSection(int sectionIndex) {
        int index = sectionIndex;
        if (index >= sectionStarts.length) {
            index = sectionStarts.length - 1;
        } else {
            if (index < 0)
                index = 0;
        }
        return sectionStarts[index];
    }

    /**
     * Returns the section whose start is the last one not greater than position. With starts
     * [0,2,5], position 3 stops at i=2 and returns 1, and position 9 falls through to 2.
     */
    public final int getSectionForPosition(int position) {
        int i = 0;
        while (i < sectionStarts.length) {
            if (position < sectionStarts[i])
                return i - 1;
            i++;
        }

        return sectionStarts.length - 1;
    }

    public final Object[] getSections() {
        return sections;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        SuitHeaderHolder holder;
        View v = convertView;
        WaterfallItem race = getRace(position);
        // The holder is created once per inflated view and read back from the tag when the view is
        // reused.
        if (v == null) {
            v = inflater.inflate(R.layout.main_race_item, parent, false);
            holder = new SuitHeaderHolder(v);
            v.setTag(holder);
        } else {
            holder = (SuitHeaderHolder) v.getTag();
        }
        // Backgrounds alternate by position parity and are set on every bind, because a recycled
        // view keeps the color of its previous row.
        if (position % 2 == 0)
            v.setBackgroundResource(R.color.match_bg1);
        else
            v.setBackgroundResource(R.color.match_bg2);
        holder.photo.setVisibility(View.VISIBLE);
        // New listeners are attached on every bind, so a recycled view acts on the race it now
        // shows, not the one it showed before.
        holder.photo.setOnClickListener(new MainRaceClickListener(this, race));
        String photoUrl = AppUtils2.toNormalImageUrl(race.picUrl);
        ImageLoader.getInstance().displayImage(photoUrl, holder.photo, DisplayOptions.photoOptions);
        holder.nameLabel.setText(race.ownerExt.nickname);
        holder.timeLabel.setText(race.createTime);
        holder.remarkLabel.setText(race.remark);
        holder.help.setOnClickListener(new RaceJoinClickListener(this, race));
        return v;
    }
}
