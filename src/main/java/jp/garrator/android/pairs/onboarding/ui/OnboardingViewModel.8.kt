/*
 * Holds the onboarding flow's pages and a loading flag as state values fetched from
 * savedStateHandle by key, and exposes each one as LiveData. Selection changes rewrite the pages
 * list inside a retry loop. The two submit methods later read that same list, picking pages out by
 * type, and send profile fields or survey answers to their repositories. Both submit methods wrap
 * all their work in runCatching, so callers get a Result rather than an exception. Helper builders
 * turn option lists and preview values into UI items for the selection screens and the profile
 * summary.
 */
package jp.garrator.android.pairs.onboarding.ui

import androidx.lifecycle.t
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.core.resource.TextResource
import jp.garrator.android.pairs.onboarding.data.repository.OnboardingRepository
import jp.garrator.android.pairs.onboarding.data.repository.SurveyRepository
import jp.garrator.android.pairs.system.domain.repository.HomePageRepository
import unnamed.AlcoholItem
import unnamed.AnalyticsListener
import unnamed.BaseViewModel
import unnamed.CollectionUtils
import unnamed.ConsentItem
import unnamed.GenderItem
import unnamed.ImmutableList2
import unnamed.MutableValueHolder
import unnamed.OnboardingAnnualIncomeUiState
import unnamed.OnboardingBodyBuildUiState
import unnamed.OnboardingEducationUiState
import unnamed.OnboardingHeightUiState
import unnamed.OnboardingHolidayUiState
import unnamed.OnboardingItem
import unnamed.OnboardingOption
import unnamed.OnboardingReligionUiState
import unnamed.OnboardingSelectionFlowItemUiState
import unnamed.OnboardingSelectionListItemUiState
import unnamed.OptionGroup
import unnamed.OptionPageUiState
import unnamed.PersonalitySelection
import unnamed.PreviewInfo.PreviewGroup
import unnamed.ProfileSelection2
import unnamed.ProfileSummaryUiState.Content.Section.GroupItem
import unnamed.RegSurveyUiState

