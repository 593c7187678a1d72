/*
 * Gives the prompt feature one entry point for themes, the user's own answers and partners'
 * answers, turning remote responses into domain models. Theme data goes through an in-memory
 * cache: remote theme fetches are merged into it, and the observe methods read only from it, so
 * callers see updates once a fetch or cacheTheme writes there. Each suspend call wraps its work in
 * runCatching, and getOrThrow turns a failed remote Result into an exception, so any failing step
 * ends the call as a failed Result. CPU-bound list mapping moves to defaultDispatcher.
 */
package jp.garrator.android.pairs.prompt.domain.repository

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerModel
import jp.garrator.android.pairs.core.main.legacy.android.value.ReviewStatus
import jp.garrator.android.pairs.core.main.value.LastLoginState
import jp.garrator.android.pairs.prompt.data.memory.PromptThemeMemoryDataSource
import jp.garrator.android.pairs.prompt.data.remote.PromptRemoteDataSource
import jp.garrator.android.pairs.prompt.domain.model.PromptFeelingType
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.withContext
import unnamed.MeRepository2
import unnamed.PartnerDataSource
import unnamed.PromptMeAnswer
import unnamed.PromptAnswerResponse
import unnamed.PromptMeInfo
import unnamed.PromptPartnerAnswer
import unnamed.PromptThemeAnswer
import unnamed.PromptThemeInfo
import unnamed.PromptThemeResponse
import unnamed.ProfileRepository
import unnamed.ResizedImageUrl
import unnamed.SizeSpec

/**
 * プロンプト機能のリポジトリ。
 */
