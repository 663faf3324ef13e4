/*
 * Background task that posts one new comment through ApiClient2 and then updates the fragment on
 * the UI thread. On finishing it clears feedHelper and hides the input; on success it also
 * attaches the comment to its post in the list adapter. An exception from the request is kept in a
 * field rather than thrown, and onPostExecute checks that field to decide whether to read the JSON
 * or show an error.
 */
package com.beldavio.chuanbang.fragment;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.beldavio.chuanbang.R;
import com.beldavio.chuanbang.models.CircleComment;
import com.beldavio.chuanbang.models.CircleNews;
import com.beldavio.chuanbang.network.ApiClient2;
import com.beldavio.chuanbang.utils.AppUtils2;
import com.beldavio.chuanbang.utils.ToastUtils;

import org.json.JSONObject;

import java.util.List;

public final class CommentSubmitTask extends AsyncTask {

  public CommentSubmitTask(TabDesignerCircleFragment fragment, CircleComment comment) {
    super();
    this.fragment = fragment;
    this.comment = comment;
  }

  /**
   * Returns null when the call throws, and saves the exception for onPostExecute.
   */
  private JSONObject requestComment() {
    JSONObject json = null;
    try {
      json = ApiClient2.getInstance(fragment.getHostActivity())
          .addCircleComment(comment);

    } catch (Exception e) {
      e.printStackTrace();
      exception = e;
    }
    return json;
  }

  @Override
  protected Object doInBackground(Object[] args) {
    return requestComment();
  }

  @Override
  protected void onCancelled(Object obj) {
    // Clearing feedHelper on cancel keeps later sends possible; the input panel is left as it is.
    fragment.feedHelper = null;
  }

  @Override
  protected void onPostExecute(Object obj) {
    JSONObject result;
    result = (JSONObject) obj;
    super.onPostExecute(result);

    // Clearing feedHelper first lets CommentSendClickListener start another submission.
    fragment.feedHelper = null;
    TabDesignerCircleFragment.toggleInput(fragment, fragment.inputContainer, false);
    if (exception == null) {
      // optInt gives 0 when "success" is missing, so such a reply counts as failure and shows msg.
      // optString gives msg as an empty string if it is absent.
      int success = result.optInt("success");
      String message = result.optString("msg");
      String id = result.optString("id");

      if (success == 1) {
        // The server id goes on the same object that is then added to the post's comment list.
        comment.id = id;

        // Only CircleNews entries are checked; other item types in the adapter are skipped.
        List<Object> list = fragment.circleAdapter.toList();
        for (Object o : list) {
          if (!(o instanceof CircleNews)) {
            continue;
          }

          CircleNews item = (CircleNews) o;
          // The comment is added only to the first post with an equal circleId. An empty circleId
          // matches no post.
          if (!TextUtils.isEmpty(comment.circleId) && comment.circleId.equals(item.circleId)) {
            item.commentList.add(comment);
            fragment.circleAdapter.notifyDataSetChanged();
            break;
          }
        }
        ToastUtils.showToast(fragment.getHostActivity(), message);
      } else {
        ToastUtils.showToast(fragment.getHostActivity(), message);
      }
    } else {
      // The error text is built from the exception, with comment_add_failed as the resource passed
      // in.
      ToastUtils.showToast(fragment.getHostActivity(),
          AppUtils2
              .getErrorMessage(fragment.getHostActivity().getApplicationContext(), exception,
                  R.string.comment_add_failed));
    }
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
  }

  private CircleComment comment;
  /**
   * Set only inside requestComment on the worker thread, and read afterwards in onPostExecute.
   */
  private Exception exception;
  final TabDesignerCircleFragment fragment;
}
