/*
 * Serializable sign-in result that ScoinGameSDK broadcasts on login; getToken reads the access
 * token from it.
 */
package com.valraren.gamesdk.models;

import java.io.Serializable;

public class ScoinSession implements Serializable {
    public String accessToken;
    public String refreshToken;
    public String userId;
    public String userName;

    public ScoinSession(String accessToken, String refreshToken, String userId, String userName) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.userId = userId;
        this.userName = userName;
    }
}
