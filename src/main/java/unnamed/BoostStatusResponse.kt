/*
 * Decodes a boost status payload whose JSON keys are snake_case names mapped by @SerialName.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Yes/no flags arrive as Int and times as String. Only startAt, endAt and description may be null,
 * and description is read from the key named description.
 */
@Serializable
@SerialName("jp.garrator.android.pairs.boost.data.response.BoostStatusResponse")
data class BoostStatusResponse(
    @SerialName("has_boost_purchase_experience")
    val hasBoostPurchaseExperience: Int,
    @SerialName("has_boost_use_experience")
    val hasBoostUseExperience: Int,
    @SerialName("total_boost_count")
    val totalBoostCount: Int,
    @SerialName("current_datetime")
    val currentDateTime: String,
    @SerialName("start_at")
    val startAt: String?,
    @SerialName("end_at")
    val endAt: String?,
    @SerialName("present_stock")
    val presentStock: Int,
    @SerialName("purchase_apple_stock")
    val purchaseAppleStock: Int,
    @SerialName("purchase_other_stock")
    val purchaseOtherStock: Int,
    val description: String?,
    @SerialName("is_free_user_exists")
    val isFreeUserExists: Int,
    @SerialName("should_show_present_boost_lp")
    val shouldShowPresentBoostLp: Int,
)
