/*
 * Builds campaign participant rows for the current user: it reloads the user's gender and flips it
 * with not(). It then fetches each community in input order and counts that opposite gender's
 * participants. The first failure, whether in reloading or in any single fetch, aborts the whole
 * list and comes back as a failed Result.
 */
package jp.garrator.android.pairs.community.domain.usecase

import jp.garrator.android.pairs.community.domain.repository.CommunityRepository
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import unnamed.CampaignParticipantUi
import unnamed.MeRepository

/**
 * 処理フロー:
 * 1. meRepository から自分の Gender を取得
 * 2. CommunityId のリストを元に、CommunityRepository から Community を取得
 * 3. 自分の Gender と逆の Gender の参加者を計算
 * 4. CampaignParticipantUi のリストを返却
 */
class CommunityCampaignUseCase(
    private val communityRepository: CommunityRepository,
    private val meRepository: MeRepository
) {
    /**
     * Returns one row per ID, duplicates included; an empty list still reloads the user and yields
     * an empty list.
     */
    suspend fun getCommunityCampaignParticipants(communityIds: List<Long>): Result<List<CampaignParticipantUi>> = runCatching {
        val myGender = meRepository.reloadMe().getOrThrow().gender
        val oppositeGender = myGender.not()

        communityIds.map { communityId ->
            val community = communityRepository.fetchCommunity(communityId).getOrThrow()
            val oppositeGenderParticipants = when (oppositeGender) {
                // The female count is derived, e.g. 120 participants with 45 male gives 75.
                Gender.Female -> {
                    // 異性が女性の場合, 女性参加者 = 総参加者 - 男性参加者
                    community.participants - community.maleParticipants
                }

                Gender.Male -> {
                    // 異性が男性の場合 男性参加者数
                    community.maleParticipants
                }
            }

            CampaignParticipantUi(
                communityId = communityId,
                totalParticipants = community.participants,
                oppositeGender = oppositeGender,
                oppositeGenderParticipants = oppositeGenderParticipants
            )
        }
    }
}
