/*
 * Runnable that logs and then tells the content resolver that the friends collection URI changed;
 * the provider either runs it at once or posts it to its handler to throttle notifications.
 */
package com.beldavio.chuanbang.message;

import android.util.Log;

final class FriendChangeNotifier
  implements Runnable
{
  final FriendProvider provider;

  FriendChangeNotifier(FriendProvider provider)
  {
    this.provider = provider;
  }

  @Override
  public final void run() {
    Log.d(FriendProvider.TAG, "notifying change");

    this.provider.getContext().getContentResolver().notifyChange(FriendProvider.CONTENT_URI, null);
  }
}
