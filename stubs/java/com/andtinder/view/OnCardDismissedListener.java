/*
 * Stand-in for the card-dismiss listener of the app's modified AndTinder fork (com.andtinder.view, not served
 * by any registry): written from its callers. A card swiped right is liked, one swiped left is disliked, and
 * the card that leaves the stack empty also reports that.
 */
package com.andtinder.view;

public interface OnCardDismissedListener {

    void onLike();

    void onDislike();

    void onEmpty();
}
