/*
 * Fetches community categories and unwraps the Result with getOrThrow, so a failure is rethrown as
 * its stored exception.
 */
package jp.garrator.android.pairs.community.ui.top

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CommunityCategory
import kotlinx.coroutines.CoroutineScope

private suspend fun CommunityViewModel.asyncCategoryCommunities(scope: CoroutineScope): List<CommunityCategory> {
    return invokeFetchCommunityCategories().getOrThrow()
}
