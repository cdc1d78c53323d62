// Stand-in for the Appnext SDK's AppnextError (carries nothing here).
package com.appnext.core;

public class AppnextError {
}
