/*
 * Checked exception that adds nothing to Exception; only its type tells it apart.
 */
package com.beldavio.chuanbang.network;

@SuppressWarnings("serial")
public final class RequestException extends Exception {

}
