/*
 * Logs in on a background thread and applies the result on the main thread. doInBackground calls
 * doLogin, which asks ApiClient2 for an account and returns null if either API exception is
 * thrown. onPostExecute then shows an error toast for null, or the server message for errorCode
 * -99. Otherwise it merges and saves the account and, when the raw answer carries a nonempty
 * effectInterval other than "0", opens the score reminder screen.
 */
package com.beldavio.chuanbang;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.beldavio.chuanbang.activity.ScoreRemindActivity;
import com.beldavio.chuanbang.models.UserInfo;
import com.beldavio.chuanbang.network.ApiClient2;
import com.beldavio.chuanbang.network.ApiException;
import com.beldavio.chuanbang.network.CodedException;
import com.beldavio.chuanbang.utils.AccountUtils;
import com.beldavio.chuanbang.utils.ToastUtils;

public final class UserLoadTask extends AsyncTask
{
    final MainActivity activity;

    private Context context;


    public UserLoadTask(MainActivity paramMainActivity, Context context)
    {
        this.activity = paramMainActivity;
        this.context = context;
    }

    private UserInfo doLogin()
    {
        try
        {
            ApiClient2 apiClient = ApiClient2.getInstance(this.context);

            UserInfo account = apiClient.login("", "", "1","");

            return account;
        }
        catch (ApiException e)
        {
            e.printStackTrace();
        }
        catch (CodedException e)
        {
            e.printStackTrace();
        }
        // Both exception types end here, so onPostExecute cannot tell which one occurred and shows
        // a single generic error toast.
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] paramArrayOfObject)
    {
        return doLogin();
    }

    @Override
    protected final void onCancelled()
    {
        super.onCancelled();
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        // The cast holds because doInBackground returns only doLogin's result, which is a UserInfo
        // or null.
        UserInfo account = (UserInfo)result;

        super.onPostExecute(account);

        if (account == null)
        {
            ToastUtils.showToastResId2(this.context, R.string.error_login);
        }
        else if (account.errorCode == -99)
        {
            ToastUtils.showToast(this.context, account.errorMessage);
        }
        else
        {
            // The merged account, not the raw login answer, is the one that gets saved and handed
            // to ScoreRemindActivity.
            account = AccountUtils.mergeAccount(account);

            AccountUtils.saveAccount(account);

            // show points update notify: the login answer's effect_interval is the points just
            // added (the merged account may keep an older one).
            String temp = ((UserInfo) result).effectInterval;
            if (!TextUtils.isEmpty(temp) && !"0".equals(temp))
            {
                Context appcontext;

                appcontext = activity.getApplicationContext();

                Intent intent = new Intent(appcontext, ScoreRemindActivity.class);
                intent.putExtra("Account", account);
                // The activity is started from the application context rather than from an
                // activity, and Android requires FLAG_ACTIVITY_NEW_TASK in that case.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appcontext.startActivity(intent);
            }


        }
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
    }
}
