/*
 * Decides whether a Play Billing purchase must replace a subscription the user already owns and,
 * if so, adds that replacement to the flow builder. setIfNeeded passes in-app items and targets
 * without a product group straight through. Otherwise handleSubscriptionReplacement checks
 * subscription support, queries owned subscription purchases, fetches the group's products, pairs
 * an owned purchase with one of them and compares its group rank against the target's. Each helper
 * returns a Result that is unwrapped with getOrThrow inside runCatching, so any billing error,
 * missing product or missing rank comes back as a failed Result rather than a thrown exception.
 */
package jp.garrator.android.pairs.payment

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import jp.garrator.android.pairs.core.main.legacy.android.entity.payment.PurchaseTarget
import jp.garrator.android.pairs.payment.value.BillingException
import unnamed.CommunityListSource
import unnamed.Product
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync

/**
 * Determines the replacement mode when purchasing a subscription.
 *
 * This handler implements the following decision logic:
 * 1. If no active subscription exists → use UNKNOWN (no replacement)
 * 2. If active subscription exists:
 * - Query product details to compare groupRank
 * - If current groupRank < new groupRank → CHARGE_FULL_PRICE
 * - If current groupRank > new groupRank → DEFERRED
 * - If both group ranks are the same → failure
 *
 * @see ReplacementMode
 */
class BillingSubscriptionReplacementModeHandler(
    private val productRepository: CommunityListSource,
) {
    /**
     * Configures subscription replacement mode if an active subscription exists.
     *
     * @param builder Base billing flow parameters builder
     * @param target Purchase target with billing type, product group ID and platform ID
     * @param billingClient Play Store billing client
     * @return Pair of updated builder and determined replacement mode
     */
    suspend fun setIfNeeded(
        builder: BillingFlowParams.Builder,
        target: PurchaseTarget,
        billingClient: BillingClient,
    ): Result<Pair<BillingFlowParams.Builder, ReplacementMode>> = runCatching {
        // The when is used as a value, so it must cover every billing type, and only the Subs
        // branch can produce a mode other than UNKNOWN.
        when (target.billingType) {
            PurchaseTarget.BillingType.InApp -> builder to ReplacementMode.UNKNOWN
            PurchaseTarget.BillingType.Subs -> when {
                // A null or blank group ID returns the builder unchanged, which is also what keeps
                // the non-null assertion on productGroupId in handleSubscriptionReplacement from
                // throwing.
                target.group.isNullOrBlank() -> builder to ReplacementMode.UNKNOWN
                else -> handleSubscriptionReplacement(builder, target, billingClient).getOrThrow()
            }
        }
    }

    /**
     * Handles subscription replacement mode logic.
     *
     * Flow:
     * 1. Check subscription feature support
     * 2. Query active subscriptions
     * 3. If no active subscription → UNKNOWN mode
     * 4. If active subscription exists → compare group ranks
     */
    private suspend fun handleSubscriptionReplacement(
        builder: BillingFlowParams.Builder,
        target: PurchaseTarget,
        billingClient: BillingClient,
    ): Result<Pair<BillingFlowParams.Builder, ReplacementMode>> = runCatching {
        // Check subscription support and get active purchases
        checkSubscriptionFeature(billingClient).getOrThrow()

        // A failed support check or query throws here and reaches the caller as the failure of
        // setIfNeeded.
        val activePurchases = querySubscriptionPurchases(billingClient).getOrThrow()

        // No active subscription - use default mode
        if (activePurchases.isEmpty()) {
            // With no owned subscription there is no old purchase token to replace, so no update
            // params are set.
            return@runCatching builder to ReplacementMode.UNKNOWN
        }

        // Query product details and match with purchase
        val products = productRepository.fetchCommunities(target.group!!).getOrThrow()
        // If no owned purchase lists any platform ID of this group's products, the current
        // subscription lies outside the group and the purchase proceeds with no replacement.
        val purchaseAndProduct = pairPurchaseWithProduct(activePurchases, products)
            ?: return@runCatching builder to ReplacementMode.UNKNOWN

        // Only the first purchase that matches is used, and any later owned subscription in the
        // same group is ignored.
        val (activeProduct, activePurchase) = purchaseAndProduct
        // The target's platform ID must appear in the same fetched list, otherwise the whole call
        // fails instead of guessing a mode.
        val newProduct = findTargetProduct(target, products).getOrThrow()

        // Determine replacement mode based on group ranks
        val replacementMode = replacementModeForGroups(
            activeProduct.groupRank.let { checkNotNull(it) { "The current product has no group rank" } },
            newProduct.groupRank.let { checkNotNull(it) { "The target product has no group rank" } }
        ).getOrThrow()

        // replacementModeForGroups never returns UNKNOWN, because equal ranks already failed
        // above, so the else branch is the one that runs here.
        when (replacementMode) {
            ReplacementMode.UNKNOWN -> builder to ReplacementMode.UNKNOWN
            else -> {
                // The old purchase token links the new purchase to the owned subscription. For
                // example, an owned rank below the target rank yields CHARGE_FULL_PRICE, so 5 is
                // sent as the replacement mode.
                builder.setSubscriptionUpdateParams(
                    BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                        .setOldPurchaseToken(activePurchase.purchaseToken)
                        .setSubscriptionReplacementMode(replacementMode.intValue)
                        .build()
                ) to replacementMode
            }
        }
    }
}

