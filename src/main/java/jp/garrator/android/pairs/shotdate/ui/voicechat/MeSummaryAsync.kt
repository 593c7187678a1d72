/*
 * Fetches the user's own summary, rethrowing the use case's failure as an exception.
 */
package jp.garrator.android.pairs.shotdate.ui.voicechat

import unnamed.MeSummary

/** 自分のサマリーを取得し、失敗時は例外を投げる。 */
internal suspend fun ShotDateVoiceChatViewModel.fetchMeSummary(): MeSummary {
    return useCase.getMeSummary().getOrThrow()
}
