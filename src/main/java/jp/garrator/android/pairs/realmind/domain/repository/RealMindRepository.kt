package jp.garrator.android.pairs.realmind.domain.repository

import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerContent
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerModel
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import jp.garrator.android.pairs.core.main.value.LastLoginState
import jp.garrator.android.pairs.realmind.data.memory.RealMindRecommendMemoryDataSource
import jp.garrator.android.pairs.realmind.data.remote.RealMindRemoteDataSource
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.withContext
import unnamed.AppDispatcher
import unnamed.MatchResponse
import unnamed.MindQuestion
import unnamed.MindSurvey
import unnamed.AppAction
import unnamed.PartnerContentSource
import unnamed.PartnerDataSource
import unnamed.RealMindAnswer
import unnamed.RealMindAnswerId
import unnamed.RealMindAnswerObj
import unnamed.RealMindQuestionId
import unnamed.RealMindQuestionItemResponse
import unnamed.RealMindRecommendResponse
import unnamed.RecommendContent
import unnamed.RecommendGroup
import unnamed.RecommendGroupDto
import unnamed.ScreenState
import unnamed.SurveyInfo
import unnamed.SurveyList
import unnamed.UserRepository

/**
 * Serves the survey, answer, tutorial, opinion, match and recommendation calls. Recommendations
 * flow through the in-memory data source: loadRecommend writes the latest response there, the
 * observe methods react to its stateFlow, and the like-count methods read and rewrite its current
 * value.
 */
