/*
 * Fetches the picked-communities state and rethrows any failure through getOrThrow.
 */
package jp.garrator.android.pairs.community.ui.top

import kotlinx.coroutines.CoroutineScope
import unnamed.PickedState

private suspend fun CommunityViewModel.asyncPickedCommunities(scope: CoroutineScope): PickedState {
    return invokeFetchPickedCommunities().getOrThrow()
}
