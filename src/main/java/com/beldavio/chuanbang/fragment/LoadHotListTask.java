/*
 * Loads the designer card list in the background and hands it to TabRequestFragment. On the UI
 * thread it first hides the loading view and stops its animation when the fragment has a holder.
 * It then shows the cards, or shows the no-more state for a null or empty result.
 */
package com.beldavio.chuanbang.fragment;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

import org.apache.http.conn.ConnectTimeoutException;

import com.beldavio.chuanbang.network.ApiClient2;
import com.beldavio.chuanbang.network.ApiException;
import com.beldavio.chuanbang.network.CodedException;

final class LoadHotListTask extends AsyncTask {
	final TabRequestFragment fragment;

	LoadHotListTask(TabRequestFragment tabRequestFragment) {
		super();
		this.fragment = tabRequestFragment;
	}
	private ArrayList loadHotList() {
		// A connect timeout, ApiException or CodedException is logged and turns into a null
		// result, which onPostExecute handles as no cards.
		try {
			ApiClient2 client = ApiClient2.getInstance(fragment.getHostActivity());
			return client.getDesigners();
		} catch (ConnectTimeoutException e1) {
			e1.printStackTrace();
		} catch (ApiException e2) {
			e2.printStackTrace();
		} catch (CodedException e2) {
			e2.printStackTrace();
		}
		return null;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return loadHotList();
	}

	@Override
	protected void onPostExecute(Object result) {
		ArrayList response = (ArrayList) result;
		super.onPostExecute(response);
		if (fragment.holder != null) {
			fragment.holder.loadingView.setVisibility(View.GONE);
			fragment.loadingController.stopAnimation();
		}
		if (response != null && response.size() > 0) {			
			fragment.cards = response;
			// The list is reversed in place before showCards. fragment.cards is the same list
			// object as response.
			Collections.reverse(fragment.cards);
			TabRequestFragment.showCards(fragment, fragment.cards);
		}else {
			TabRequestFragment.showNoMore(fragment);
		}
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
