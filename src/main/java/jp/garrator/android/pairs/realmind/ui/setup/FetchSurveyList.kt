package jp.garrator.android.pairs.realmind.ui.setup

import unnamed.SurveyList

/**
 * [RealMindSetupViewModel] の初期化時にアンケート一覧を取得します。
 */
internal suspend fun fetchSurveyList(
    model: RealMindSetupViewModel
): Result<SurveyList> = model.repository.fetchSurveyList()
