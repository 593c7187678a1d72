/*
 * One campaign community's participants as the community top shows them beside its pickup card:
 * the community, its participants in all, and how many of them are of the gender opposite to the
 * user's (CommunityCampaignUseCase counts them).
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender

data class CampaignParticipantUi(
    val communityId: Long,
    val totalParticipants: Int,
    val oppositeGender: Gender,
    val oppositeGenderParticipants: Int,
)
