/*
 * Builds this screen's state by combining a load-error holder, a loading flag, the repository's
 * recommendation stream and the current user stream into one StateFlow. load() does not return
 * data itself. A failure reaches the UI through errorHolder, and new content arrives through the
 * repository's observed stream. Image navigation reads a partner's stored content and writes back
 * a clamped selected photo index. Favorite and screen-event calls are launched in viewModelScope
 * without awaiting or exposing a result.
 */
package jp.garrator.android.pairs.realmind.ui.recommend

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zhuinden.flowcombinetuplekt.combineTuple
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.inappcom.data.model.value.EventScreenName
import jp.garrator.android.pairs.inappcom.domain.repository.InAppMessageRepository
import jp.garrator.android.pairs.realmind.domain.repository.RealMindRepository
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.MeRepository
import unnamed.PartnerDataSource
import unnamed.RecommendContent

class RealMindRecommendViewModel(
    private val realMindRepository: RealMindRepository,
    private val partnerRepository: PartnerDataSource,
    private val inAppMessageRepository: InAppMessageRepository,
    private val defaultDispatcher: CoroutineDispatcher,
    meRepository: MeRepository,
) : ViewModel() {

    /**
     * Holds the last load failure. load() overwrites it after every attempt, so it is null again
     * after a successful load.
     */
    private val errorHolder = MutableStateFlow<Throwable?>(null)
    private val isLoadingHolder = MutableStateFlow(false)

    /**
     * Any emission from the four sources recomputes the state. Null users are filtered out, so
     * nothing is computed until a user is present. NoneState is shown until the first combined
     * value arrives, and upstream collection stops 5 seconds after the last subscriber leaves.
     */
    val uiState: StateFlow<RecommendState> = combineTuple(
        errorHolder,
        isLoadingHolder,
        realMindRepository.observeRecommend(),
        meRepository.observeMe().filterNotNull(),
    ).map { (error, isLoading, recommend, me) ->
        when {
            // An error takes precedence over every content kind, so a failed reload shows
            // ErrorState even when recommendations are present. isLoading is carried along so a
            // retry can show progress.
            error != null -> RecommendState.ErrorState(
                remainingFreeLikeCount = recommend.remainingFreeLikeCount,
                isLoading = isLoading,
            )

            recommend is RecommendContent.None -> RecommendState.NoneState

            recommend is RecommendContent.Finish -> RecommendState.FinishState(
                remainingFreeLikeCount = recommend.remainingFreeLikeCount,
            )

            recommend is RecommendContent.NoData -> RecommendState.NoDataState(
                remainingFreeLikeCount = recommend.remainingFreeLikeCount,
                meGender = me.gender,
            )

            recommend is RecommendContent.NoPartner -> RecommendState.NoPartnerState(
                remainingFreeLikeCount = recommend.remainingFreeLikeCount,
            )

            recommend is RecommendContent.Recommendation -> {
                // Builds the partner cards on defaultDispatcher instead of the collector's
                // dispatcher and returns them as an immutable list for the state.
                val recommendedPartners = withContext(defaultDispatcher) {
                    recommend.recommendedPartners.map { recommendationContent ->
                        when (recommendationContent) {
                            is RecommendContent.Recommendation.PartnerRecommendation.PartnerRecommendationItem -> {
                                RecommendState.IdealState.PartnerCard.NormalPartner(
                                    id = recommendationContent.id,
                                    age = recommendationContent.age,
                                    realMindCount = recommendationContent.realMindCount,
                                    lastLoginState = recommendationContent.lastLoginState,
                                    residenceState = recommendationContent.residenceState,
                                    isFavorite = recommendationContent.isFavorite,
                                    nickname = recommendationContent.nickname,
                                    imagePosition = recommendationContent.imagePosition,
                                    images = recommendationContent.images,
                                )
                            }
                        }
                    }.toImmutableList()
                }
                RecommendState.IdealState(
                    remainingFreeLikeCount = recommend.remainingFreeLikeCount,
                    cards = recommendedPartners,
                    maxUserCount = recommend.maxUserCount,
                )
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = RecommendState.NoneState,
        )

    fun load() {
        // A call made while the flag is already set is ignored. The flag is only set inside the
        // launched coroutine.
        if (isLoadingHolder.value) {
            return
        }
        viewModelScope.launch {
            isLoadingHolder.value = true

            val result = realMindRepository.loadRecommend()
            // exceptionOrNull gives null on success, which clears any earlier error and lets the
            // state fall through to the content branches.
            errorHolder.value = result.exceptionOrNull()

            isLoadingHolder.value = false
        }
    }

    fun backImage(partnerId: CoreUserType.ID) {
        viewModelScope.launch {
            updateSelectedIndex(partnerId) { it - 1 }
        }
    }

    fun nextImage(partnerId: CoreUserType.ID) {
        viewModelScope.launch {
            updateSelectedIndex(partnerId) { it + 1 }
        }
    }

    /**
     * Returns a Result that wraps failures from both the fetch and the update; backImage and
     * nextImage discard it.
     */
    private suspend fun updateSelectedIndex(
        partnerId: CoreUserType.ID,
        operation: (Int) -> Int,
    ): Result<Unit> {
        return runCatching {
            val content = partnerRepository.fetchPartnerContent(userId = partnerId).getOrThrow()
            val selectedIndex = content.selectedPhotoIndex
            // lastIndex is the highest valid index, and null images give 0. For example, with 3
            // images the last index is 2: nextImage at index 2 computes 3, which is coerced to 2,
            // and backImage at index 0 computes -1, which is coerced to 0. An empty list gives -1,
            // which makes coerceIn throw, and runCatching turns that into a failed result.
            val imageSize = content.partner.images?.lastIndex ?: 0
            // Keeps the new index within the partner's image list.
            partnerRepository.updatePartnerRating(
                partnerId = partnerId,
                rate = operation(selectedIndex).coerceIn(minimumValue = 0, maximumValue = imageSize),
            ).getOrThrow()
        }
    }

    /**
     * Passes the new value to the repository; the UI state changes only if the observed
     * recommendation stream reflects it.
     */
    fun favorite(id: CoreUserType.ID, newValue: Boolean) {
        viewModelScope.launch {
            realMindRepository.updateFavorite(id, newValue)
        }
    }

    /**
     * Reports that this screen was shown by sending its screen name to the in-app message
     * repository.
     */
    fun sendScreenEvent() {
        viewModelScope.launch {
            inAppMessageRepository.sendScreenEvent(EventScreenName.REAL_MIND_RECOMMEND_SCREEN)
        }
    }
}
