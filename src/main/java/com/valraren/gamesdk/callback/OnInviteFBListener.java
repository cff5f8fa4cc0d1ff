/*
 * Receives a Facebook game request id and how many friends it went to.
 */
package com.valraren.gamesdk.callback;

public interface OnInviteFBListener {
    void onError(String message);

    void onSuccess(String requestId, int friendCount);
}
