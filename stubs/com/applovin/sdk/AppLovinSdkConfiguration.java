// Stand-in for the AppLovin SDK configuration (plain stand-in, not the real library).
package com.applovin.sdk;

/**
 * What AppLovinSdk.initializeSdk hands its listener. The app reads nothing from it.
 */
public class AppLovinSdkConfiguration {
}
