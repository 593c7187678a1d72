/*
 * The unsent message typed to one partner, a row of the DraftMessage table keyed by partnerId.
 */
package unnamed

data class DraftMessage(
    val partnerId: String,
    val message: String,
)
