/*
 * Callback for billing outcomes: one method for failure, one receiving a non-null result object.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface PurchaseListener {
    public void onBillingFailed();

    public void onBillingResult(@NonNull com.android.billingclient.api.d result);
}
