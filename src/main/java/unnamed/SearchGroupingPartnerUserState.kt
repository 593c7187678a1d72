/*
 * Flags for a partner user in search grouping: favorite, membership enabled, and liked by the
 * partner.
 */
package unnamed

internal data class SearchGroupingPartnerUserState(
    val isFavorite: Boolean,
    val isCommitMembershipEnabled: Boolean,
    val isLikeFromPartner: Boolean,
)