class RealMindRepository(
    private val remoteDataSource: RealMindRemoteDataSource,
    private val recommendContentItemMemoryDataSource: RealMindRecommendMemoryDataSource,
    private val partnerRepository: PartnerDataSource,
    private val preference: SessionVolatilePreferenceType,
    private val userRepository: UserRepository,
    private val defaultDispatcher: CoroutineDispatcher,
) : PartnerContentSource {

    /**
     * getOrThrow inside runCatching turns a remote failure into a failed Result instead of
     * throwing to the caller.
     */
    suspend fun getSurveyList(): Result<SurveyList> = runCatching {
        val r = remoteDataSource.getSurvey().getOrThrow()
        SurveyList(r.groups.map { it.toMatchGroup() }, r.total)
    }

    /**
     * Each answered group becomes the question id plus the ids of the answers chosen for it.
     */
    suspend fun getMeAnswerIds(): Result<SurveyInfo> = runCatching {
        val r = remoteDataSource.getMeSurvey().getOrThrow()
        SurveyInfo(
            items = r.items.map { group ->
                RecommendGroup(
                    questionId = RealMindQuestionId(group.question.id),
                    answerIds = group.answers.map { RealMindAnswerId(it.id) }
                )
            }
        )
    }

    /**
     * Each pair links a question id to the answer ids selected for it, passed to the remote source
     * as given.
     */
    suspend fun putMeAnswerIds(answers: List<Pair<RealMindQuestionId, List<RealMindAnswerId>>>): Result<Unit> =
        runCatching {
            remoteDataSource.putMeSurveys(answers).getOrThrow()
        }

    suspend fun shownTutorial(): Result<Unit> = runCatching {
        // Setting this flag makes observeShownTutorial emit true from then on.
        preference.putValueSuspend(SessionVolatilePreferenceType.Target.HasShownRealMindTutorial, true)
    }

    fun observeShownTutorial(): Flow<Boolean> {
        // Emits false until shownTutorial has stored the flag.
        return preference.getFlow(SessionVolatilePreferenceType.Target.HasShownRealMindTutorial, false)
    }

    suspend fun sendOpinion(opinion: String): Result<Unit> = runCatching {
        remoteDataSource.sendOpinion(opinion).getOrThrow()
    }

    /**
     * Every response replaces the in-memory value, so a non-Content response makes
     * observeRecommend switch to RecommendContent.None. Only Content responses go on to convert
     * and store partners.
     */
    suspend fun loadRecommend(): Result<Unit> = runCatching {
        val response = remoteDataSource.getRecommend().getOrThrow()
        recommendContentItemMemoryDataSource.replace(response)
        if (response is RealMindRecommendResponse.Content) {
            // Mapping runs on defaultDispatcher, so converting a large list stays off the calling
            // dispatcher.
            val partnerModels = withContext(defaultDispatcher) {
                response.items.filterIsInstance<RealMindRecommendResponse.Content.Item.Partner>()
                    .map { it.toPartnerContent().partner }
            }
            val summaryPartners = withContext(defaultDispatcher) {
                partnerModels.map { it.toSummaryPartner() }
            }
            // Summaries are dispatched first, and the full partner models are saved right after.
            AppDispatcher.instance.dispatch(
                AppAction.PartnerAction.PartnerDataAction.LoadPartners(summaryPartners)
            )
            partnerRepository.saveAllPartnerModels(partnerModels)
        }
    }

    /**
     * flatMapLatest drops the previous inner flow each time the stored response changes, so
     * partner updates from an older response are never merged into a newer recommendation.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun observeRecommend(): Flow<RecommendContent> =
        recommendContentItemMemoryDataSource.stateFlow.flatMapLatest { response ->
            if (response is RealMindRecommendResponse.Content) {
                // Built with an empty partner list; the partners are filled from the
                // partner-content flow below.
                val recommendation = response.toRecommendContent()
                // Any change in stored partner content, such as a favorite toggle, emits a fresh
                // copy with the same counts and expiry.
                partnerContents.map { contents ->
                    recommendation.copy(recommendedPartners = contents.map { it.toRecommendPartner() })
                }
            } else {
                flowOf(RecommendContent.None)
            }
        }

    @OptIn(ExperimentalCoroutinesApi::class)
    override val partnerContents: Flow<List<PartnerContent>>
        get() = recommendContentItemMemoryDataSource.stateFlow.mapNotNull {
            it as? RealMindRecommendResponse.Content
        }.transform { response ->
            emit(
                withContext(defaultDispatcher) {
                    // Only partner items count, and their ids keep the order of the response
                    // items.
                    response.items.filterIsInstance<RealMindRecommendResponse.Content.Item.Partner>()
                        .map { CoreUserType.ID(it.partner.partnerId) }
                }
            )
        }.flatMapLatest { ids ->
            partnerRepository.observePartnerContents(ids)
        }

    /**
     * Does nothing when the stored value is null or not Content. For example, a count of 3 becomes
     * 2, and 0 stays 0 because -1 is coerced up to 0.
     */
    override suspend fun refreshPartners(): Result<Unit> = runCatching {
        recommendContentItemMemoryDataSource.stateFlow.value?.also { state ->
            if (state is RealMindRecommendResponse.Content) {
                val likeCount = state.remainingFreeLikeCount - 1
                // Replacing the value also makes observeRecommend emit the lowered remainedCount.
                recommendContentItemMemoryDataSource.replace(state.copy(remainingFreeLikeCount = (likeCount).coerceAtLeast(0)))
            }
        }
    }

    /**
     * Returns the remaining free like count of the stored Content, or 0 for null or any other
     * response.
     */
    override suspend fun countPartners(): Result<Int> = runCatching {
        recommendContentItemMemoryDataSource.stateFlow.value.let {
            if (it is RealMindRecommendResponse.Content) {
                it.remainingFreeLikeCount
            } else {
                0
            }
        }
    }

    suspend fun getMatchContent(userId: CoreUserType.ID): Result<ScreenState> = runCatching {
        // Content maps to survey groups, Deeplink to its deep link, and Unknown and NoContent both
        // map to ScreenState.None.
        when (val t = remoteDataSource.getMatchContent(userId.value).getOrThrow()) {
            is MatchResponse.Content -> ScreenState.Content(t.items.map { it.toMatchGroup() })
            is MatchResponse.Deeplink -> ScreenState.DeepLink(t.deepLink)
            is MatchResponse.Unknown, is MatchResponse.NoContent -> ScreenState.None
        }
    }

    /**
     * The favorite state changes locally before the remote call. If that call fails, the local
     * state is set back and the error is rethrown, so the Result holds the failure.
     */
    suspend fun updateFavorite(userId: CoreUserType.ID, favorite: Boolean): Result<Unit> = runCatching {
        // true leads to fetchPartnerSummary and false leads to dismissPartner, both using the raw
        // id value.
        partnerRepository.refreshPartnerContent(userId, favorite)
        (if (favorite) {
            userRepository.fetchPartnerSummary(userId.value)
        } else {
            userRepository.dismissPartner(userId.value)
        }).onFailure {
            // Roll back the locally applied favorite state before rethrowing
            partnerRepository.refreshPartnerContent(userId, !favorite)
            throw it
        }
    }

}

