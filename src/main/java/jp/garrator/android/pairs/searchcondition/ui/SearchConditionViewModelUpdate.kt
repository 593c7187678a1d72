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
private suspend fun SearchConditionViewModel.updateSearchConditionItems(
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
            prev?.distance?.enabled ?: condition.isDistanceEnabled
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
            val distanceSelection = condition.distance?.master()?.toSelection()
            val allRanges = prev?.distance?.allRanges
            // A previous option whose range list is non-null but empty is logged as an error, then
            // handled like a missing option so the ranges are rebuilt from master.
            if (allRanges != null && allRanges.isEmpty()) {
                Logger.e(IndexOutOfBoundsException(), "Distance selection list empty from Previous Selection")
            }
            // Covers both the first build and the empty-list case; the order of master.distance
            // becomes the order of the ranges.
            if (allRanges.isNullOrEmpty()) {
                DistanceOption(
                    allRanges = master.distance.mapToPersistentList { it.toSelection() },
                    selected = distanceSelection,
                    enabled = isEnable
                )
            } else {
                // Keeps the previous range list and refreshes only the selection and the enabled
                // flag.
                prev?.distance?.copy(selected = distanceSelection, enabled = isEnable)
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
                            stateName = selected.master().name
                        )
                    }
            }
            // allSelections groups master.residenceState under each master.country by countryId. A
            // country with no states gets an empty list, and a state whose countryId matches no
            // country appears in no group. enabled is the inverse of isEnable, so with the
            // distance toggle off residence is always enabled.
            ResidenceOption(
                allSelections = master.country.map { country ->
                    SearchConditionCountrySelection(
                        countryId = country.id,
                        countryName = country.name,
                        states = master.residenceState.filter { state -> state.countryId == country.id }
                            .mapToPersistentList {
                                SearchConditionStateSelection(
                                    countryId = country.id,
                                    stateId = it.id,
                                    stateName = it.name
                                )
                            }
                    )
                }.toImmutableList(),
                selectedStates = selectedStates,
                enabled = !isEnable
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
                            stateName = selected.master().name
                        )
                    }
            }
            // prev.residence is smart-cast to non-null here, because reaching this branch means
            // both prev and its residence passed the null test.
            prev.residence.copy(selectedStates = selectedStates, enabled = !isEnable)
        }
        // Range options are built with buildSelectionsWithBounds over the master values on first
        // build; later calls keep allSelections and refresh only the two bounds. When the
        // condition has no bound, the safe call hands null to selectionOrMaximumDefault or
        // selectionOrMinimumDefault, which supply the fallback.
        val height = if (prev?.height == null) {
            HeightOption(
                allSelections = buildSelectionsWithBounds(master.height),
                lower = condition.heightLower?.master().selectionOrMaximumDefault(),
                higher = condition.heightHigher?.master().selectionOrMinimumDefault()
            )
        } else {
            prev.height.copy(
                lower = condition.heightLower?.master().selectionOrMaximumDefault(),
                higher = condition.heightHigher?.master().selectionOrMinimumDefault()
            )
        }
        // Multi-select options share one pattern. On first build the master list becomes
        // originalSelections and the option goes through sortedCopy. Later calls replace only
        // selected, so originalSelections and the ordering from the first build are kept.
        val bodyBuild = if (prev?.bodyBuild == null) {
            BodyBuildOption(
                originalSelections = master.bodyBuild.mapToPersistentList { it.toSelection() },
                selected = condition.bodyBuild.mapToPersistentList { it.master().toSelection() }
            ).sortedCopy()
        } else {
            prev.bodyBuild.copy(selected = condition.bodyBuild.mapToPersistentList { it.master().toSelection() })
        }
        // The user's age and gender are captured only on first build; the copy branch refreshes
        // the bounds but not these two values.
        val age = if (prev?.age == null) {
            AgeOption(
                allSelections = buildSelectionsWithBounds(master.age),
                lower = condition.ageLower?.master().selectionOrMaximumDefault(),
                higher = condition.ageHigher?.master().selectionOrMinimumDefault(),
                age = me.age,
                gender = me.gender,
            )
        } else {
            prev.age.copy(
                lower = condition.ageLower?.master().selectionOrMaximumDefault(),
                higher = condition.ageHigher?.master().selectionOrMinimumDefault(),
            )
        }
        // The job list depends on the user's gender: Male takes master.maleJob and Female takes
        // master.femaleJob. Later calls copy the previous option, so the list chosen on first
        // build stays even if the gender changes.
        val job = if (prev?.job == null) {
            JobOption(
                originalSelections = when (me.gender) {
                    Gender.Male -> master.maleJob.mapToPersistentList { it.toSelection() }
                    Gender.Female -> master.femaleJob.mapToPersistentList { it.toSelection() }
                },
                selected = condition.job.mapToPersistentList { it.master().toSelection() }
            ).sortedCopy()
        } else {
            prev.job.copy(selected = condition.job.mapToPersistentList { it.master().toSelection() })
        }
        // Same range pattern as height, over master.annualIncome and the condition's income
        // bounds.
        val annualIncome = if (prev?.annualIncome == null) {
            AnnualIncomeOption(
                allSelections = buildSelectionsWithBounds(master.annualIncome),
                lower = condition.annualIncomeLower?.master().selectionOrMaximumDefault(),
                higher = condition.annualIncomeHigher?.master().selectionOrMinimumDefault()
            )
        } else {
            prev.annualIncome.copy(
                lower = condition.annualIncomeLower?.master().selectionOrMaximumDefault(),
                higher = condition.annualIncomeHigher?.master().selectionOrMinimumDefault()
            )
        }
        // Region-dependent fields use an exhaustive when over Region, so a new region forces a
        // decision for every such field. A null result leaves the field out of the form for that
        // region; holiday exists only for Japan.
        val holiday =
            when (environment.region) {
                Region.Japan -> {
                    if (prev?.holiday == null) {
                        HolidayOption(
                            originalSelections = master.holiday.mapToPersistentList { it.toSelection() },
                            selected = condition.holiday.mapToPersistentList { it.master().toSelection() }
                        ).sortedCopy()
                    } else {
                        prev.holiday.copy(selected = condition.holiday.mapToPersistentList { it.master().toSelection() })
                    }
                }

                Region.Korea -> null
            }

        val education = if (prev?.education == null) {
            EducationOption(
                originalSelections = master.education.mapToPersistentList { it.toSelection() },
                selected = condition.education.mapToPersistentList { it.master().toSelection() }
            ).sortedCopy()
        } else {
            prev.education.copy(selected = condition.education.mapToPersistentList { it.master().toSelection() })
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
                                        stateName = selected.master().name
                                    )
                                }
                        }
                        HomeOption(
                            allSelections = master.country.map { country ->
                                SearchConditionCountrySelection(
                                    countryId = country.id,
                                    countryName = country.name,
                                    states = master.homeState
                                        .filter { state -> state.countryId == country.id }
                                        .mapToPersistentList {
                                            SearchConditionStateSelection(
                                                countryId = country.id,
                                                stateId = it.id,
                                                stateName = it.name
                                            )
                                        }
                                )
                            }.toImmutableList(),
                            selectedStates = selectedStates,
                            enabled = true
                        )
                    } else {
                        val selectedStates = condition.homeState.mapToPersistentList { selected ->
                            master.homeState
                                .first { it.id == selected.master().id }
                                .run {
                                    SearchConditionStateSelection(
                                        countryId = countryId,
                                        stateId = selected.master().id,
                                        stateName = selected.master().name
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
                    LodgerOption(
                        originalSelections = master.lodger.mapToPersistentList { it.toSelection() },
                        selected = condition.lodger.mapToPersistentList { it.master().toSelection() }
                    ).sortedCopy()
                } else {
                    prev.lodger.copy(selected = condition.lodger.mapToPersistentList { it.master().toSelection() })
                }
            }

            Region.Korea -> null
        }
        // Pet is offered in every region and follows the shared multi-select pattern of keeping
        // originalSelections from the first build.
        val pet = if (prev?.pet == null) {
            PetOption(
                originalSelections = master.pet.mapToPersistentList { it.toSelection() },
                selected = condition.pet.mapToPersistentList { it.master().toSelection() }
            )
        } else {
            prev.pet.copy(selected = condition.pet.mapToPersistentList { it.master().toSelection() })
        }
        val language = when (environment.region) {
            Region.Japan -> {
                if (prev?.language == null) {
                    LanguageOption(
                        originalSelections = master.language.mapToPersistentList { it.toSelection() },
                        selected = condition.language.mapToPersistentList { it.master().toSelection() }
                    ).sortedCopy()
                } else {
                    prev.language.copy(selected = condition.language.mapToPersistentList { it.master().toSelection() })
                }
            }

            Region.Korea -> null
        }
        val smoking = if (prev?.smoking == null) {
            SmokingOption(
                originalSelections = master.smoking.mapToPersistentList { it.toSelection() },
                selected = condition.smoking.mapToPersistentList { it.master().toSelection() }
            ).sortedCopy()
        } else {
            prev.smoking.copy(selected = condition.smoking.mapToPersistentList { it.master().toSelection() })
        }
        val drinking = if (prev?.drinking == null) {
            DrinkingOption(
                originalSelections = master.drinking.mapToPersistentList { it.toSelection() },
                selected = condition.drinking.mapToPersistentList { it.master().toSelection() }
            ).sortedCopy()
        } else {
            prev.drinking.copy(selected = condition.drinking.mapToPersistentList { it.master().toSelection() })
        }
        // Religion is the reverse case: offered only for Korea and null for Japan.
        val religion = when (environment.region) {
            Region.Japan -> null
            Region.Korea -> {
                if (prev?.religion == null) {
                    ReligionOption(
                        originalSelections = master.religion.mapToPersistentList { it.toSelection() },
                        selected = condition.religion.mapToPersistentList { it.master().toSelection() }
                    ).sortedCopy()
                } else {
                    prev.religion.copy(selected = condition.religion.mapToPersistentList { it.master().toSelection() })
                }
            }
        }
        val maritalStatus = when (environment.region) {
            Region.Japan -> {
                if (prev?.maritalStatus == null) {
                    MaritalStatusOption(
                        originalSelections = master.maritalStatus.mapToPersistentList { it.toSelection() },
                        selected = condition.maritalStatus.mapToPersistentList { it.master().toSelection() }
                    ).sortedCopy()
                } else {
                    prev.maritalStatus.copy(selected = condition.maritalStatus.mapToPersistentList { it.master().toSelection() })
                }
            }

            Region.Korea -> null
        }
        val child = when (environment.region) {
            Region.Japan -> {
                if (prev?.child == null) {
                    ChildOption(
                        originalSelections = master.child.mapToPersistentList { it.toSelection() },
                        selected = condition.child.mapToPersistentList { it.master().toSelection() }
                    ).sortedCopy()
                } else {
                    prev.child.copy(selected = condition.child.mapToPersistentList { it.master().toSelection() })
                }
            }

            Region.Korea -> null
        }
        // The liked-count range and the common-community choice are premium-gated. Their enabled
        // flag is recomputed from me.isEligibleForPremiumSearchCondition on every call, so a
        // change in eligibility reaches an existing option. Gender is fixed at first build.
        val gotLike = if (prev?.gotLike == null) {
            GotLikeOption(
                allSelections = buildSelectionsWithBounds(master.gotLike),
                lower = condition.gotLikeLower?.master().selectionOrMaximumDefault(),
                higher = condition.gotLikeHigher?.master().selectionOrMinimumDefault(),
                enabled = me.isEligibleForPremiumSearchCondition,
                gender = me.gender
            )
        } else {
            prev.gotLike.copy(
                lower = condition.gotLikeLower?.master().selectionOrMaximumDefault(),
                higher = condition.gotLikeHigher?.master().selectionOrMinimumDefault(),
                enabled = me.isEligibleForPremiumSearchCondition
            )
        }
        // Unlike the range options, common community holds one selection built with
        // buildSelections, with no lower or higher bound.
        val commonCommunity = if (prev?.commonCommunity == null) {
            CommonCommunityOption(
                allSelections = buildSelections(master.commonCommunity),
                selected = condition.commonCommunity?.master().selectionOrMaximumDefault(),
                enabled = me.isEligibleForPremiumSearchCondition,
                gender = me.gender
            )
        } else {
            prev.commonCommunity.copy(
                selected = condition.commonCommunity?.master().selectionOrMaximumDefault(),
                enabled = me.isEligibleForPremiumSearchCondition
            )
        }
        // Status options are rebuilt on every call without looking at prev. Each is enabled for
        // premium users or for users holding the benefit named for that filter. Example: a
        // non-premium user with CAN_USE_POPULARITY_FILTER gets growingRapidly enabled, while
        // responsive stays disabled unless that user also holds CAN_USE_MESSAGE_LOVER_FILTER.
        val growingRapidly = GrowingRapidlyStatusOption(
            status = condition.growingRapidly,
            enabled = me.premiumStatus || me.hasBenefit(MeType.Benefit.CAN_USE_POPULARITY_FILTER),
            gender = me.gender,
        )
        val responsive = ResponsiveStatusOption(
            status = condition.responsive,
            enabled = me.premiumStatus || me.hasBenefit(MeType.Benefit.CAN_USE_MESSAGE_LOVER_FILTER),
            gender = me.gender
        )
        val realMindMatch = RealMindMatchStatusOption(
            status = condition.realMindMatch,
            enabled = me.premiumStatus || me.hasBenefit(MeType.Benefit.CAN_USE_REAL_MIND_FILTER),
            gender = me.gender
        )
        // fixedQuestion takes the user's premium eligibility flag, not a value from the condition;
        // question carries the condition's free word.
        val freeWord = FreeWordOption(
            question = condition.freeWord,
            fixedQuestion = me.isEligibleForPremiumSearchCondition,
            gender = me.gender
        )
        val sixteenPersonalityType = if (prev?.sixteenPersonalityType == null) {
            SixteenPersonalityTypeOption(
                originalSelections = master.sixteenPersonalityType.mapToPersistentList { it.toSelection() },
                selected = condition.sixteenPersonalityType.mapToPersistentList { it.master().toSelection() },
            ).sortedCopy()
        } else {
            prev.sixteenPersonalityType.copy(selected = condition.sixteenPersonalityType.mapToPersistentList { it.master().toSelection() })
        }

        val personality = if (prev?.personality == null) {
            PersonalityOption(
                originalSelections = master.personality.mapToPersistentList { it.toSelection() },
                selected = condition.personality.mapToPersistentList { it.master().toSelection() }
            ).sortedCopy()
        } else {
            prev.personality.copy(selected = condition.personality.mapToPersistentList { it.master().toSelection() })
        }

        val whenMarry = if (prev?.whenMarry == null) {
            WhenMarryOption(
                originalSelections = master.whenMarry.mapToPersistentList { it.toSelection() },
                selected = condition.whenMarry.mapToPersistentList { it.master().toSelection() }
            ).sortedCopy()
        } else {
            prev.whenMarry.copy(
                selected = condition.whenMarry.mapToPersistentList { it.master().toSelection() }
            )
        }

        // Housework, sociability, want-child and cost-of-date are, like holiday, offered only for
        // Japan and stay null for Korea.
        val housework = when (environment.region) {
            Region.Japan -> {
                if (prev?.housework == null) {
                    HouseworkOption(
                        originalSelections = master.housework.mapToPersistentList { it.toSelection() },
                        selected = condition.housework.mapToPersistentList { it.master().toSelection() }
                    ).sortedCopy()
                } else {
                    prev.housework.copy(selected = condition.housework.mapToPersistentList { it.master().toSelection() })
                }
            }

            Region.Korea -> null
        }
        val sociability = when (environment.region) {
            Region.Japan -> {
                if (prev?.sociability == null) {
                    SociabilityOption(
                        originalSelections = master.sociability.mapToPersistentList { it.toSelection() },
                        selected = condition.sociability.mapToPersistentList { it.master().toSelection() }
                    ).sortedCopy()
                } else {
                    prev.sociability.copy(selected = condition.sociability.mapToPersistentList { it.master().toSelection() })
                }
            }

            Region.Korea -> null
        }

        val wantChild = when (environment.region) {
            Region.Japan -> {
                if (prev?.wantChild == null) {
                    WantChildOption(
                        originalSelections = master.wantChild.mapToPersistentList { it.toSelection() },
                        selected = condition.wantChild.mapToPersistentList { it.master().toSelection() }
                    ).sortedCopy()
                } else {
                    prev.wantChild.copy(selected = condition.wantChild.mapToPersistentList { it.master().toSelection() })
                }
            }

            Region.Korea -> null
        }

        val howToMeet = if (prev?.howToMeet == null) {
            HowToMeetOption(
                originalSelections = master.howToMeet.mapToPersistentList { it.toSelection() },
                selected = condition.howToMeet.mapToPersistentList { it.master().toSelection() }
            ).sortedCopy()
        } else {
            prev.howToMeet.copy(selected = condition.howToMeet.mapToPersistentList { it.master().toSelection() })
        }

        val costOfDate = when (environment.region) {
            Region.Japan -> {
                if (prev?.costOfDate == null) {
                    CostOfDateOption(
                        originalSelections = master.costOfDate.mapToPersistentList { it.toSelection() },
                        selected = condition.costOfDate.mapToPersistentList { it.master().toSelection() }
                    ).sortedCopy()
                } else {
                    prev.costOfDate.copy(selected = condition.costOfDate.mapToPersistentList { it.master().toSelection() })
                }
            }

            Region.Korea -> null
        }

        // Introduction, sub-photo and new-user statuses copy only the condition's flag, with no
        // enabled or gender argument, so they are never gated on the user.
        val introduction = IntroductionStatusOption(
            status = condition.introduction
        )
        val subPhoto = SubPhotoStatusOption(
            status = condition.subPhoto
        )
        // Last login is single-select: selected stays null when the condition has none, and gender
        // is fixed at first build.
        val lastLogin = if (prev?.lastLogin == null) {
            LastLoginOption(
                originalSelections = master.lastLogin.mapToPersistentList { it.toSelection() },
                selected = condition.lastLogin?.master()?.toSelection(),
                gender = me.gender
            )
        } else {
            prev.lastLogin.copy(
                selected = condition.lastLogin?.master()?.toSelection()
            )
        }
        val newUser = NewUserStatusOption(
            status = condition.newUser
        )
        // The sort option is always rebuilt from the master data.
        val sort = SortOption(
            originalSelections = master.sort.mapToPersistentList {
                // Each master sort entry keeps its own isPremium flag, while isEnabled follows the
                // user's eligibility. Premium sort orders are therefore listed for everyone but
                // marked disabled for users who are not eligible.
                it.toSearchSelection(
                    isPremium = it.isPremium,
                    isEnabled = me.isEligibleForPremiumSearchCondition
                )
            },
            selected = condition.sort?.master()?.let { first ->
                master.sort
                    .first { sortBy -> sortBy.id == first.id }
                    .run {
                        // The chosen sort is built by hand from the master entry whose id matches
                        // the condition's sort, and first throws if that id is missing from
                        // master.sort. Example: condition sort id 2 matches the master entry with
                        // id 2, whose name becomes the label and whose sort value, converted with
                        // toInt, becomes the order.
                        SelectionMapper(
                            value = id,
                            label = name,
                            sort = this.sort.toInt(),
                            isPremium = isPremium,
                            isEnabled = me.isEligibleForPremiumSearchCondition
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
            CommitMembershipOption(
                status = condition.commitMembership,
                enabled = me.isCommittedOptionEnabled
            )
        }

        // 身分証明：日本版のみ提供
        val identityVerification = when (environment.region) {
            // Unlike the other gated options, enabled here depends on whether the user is identity
            // verified rather than on premium status or a benefit.
            Region.Japan -> IdentityVerificationStatusOption(
                status = condition.identityVerification,
                enabled = me.isIdentityVerified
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
            solidCommunity = growingRapidly,
            responding = responsive,
            yearnedMutual = realMindMatch,
            freeWord = freeWord,
            sixteenPersonalityType = sixteenPersonalityType,
            personality = personality,
            whenMarry = whenMarry,
            housework = housework,
            sociability = sociability,
            wantChild = wantChild,
            howToMeet = howToMeet,
            costOfDate = costOfDate,
            introduction = introduction,
            photoStatus = subPhoto,
            lastLogin = lastLogin,
            daysSinceRegister = newUser,
            sort = sort,
            hasCommitted = commitMembership,
            identityVerified = identityVerification,
        )
    }
}
