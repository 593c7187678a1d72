/*
 * Callback for billing outcomes: one method for failure, one receiving a non-null result object.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;

public interface PurchaseListener {
    public void onBillingFailed();

    public void onBillingResult(@NonNull BillingResult result);
}
