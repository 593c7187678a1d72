package jp.garrator.android.pairs.payment

/**
 * Defines the replacement mode for subscription changes.
 *
 * Used when replacing or modifying existing subscriptions (upgrade/downgrade).
 *
 * @property intValue The integer value passed to Google Play as the subscription replacement mode
 */
enum class ReplacementMode(val intValue: Int) {
    /**
     * Default mode. No specific replacement instructions.
     * Used when no replacement of an active subscription applies.
     */
    UNKNOWN(0),

    /**
     * Applied when new subscription has higher groupRank than current one.
     */
    CHARGE_FULL_PRICE(5),

    /**
     * Applied when new subscription has lower groupRank than current one.
     */
    DEFERRED(6)
}
