// Stand-in for the Appnext SDK's BannerAdRequest (carries nothing here).
package com.appnext.banners;

public class BannerAdRequest {
}
