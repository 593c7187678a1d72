/*
 * Holds a user's payment, status and balance data as decoded from snake_case JSON by
 * kotlinx.serialization. Each field is mapped from its SerialName key, and dates and price stay
 * raw strings.
 */
package jp.garrator.android.pairs.payment.data.model

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class UserPaymentResponse(
    @SerialName("user_status")
    val userStatus: Int,
    @SerialName("paid_status")
    val paidStatus: Int,
    @SerialName("premium_status")
    val premiumStatus: Int,
    @SerialName("private_mode_status")
    val privateModeStatus: Int,
    @SerialName("product_id")
    val productId: String,
    @SerialName("category")
    val category: String,
    @SerialName("product_type")
    val productType: Int,
    @SerialName("platform_id")
    val platformId: String,
    @SerialName("price")
    val price: String,
    @SerialName("created_at")
    val createdAt: String,
    @SerialName("like_balance")
    val likeBalance: Int,
    @SerialName("point_balance")
    val pointBalance: Int,
    @SerialName("renewal_date")
    val renewalDate: String,
    @SerialName("campaign_id")
    val campaignId: String
)
