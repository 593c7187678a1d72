/*
 * One community category as the community screens list it (the discover screen's category grid,
 * the community top's categories): its id, image and name, as extension/Flow.kt maps a
 * CommunityCategory to it.
 */
package unnamed

data class CampaignParticipant(
    val id: Long,
    val imageUrl: String,
    val name: String,
)
