/*
 * Stand-in for the Tencent QQ open SDK (com.tencent.tauth, not served by any registry):
 * how a login or share ends.
 */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