/**
 * Matches active purchases with their corresponding products.
 *
 * @return Pair of matched Product and Purchase, or null if no match found
 */
private fun pairPurchaseWithProduct(
    activePurchases: List<Purchase>,
    products: List<Product>,
): Pair<Product, Purchase>? = activePurchases.firstNotNullOfOrNull { purchase ->
        products
            .firstOrNull { product ->
                purchase.products.contains(product.platformId)
            }
            ?.let { product ->
                product to purchase
            }
    }

/**
 * Finds the target product by platform ID.
 *
 * @param target Purchase target with platform ID
 * @param products List of available products
 * @return Result containing found Product or failure with IllegalStateException
 */
private fun findTargetProduct(
    target: PurchaseTarget,
    products: List<Product>,
): Result<Product> = products
    .firstOrNull { product ->
        product.platformId == target.platformId
    }
    ?.let(Result.Companion::success)
    ?: Result.failure(
        IllegalStateException(
            "Cannot find the product with platform ID: ${target.platformId}"
        )
    )

/**
 * Determines the replacement mode based on subscription group ranks.
 *
 * Comparison logic:
 * - Same rank: Error
 * - Higher new rank: CHARGE_FULL_PRICE
 * - Lower new rank: DEFERRED
 *
 * @param currentRank Current subscription's group rank
 * @param newRank New subscription's group rank
 * @return Result containing determined ReplacementMode
 */
private fun replacementModeForGroups(
    currentRank: Product.GroupRank,
    newRank: Product.GroupRank,
): Result<ReplacementMode> = when {
    // GroupRank is compared for equality and then with the > operator, so it must be Comparable. A
    // target with the same rank as the owned product fails instead of choosing a mode.
    currentRank == newRank -> Result.failure(
        IllegalStateException("The current and target ranks are the same")
    )
    // Only a strictly higher target rank is charged at full price, and every lower target rank
    // falls through to DEFERRED.
    newRank > currentRank -> Result.success(ReplacementMode.CHARGE_FULL_PRICE)
    else -> Result.success(ReplacementMode.DEFERRED)
}

/**
 * Checks if the device supports subscription-related features.
 *
 * @param billingClient Play Store billing client
 * @return Result indicating subscription support status
 */
private fun checkSubscriptionFeature(
    billingClient: BillingClient,
): Result<Unit> = billingClient
    .isFeatureSupported("subscriptions")
    .let { billingResult ->
        if (billingResult.responseCode == 0) {
            // Response code 0 is the OK code, and only that code lets the caller go on to query
            // purchases.
            Result.success(Unit)
        } else {
            // Any other code, such as an unsupported feature, becomes a BillingException built
            // from the whole BillingResult.
            Result.failure(BillingException.fromResult(billingResult))
        }
    }

/**
 * Queries all active subscription purchases.
 *
 * Returns the purchases if the query result is OK (response code 0).
 *
 * @param billingClient Play Store billing client
 * @return Result containing list of active purchases, or failure with BillingException
 */
private suspend fun querySubscriptionPurchases(
    billingClient: BillingClient,
): Result<List<Purchase>> {
    // Restricting the query to the subscription product type keeps in-app items out of the pairing
    // with group products.
    val params = QueryPurchasesParams.newBuilder()
        .setProductType("subs")
        .build()

    val result = billingClient.queryPurchasesAsync(params)
    // On a non-OK result the purchase list is dropped, so callers never receive a list together
    // with an error.
    if (result.billingResult.responseCode != 0) {
        return Result.failure(
            BillingException.fromResult(result.billingResult)
        )
    }
    // The list may be empty, which the caller treats as having no active subscription.
    return Result.success(result.purchasesList)
}
