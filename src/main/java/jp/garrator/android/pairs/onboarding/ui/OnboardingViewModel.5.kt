/*
 * Builds the onboarding preview of the user's own profile and stores it in a shared page list.
 * loadPreview fetches preview info through the use case and turns its tags into community items.
 * It groups the profile fields into up to three titled groups and orders the sections as the
 * viewing-order repository returns them. It then writes the finished state over every conversion
 * page held in _pages. Because writers share _pages, the write is a compare-and-set retry loop, so
 * an update made at the same time is re-read rather than overwritten.
 */
package jp.garrator.android.pairs.onboarding.ui

import androidx.lifecycle.t
import jp.garrator.android.pairs.core.main.value.ProfileViewingOrderSetting
import jp.garrator.android.pairs.core.resource.TextResource
import jp.garrator.android.pairs.onboarding.domain.usecase.OnboardingGetPreviewInfoUseCase
import jp.garrator.android.pairs.setting.domain.repository.ProfileViewingOrderRepository
import unnamed.BaseViewModel
import unnamed.ConversionPageState
import unnamed.ImmutableList2
import unnamed.MutableValueHolder
import unnamed.PageState
import unnamed.SampleUiState.Communities
import unnamed.SampleUiState.Introduction
import unnamed.SampleUiState.ProfileInfo
import unnamed.SampleUiState.ProfileInfo.Group2
import unnamed.StringIds
import unnamed.ViewModelFactory4
import unnamed.toImmutableList

class OnboardingViewModel(
    private val savedStateHandle: t,
    private val getPreviewInfoUseCase: OnboardingGetPreviewInfoUseCase,
    private val profileViewingOrderRepository: ProfileViewingOrderRepository,
) : BaseViewModel() {

    /**
     * Holds the page list as it is now, starting out empty. loadPreview only ever replaces
     * existing ConversionPageState entries, so if the list holds none, the built preview is not
     * stored.
     */
    private val _pages: MutableValueHolder<ImmutableList2<PageState>> =
        MutableValueHolder(emptyList<PageState>().toImmutableList())

    interface Factory : ViewModelFactory4<OnboardingViewModel>

    companion object

    // Loads the preview info and replaces the conversion page in the page list with the
    // built preview, or with the error state when no preview info is available.
    private suspend fun loadPreview(): Result<Unit> = runCatching {
        // getOrNull turns a failed fetch into null, so a use-case failure shows the Error page and
        // still returns a successful Result.
        val previewInfo = getPreviewInfoUseCase.getPreviewInfo().getOrNull()
        val conversionPageState = if (previewInfo == null) {
            ConversionPageState.Error
        } else {
            val myTags = previewInfo.items.map {
                Communities.CommunityItem(
                    imageUrl = it.imageUrl,
                    name = it.name,
                    category = it.category,
                )
            }.toImmutableList()
            // Unlike the other two groups, this group is never dropped, even when every item in it
            // is null.
            val pf1 = Group2(
                title = TextResource.of(StringIds.profileGroupTitle1),
                items = listOfNotNull(
                    createTextItem(previewInfo.nickname, StringIds.nickname),
                    createLabeledItem(previewInfo.age, StringIds.age, StringIds.ageLabel),
                    createTextItem(previewInfo.area, StringIds.area),
                ).toImmutableList(),
            )
            // takeIf turns an empty group into null, and listOfNotNull later drops it from
            // ProfileInfo. For example, with only hobby and job set the group keeps two items, and
            // with all five null it is left out.
            val pf2 = Group2(
                title = TextResource.of(StringIds.profileGroupTitle2),
                items = listOfNotNull(
                    previewInfo.hobby?.let {
                        createTextItem(it, StringIds.hobby)
                    },
                    previewInfo.job?.let {
                        createTextItem(it, StringIds.job)
                    },
                    previewInfo.bloodType?.let {
                        createTextItem(it, StringIds.bloodType)
                    },
                    previewInfo.height?.let {
                        createLabeledItem(it, StringIds.height, StringIds.heightLabel)
                    },
                    previewInfo.hometown?.let {
                        createTextItem(it, StringIds.hometown)
                    },
                ).toImmutableList(),
            ).takeIf { it.items.isNotEmpty() }
            // createChoiceItem is called whatever the choice groups hold; only its result decides
            // whether an item appears.
            val pf3 = Group2(
                title = TextResource.of(StringIds.profileGroupTitle3),
                items = listOfNotNull(
                    createChoiceItem(previewInfo.choiceGroups, StringIds.choiceGroups),
                    previewInfo.education?.let {
                        createTextItem(it, StringIds.education)
                    },
                    previewInfo.smoking?.let {
                        createTextItem(it, StringIds.smoking)
                    },
                    previewInfo.drinking?.let {
                        createTextItem(it, StringIds.drinking)
                    },
                    previewInfo.marriage?.let {
                        createTextItem(it, StringIds.marriage)
                    },
                    previewInfo.religion?.let {
                        createTextItem(it, StringIds.religion)
                    },
                ).toImmutableList(),
            ).takeIf { it.items.isNotEmpty() }

            val contents = buildList {
                // Each entry adds at most one section, in the order the repository returns them.
                // For example, [SelfIntroduction, MyTag] yields Introduction and then Communities,
                // and a repeated entry adds a repeated section. If this call throws, runCatching
                // returns a failure and _pages is left unchanged.
                val viewingOrderSetting = profileViewingOrderRepository.fetchViewingOrder()
                viewingOrderSetting.forEach { type ->
                    when (type) {
                        ProfileViewingOrderSetting.MyTag -> add(Communities(myTags = myTags))
                        ProfileViewingOrderSetting.SelfIntroduction -> add(
                            Introduction(
                                introduction = previewInfo.selfIntroduction,
                            )
                        )
                        ProfileViewingOrderSetting.ProfileItems -> add(
                            ProfileInfo(
                                items = listOfNotNull(pf1, pf2, pf3).toImmutableList(),
                            )
                        )
                        // These settings add no section, so they leave no gap in the page order.
                        ProfileViewingOrderSetting.Impression,
                        ProfileViewingOrderSetting.ImportantValue -> Unit
                    }
                }
            }.toImmutableList()
            val gender = previewInfo.gender
            // The location shown comes from the birthplace field, not from area.
            val location = previewInfo.birthplace
            val age = previewInfo.age
            val nickname = previewInfo.nickname
            val area = previewInfo.area
            ConversionPageState.PagingConversion(
                gender = gender,
                location = location,
                age = age,
                nickname = nickname,
                area = area,
                pages = contents,
            )
        }
        // Swap every conversion page for the new state, retrying until the update wins.
        do {
            // compareAndSet is checked against this snapshot, so if another writer changed _pages
            // meanwhile, the map is redone from the fresh value. Pages that are not conversion
            // pages keep their positions.
            val current = _pages.value
            val updated = current.map {
                if (it is ConversionPageState) conversionPageState else it
            }.toImmutableList()
        } while (!_pages.compareAndSet(current, updated))
    }
}
