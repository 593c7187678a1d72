/*
 * Fetches the partner's summary for the current box id and throws on failure.
 */
package jp.garrator.android.pairs.shotdate.ui.voicechat

import java.time.LocalDateTime
import unnamed.PartnerSummary

/** 相手のサマリーを取得し、失敗時は例外を投げる。 */
internal suspend fun ShotDateVoiceChatViewModel.fetchPartnerSummary(timeoutAt: LocalDateTime?): PartnerSummary {
    val boxId = shotDateBoxIdProvider.boxId
    // A null timeoutAt throws NullPointerException before any request is made.
    return useCase.getPartnerSummary(boxId, timeoutAt!!).getOrThrow()
}
