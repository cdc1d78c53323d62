// Stand-in for the anjlab in-app billing library's BillingProcessor: there is no Google Play
// billing service here, so it always answers "not paid" unless a test recorded a purchase.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BillingProcessor {

    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    /** Error code reported when a purchase cannot be made (no billing service here). */
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    private static final Set<String> purchases = new HashSet<>();
    private static final Map<String, SkuDetails> listings = new HashMap<>();

    private final IBillingHandler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Context and license key are ignored here; the anjlab class uses them to bind to Google
     * Play's billing service and verify purchases.
     */
    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this.handler = handler;
    }

    // Test hooks: only a test's own call records a purchase or a listing.
    public static void recordPurchase(String productId) {
        purchases.add(productId);
    }

    public static void recordListing(String productId, SkuDetails details) {
        listings.put(productId, details);
    }

    public static void reset() {
        purchases.clear();
        listings.clear();
    }

    public void initialize() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.onBillingInitialized();
                }
            }
        });
    }

    public boolean isSubscribed(String productId) {
        return purchases.contains(productId);
    }

    public boolean subscribe(Activity activity, final String productId) {
        final boolean bought = purchases.contains(productId);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (handler == null) {
                    return;
                }
                if (bought) {
                    handler.onProductPurchased(productId, new TransactionDetails(productId));
                } else {
                    handler.onBillingError(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                            new IllegalStateException("No billing service available"));
                }
            }
        });
        return bought;
    }

    public SkuDetails getSubscriptionListingDetails(String productId) {
        return listings.get(productId);
    }

    /**
     * Always false in this stub, so no purchase result is consumed; the anjlab class handles its
     * own purchase request codes.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void release() {
    }
}
