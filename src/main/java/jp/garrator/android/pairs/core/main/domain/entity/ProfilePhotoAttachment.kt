/*
 * Describes a profile photo attachment with an optional comment and community id and a required
 * review status, serializable through kotlinx.serialization with snake_case keys and through Java
 * Serializable.
 */
package jp.garrator.android.pairs.core.main.domain.entity

import java.io.Serializable
import jp.garrator.android.pairs.core.main.legacy.android.value.ReviewStatus
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable as KSerializable

@KSerializable
data class ProfilePhotoAttachment(
    val comment: String?,
    @SerialName("community_id")
    val communityId: Long?,
    @SerialName("review_status")
    val reviewStatus: ReviewStatus,
) : Serializable
