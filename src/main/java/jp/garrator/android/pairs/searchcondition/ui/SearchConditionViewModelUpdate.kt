/*
 * Builds the search form's option state from the search master data, the current user and a saved
 * search condition, with one option per search field, and stores it in formState. The extension
 * function makes one atomic update on formState. For each field it either builds the option from
 * the master lists the first time, or copies the option already in the previous state and
 * refreshes only its selection and enabled flag. Region decides which fields exist, and fields for
 * the other region are left null. The region toggles decide whether the distance and commitment
 * options are built, and mapToPersistentList turns each master or condition list into a persistent
 * list along the way.
 */
package jp.garrator.android.pairs.searchcondition.ui

import jp.garrator.android.pairs.core.main.legacy.android.app.Region
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.MeType
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchCondition
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2.BooleanOption.CommitMembershipStatus
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2.BooleanOption.GrowingRapidlyStatus
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2.BooleanOption.IdentityVerificationStatus
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2.BooleanOption.IntroductionStatus
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2.BooleanOption.NewUserStatus
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2.BooleanOption.RealMindMatchStatus
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2.BooleanOption.ResponsiveStatus
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2.BooleanOption.SubPhotoStatus
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2.Distance
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2.FreeWord
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2.GenderedSelectOption.LastLogin
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2.GenderedSelectOption.Sort
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2.MultiSelectOption.BodyBuild
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2.MultiSelectOption.Child
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2.MultiSelectOption.CostOfDate
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2.MultiSelectOption.Drinking
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2.MultiSelectOption.Education
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2.MultiSelectOption.Holiday
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2.MultiSelectOption.Housework
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2.MultiSelectOption.HowToMeet
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2.MultiSelectOption.Job
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2.MultiSelectOption.Language
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2.MultiSelectOption.Lodger
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2.MultiSelectOption.MaritalStatus
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2.MultiSelectOption.Personality
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2.MultiSelectOption.Pet
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2.MultiSelectOption.Religion
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2.MultiSelectOption.SixteenPersonalityType
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2.MultiSelectOption.Smoking
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2.MultiSelectOption.Sociability
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2.MultiSelectOption.WantChild
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2.MultiSelectOption.WhenMarry
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2.RangeOption.RangeValueOption.Age
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2.RangeOption.RangeValueOption.AnnualIncome
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2.RangeOption.RangeValueOption.GotLike
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2.RangeOption.RangeValueOption.Height
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2.RangeOption.SingleSelectOption.CommonCommunity
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2.RegionOption.Home
import jp.garrator.android.pairs.searchcondition.ui.SearchOption2.RegionOption.Residence
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import unnamed.Logger
import unnamed.SearchConditionCountrySelection
import unnamed.SearchConditionMaster
import unnamed.SearchConditionStateSelection
import unnamed.SelectionMapper

/** Maps each element in order into a new persistent list, filled through its builder. */
private inline fun <T, R> Iterable<T>.mapToPersistentList(transform: (T) -> R) =
    persistentListOf<R>().builder().apply {
        // Inside apply the receiver is the builder, so the source iterable has to be named with
        // the labelled this. Items are added in iteration order and build() freezes the result, so
        // an empty source gives an empty persistent list.
        for (item in this@mapToPersistentList) add(transform(item))
    }.build()

/**
 * Builds on the previous form state rather than replacing it, so option lists created on the first
 * call survive later calls while selections follow the latest condition. The triple carries the
 * master data, the signed-in user and the condition to show. Every selected id in the condition
 * must appear in the matching master list, because the lookups below use first, which throws
 * NoSuchElementException when nothing matches.
 */
