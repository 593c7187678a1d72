/*
 * Holds display data for one joined community entry: its id, name, icon, pickup flag, participant
 * icons and count, and category id.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableList

public data class CommunityJoinedSectionUiState (
        public val communityId: Long,
        public val communityName: String,
        public val communityIconImageUrl: String,
        public val isPickup: Boolean,
        public val participantIconImageUrlList: ImmutableList<String>,
        public val participantCount: Int,
        public val categoryId: Long
)
