package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's AdError: ad services are not rebuilt here.
 */
public class AdError {
    /**
     * NO_FILL here carries no error code or message, unlike the Audience Network's, which has
     * both.
     */
    public static final AdError NO_FILL = new AdError();
}
