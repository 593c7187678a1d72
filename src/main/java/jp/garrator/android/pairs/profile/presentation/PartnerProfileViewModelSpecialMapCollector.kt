/*
 * Builds the partner profile screen's view state from each combined upstream value and emits it.
 * Every emission unpacks the tuple and its nested (content result, communities) pair. It then
 * derives badges, the four search-criterion groups and the allowed desired profiles from the
 * profile, and reads feature toggles from the view model's current config. Finally it picks the
 * ViewState subtype matching the profile state. The collector holds only the downstream and the
 * view model, so everything is recomputed for each value and nothing is kept between emissions.
 */
package jp.garrator.android.pairs.profile.presentation

import com.zhuinden.tupleskt.Tuple7
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.profile.presentation.PartnerProfileViewModel.ViewState
import unnamed.BadgeMapper
import unnamed.CollectionUtils
import unnamed.ContentResult
import unnamed.FlowCollector2
import unnamed.SearchCriterion
import unnamed.UserRatingMaster

class PartnerProfileViewModelSpecialMapCollector(
  private val downstream: FlowCollector2<ViewState>,
  private val viewModel: PartnerProfileViewModel
) : FlowCollector2<Tuple7<
  ProfileState,
  Me,
  UserRatingMaster,
  Pair<ContentResult, List<Community>>,
  Boolean,
  List<Long>,
  Boolean,
>> {
  override suspend fun emit(value: Tuple7<
    ProfileState,
    Me,
    UserRatingMaster,
    Pair<ContentResult, List<Community>>,
    Boolean,
    List<Long>,
    Boolean,
  >
  ) {
    // Positions are fixed by the upstream tuple type: the fifth element is the hidden flag for the
    // add button, negated before use, the sixth is the hidden community ids and the seventh is
    // whether the icon tip shows.
    val (
      profileState,
      me,
      ratingMaster,
      contentResultCommunities,
      committedOptionAddButtonHidden,
      hiddenCommunityIds,
      shouldShowCommittedOptionIconTip,
    ) = value
    val (
      contentResult,
      communities,
    ) = contentResultCommunities
    // The partner comes from the same content result that is paired with the communities, so
    // badges and desired profiles describe that profile.
    val partner = contentResult.data().profile().partner()
    val badgeUiModels = viewModel.createBadgeList(partner)
      .map { BadgeMapper.toUiModel(it) }
    // Each group is built from the whole profile, not only the partner, together with the current
    // config.
    val profileCriteria = SearchCriterion.FACTORY
      .buildProfileCriteria(contentResult.data().profile(), viewModel.environment.currentConfig())
    val backgroundCriteria = SearchCriterion.FACTORY
      .buildBackgroundCriteria(contentResult.data().profile(), viewModel.environment.currentConfig())
    val familyCriteria = SearchCriterion.FACTORY
      .buildFamilyCriteria(contentResult.data().profile(), viewModel.environment.currentConfig())
    val lifeStyleCriteria = SearchCriterion.FACTORY
      .buildLifestyleCriteria(contentResult.data().profile(), viewModel.environment.currentConfig())
    // Keeps only the desired profiles accepted by the use case, in their original order.
    val desiredProfiles = CollectionUtils.emptyPersistentList().builder()
      .apply {
        partner.desiredProfiles.forEach {
          // Only the group id is checked, so every entry is tested on its own even when its group
          // repeats; an empty desired list yields an empty persistent list.
          if (viewModel.desiredProfileAvailabilityUseCase(it.groupId.value)) add(it)
        }
      }.build()
    // Example: feature enabled and tip not shown gives true; with the tip shown, or with the
    // feature disabled, it gives false, so this flag and the tip flag are never both true.
    val shouldShowButton = viewModel.environment.currentConfig()
      .toggle.committedOptionFeature().isEnabled() && !shouldShowCommittedOptionIconTip
    // Idle yields Initial and ignores all derived values. The Ideal, Summary and Loading states
    // receive identical arguments. SentPhotoRequest also receives shouldShowButton, so there too
    // the tip hides the button. The when is used as an
    // expression with no else, so a new ProfileState subtype needs its own branch.
    val viewState = when (profileState) {
      is ProfileState.Idle -> ViewState.Initial
      is ProfileState.PartnerState.Ideal -> ViewState.Loaded.Ideal(
        me,
        !committedOptionAddButtonHidden,
        badgeUiModels,
        contentResult,
        ratingMaster.selections,
        communities,
        hiddenCommunityIds,
        viewModel.environment.currentConfig().toggle.profileDisplayFeature().isEnabled(),
        viewModel.environment.currentConfig().toggle.profileActionFeature().isEnabled(),
        shouldShowButton,
        desiredProfiles,
        profileCriteria,
        backgroundCriteria,
        familyCriteria,
        lifeStyleCriteria,
        shouldShowCommittedOptionIconTip
      )
      is ProfileState.PartnerState.Summary -> ViewState.Loaded.Summary(
        me,
        !committedOptionAddButtonHidden,
        badgeUiModels,
        contentResult,
        ratingMaster.selections,
        communities,
        hiddenCommunityIds,
        viewModel.environment.currentConfig().toggle.profileDisplayFeature().isEnabled(),
        viewModel.environment.currentConfig().toggle.profileActionFeature().isEnabled(),
        shouldShowButton,
        desiredProfiles,
        profileCriteria,
        backgroundCriteria,
        familyCriteria,
        lifeStyleCriteria,
        shouldShowCommittedOptionIconTip
      )
      is ProfileState.PartnerState.Loading -> ViewState.Loaded.Loading(
        me,
        !committedOptionAddButtonHidden,
        badgeUiModels,
        contentResult,
        ratingMaster.selections,
        communities,
        hiddenCommunityIds,
        viewModel.environment.currentConfig().toggle.profileDisplayFeature().isEnabled(),
        viewModel.environment.currentConfig().toggle.profileActionFeature().isEnabled(),
        shouldShowButton,
        desiredProfiles,
        profileCriteria,
        backgroundCriteria,
        familyCriteria,
        lifeStyleCriteria,
        shouldShowCommittedOptionIconTip
      )
      is ProfileState.PartnerState.SentPhotoRequest -> ViewState.Loaded.SentPhotoRequest(
        me,
        !committedOptionAddButtonHidden,
        badgeUiModels,
        contentResult,
        ratingMaster.selections,
        communities,
        hiddenCommunityIds,
        viewModel.environment.currentConfig().toggle.profileDisplayFeature().isEnabled(),
        viewModel.environment.currentConfig().toggle.profileActionFeature().isEnabled(),
        shouldShowButton,
        desiredProfiles,
        profileCriteria,
        backgroundCriteria,
        familyCriteria,
        lifeStyleCriteria,
        shouldShowCommittedOptionIconTip
      )
    }
    // Exactly one view state is emitted per upstream tuple, and this method returns only after the
    // downstream emit returns.
    downstream.emit(viewState)
  }
}
