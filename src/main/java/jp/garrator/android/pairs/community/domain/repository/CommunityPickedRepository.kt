/*
 * Fetches the picked community and turns its response variant into a PickedResult: profile data,
 * an empty-state title and subtitle, or a hide signal; client exceptions become a failed Result.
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
            when (val response = communityClient.getPickedCommunity()) {
                is CommunityPickedIdealResponse -> PickedResult.Ideal(
                    title = response.title,
                    remainingFreeLikeCount = response.remainingFreeLikeCount,
                    gender = response.community.gender,
                    orientation = response.community.orientation,
                    photoUrl = response.community.photoUrl,
                    name = response.community.name,
                    neverMet = response.community.neverMet,
                    isSelected = response.community.isSelected,
                    bodyType = response.community.bodyType,
                    height = response.community.height,
                    hintButtonDeeplink = response.hintButtonDeeplink,
                )

                is CommunityPickedEmptyResponse -> PickedResult.Empty(
                    title = response.title,
                    subtitle = response.subtitle
                )

                // HideMode is matched by equality rather than is, yielding a Hide result with no
                // data.
                HideMode -> PickedResult.Hide
            }
        }
    }
}
