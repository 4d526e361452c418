// Stand-in for the AppLovin MAX error type (plain stand-in, not the real library).
package com.applovin.mediation;

/**
 * Why an ad did not load or show.
 */
public class MaxError {
    public final String message;

    public MaxError(String message) {
        this.message = message;
    }
}
