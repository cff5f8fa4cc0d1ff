/*
 * Receives the game's rating from getGameRating, or onError if the lookup throws.
 */
package com.valraren.gamesdk.callback;

public interface OnGetGameRatingListener {
    void onError();

    void onSuccess(String rating);
}
