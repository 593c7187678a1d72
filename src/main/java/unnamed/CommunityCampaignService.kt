/*
 * Declares a suspending call that returns the community campaign list response, marked with TS0
 * and the argument community_campaign.
 */
package unnamed

interface CommunityCampaignService {
    @TS0("community_campaign")
    suspend fun fetchCommunityCampaign(): CommunityCampaignListResponse
}
