package com.facebook;

/** Stand-in for the Facebook SDK's AccessToken: the token a login gave, and whose it is. */
public class AccessToken {

    private final String token;
    private final String userId;

    /**
     * Takes only the token and user id; the SDK's constructor also needs the app id, permissions
     * and dates.
     */
    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        return "{AccessToken userId:" + userId + "}";
    }
}
