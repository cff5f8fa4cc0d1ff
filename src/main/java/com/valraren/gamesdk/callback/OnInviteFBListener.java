package com.valraren.gamesdk.callback;

public interface OnInviteFBListener {
    void onError(String s);

    /** The request id and how many friends the request went to. */
    void onSuccess(String s, int i);
}
