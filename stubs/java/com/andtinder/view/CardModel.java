/*
 * Stand-in for the card model of the app's modified AndTinder fork (com.andtinder.view, not served by any
 * registry): written from its callers. A title, a photo URL, the caller's own data, and the listener that
 * hears how the card left the stack.
 */
package com.andtinder.view;

public class CardModel {

    final String title;
    final String imageUrl;
    final Object data;

    public OnCardDismissedListener onCardDismissedListener;

    public CardModel(String title, String imageUrl, Object data) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.data = data;
    }
}