class OnboardingViewModel(
    private val savedStateHandle: t,
    private val onboardingRepository: OnboardingRepository,
    private val surveyRepository: SurveyRepository,
    private val homePageRepository: HomePageRepository,
    private val analytics: AnalyticsListener,
) : BaseViewModel() {
    /**
     * Starts as false when the "isLoading" key holds no value, and isLoading2 is the read-only
     * LiveData view of it.
     */
    private val isLoading: MutableValueHolder<Boolean> = savedStateHandle.getState<Boolean>(
        key = "isLoading",
        defaultValue = false,
    )

    val isLoading2 = isLoading.asLiveData()

    /**
     * Starts as an empty immutable list when the "pages" key holds nothing; with no pages, every
     * value submitProfiles collects is null and submitRegSurveys posts nothing.
     */
    private val pages: MutableValueHolder<ImmutableList2<OnboardingItem>> = savedStateHandle.getState<ImmutableList2<OnboardingItem>>(
        key = "pages",
        defaultValue = CollectionUtils.toImmutableList(emptyList()),
    )

    val pages2 = pages.asLiveData()

    /**
     * The only assignment here resets it to false, after a profile submission succeeds.
     */
    private var initialized = false

    /**
     * [submitProfiles]
     *
     * @return [Result] of [Unit]
     */
    private suspend fun submitProfiles(): Result<Unit> = runCatching {
        // Each field comes from the first page of the matching type and, for most fields, only the
        // first selected value; a missing page or an empty selection gives null.
        val sex = pages.value
            .filterIsInstance<GenderItem>()
            .firstOrNull()
            ?.selected
            ?.firstOrNull()
        val marry = pages.value
            .filterIsInstance<OnboardingHolidayUiState>()
            .firstOrNull()
            ?.selected
            ?.firstOrNull()
        val emailNotification = pages.value
            .filterIsInstance<ConsentItem>()
            .firstOrNull()
            ?.selected
            ?.firstOrNull()
        val height = pages.value
            .filterIsInstance<OnboardingHeightUiState>()
            .firstOrNull()
            ?.inputted
        val physique = pages.value
            .filterIsInstance<OnboardingBodyBuildUiState>()
            .firstOrNull()
            ?.selected
            ?.firstOrNull()
        val drink = pages.value
            .filterIsInstance<AlcoholItem>()
            .firstOrNull()
            ?.selected
            ?.firstOrNull()
        val smoke = pages.value
            .filterIsInstance<ProfileSelection2>()
            .firstOrNull()
            ?.selected
            ?.firstOrNull()
        // Unlike the single-choice fields, faith passes the whole selected collection, as
        // personality does below.
        val faith = pages.value
            .filterIsInstance<OnboardingReligionUiState>()
            .firstOrNull()
            ?.selected
        val salary = pages.value
            .filterIsInstance<OnboardingAnnualIncomeUiState>()
            .firstOrNull()
            ?.selected
            ?.firstOrNull()
        val schoolBackground = pages.value
            .filterIsInstance<OnboardingEducationUiState>()
            .firstOrNull()
            ?.selected
            ?.firstOrNull()
        val personality = pages.value
            .filterIsInstance<PersonalitySelection>()
            .firstOrNull()
            ?.selected
        // getOrThrow turns a failed update into an exception that runCatching catches, so the flag
        // reset and the conversion event below happen only after the update succeeds.
        onboardingRepository.updateProfile(
            sex = sex,
            marry = marry,
            emailNotification = emailNotification,
            height = height,
            physique = physique,
            drink = drink,
            smoke = smoke,
            faith = faith,
            salary = salary,
            schoolBackground = schoolBackground,
            personality = personality,
        ).getOrThrow()
        initialized = false
        analytics.onEvent(Event.Conversion.CompletedProfileOnboarding.instance)
    }

    /**
     * [submitRegSurveys]
     *
     * @return [Result] of [Unit]
     */
    private suspend fun submitRegSurveys(): Result<Unit> = runCatching {
        // One answer is posted per survey page, in page order.
        val regSurveys = pages.value.filterIsInstance<RegSurveyUiState>()
        regSurveys.forEach { regSurvey ->
            surveyRepository.postAnswer(
                surveyId = regSurvey.surveyId.toInt(),
                choiceIds = regSurvey.selected.orEmpty().map { s -> s.toInt() },
            )
        }
    }

    /**
     * Sets isSelected on every option whose id equals item.id, across all Content pages, and
     * passes pages of other types through unchanged. For example, with options 1, 2, 3 and item id
     * 2 selected true, only option 2 is copied with isSelected = true; options sharing an id all
     * change together.
     */
    private fun updateSelection(
        item: OptionGroup.Option,
        selected: Boolean,
    ) {
        // Retry until the pages are swapped without a concurrent change in between
        do {
            // Each attempt rebuilds from a fresh read of pages, so a retry works on the latest
            // list rather than a stale one.
            val oldPages = pages.value
            val newPages = oldPages.map { page ->
                when (page) {
                    is OptionPageUiState.Content -> {
                        val group = page.group
                        // Options are added back in their original order, so the group keeps its
                        // ordering.
                        val builder = CollectionUtils.emptyImmutableList<OptionGroup.Option>().builder()
                        page.group.options.forEach { option ->
                            builder.add(
                                if (option.id == item.id) {
                                    option.copy(isSelected = selected)
                                } else {
                                    option
                                },
                            )
                        }
                        page.copy(group = group.copy(options = builder.build()))
                    }
                    else -> {
                        page
                    }
                }
            }
        } while (!pages.isEquivalent(oldPages, CollectionUtils.toImmutableList(newPages)))
    }

    private fun createChoiceItem(
        items: List<PreviewGroup>,
        name: Int,
    ): GroupItem.Multiple {
        // Builds a summary row whose label comes from the name resource id and whose entries are
        // the preview groups' values, in the order given.
        return GroupItem.Multiple(
            name = TextResource.factory.ofResourceId(resId = name),
            items = CollectionUtils.toImmutableList(
                items.map { item -> item.value },
            ),
        )
    }

    private fun createLabeledItem(
        value: Int,
        name: Int,
        format: Int,
    ): GroupItem.Single {
        // The label comes from the name resource, and the value is the format resource filled with
        // the integer; for example, 170 is passed as the single format argument.
        return GroupItem.Single(
            name = TextResource.factory.ofResourceId(resId = name),
            value = TextResource.factory.ofResourceWithFormat(format, value),
        )
    }

    private fun createTextItem(
        text: String,
        name: Int,
    ): GroupItem.Single {
        // Uses the same row shape as createLabeledItem, but shows the raw text without any
        // formatting.
        return GroupItem.Single(
            name = TextResource.factory.ofResourceId(resId = name),
            value = TextResource.factory.ofText(rawText = text),
        )
    }

    /**
     * Maps each option's id and name to a flow item and keeps the input order; toListItems below
     * does the same mapping for list items.
     */
    private fun toFlowItems(
        options: List<OnboardingOption>,
    ): ImmutableList2<OnboardingSelectionFlowItemUiState> {
        return CollectionUtils.toImmutableList(
            options.map { option ->
                OnboardingSelectionFlowItemUiState(id = option.id, label = option.name)
            },
        )
    }

    private fun toListItems(
        options: List<OnboardingOption>,
    ): ImmutableList2<OnboardingSelectionListItemUiState> {
        return CollectionUtils.toImmutableList(
            options.map { option ->
                OnboardingSelectionListItemUiState(id = option.id, label = option.name)
            },
        )
    }

    companion object
}
