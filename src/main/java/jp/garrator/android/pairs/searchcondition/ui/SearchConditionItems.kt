/*
 * Holds every search filter option as one immutable value and turns it into a SearchCondition
 * request. Callers change one option at a time through applyItem, which returns a new copy, while
 * deepCopy rebuilds every field from each option's reset() result. toSearchCondition resolves each
 * option's selections against a SearchConditionMaster, picking the job list by gender, and turns
 * absent optional options into empty lists, null or false. No mutable state is kept, so every
 * method returns a new object and leaves the receiver unchanged.
 */
package jp.garrator.android.pairs.searchcondition.ui

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchCondition
import unnamed.SearchConditionMaster

/**
 * Each constructor parameter is one filter option. The nullable ones may be absent: deepCopy keeps
 * them null, and toSearchCondition reads a missing one as no filter, meaning an empty list, null
 * or false depending on the field.
 */
data class SearchConditionItems(
    val distance: SearchOption2.DistanceOption?,
    val residence: SearchOption2.RegionOption.ResidenceOption,
    val height: SearchOption2.RangeOption.RangeValueOption.HeightOption,
    val bodyBuild: SearchOption2.MultiSelectOption.BodyBuildOption,
    val age: SearchOption2.RangeOption.RangeValueOption.AgeOption,
    val job: SearchOption2.MultiSelectOption.JobOption,
    val annualIncome: SearchOption2.RangeOption.RangeValueOption.AnnualIncomeOption,
    val holiday: SearchOption2.MultiSelectOption.HolidayOption?,
    val education: SearchOption2.MultiSelectOption.EducationOption,
    val home: SearchOption2.RegionOption.HomeOption?,
    val lodger: SearchOption2.MultiSelectOption.LodgerOption?,
    val pet: SearchOption2.MultiSelectOption.PetOption,
    val language: SearchOption2.MultiSelectOption.LanguageOption?,
    val smoking: SearchOption2.MultiSelectOption.SmokingOption,
    val drinking: SearchOption2.MultiSelectOption.DrinkingOption,
    val religion: SearchOption2.MultiSelectOption.ReligionOption?,
    val maritalStatus: SearchOption2.MultiSelectOption.MaritalStatusOption?,
    val child: SearchOption2.MultiSelectOption.ChildOption?,
    val gotLike: SearchOption2.RangeOption.RangeValueOption.GotLikeOption,
    val commonCommunity: SearchOption2.RangeOption.SingleSelectOption.CommonCommunityOption,
    val growingRapidlyStatus: SearchOption2.BooleanOption.GrowingRapidlyStatusOption,
    val responsiveStatus: SearchOption2.BooleanOption.ResponsiveStatusOption,
    val realMindMatchStatus: SearchOption2.BooleanOption.RealMindMatchStatusOption,
    val freeWord: SearchOption2.FreeWordOption,
    val sixteenPersonalityType: SearchOption2.MultiSelectOption.SixteenPersonalityTypeOption,
    val personality: SearchOption2.MultiSelectOption.PersonalityOption,
    val sociability: SearchOption2.MultiSelectOption.SociabilityOption?,
    val whenMarry: SearchOption2.MultiSelectOption.WhenMarryOption,
    val housework: SearchOption2.MultiSelectOption.HouseworkOption?,
    val wantChild: SearchOption2.MultiSelectOption.WantChildOption?,
    val howToMeet: SearchOption2.MultiSelectOption.HowToMeetOption,
    val costOfDate: SearchOption2.MultiSelectOption.CostOfDateOption?,
    val introductionStatus: SearchOption2.BooleanOption.IntroductionStatusOption,
    val subPhotoStatus: SearchOption2.BooleanOption.SubPhotoStatusOption,
    val lastLogin: SearchOption2.GenderedSelectOption.LastLoginOption,
    val newUserStatus: SearchOption2.BooleanOption.NewUserStatusOption,
    val sort: SearchOption2.GenderedSelectOption.SortOption,
    val commitMembershipStatus: SearchOption2.BooleanOption.CommitMembershipOption?,
    val identityVerificationStatus: SearchOption2.BooleanOption.IdentityVerificationStatusOption?
) {
    // Builds a new instance from the value each option's reset() returns, so the result follows
    // reset() rather than copying the current selections field by field. A null optional option
    // stays null through the safe call.
    fun deepCopy(): SearchConditionItems {
        // The arguments are positional and follow the constructor's parameter order. Because every
        // option has its own distinct type, putting one in the wrong place fails to compile
        // instead of passing silently.
        return SearchConditionItems(
            distance?.reset(),
            residence.reset(),
            height.reset(),
            bodyBuild.reset(),
            age.reset(),
            job.reset(),
            annualIncome.reset(),
            holiday?.reset(),
            education.reset(),
            home?.reset(),
            lodger?.reset(),
            pet.reset(),
            language?.reset(),
            smoking.reset(),
            drinking.reset(),
            religion?.reset(),
            maritalStatus?.reset(),
            child?.reset(),
            gotLike.reset(),
            commonCommunity.reset(),
            growingRapidlyStatus.reset(),
            responsiveStatus.reset(),
            realMindMatchStatus.reset(),
            freeWord.reset(),
            sixteenPersonalityType.reset(),
            personality.reset(),
            sociability?.reset(),
            whenMarry.reset(),
            housework?.reset(),
            wantChild?.reset(),
            howToMeet.reset(),
            costOfDate?.reset(),
            introductionStatus.reset(),
            subPhotoStatus.reset(),
            lastLogin.reset(),
            newUserStatus.reset(),
            sort.reset(),
            commitMembershipStatus?.reset(),
            identityVerificationStatus?.reset()
        )
    }

    // Resolves each option's UI selections into master entries from master, with gender choosing
    // between the male and female job lists. Multi-select results use mapNotNull, so a selection
    // whose lookup returns null is dropped without an error. Several locals share the name of a
    // property and shadow it from their declaration onward, so moving a line can change which
    // value a later line reads.
    fun toSearchCondition(
        master: SearchConditionMaster,
        gender: Gender
    ): SearchCondition {
        // The lower bound ageFrom is read from age.higher and the upper bound ageTo from
        // age.lower; height and annualIncome below are paired the same way.
        val ageFrom = age.higher.findSelection(master.age)
        val ageTo = age.lower.findSelection(master.age)
        // The same residence.fullRange entries are searched twice, once against the country master
        // and once against the residence state master. An entry is kept in each list only where
        // its lookup gives a non-null result.
        val countryList = residence.fullRange.mapNotNull { it.findCountryMaster(master.country) }
        val residenceList = residence.fullRange.mapNotNull { it.findStateMaster(master.residenceState) }
        val heightFrom = height.higher.findSelection(master.height)
        val heightTo = height.lower.findSelection(master.height)
        val bodyBuilds = bodyBuild.selected.mapNotNull { it.findMasterSelection(master.bodyBuild) }
        val smokings = smoking.selected.mapNotNull { it.findMasterSelection(master.smoking) }
        val drinkings = drinking.selected.mapNotNull { it.findMasterSelection(master.drinking) }
        // With a nullable option, an absent religion makes the chain null and the elvis turns it
        // into an empty list, so SearchCondition never gets null here. The other optional
        // multi-selects below follow the same rule.
        val religions = religion?.selected?.mapNotNull { it.findMasterSelection(master.religion) } ?: listOf()
        // home feeds two lists: areaMap1 holds its entries matched as countries and areaMap2 holds
        // them matched against homeState rather than residenceState.
        val areaMap1 = home?.fullRange?.mapNotNull { it.findCountryMaster(master.country) } ?: listOf()
        val areaMap2 = home?.fullRange?.mapNotNull { it.findStateMaster(master.homeState) } ?: listOf()
        val educations = education.selected.mapNotNull { it.findMasterSelection(master.education) }
        val annualIncomeFrom = annualIncome.higher.findSelection(master.annualIncome)
        val annualIncomeTo = annualIncome.lower.findSelection(master.annualIncome)
        val holidays = holiday?.selected?.mapNotNull { it.findMasterSelection(master.holiday) } ?: listOf()
        val lodgers = lodger?.selected?.mapNotNull { it.findMasterSelection(master.lodger) } ?: listOf()
        val pets = pet.selected.mapNotNull { it.findMasterSelection(master.pet) }
        // The when is the lambda's value, so it must cover every Gender. A new Gender value will
        // not compile until it has a branch here.
        val jobs = job.selected.mapNotNull {
            when (gender) {
                Gender.Male -> it.findMasterSelection(master.maleJob)
                Gender.Female -> it.findMasterSelection(master.femaleJob)
            }
        }
        // On the right-hand side lastLogin still means the property, because the local is not in
        // scope inside its own initializer. A null from computeSortedSelections gives a null
        // lastLogin.
        val lastLogin = lastLogin.computeSortedSelections()?.findMasterSelection(master.lastLogin)
        // Boolean options pass their selections value through unchanged, with no master lookup.
        val introductionStatus = introductionStatus.selections
        val subPhotoStatus = subPhotoStatus.selections
        val newUserStatus = newUserStatus.selections
        val growingRapidlyStatus = growingRapidlyStatus.selections
        val responsiveStatus = responsiveStatus.selections
        val whenMarrys = whenMarry.selected.mapNotNull { it.findMasterSelection(master.whenMarry) }
        val howToMeets = howToMeet.selected.mapNotNull { it.findMasterSelection(master.howToMeet) }
        val maritalStatuses = maritalStatus?.selected?.mapNotNull { it.findMasterSelection(master.maritalStatus) } ?: listOf()
        val childs = child?.selected?.mapNotNull { it.findMasterSelection(master.child) } ?: listOf()
        val wantChilds = wantChild?.selected?.mapNotNull { it.findMasterSelection(master.wantChild) } ?: listOf()
        val houseworks = housework?.selected?.mapNotNull { it.findMasterSelection(master.housework) } ?: listOf()
        val costOfDates = costOfDate?.selected?.mapNotNull { it.findMasterSelection(master.costOfDate) } ?: listOf()
        val sixteenPersonalityTypes = sixteenPersonalityType.selected.mapNotNull { it.findMasterSelection(master.sixteenPersonalityType) }
        val personalityItemIds = personality.selected.mapNotNull { it.findMasterSelection(master.personality) }
        val sociabilities = sociability?.selected?.mapNotNull { it.findMasterSelection(master.sociability) } ?: listOf()
        val language = language?.selected?.mapNotNull { it.findMasterSelection(master.language) } ?: listOf()
        // Only freeWord.higher reaches the request.
        val freeWord = freeWord.higher
        val sortType = sort.computeSortedSelections()?.findMasterSelection(master.sortedBy)
        // This reads the distance property, because the local distance is declared on the next
        // line. If that line were moved above this one, this would no longer compile against the
        // property. A missing distance option gives false.
        val isDistance = distance?.selectedRange ?: false
        // From here on distance means this local. It is null when the option is absent or
        // selectedItem() returns null.
        val distance = distance?.selectedItem()?.findMasterSelection(master.distance)
        // The two optional boolean options default to false when absent, unlike the non-null
        // boolean options above, which are always read.
        val identityVerificationStatus = identityVerificationStatus?.selections ?: false
        val membershipStatus = commitMembershipStatus?.selections ?: false
        // this. is written out because a local named gotLike is being declared. The lower value
        // becomes gotLike and the higher value becomes gotLikeLimit.
        val gotLike = this.gotLike.lower.findSelection(master.gotLike)
        val gotLikeLimit = this.gotLike.higher.findSelection(master.gotLike)
        // Only commonCommunity.higherIndex is looked up; no lower bound is sent for this option.
        val commonCommunity = commonCommunity.higherIndex.findSelection(master.commonCommunity)
        // The first arguments below are positional and must keep SearchCondition's parameter
        // order, and many of them are lists. Swapping two list arguments could compile and send
        // filters under the wrong key, so named arguments like the ones at the end are safer for
        // new fields.
        val realMindMatchStatus = realMindMatchStatus.selections
        // The flag after freeWord is left to its default value.
        return SearchCondition(
            ageFrom,
            ageTo,
            countryList,
            residenceList,
            heightFrom,
            heightTo,
            bodyBuilds,
            smokings,
            drinkings,
            religions,
            areaMap1,
            areaMap2,
            educations,
            annualIncomeFrom,
            annualIncomeTo,
            holidays,
            lodgers,
            pets,
            jobs,
            lastLogin,
            introductionStatus,
            subPhotoStatus,
            newUserStatus,
            growingRapidlyStatus,
            responsiveStatus,
            whenMarrys,
            howToMeets,
            maritalStatuses,
            childs,
            wantChilds,
            houseworks,
            costOfDates,
            sixteenPersonalityTypes,
            personalityItemIds,
            sociabilities,
            language,
            freeWord,
            sortType = sortType,
            isDistance = isDistance,
            distance = distance,
            identityVerificationStatus = identityVerificationStatus,
            membershipStatus = membershipStatus,
            gotLike = gotLike,
            gotLikeLimit = gotLikeLimit,
            commonCommunity = commonCommunity,
            realMindMatchStatus = realMindMatchStatus
        )
    }

    // Returns a copy with only the field of the item's exact subtype replaced, using the data
    // class copy. The receiver is left unchanged. Passing an item for a nullable field makes that
    // field non-null in the result.
    fun applyItem(item: SearchOption2): SearchConditionItems {
        // The when is the return value and has no else, so it compiles only while every
        // SearchOption2 subtype has a branch. A new option type needs both a field and a branch
        // here.
        return when (item) {
            is SearchOption2.DistanceOption -> copy(distance = item)
            is SearchOption2.RegionOption.ResidenceOption -> copy(residence = item)
            is SearchOption2.RangeOption.RangeValueOption.HeightOption -> copy(height = item)
            is SearchOption2.MultiSelectOption.BodyBuildOption -> copy(bodyBuild = item)
            is SearchOption2.RangeOption.RangeValueOption.AgeOption -> copy(age = item)
            is SearchOption2.MultiSelectOption.JobOption -> copy(job = item)
            is SearchOption2.RangeOption.RangeValueOption.AnnualIncomeOption -> copy(annualIncome = item)
            is SearchOption2.MultiSelectOption.HolidayOption -> copy(holiday = item)
            is SearchOption2.MultiSelectOption.EducationOption -> copy(education = item)
            is SearchOption2.RegionOption.HomeOption -> copy(home = item)
            is SearchOption2.MultiSelectOption.SixteenPersonalityTypeOption -> copy(sixteenPersonalityType = item)
            is SearchOption2.MultiSelectOption.LodgerOption -> copy(lodger = item)
            is SearchOption2.MultiSelectOption.PetOption -> copy(pet = item)
            is SearchOption2.MultiSelectOption.LanguageOption -> copy(language = item)
            is SearchOption2.MultiSelectOption.SmokingOption -> copy(smoking = item)
            is SearchOption2.MultiSelectOption.DrinkingOption -> copy(drinking = item)
            is SearchOption2.MultiSelectOption.ReligionOption -> copy(religion = item)
            is SearchOption2.MultiSelectOption.MaritalStatusOption -> copy(maritalStatus = item)
            is SearchOption2.MultiSelectOption.ChildOption -> copy(child = item)
            is SearchOption2.RangeOption.RangeValueOption.GotLikeOption -> copy(gotLike = item)
            is SearchOption2.RangeOption.SingleSelectOption.CommonCommunityOption -> copy(commonCommunity = item)
            is SearchOption2.BooleanOption.GrowingRapidlyStatusOption -> copy(growingRapidlyStatus = item)
            is SearchOption2.BooleanOption.ResponsiveStatusOption -> copy(responsiveStatus = item)
            is SearchOption2.FreeWordOption -> copy(freeWord = item)
            is SearchOption2.MultiSelectOption.PersonalityOption -> copy(personality = item)
            is SearchOption2.MultiSelectOption.SociabilityOption -> copy(sociability = item)
            is SearchOption2.MultiSelectOption.WhenMarryOption -> copy(whenMarry = item)
            is SearchOption2.MultiSelectOption.HouseworkOption -> copy(housework = item)
            is SearchOption2.MultiSelectOption.WantChildOption -> copy(wantChild = item)
            is SearchOption2.MultiSelectOption.HowToMeetOption -> copy(howToMeet = item)
            is SearchOption2.MultiSelectOption.CostOfDateOption -> copy(costOfDate = item)
            is SearchOption2.BooleanOption.IntroductionStatusOption -> copy(introductionStatus = item)
            is SearchOption2.BooleanOption.SubPhotoStatusOption -> copy(subPhotoStatus = item)
            is SearchOption2.GenderedSelectOption.LastLoginOption -> copy(lastLogin = item)
            is SearchOption2.BooleanOption.NewUserStatusOption -> copy(newUserStatus = item)
            is SearchOption2.GenderedSelectOption.SortOption -> copy(sort = item)
            is SearchOption2.BooleanOption.CommitMembershipOption -> copy(commitMembershipStatus = item)
            is SearchOption2.BooleanOption.IdentityVerificationStatusOption -> copy(identityVerificationStatus = item)
            is SearchOption2.BooleanOption.RealMindMatchStatusOption -> copy(realMindMatchStatus = item)
        }
    }
}