internal suspend fun SearchConditionViewModel.updateSearchConditionItems(
    launchScope: CoroutineScope,
    triple: Triple<SearchConditionMaster, Me, SearchCondition>
) {
    // update from kotlinx.coroutines.flow reads the current value, applies the lambda and retries
    // through compare-and-set if another writer changed the value first. The lambda may therefore
    // run more than once and must derive its result only from prev and triple. prev is null before
    // the first update, which sends every field down its build-from-master branch.
    formState.update { prev ->
        val (master, me, condition) = triple
        // isPremium only mirrors the region's distance toggle. When that toggle is off, distance
        // search counts as disabled whatever the condition says.
        val isPremium = environment.region.toggle.distance.isEnabled
        // A previous distance option's enabled flag wins over the condition's flag, so a reload
        // does not reset what the form already holds. Example: prev has distance enabled = false
        // and condition.isDistanceEnabled is true, so isEnable becomes false.
        val isEnable = if (isPremium) {
            prev?.distance?.isEnabled ?: condition.distanceSearchStatus
        } else {
            false
        }
        // With the toggle off no distance option is built at all, and the distance field of the
        // items stays null.
        val distance = if (!environment.region.toggle.distance.isEnabled) {
            null
        } else {
            // The condition's chosen distance is mapped through its master entry; a null result
            // means no distance was chosen, and both branches below store it as the selection.
            val distanceSelection = condition.distanceId?.master()?.toSearchSelection()
            val allRanges = prev?.distance?.selections
            // A previous option whose range list is non-null but empty is logged as an error, then
            // handled like a missing option so the ranges are rebuilt from master.
            if (allRanges != null && allRanges.isEmpty()) {
                Logger.e(IndexOutOfBoundsException(), "Distance selection list empty from Previous Selection")
            }
            // Covers both the first build and the empty-list case; the order of master.distance
            // becomes the order of the ranges.
            if (allRanges.isNullOrEmpty()) {
                Distance(
                    selections = master.distance.mapToPersistentList { it.toSearchSelection() },
                    selected = distanceSelection,
                    isEnabled = isEnable
                )
            } else {
                // Keeps the previous range list and refreshes only the selection and the enabled
                // flag.
                prev?.distance?.copy(selected = distanceSelection, isEnabled = isEnable)
            }
        }
        // Residence search is available only while distance search is off.
        val residence = if (prev?.residence == null) {
            // Each selected state is resolved against master.residenceState only to get its
            // countryId, while its id and name come from the condition's own master entry.
            // Example: a condition state with id 13 whose master entry has countryId 1 becomes a
            // selection with countryId 1 and stateId 13.
            val selectedStates = condition.residenceState.mapToPersistentList { selected ->
                master.residenceState
                    .first { it.id == selected.master().id }
                    .run {
                        SearchConditionStateSelection(
                            countryId = countryId,
                            stateId = selected.master().id,
                            name = selected.master().name
                        )
                    }
            }
            // allSelections groups master.residenceState under each master.country by countryId. A
            // country with no states gets an empty list, and a state whose countryId matches no
            // country appears in no group. enabled is the inverse of isEnable, so with the
            // distance toggle off residence is always enabled.
            Residence(
                countrySelection = master.country.map { country ->
                    SearchConditionCountrySelection(
                        id = country.id,
                        name = country.name,
                        states = master.residenceState.filter { state -> state.countryId == country.id }
                            .mapToPersistentList {
                                SearchConditionStateSelection(
                                    countryId = country.id,
                                    stateId = it.id,
                                    name = it.name
                                )
                            }
                    )
                }.toImmutableList(),
                selectedStates = selectedStates,
                isEnabled = !isEnable
            )
        } else {
            // Resolves the selection the same way as the first build, while the country grouping
            // from the previous option is left untouched.
            val selectedStates = condition.residenceState.mapToPersistentList { selected ->
                master.residenceState
                    .first { it.id == selected.master().id }
                    .run {
                        SearchConditionStateSelection(
                            countryId = countryId,
                            stateId = selected.master().id,
                            name = selected.master().name
                        )
                    }
            }
            // prev.residence is smart-cast to non-null here, because reaching this branch means
            // both prev and its residence passed the null test.
            prev.residence.copy(selectedStates = selectedStates, isEnabled = !isEnable)
        }
        // Range options are built with buildSelectionsWithBounds over the master values on first
        // build; later calls keep allSelections and refresh only the two bounds. When the
        // condition has no bound, the safe call hands null to selectionOrMinimum (the lower end)
        // or selectionOrMaximum (the higher end), so an unset range is the slider's whole range.
        val height = if (prev?.height == null) {
            Height(
                selections = buildSelectionsWithBounds(master.height),
                lower = selectionOrMinimum(condition.heightLower?.master()),
                higher = selectionOrMaximum(condition.heightHigher?.master())
            )
        } else {
            prev.height.copy(
                lower = selectionOrMinimum(condition.heightLower?.master()),
                higher = selectionOrMaximum(condition.heightHigher?.master())
            )
        }
        // Multi-select options share one pattern. On first build the master list becomes
        // originalSelections and the option goes through sortedCopy. Later calls replace only
        // selected, so originalSelections and the ordering from the first build are kept.
        val bodyBuild = if (prev?.bodyBuild == null) {
            BodyBuild(
                originalSelections = master.bodyBuild.mapToPersistentList { it.toSearchSelection() },
                selected = condition.bodyBuild.mapToPersistentList { it.master().toSearchSelection() }
            ).sortedCopy()
        } else {
            prev.bodyBuild.copy(selected = condition.bodyBuild.mapToPersistentList { it.master().toSearchSelection() })
        }
        // The user's age and gender are captured only on first build; the copy branch refreshes
        // the bounds but not these two values.
        val age = if (prev?.age == null) {
            Age(
                selections = buildSelectionsWithBounds(master.age),
                lower = selectionOrMinimum(condition.ageLower?.master()),
                higher = selectionOrMaximum(condition.ageHigher?.master()),
                age = me.age,
                gender = me.gender,
            )
        } else {
            prev.age.copy(
                lower = selectionOrMinimum(condition.ageLower?.master()),
                higher = selectionOrMaximum(condition.ageHigher?.master()),
            )
        }
        // The job list depends on the user's gender: Male takes master.maleJob and Female takes
        // master.femaleJob. Later calls copy the previous option, so the list chosen on first
        // build stays even if the gender changes.
        val job = if (prev?.job == null) {
            Job(
                originalSelections = when (me.gender) {
                    Gender.Male -> master.maleJob.mapToPersistentList { it.toSearchSelection() }
                    Gender.Female -> master.femaleJob.mapToPersistentList { it.toSearchSelection() }
                },
                selected = condition.job.mapToPersistentList { it.master().toSearchSelection() }
            ).sortedCopy()
        } else {
            prev.job.copy(selected = condition.job.mapToPersistentList { it.master().toSearchSelection() })
        }
        // Same range pattern as height, over master.annualIncome and the condition's income
        // bounds.
        val annualIncome = if (prev?.annualIncome == null) {
            AnnualIncome(
                selections = buildSelectionsWithBounds(master.annualIncome),
                lower = selectionOrMinimum(condition.annualIncomeLower?.master()),
                higher = selectionOrMaximum(condition.annualIncomeHigher?.master())
            )
        } else {
            prev.annualIncome.copy(
                lower = selectionOrMinimum(condition.annualIncomeLower?.master()),
                higher = selectionOrMaximum(condition.annualIncomeHigher?.master())
            )
        }
        // Region-dependent fields use an exhaustive when over Region, so a new region forces a
        // decision for every such field. A null result leaves the field out of the form for that
        // region; holiday exists only for Japan.
        val holiday =
            when (environment.region) {
                Region.Japan -> {
                    if (prev?.holiday == null) {
                        Holiday(
                            originalSelections = master.holiday.mapToPersistentList { it.toSearchSelection() },
                            selected = condition.holiday.mapToPersistentList { it.master().toSearchSelection() }
                        ).sortedCopy()
                    } else {
                        prev.holiday.copy(selected = condition.holiday.mapToPersistentList { it.master().toSearchSelection() })
                    }
                }

                Region.Korea -> null
            }

        val education = if (prev?.education == null) {
            Education(
                originalSelections = master.education.mapToPersistentList { it.toSearchSelection() },
                selected = condition.education.mapToPersistentList { it.master().toSearchSelection() }
            ).sortedCopy()
        } else {
            prev.education.copy(selected = condition.education.mapToPersistentList { it.master().toSearchSelection() })
        }
        // Home is held in a local named profile and passed as home below. It is grouped by country
        // like residence, but it is always enabled on first build and has no tie to distance
        // search.
        val profile =
            when (environment.region) {
                Region.Japan -> {
                    if (prev?.home == null) {
                        // Lookups go through master.homeState rather than the residence list, so a
                        // selected home state missing from the home master list throws.
                        val selectedStates = condition.homeState.mapToPersistentList { selected ->
                            master.homeState
                                .first { it.id == selected.master().id }
                                .run {
                                    SearchConditionStateSelection(
                                        countryId = countryId,
                                        stateId = selected.master().id,
                                        name = selected.master().name
                                    )
                                }
                        }
                        Home(
                            countrySelection = master.country.map { country ->
                                SearchConditionCountrySelection(
                                    id = country.id,
                                    name = country.name,
                                    states = master.homeState
                                        .filter { state -> state.countryId == country.id }
                                        .mapToPersistentList {
                                            SearchConditionStateSelection(
                                                countryId = country.id,
                                                stateId = it.id,
                                                name = it.name
                                            )
                                        }
                                )
                            }.toImmutableList(),
                            selectedStates = selectedStates,
                            isEnabled = true
                        )
                    } else {
                        val selectedStates = condition.homeState.mapToPersistentList { selected ->
                            master.homeState
                                .first { it.id == selected.master().id }
                                .run {
                                    SearchConditionStateSelection(
                                        countryId = countryId,
                                        stateId = selected.master().id,
                                        name = selected.master().name
                                    )
                                }
                        }
                        // Only the selection is refreshed; enabled and allSelections keep whatever
                        // the first build set.
                        prev.home.copy(selectedStates = selectedStates)
                    }
                }

                Region.Korea -> null
            }
        // Lodger, like language, marital status, child and several lifestyle fields below, is
        // offered only for Japan and is null for Korea.
        val lodger = when (environment.region) {
            Region.Japan -> {
                if (prev?.lodger == null) {
                    Lodger(
                        originalSelections = master.lodger.mapToPersistentList { it.toSearchSelection() },
                        selected = condition.lodger.mapToPersistentList { it.master().toSearchSelection() }
                    ).sortedCopy()
                } else {
                    prev.lodger.copy(selected = condition.lodger.mapToPersistentList { it.master().toSearchSelection() })
                }
            }

            Region.Korea -> null
        }
        // Pet is offered in every region and follows the shared multi-select pattern of keeping
        // originalSelections from the first build.
        val pet = if (prev?.pet == null) {
            Pet(
                originalSelections = master.pet.mapToPersistentList { it.toSearchSelection() },
                selected = condition.pet.mapToPersistentList { it.master().toSearchSelection() }
            ).sortedCopy()
        } else {
            prev.pet.copy(selected = condition.pet.mapToPersistentList { it.master().toSearchSelection() })
        }
        val language = when (environment.region) {
            Region.Japan -> {
                if (prev?.language == null) {
                    Language(
                        originalSelections = master.language.mapToPersistentList { it.toSearchSelection() },
                        selected = condition.language.mapToPersistentList { it.master().toSearchSelection() }
                    ).sortedCopy()
                } else {
                    prev.language.copy(selected = condition.language.mapToPersistentList { it.master().toSearchSelection() })
                }
            }

            Region.Korea -> null
        }
        val smoking = if (prev?.smoking == null) {
            Smoking(
                originalSelections = master.smoking.mapToPersistentList { it.toSearchSelection() },
                selected = condition.smoking.mapToPersistentList { it.master().toSearchSelection() }
            ).sortedCopy()
        } else {
            prev.smoking.copy(selected = condition.smoking.mapToPersistentList { it.master().toSearchSelection() })
        }
        val drinking = if (prev?.drinking == null) {
            Drinking(
                originalSelections = master.drinking.mapToPersistentList { it.toSearchSelection() },
                selected = condition.drinking.mapToPersistentList { it.master().toSearchSelection() }
            ).sortedCopy()
        } else {
            prev.drinking.copy(selected = condition.drinking.mapToPersistentList { it.master().toSearchSelection() })
        }
        // Religion is the reverse case: offered only for Korea and null for Japan.
        val religion = when (environment.region) {
            Region.Japan -> null
            Region.Korea -> {
                if (prev?.religion == null) {
                    Religion(
                        originalSelections = master.religion.mapToPersistentList { it.toSearchSelection() },
                        selected = condition.religion.mapToPersistentList { it.master().toSearchSelection() }
                    ).sortedCopy()
                } else {
                    prev.religion.copy(selected = condition.religion.mapToPersistentList { it.master().toSearchSelection() })
                }
            }
        }
        val maritalStatus = when (environment.region) {
            Region.Japan -> {
                if (prev?.maritalStatus == null) {
                    MaritalStatus(
                        originalSelections = master.maritalStatus.mapToPersistentList { it.toSearchSelection() },
                        selected = condition.maritalStatus.mapToPersistentList { it.master().toSearchSelection() }
                    ).sortedCopy()
                } else {
                    prev.maritalStatus.copy(selected = condition.maritalStatus.mapToPersistentList { it.master().toSearchSelection() })
                }
            }

            Region.Korea -> null
        }
        val child = when (environment.region) {
            Region.Japan -> {
                if (prev?.child == null) {
                    Child(
                        originalSelections = master.child.mapToPersistentList { it.toSearchSelection() },
                        selected = condition.child.mapToPersistentList { it.master().toSearchSelection() }
                    ).sortedCopy()
                } else {
                    prev.child.copy(selected = condition.child.mapToPersistentList { it.master().toSearchSelection() })
                }
            }

            Region.Korea -> null
        }
        // The liked-count range and the common-community choice are premium-gated. Their enabled
        // flag is recomputed from me.isEligibleForPremiumSearchCondition() on every call, so a
        // change in eligibility reaches an existing option. Gender is fixed at first build.
        val gotLike = if (prev?.gotLike == null) {
            GotLike(
                selections = buildSelectionsWithBounds(master.gotLike),
                lower = selectionOrMinimum(condition.gotLikeLower?.master()),
                higher = selectionOrMaximum(condition.gotLikeHigher?.master()),
                isEligible = me.isEligibleForPremiumSearchCondition(),
                gender = me.gender
            )
        } else {
            prev.gotLike.copy(
                lower = selectionOrMinimum(condition.gotLikeLower?.master()),
                higher = selectionOrMaximum(condition.gotLikeHigher?.master()),
                isEligible = me.isEligibleForPremiumSearchCondition()
            )
        }
        // Unlike the range options, common community holds one selection built with
        // buildSelections, with no lower or higher bound.
        val commonCommunity = if (prev?.commonCommunity == null) {
            CommonCommunity(
                selections = buildSelections(master.commonCommunity),
                selected = selectionOrMaximum(condition.commonCommunity?.master()),
                isEligible = me.isEligibleForPremiumSearchCondition(),
                gender = me.gender
            )
        } else {
            prev.commonCommunity.copy(
                selected = selectionOrMaximum(condition.commonCommunity?.master()),
                isEligible = me.isEligibleForPremiumSearchCondition()
            )
        }
        // Status options are rebuilt on every call without looking at prev. Each is enabled for
        // premium users or for users holding the benefit named for that filter. Example: a
        // non-premium user with CAN_USE_POPULARITY_FILTER gets growingRapidly enabled, while
        // responsive stays disabled unless that user also holds CAN_USE_MESSAGE_LOVER_FILTER.
        val growingRapidly = GrowingRapidlyStatus(
            isChecked = condition.growingRapidlyStatus,
            isEligible = me.premiumStatus || me.hasBenefit(MeType.Benefit.CAN_USE_POPULARITY_FILTER),
            gender = me.gender,
        )
        val responsive = ResponsiveStatus(
            isChecked = condition.responsiveStatus,
            isEligible = me.premiumStatus || me.hasBenefit(MeType.Benefit.CAN_USE_MESSAGE_LOVER_FILTER),
            gender = me.gender
        )
        val realMindMatch = RealMindMatchStatus(
            isChecked = condition.realMindMatchStatus,
            isEligible = me.premiumStatus || me.hasBenefit(MeType.Benefit.CAN_USE_REAL_MIND_FILTER),
            gender = me.gender
        )
        // fixedQuestion takes the user's premium eligibility flag, not a value from the condition;
        // question carries the condition's free word.
        val freeWord = FreeWord(
            value = condition.freeWord,
            isEligible = me.isEligibleForPremiumSearchCondition(),
            gender = me.gender
        )
        val sixteenPersonalityType = if (prev?.sixteenPersonalityType == null) {
            SixteenPersonalityType(
                originalSelections = master.sixteenPersonalityType.mapToPersistentList { it.toSearchSelection() },
                selected = condition.sixteenPersonalityType.mapToPersistentList { it.master().toSearchSelection() },
            ).sortedCopy()
        } else {
            prev.sixteenPersonalityType.copy(selected = condition.sixteenPersonalityType.mapToPersistentList { it.master().toSearchSelection() })
        }

        val personality = if (prev?.personality == null) {
            Personality(
                originalSelections = master.personality.mapToPersistentList { it.toSearchSelection() },
                selected = condition.personality.mapToPersistentList { it.master().toSearchSelection() }
            ).sortedCopy()
        } else {
            prev.personality.copy(selected = condition.personality.mapToPersistentList { it.master().toSearchSelection() })
        }

        val whenMarry = if (prev?.whenMarry == null) {
            WhenMarry(
                originalSelections = master.whenMarry.mapToPersistentList { it.toSearchSelection() },
                selected = condition.whenMarry.mapToPersistentList { it.master().toSearchSelection() }
            ).sortedCopy()
        } else {
            prev.whenMarry.copy(
                selected = condition.whenMarry.mapToPersistentList { it.master().toSearchSelection() }
            )
        }

        // Housework, sociability, want-child and cost-of-date are, like holiday, offered only for
        // Japan and stay null for Korea.
        val housework = when (environment.region) {
            Region.Japan -> {
                if (prev?.housework == null) {
                    Housework(
                        originalSelections = master.housework.mapToPersistentList { it.toSearchSelection() },
                        selected = condition.housework.mapToPersistentList { it.master().toSearchSelection() }
                    ).sortedCopy()
                } else {
                    prev.housework.copy(selected = condition.housework.mapToPersistentList { it.master().toSearchSelection() })
                }
            }

            Region.Korea -> null
        }
        val sociability = when (environment.region) {
            Region.Japan -> {
                if (prev?.sociability == null) {
                    Sociability(
                        originalSelections = master.sociability.mapToPersistentList { it.toSearchSelection() },
                        selected = condition.sociability.mapToPersistentList { it.master().toSearchSelection() }
                    ).sortedCopy()
                } else {
                    prev.sociability.copy(selected = condition.sociability.mapToPersistentList { it.master().toSearchSelection() })
                }
            }

            Region.Korea -> null
        }

        val wantChild = when (environment.region) {
            Region.Japan -> {
                if (prev?.wantChild == null) {
                    WantChild(
                        originalSelections = master.wantChild.mapToPersistentList { it.toSearchSelection() },
                        selected = condition.wantsChild.mapToPersistentList { it.master().toSearchSelection() }
                    ).sortedCopy()
                } else {
                    prev.wantChild.copy(selected = condition.wantsChild.mapToPersistentList { it.master().toSearchSelection() })
                }
            }

            Region.Korea -> null
        }

        val howToMeet = if (prev?.howToMeet == null) {
            HowToMeet(
                originalSelections = master.howToMeet.mapToPersistentList { it.toSearchSelection() },
                selected = condition.howToMeet.mapToPersistentList { it.master().toSearchSelection() }
            ).sortedCopy()
        } else {
            prev.howToMeet.copy(selected = condition.howToMeet.mapToPersistentList { it.master().toSearchSelection() })
        }

        val costOfDate = when (environment.region) {
            Region.Japan -> {
                if (prev?.costOfDate == null) {
                    CostOfDate(
                        originalSelections = master.costOfDate.mapToPersistentList { it.toSearchSelection() },
                        selected = condition.costOfDate.mapToPersistentList { it.master().toSearchSelection() }
                    ).sortedCopy()
                } else {
                    prev.costOfDate.copy(selected = condition.costOfDate.mapToPersistentList { it.master().toSearchSelection() })
                }
            }

            Region.Korea -> null
        }

        // Introduction, sub-photo and new-user statuses copy only the condition's flag, with no
        // enabled or gender argument, so they are never gated on the user.
        val introduction = IntroductionStatus(
            isChecked = condition.introductionStatus
        )
        val subPhoto = SubPhotoStatus(
            isChecked = condition.subPhotoStatus
        )
        // Last login is single-select: selected stays null when the condition has none, and gender
        // is fixed at first build.
        val lastLogin = if (prev?.lastLogin == null) {
            LastLogin(
                selections = master.lastLogin.mapToPersistentList { it.toSearchSelection() },
                selected = condition.lastLogin?.master()?.toSearchSelection(),
                gender = me.gender
            )
        } else {
            prev.lastLogin.copy(
                selected = condition.lastLogin?.master()?.toSearchSelection()
            )
        }
        val newUser = NewUserStatus(
            isChecked = condition.newUserStatus
        )
        // The sort option is always rebuilt from the master data.
        val sort = Sort(
            selections = master.sortedBy.mapToPersistentList {
                // Each master sort entry keeps its own isPremium flag, while isEnabled follows the
                // user's eligibility. Premium sort orders are therefore listed for everyone but
                // marked disabled for users who are not eligible.
                it.toSearchSelection(
                    isNotYet = it.isPremium,
                    isNegative = me.isEligibleForPremiumSearchCondition()
                )
            },
            selected = condition.sort?.master()?.let { first ->
                master.sortedBy
                    .first { sortBy -> sortBy.id == first.id }
                    .run {
                        // The chosen sort is built by hand from the master entry whose id matches
                        // the condition's sort, and first throws if that id is missing from
                        // master.sortedBy. Example: condition sort id 2 matches the master entry with
                        // id 2, whose name becomes the label and whose sort value, converted with
                        // toInt, becomes the order.
                        SelectionMapper(
                            value = id,
                            label = name,
                            order = this.sort.toInt(),
                            isPriority = me.isEligibleForPremiumSearchCondition(),
                            isAvailable = isPremium
                        )
                    }
            },
            gender = me.gender
        )

        // The commitment membership option exists only while its region toggle is on; its enabled
        // flag comes from me.isCommittedOptionEnabled.
        val commitMembership = if (!environment.region.toggle.commitMembership.isEnabled) {
            null
        } else {
            CommitMembershipStatus(
                isChecked = condition.committedOptionStatus,
                isEligible = me.isCommittedOptionEnabled
            )
        }

        // 身分証明：日本版のみ提供
        val identityVerification = when (environment.region) {
            // Unlike the other gated options, enabled here depends on whether the user is identity
            // verified rather than on premium status or a benefit.
            Region.Japan -> IdentityVerificationStatus(
                isChecked = condition.identityProofStatus,
                isEligible = me.isIdentityVerified()
            )
            Region.Korea -> null
        }
        // Several local names differ from the fields they fill. growingRapidly goes to
        // solidCommunity, responsive to responding, realMindMatch to yearnedMutual, subPhoto to
        // photoStatus, newUser to daysSinceRegister, commitMembership to hasCommitted and
        // identityVerification to identityVerified. The value built here is the lambda's result
        // and replaces the whole form state.
        SearchConditionItems(
            distance = distance,
            residence = residence,
            height = height,
            bodyBuild = bodyBuild,
            age = age,
            job = job,
            annualIncome = annualIncome,
            holiday = holiday,
            education = education,
            home = profile,
            lodger = lodger,
            pet = pet,
            language = language,
            smoking = smoking,
            drinking = drinking,
            religion = religion,
            maritalStatus = maritalStatus,
            child = child,
            gotLike = gotLike,
            commonCommunity = commonCommunity,
            growingRapidlyStatus = growingRapidly,
            responsiveStatus = responsive,
            realMindMatchStatus = realMindMatch,
            freeWord = freeWord,
            sixteenPersonalityType = sixteenPersonalityType,
            personality = personality,
            whenMarry = whenMarry,
            housework = housework,
            sociability = sociability,
            wantChild = wantChild,
            howToMeet = howToMeet,
            costOfDate = costOfDate,
            introductionStatus = introduction,
            subPhotoStatus = subPhoto,
            lastLogin = lastLogin,
            newUserStatus = newUser,
            sort = sort,
            commitMembershipStatus = commitMembership,
            identityVerificationStatus = identityVerification,
        )
    }
}
