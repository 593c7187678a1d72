package jp.garrator.android.pairs.realmind.ui.setup

import unnamed.SurveyInfo

/**
 * [RealMindSetupViewModel] の初期化時に自身の回答を取得します。
 */
internal suspend fun fetchMeAnswers(
    model: RealMindSetupViewModel
): Result<SurveyInfo> = model.repository.getMeAnswerIds()
