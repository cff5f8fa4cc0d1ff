/*
 * Receives the wallet balance as text, or onError if the lookup throws.
 */
package com.valraren.gamesdk.callback;

public interface OnGetUserBalanceListener {
    void onError();

    void onSuccess(String balance);
}
