/*
 * Wraps the onboarding remote data source so callers get tutorial progress, community suggestions
 * and joining, generated self-introductions, profile edits and holiday routines through one class.
 * Most methods hand their arguments straight to the data source and return its result unchanged.
 * The introduction and profile updates go further: the server response is turned into a schema,
 * saved through meRepository, and only then converted to Me. That way the locally held user
 * matches what the server accepted.
 */
package jp.garrator.android.pairs.onboarding.data.repository

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.onboarding.data.OnboardingRemoteDataSource
import jp.garrator.android.pairs.onboarding.data.value.TutorialId
import jp.garrator.android.pairs.onboarding.data.value.TutorialPassType
import unnamed.GeneratedIntroduction
import unnamed.MeRepository2
import unnamed.OnboardingCommunitiesResponse
import unnamed.OnboardingCommunityMembersResponse
import unnamed.OnboardingIntroductionUpdateBody
import unnamed.OnboardingProfileUpdateBody

class OnboardingRepository(
    private val remoteDataSource: OnboardingRemoteDataSource,
    private val meRepository: MeRepository2,
) {
    /**
     * Renames the arguments to the data source's progressType and passType, and returns exactly
     * what putProgress returns.
     */
    suspend fun sendProgress(tutorialId: TutorialId, tutorialPassType: TutorialPassType) =
        remoteDataSource.putProgress(
            id = tutorialId,
            type = tutorialPassType
        )

    /**
     * おすすめのコミュニティを取得する
     */
    suspend fun getOnboardingCommunities(): Result<OnboardingCommunitiesResponse> =
        remoteDataSource.getOnboardingCommunities()

    /**
     * コミュニティのメンバー（いいね中の人）を取得する
     */
    suspend fun getOnboardingCommunityMembers(
        communityIds: List<Long>,
    ): Result<OnboardingCommunityMembersResponse> =
        remoteDataSource.getOnboardingCommunityMembers(communityIds)

    /**
     * コミュニティにまとめて参加する
     */
    suspend fun joinCommunities(
        communityIds: List<Long>,
    ): Result<Unit> =
        remoteDataSource.joinCommunities(communityIds)

    /**
     * オンボーディング用に生成された自己紹介文を取得
     */
    suspend fun getGeneratedIntroductions(
        tokens: List<Long>,
    ): Result<List<GeneratedIntroduction>> =
        remoteDataSource
            .getGeneratedIntroductions(holidayActivityIds = tokens)
            .map { it.data() }

    /**
     * Sends the chosen introductionId along with the same tokens used to fetch the candidates, and
     * returns the data source's Result as is.
     */
    suspend fun putGeneratedIntroduction(
        tokens: List<Long>,
        introductionId: Long,
    ): Result<Unit> =
        remoteDataSource.putGeneratedIntroduction(tokens, introductionId)

    /**
     * オンボーディング用自己紹介文の登録
     */
    suspend fun updateIntroduction(
        introduction: String,
    ): Result<Me> = runCatching {
        // getOrThrow inside runCatching turns a failed remote Result into a failed Result<Me>.
        // Exceptions from toSchema, saveSchema or toMe3 are caught the same way. The schema is
        // saved before toMe3 runs, so a later failure still leaves it stored. Trimming removes
        // outer whitespace only, so "  Hi\n" is sent as "Hi".
        remoteDataSource.updateIntroduction(
            body = OnboardingIntroductionUpdateBody(
                introduction = introduction.trim()
            ),
        ).getOrThrow()
            .toMeSchema().apply { meRepository.saveSchema(this) }.let { meRepository.toMe3(it) }
    }

    /**
     * オンボーディング用プロフィール更新
     */
    suspend fun updateProfile(
        jobsId: Long?,
        annualHolidaysId: Long?,
        lodgersId: Long?,
        height: Long?,
        bodyBuildId: Long?,
        drinkingFrequenciesId: Long?,
        smokingFrequenciesId: Long?,
        religionsId: Long?,
        annualIncomesId: Long?,
        educationsId: Long?,
        tagIds: List<Long>?,
    ): Result<Me> = runCatching {
        // Null arguments go into the request unchanged, and an empty tagIds list stays empty. The
        // response then takes the same save-then-convert path as updateIntroduction.
        remoteDataSource.updateProfile(
            body = OnboardingProfileUpdateBody(
                job = jobsId,
                holiday = annualHolidaysId,
                lodger = lodgersId,
                height = height,
                bodyBuild = bodyBuildId,
                drinking = drinkingFrequenciesId,
                smoking = smokingFrequenciesId,
                religion = religionsId,
                annualIncome = annualIncomesId,
                education = educationsId,
                personalityIds = tagIds,
            )
        ).getOrThrow()
            .toMeSchema().apply { meRepository.saveSchema(this) }.let { meRepository.toMe3(it) }
    }

    /**
     * The return type is whatever getHolidayRoutines on the data source returns.
     */
    suspend fun getHolidayRoutines() = remoteDataSource.getHolidayRoutines()
}
