/*
 * Single-method callback that receives a com.android.billingclient.api.d billing result.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface BillingResultListener {
    void onBillingResult(@NonNull com.android.billingclient.api.d billingResult);
}
