/*
 * Handles the join button of a race row. A logged-out user gets a toast and the login screen, and
 * a logged-in user starts a RaceJoinTask for that row's race.
 */
package se.emilsjolander.stickylistheaders;

import android.view.View;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.models.WaterfallItem;
import com.beldavio.chuanbang.task.TaskExecutor;
import com.beldavio.chuanbang.utils.AccountUtils;
import com.beldavio.chuanbang.utils.IntentNavigator;

final class RaceJoinClickListener implements View.OnClickListener {
   
    final WaterfallItem race;
    final RaceListAdapter adapter;
    
    RaceJoinClickListener(final RaceListAdapter adapter, final WaterfallItem race) {
        this.adapter = adapter;
        this.race = race;
    }

    public final void onClick(View view) {
        if (!AccountUtils.isLoggedIn()) {
            adapter.activity.showToastResId(R.string.login_first);
            IntentNavigator.openLogin(adapter.activity);
        }else{
            // A new task starts only when no task is pending. RaceJoinTask sets adapter.raceTask
            // back to null in onPostExecute and onCancelled, so taps made while a request runs are
            // ignored.
            if (adapter.raceTask == null || (adapter.raceTask.isCancelled())) {
                adapter.raceTask = new RaceJoinTask(adapter);
                TaskExecutor.executeTask(adapter.raceTask, new WaterfallItem[]{ race });
            }
        }
    }
}
