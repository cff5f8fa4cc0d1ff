/*
 * Receives the id of a published feed post, or the dialog's error text.
 */
package com.valraren.gamesdk.callback;

public interface OnPublishFBFeedListener {
    void onError(String msg);

    void onSuccess(String postID);
}
