/*
 * Fetches the picked community and turns its response variant into a PickedResult: profile data,
 * an empty-state title and hint link, or a hide signal; client exceptions become a failed Result.
 */
package jp.garrator.android.pairs.community.domain.repository

import jp.garrator.android.pairs.community.data.CommunityClient
import unnamed.CommunityPickedEmptyResponse
import unnamed.CommunityPickedIdealResponse
import unnamed.HideMode
import unnamed.PickedResult

class CommunityPickedRepository(private val communityClient: CommunityClient) {

    suspend fun getCommunityPicked(): Result<PickedResult> {
        return runCatching {
            // As an expression the when must cover every response type; the ideal branch flattens
            // the nested community fields beside the top-level title, free like count and hint
            // deeplink.
            when (val response = communityClient.getPickedCommunity().getOrThrow()) {
                is CommunityPickedIdealResponse -> PickedResult.Ideal(
                    pickedCommunityTitle = response.title,
                    remainingLikeFreeCount = response.remainingFreeLikeCount,
                    id = response.community.id,
                    name = response.community.name,
                    imageUri = response.community.photoUrl,
                    categoryId = response.community.categoryId,
                    isJoined = response.community.isJoin,
                    isPickup = response.community.isPickup,
                    partnerTotalCount = response.community.participants,
                    partnerIconUris = response.community.partnerIcons,
                    hintButtonDeeplink = response.hintButtonDeeplink,
                )

                is CommunityPickedEmptyResponse -> PickedResult.Empty(
                    pickedCommunityTitle = response.title,
                    hintButtonDeeplink = response.hintButtonDeeplink,
                )

                // HideMode is matched by equality rather than is, yielding a Hide result with no
                // data.
                HideMode -> PickedResult.Hide
            }
        }
    }
}
