package jp.garrator.android.pairs.adviser.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// クイックリプライへの回答をチェックするAPIのレスポンス
@Serializable
data class QuickReplyAnswerFetchResponse(
    // 待ち時間
    @SerialName("wait_time")
    val waitTime: Int,
)
