/*
 * Opens the match screen for one race through IntentNavigator.openMatch. It passes the adapter's
 * activity, the race captured when the row was bound, 0 and the string MAIN_RACE.
 */
package se.emilsjolander.stickylistheaders;

import android.view.View;

import com.beldavio.chuanbang.models.WaterfallItem;
import com.beldavio.chuanbang.utils.IntentNavigator;

final class MainRaceClickListener implements View.OnClickListener {
    final WaterfallItem race;
    final RaceListAdapter adapter;
    
    MainRaceClickListener(final RaceListAdapter adapter, final WaterfallItem race) {
        this.adapter = adapter;
        this.race = race;
    }

    public final void onClick(final View v) {
    	IntentNavigator.openMatch(adapter.activity, race, 0, "MAIN_RACE");
    }
    
}
