/*
 * Bundles a list of CommunityRequest receipts into one serializable request body.
 */
package jp.garrator.android.pairs.payment.data.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import unnamed.CommunityRequest

@Keep
@Serializable
data class RestoreRequest(
    val receipts: List<CommunityRequest>
)
