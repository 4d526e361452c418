// Stand-in for the AppLovin MAX ad type (plain stand-in, not the real library).
package com.applovin.mediation;

/**
 * An ad passed to MaxAdListener. Nothing loads here, so no instance is ever made.
 */
public interface MaxAd {
}
