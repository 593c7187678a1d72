package jp.garrator.android.pairs.profile.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * ユーザー違反報告リクエスト
 */
@Serializable
data class UserViolationRequest(
    @SerialName("violation_user_id")
    val violationUserId: String,
    @SerialName("category_id")
    val categoryId: Long,
    @SerialName("reports")
    val reporters: List<UserViolationReportRequest>,
)
