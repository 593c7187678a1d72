/*
 * Single-method callback that receives a billing result (BillingResult).
 */
package unnamed;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;

public interface BillingResultListener {
    void onBillingResult(@NonNull BillingResult billingResult);
}