// DTO -> domain models
private fun RealMindQuestionItemResponse.toUserProfile() =
    MindQuestion(
        id = RealMindQuestionId(id),
        shortName = shortName,
        name = name,
        limit = limit
    )

/**
 * Used for both the survey list and the match content, so both map question and answers the same
 * way.
 */
private fun RecommendGroupDto.toMatchGroup() =
    MindSurvey(
        question = question.toUserProfile(),
        answers = answers.map { it.toRecommendItem() }
    )

/**
 * Wraps the raw answer id in RealMindAnswerId, the same wrapping getMeAnswerIds uses for chosen answers.
 */
private fun RealMindAnswerObj.toRecommendItem() =
    RealMindAnswer(id = RealMindAnswerId(this.id), text = title)

// Recommend response -> domain recommendation
private fun RealMindRecommendResponse.Content.toRecommendContent() =
    RecommendContent.Recommendation(
        remainingFreeLikeCount = remainingFreeLikeCount,
        maxUserCount = maxUserCount,
        expireDate = ZonedDateTime.ofInstant(
            Instant.ofEpochMilli(
                Duration.ofSeconds(expirationTimeSeconds).toMillis()
            ), ZoneId.systemDefault()
        ),
        recommendedPartners = emptyList()
    )

// Partner DTO -> PartnerContent
private fun RealMindRecommendResponse.Content.Item.Partner.toPartnerContent(): PartnerContent {
    // Builds the full partner model that loadRecommend saves and whose summary part it dispatches.
    // Gender.findById decides how an unknown raw value is handled.
    val gender = Gender.findById(partner.gender)
    val images = partner.images.map { it.toImage() }
    // The favorite flag is copied straight from the partner states.
    val state = PartnerModel.StateModel(
        isOnline = LastLoginState.isOnline(partner.lastLoginId),
        isFavorite = partner.states.isFavorite.value,
    )
    // Only last login and residence are filled in the profile.
    val profile = PartnerModel.ProfileModel(
        residenceCountryId = partner.residenceCountryId,
        residenceStateId = partner.residenceStateId,
        lastLoginId = partner.lastLoginId,
    )
    // selectedPhotoIndex starts at 0, so the first image is shown first.
    return PartnerContent(
        partner = PartnerModel(
            id = partner.partnerId,
            age = partner.age,
            gender = gender,
            images = images,
            nickname = partner.nickname,
            realMindMatchCount = partner.realMindMatchCount,
            profile = profile,
            state = state,
        ),
        selectedPhotoIndex = 0
    )
}

/**
 * One recommended partner's card as the recommend screen shows it, from the stored partner content.
 */
private fun PartnerContent.toRecommendPartner() =
    RecommendContent.Recommendation.PartnerRecommendation.PartnerRecommendationItem(
        id = CoreUserType.ID(partner.id),
        age = partner.age,
        realMindCount = partner.realMindMatchCount,
        lastLoginState = LastLoginState.fromId(partner.profile.lastLoginId),
        residenceState = partner.profile.residenceState,
        isFavorite = partner.state.isFavorite,
        nickname = partner.nickname,
        imagePosition = selectedPhotoIndex,
        images = partner.images.toImmutableList()
    )