class PromptRepository(
    private val remoteDataSource: PromptRemoteDataSource,
    private val masterRepository: ProfileRepository,
    private val meRepository: MeRepository2,
    private val partnerRepository: PartnerDataSource,
    private val promptThemeMemoryDataSource: PromptThemeMemoryDataSource,
    private val defaultDispatcher: CoroutineDispatcher,
) {
    /** お題一覧をリモートから取得し、インメモリキャッシュにマージして返す。 */
    private suspend fun fetchThemes(): Result<ImmutableList<PromptThemeInfo>> =
        runCatching {
            // A failed remote call throws here and becomes this method's failure before anything
            // is written to the cache.
            val dto = remoteDataSource.fetchThemes().getOrThrow()
            val themes = dto.themes
            // インメモリキャッシュにマージ
            themes.forEach { dto -> promptThemeMemoryDataSource.mergeTheme(dto) }
            // The flow in observeThemes emits from the cache, not from this return value.
            themes.toPromptThemeInfo()
        }

    /** ユーザーの回答一覧（未回答・回答済み）を取得する。 */
    suspend fun getMeInfo(): Result<PromptMeInfo> =
        runCatching {
            // coroutineScope lets both requests run at once; if either throws, the sibling is
            // cancelled and runCatching reports the failure.
            coroutineScope {
                val noAnswers = async { remoteDataSource.fetchNoAnswers().getOrThrow() }
                val answers = async { remoteDataSource.fetchAnswers().getOrThrow() }
                PromptMeInfo(
                    notAnswered = noAnswers.await().prompts.map { it.theme.toThemeInfo() },
                    answered =
                        answers.await().prompts.map {
                            // Each answered prompt pairs its theme and its answer, converted by
                            // the mapping helpers below.
                            PromptMeInfo.Answered(it.theme.toThemeInfo(), it.answer.toAnswerInfo())
                        },
                )
            }
        }

    /**
     * お題へのユーザー自身の回答を投稿し、更新後のお題情報と回答情報を返す。
     */
    suspend fun createAnswer(
        themeId: Long,
        text: String,
    ): Result<Pair<PromptThemeInfo, PromptMeAnswer>> =
        runCatching {
            val response = remoteDataSource.createAnswer(themeId, text).getOrThrow()
            // The Pair carries the updated theme first and the posted answer second.
            response.theme.toThemeInfo() to response.answer.toAnswerInfo()
        }

    /**
     * 相手の回答に拍手を送る。
     */
    suspend fun clapPartnerAnswer(themeAnswerId: Long): Result<Unit> =
        runCatching {
            // The remote Result is unwrapped and rewrapped, so success or failure passes through
            // unchanged.
            remoteDataSource.clapPartnerAnswer(themeAnswerId).getOrThrow()
        }

    /** お題（テーマ）を themeId でインメモリキャッシュから監視する。 */
    fun observeTheme(themeId: Long): Flow<PromptThemeInfo?> =
        promptThemeMemoryDataSource
            .observeTheme(themeId)
            .map { it?.toThemeInfo() }

    /** お題（テーマ）一覧をインメモリキャッシュから監視する。監視開始時にリモートから取得する。 */
    fun observeThemes(): Flow<ImmutableList<PromptThemeInfo>> =
        promptThemeMemoryDataSource
            .observeThemes()
            .transform { emit(it.toPromptThemeInfo()) }
            .onStart { fetchThemes() }

    /** 自分の回答を削除する。 */
    suspend fun deleteMeAnswer(
        themeId: Long,
        themeAnswerId: Long,
    ): Result<Unit> =
        runCatching {
            // A remote failure surfaces as the failed Result; there is no local cache update here.
            remoteDataSource.deleteMeAnswer(themeId, themeAnswerId).getOrThrow()
        }

    /**
     * テーマへの相手回答一覧を取得する。
     */
    suspend fun getThemeAnswer(
        themeId: Long,
        cursor: String? = null,
    ): Result<PromptThemeAnswer> =
        runCatching {
            // The profile supplies the residence state list used to turn each partner's
            // residenceStateId into a name.
            val matching = masterRepository.fetchProfile().getOrThrow()
            val residenceStates = matching.profile.residenceState

            // The reloaded user supplies the gender used to derive every partner's gender.
            val me = meRepository.reloadMe().getOrThrow()

            // Pages hold at most 20 answers; a null cursor asks for the first page, and the
            // returned nextCursor asks for the next one.
            val response =
                remoteDataSource.fetchThemeAnswer(
                    themeId = themeId,
                    cursor = cursor,
                    limit = 20,
                ).getOrThrow()

            // The mapping runs on defaultDispatcher and returns two lists built in the same order,
            // one partner model per answer.
            val (totalParterns, targetAnswerList) =
                withContext(defaultDispatcher) {
                    // Both lists are presized to the answer count, since each answer adds exactly
                    // one entry to each.
                    val partners = ArrayList<PartnerModel>(response.answers.size)
                    val answers = ArrayList<PromptPartnerAnswer>(response.answers.size)
                    response.answers.forEach { answer ->
                        val partnerResponse = answer.partner
                        // The partner's gender is taken as the negation of the user's own gender,
                        // not read from the response.
                        val gender = me.gender.not()
                        val partnerImages = partnerResponse.images.map { it.toImage() }
                        // 該当する居住地マスタがなければ NoSuchElementException
                        val residenceState = residenceStates.first { it.id == partnerResponse.residenceStateId }.name
                        val partner =
                            PartnerModel(
                                id = partnerResponse.partnerId,
                                age = partnerResponse.age,
                                gender = gender,
                                images = partnerImages,
                                nickname = partnerResponse.nickname,
                                profile =
                                    PartnerModel.ProfileModel(
                                        residenceState = residenceState,
                                        residenceStateId = partnerResponse.residenceStateId,
                                        lastLoginId = partnerResponse.lastLoginId,
                                    ),
                            )
                        // Age, id, nickname and profile fields below are read from this summary,
                        // not from the raw response.
                        val summaryPartner = partner.toSummaryPartner()
                        // If reading the image URL throws, the answer keeps an empty URL instead
                        // of failing the whole page.
                        val thumbnailUrl =
                            runCatching { summaryPartner.committedOptionOrMainImage.url }
                                .getOrDefault("")
                        // The answer's id holds the theme id, while answerId holds the answer's
                        // own id.
                        val partnerAnswer =
                            PromptPartnerAnswer(
                                themeId = themeId,
                                answerId = answer.answerId,
                                answerText = answer.answerText,
                                clapped = answer.clapped,
                                partnerImageUri =
                                    ResizedImageUrl(
                                        url = thumbnailUrl,
                                        size = SizeSpec.ExtraSmall(),
                                    ),
                                partnerAge = summaryPartner.age,
                                partnerLastLoginState =
                                    LastLoginState.fromId(
                                        summaryPartner.profile.lastLoginId,
                                    ),
                                partnerId = summaryPartner.id,
                                partnerNickName = summaryPartner.nickname,
                                partnerResidenceState = summaryPartner.profile.residenceState,
                            )
                        partners.add(partner)
                        answers.add(partnerAnswer)
                    }
                    partners to answers
                }
            // Partners are saved only after every answer on the page mapped without error, so a
            // failure in mapping stores none of them.
            partnerRepository.saveAllPartnerModels(totalParterns)
            // isAnswered tells whether the user has answered this theme.
            PromptThemeAnswer(
                answered = response.answered,
                partnerAnswers = targetAnswerList,
                partnerAnswersPagingCursor = response.nextCursor,
            )
        }

    // キャッシュになければリモートから取得してキャッシュする
    suspend fun getOrFetchTheme(themeId: Long): Result<PromptThemeInfo> =
        runCatching {
            // A cache hit returns at once without any remote call.
            promptThemeMemoryDataSource.getTheme(themeId)?.toThemeInfo()
                ?: run {
                    // On a miss, the theme is fetched, merged into the cache so later reads and
                    // observers find it, then mapped from the same response.
                    val dto = remoteDataSource.fetchTheme(themeId).getOrThrow()
                    promptThemeMemoryDataSource.mergeTheme(dto)
                    dto.toThemeInfo()
                }
        }

    /** テーマをキャッシュに追加する。 */
    fun cacheTheme(info: PromptThemeInfo) =
        promptThemeMemoryDataSource.addTheme(
            themeId = info.themeId,
            themeTitle = info.title,
            themeImageUri = info.imageUri,
            themeDuoToneImageUri = info.duoToneImageUri,
            themeAnswerRemindText = info.answerRemindText,
            backgroundImageUri = info.backgroundImageUri,
            feelingType = info.feelingType.rawId,
            isSeasonal = info.isSeasonal,
            answerCountMale = info.answerCountMale,
            answerCountFemale = info.answerCountFemale,
            partnerIconImageUriList = info.partnerIconImageUris,
        )

    // ========== Mapping Helpers ==========

    private fun PromptAnswerResponse.toAnswerInfo(): PromptMeAnswer =
        PromptMeAnswer(
            themeId = themeId,
            id = answerId,
            comment = answerText,
            status = ReviewStatus.findById(reviewStatus),
            clapCount = claps,
        )

    /**
     * feelingType is converted from its raw id with PromptFeelingType.fromRawId; cacheTheme stores
     * it back as rawId, so both directions must stay consistent.
     */
    private fun PromptThemeResponse.toThemeInfo(): PromptThemeInfo =
        PromptThemeInfo(
            themeId = themeId,
            title = themeTitle,
            imageUri = themeImageUri,
            duoToneImageUri = themeDuoToneImageUri,
            answerRemindText = themeAnswerRemindText,
            feelingType = PromptFeelingType.fromRawId(feelingType),
            isSeasonal = isSeasonal,
            answerCountMale = answerCountMale,
            answerCountFemale = answerCountFemale,
            partnerIconImageUris = partnerIconImageUris,
            backgroundImageUri = backgroundImageUri,
        )

    private suspend fun List<PromptThemeResponse>.toPromptThemeInfo(): ImmutableList<PromptThemeInfo> =
        withContext(defaultDispatcher) {
            // The mapped list is made immutable before being returned to callers and flows.
            this@toPromptThemeInfo.map { it.toThemeInfo() }.toImmutableList()
        }
}
