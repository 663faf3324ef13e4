/*
 * Runs the race-detail request off the main thread for the first item passed in. onPreExecute
 * shows a loading dialog, which is dismissed when the task finishes or is cancelled. Failures are
 * caught in the background step and kept in error. onPostExecute then shows either the server's
 * msg or an error text in a ConfirmDialog. It shares adapter.raceTask and adapter.progressDialog
 * with RaceListAdapter and RaceJoinClickListener, and resets raceTask to null at the end so a
 * later tap can start a new task.
 */
package se.emilsjolander.stickylistheaders;

import android.os.AsyncTask;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.dialog.ConfirmDialog;
import com.beldavio.chuanbang.dialog.LoadingDialog;
import com.beldavio.chuanbang.models.WaterfallItem;
import com.beldavio.chuanbang.network.ApiClient2;
import com.beldavio.chuanbang.utils.AppUtils2;

import org.json.JSONObject;

public final class RaceJoinTask extends AsyncTask {

    final RaceListAdapter adapter;
    private Exception error;

    public RaceJoinTask(RaceListAdapter _adapter) {
        error = null;
        adapter = _adapter;
    }

    /**
     * Any exception is stored in error and null is returned, including the argument check on a
     * null or empty array. onPostExecute therefore branches on error, not on the result.
     */
    private JSONObject fetchRaceInfo(WaterfallItem items[]) {
        JSONObject result = null;
        try {
            if (items == null || items.length <= 0)
                throw new IllegalArgumentException("param must be match ");
            WaterfallItem race = items[0];
            result = ApiClient2.getInstance(adapter.activity).getRaceDetail(race.itemId);
        } catch (Exception ex) {
            ex.printStackTrace();
            error = ex;
        }
        return result;
    }

    @Override
    protected final Object doInBackground(Object args[]) {
        // The cast succeeds only if the array given at execution is itself a WaterfallItem[], as
        // RaceJoinClickListener builds it.
        return fetchRaceInfo((WaterfallItem[]) args);
    }

    /**
     * AsyncTask calls this instead of onPostExecute after cancellation, so it repeats the cleanup:
     * it frees the task slot and closes the dialog.
     */
    protected final void onCancelled(Object _result) {
        JSONObject result = (JSONObject) _result;
        super.onCancelled(result);
        adapter.raceTask = null;
        if (adapter.progressDialog != null)
            adapter.progressDialog.dismiss();
    }

    @Override
    protected final void onPostExecute(Object _result) {
        JSONObject result = (JSONObject) _result;
        super.onPostExecute(result);
        adapter.raceTask = null;
        if (adapter.progressDialog != null)
            adapter.progressDialog.dismiss();
        String msg;
        if (error == null) {
            result.optInt("success");
            msg = result.optString("msg");
        } else {
            msg = AppUtils2.getErrorMessage(adapter.activity.getApplicationContext(), error, R.string.race_failed);
        }
        String leftText = adapter.activity.getString(R.string.alert_know);
        String rightText = "";
        ConfirmDialog.create(adapter.activity,
                                adapter.activity.getString(R.string.alert_title),
                                msg, "", leftText, rightText).show();
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        // Any earlier dialog is dismissed first, so adapter.progressDialog holds the only loading
        // dialog left showing.
        if (adapter.progressDialog != null)
            adapter.progressDialog.dismiss();
        adapter.progressDialog = LoadingDialog.create(adapter.activity);
        adapter.progressDialog.setMessage(adapter.activity.getString(R.string.racing));
        adapter.progressDialog.show();
    }

}
