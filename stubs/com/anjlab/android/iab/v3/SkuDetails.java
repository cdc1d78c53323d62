// Stand-in for the anjlab in-app billing library's SkuDetails: the listing data of a product.
package com.anjlab.android.iab.v3;

public class SkuDetails {
    public final String currency;
    public final Double priceValue;
    public final boolean haveTrialPeriod;
    public final boolean haveIntroductoryPeriod;

    public SkuDetails(String currency, Double priceValue, boolean haveTrialPeriod,
                      boolean haveIntroductoryPeriod) {
        this.currency = currency;
        this.priceValue = priceValue;
        this.haveTrialPeriod = haveTrialPeriod;
        this.haveIntroductoryPeriod = haveIntroductoryPeriod;
    }
}
