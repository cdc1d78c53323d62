// Stand-in for the Audience Network SDK's AdError (carries nothing here).
package com.facebook.ads;

public class AdError {
}
