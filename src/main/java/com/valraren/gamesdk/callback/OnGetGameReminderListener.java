/*
 * Receives the game's reminder text, or onError if the lookup throws.
 */
package com.valraren.gamesdk.callback;

public interface OnGetGameReminderListener {
    void onError();

    void onSuccess(String reminder);
}
