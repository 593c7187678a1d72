/*
 * Deserializes a user's subscription list from JSON and maps each entry's product_name into a
 * Subscription, giving callers one domain object per response entry.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.payment.data.model.UserSubscriptionResponse")
data class UserSubscriptionResponse(
    val subscriptions: List<SubscriptionResponse>,
) {

    fun toSubscriptionInfos(): List<Subscription> {
        // Order and duplicates are kept as received, and an empty list yields an empty list.
        return subscriptions.map { it.toProductInfo() }
    }

    @Serializable
    @SerialName("jp.garrator.android.pairs.payment.data.model.UserSubscriptionResponse.SubscriptionResponse")
    data class SubscriptionResponse(
        @SerialName("product_name")
        val productName: String,
    ) {

        fun toProductInfo(): Subscription {
            return Subscription(productName)
        }
    }
}
