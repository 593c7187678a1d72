/*
 * Returns the Result of invokeLoadCommunityCategoryKinds as is, so the caller handles any failure.
 */
package jp.garrator.android.pairs.community.ui.top

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CommunityCategory

private suspend fun CommunityViewModel.loadCategoryKindsAttempt(): Result<List<CommunityCategory>> =
    invokeLoadCommunityCategoryKinds()
