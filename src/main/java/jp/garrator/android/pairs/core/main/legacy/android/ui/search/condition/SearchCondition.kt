/*
 * Holds a full set of user search filters as an immutable value, moves it between Android
 * components through a Parcel, and turns it into a UserSearchConditionRequest for sending.
 * Single-choice filters are nullable MasterSelectionType values, multi-choice filters are lists
 * that default to empty, and on/off filters are Booleans. writeToParcel and the Parcel constructor
 * share one fixed field order, so any field that is added, removed or moved must change in both.
 * equals and hashCode compare every field but updatePending (the server's request to save the
 * condition again), including isDefaultCondition, which toRequest never sends.
 */
package jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition

import android.os.Parcel
import android.os.Parcelable
import unnamed.BoolToInt
import unnamed.UserSearchConditionRequest

/**
 * Every property has a default, so SearchCondition() is the empty condition, with
 * isDefaultCondition true and all filters unset. All properties are read-only vals, so a changed
 * condition is made with the data-class copy(). The order of these parameters matters because the
 * Parcel constructor passes its reads to them by position.
 */
data class SearchCondition(
    val ageHigher: MasterSelectionType? = null,
    val ageLower: MasterSelectionType? = null,
    val residenceCountry: List<MasterSelectionType> = listOf(),
    val residenceState: List<MasterSelectionType> = listOf(),
    val heightHigher: MasterSelectionType? = null,
    val heightLower: MasterSelectionType? = null,
    val bodyBuild: List<MasterSelectionType> = listOf(),
    val smoking: List<MasterSelectionType> = listOf(),
    val drinking: List<MasterSelectionType> = listOf(),
    val religion: List<MasterSelectionType> = listOf(),
    val homeCountry: List<MasterSelectionType> = listOf(),
    val homeState: List<MasterSelectionType> = listOf(),
    val education: List<MasterSelectionType> = listOf(),
    val annualIncomeHigher: MasterSelectionType? = null,
    val annualIncomeLower: MasterSelectionType? = null,
    val holiday: List<MasterSelectionType> = listOf(),
    val lodger: List<MasterSelectionType> = listOf(),
    val pet: List<MasterSelectionType> = listOf(),
    val job: List<MasterSelectionType> = listOf(),
    val lastLogin: MasterSelectionType? = null,
    val introductionStatus: Boolean = false,
    val subPhotoStatus: Boolean = false,
    val newUserStatus: Boolean = false,
    val growingRapidlyStatus: Boolean = false,
    val responsiveStatus: Boolean = false,
    val whenMarry: List<MasterSelectionType> = listOf(),
    val howToMeet: List<MasterSelectionType> = listOf(),
    val maritalStatus: List<MasterSelectionType> = listOf(),
    val child: List<MasterSelectionType> = listOf(),
    val wantsChild: List<MasterSelectionType> = listOf(),
    val housework: List<MasterSelectionType> = listOf(),
    val costOfDate: List<MasterSelectionType> = listOf(),
    val sixteenPersonalityType: List<MasterSelectionType> = listOf(),
    val personality: List<MasterSelectionType> = listOf(),
    val sociability: List<MasterSelectionType> = listOf(),
    val language: List<MasterSelectionType> = listOf(),
    val freeWord: String = "",
    val isDefaultCondition: Boolean = true,
    val sort: MasterSelectionType? = null,
    val distanceSearchStatus: Boolean = false,
    val distanceId: MasterSelectionType? = null,
    val identityProofStatus: Boolean = false,
    val committedOptionStatus: Boolean = false,
    val gotLikeLower: MasterSelectionType? = null,
    val gotLikeHigher: MasterSelectionType? = null,
    val commonCommunity: MasterSelectionType? = null,
    val realMindMatchStatus: Boolean = false,
    // Set by the server on a default condition that the app is to save again (LocationUpdater);
    // not a filter, so neither equals nor toRequest reads it.
    val updatePending: Boolean = false

) : Parcelable {
    // Rebuilds an instance by reading the Parcel in the exact order writeToParcel wrote it and
    // passing each value by position to the primary constructor. Each list is read as a count
    // followed by that many serialized elements: a written count of 2 makes MutableList(2) call
    // readSerializable twice, and a count of 0 gives an empty list. Booleans come back as
    // readInt() != 0, matching the 1 or 0 written. Nullable single values go through
    // writeSerializable and readSerializable, so an unset bound stays null. freeWord is always
    // written from a non-null String, which is what the !! on readString relies on.
    constructor(source: Parcel) : this(
        source.readSerializable() as MasterSelectionType?,
        source.readSerializable() as MasterSelectionType?,
        MutableList(source.readInt()) { source.readSerializable() as MasterSelectionType }.toList(),
        MutableList(source.readInt()) { source.readSerializable() as MasterSelectionType }.toList(),
        source.readSerializable() as MasterSelectionType?,
        source.readSerializable() as MasterSelectionType?,
        MutableList(source.readInt()) { source.readSerializable() as MasterSelectionType }.toList(),
        MutableList(source.readInt()) { source.readSerializable() as MasterSelectionType }.toList(),
        MutableList(source.readInt()) { source.readSerializable() as MasterSelectionType }.toList(),
        MutableList(source.readInt()) { source.readSerializable() as MasterSelectionType }.toList(),
        MutableList(source.readInt()) { source.readSerializable() as MasterSelectionType }.toList(),
        MutableList(source.readInt()) { source.readSerializable() as MasterSelectionType }.toList(),
        MutableList(source.readInt()) { source.readSerializable() as MasterSelectionType }.toList(),
        source.readSerializable() as MasterSelectionType?,
        source.readSerializable() as MasterSelectionType?,
        MutableList(source.readInt()) { source.readSerializable() as MasterSelectionType }.toList(),
        MutableList(source.readInt()) { source.readSerializable() as MasterSelectionType }.toList(),
        MutableList(source.readInt()) { source.readSerializable() as MasterSelectionType }.toList(),
        MutableList(source.readInt()) { source.readSerializable() as MasterSelectionType }.toList(),
        source.readSerializable() as MasterSelectionType?,
        source.readInt() != 0,
        source.readInt() != 0,
        source.readInt() != 0,
        source.readInt() != 0,
        source.readInt() != 0,
        MutableList(source.readInt()) { source.readSerializable() as MasterSelectionType }.toList(),
        MutableList(source.readInt()) { source.readSerializable() as MasterSelectionType }.toList(),
        MutableList(source.readInt()) { source.readSerializable() as MasterSelectionType }.toList(),
        MutableList(source.readInt()) { source.readSerializable() as MasterSelectionType }.toList(),
        MutableList(source.readInt()) { source.readSerializable() as MasterSelectionType }.toList(),
        MutableList(source.readInt()) { source.readSerializable() as MasterSelectionType }.toList(),
        MutableList(source.readInt()) { source.readSerializable() as MasterSelectionType }.toList(),
        MutableList(source.readInt()) { source.readSerializable() as MasterSelectionType }.toList(),
        MutableList(source.readInt()) { source.readSerializable() as MasterSelectionType }.toList(),
        MutableList(source.readInt()) { source.readSerializable() as MasterSelectionType }.toList(),
        MutableList(source.readInt()) { source.readSerializable() as MasterSelectionType }.toList(),
        source.readString()!!,
        source.readInt() != 0,
        source.readSerializable() as MasterSelectionType?,
        source.readInt() != 0,
        source.readSerializable() as MasterSelectionType?,
        source.readInt() != 0,
        source.readInt() != 0,
        source.readSerializable() as MasterSelectionType?,
        source.readSerializable() as MasterSelectionType?,
        source.readSerializable() as MasterSelectionType?,
        source.readInt() != 0,
        source.readInt() != 0
    )


    // Compares field by field and returns false at the first difference. List fields use List
    // equality, which is element-wise and order-sensitive, so the same selections stored in a
    // different order count as different conditions. isDefaultCondition takes part too, so two
    // conditions with identical filters but different default flags are unequal. The last two
    // checks run in a different order than in hashCode, which does not change the result.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchCondition) return false
        if (ageHigher != other.ageHigher) return false
        if (ageLower != other.ageLower) return false
        if (residenceCountry != other.residenceCountry) return false
        if (residenceState != other.residenceState) return false
        if (heightHigher != other.heightHigher) return false
        if (heightLower != other.heightLower) return false
        if (bodyBuild != other.bodyBuild) return false
        if (smoking != other.smoking) return false
        if (drinking != other.drinking) return false
        if (religion != other.religion) return false
        if (homeCountry != other.homeCountry) return false
        if (homeState != other.homeState) return false
        if (education != other.education) return false
        if (annualIncomeHigher != other.annualIncomeHigher) return false
        if (annualIncomeLower != other.annualIncomeLower) return false
        if (holiday != other.holiday) return false
        if (lodger != other.lodger) return false
        if (pet != other.pet) return false
        if (job != other.job) return false
        if (lastLogin != other.lastLogin) return false
        if (introductionStatus != other.introductionStatus) return false
        if (subPhotoStatus != other.subPhotoStatus) return false
        if (newUserStatus != other.newUserStatus) return false
        if (growingRapidlyStatus != other.growingRapidlyStatus) return false
        if (responsiveStatus != other.responsiveStatus) return false
        if (whenMarry != other.whenMarry) return false
        if (howToMeet != other.howToMeet) return false
        if (maritalStatus != other.maritalStatus) return false
        if (child != other.child) return false
        if (wantsChild != other.wantsChild) return false
        if (housework != other.housework) return false
        if (costOfDate != other.costOfDate) return false
        if (sixteenPersonalityType != other.sixteenPersonalityType) return false
        if (personality != other.personality) return false
        if (sociability != other.sociability) return false
        if (language != other.language) return false
        if (freeWord != other.freeWord) return false
        if (isDefaultCondition != other.isDefaultCondition) return false
        if (sort != other.sort) return false
        if (distanceSearchStatus != other.distanceSearchStatus) return false
        if (distanceId != other.distanceId) return false
        if (identityProofStatus != other.identityProofStatus) return false
        if (committedOptionStatus != other.committedOptionStatus) return false
        if (gotLikeLower != other.gotLikeLower) return false
        if (gotLikeHigher != other.gotLikeHigher) return false
        if (realMindMatchStatus != other.realMindMatchStatus) return false
        if (commonCommunity != other.commonCommunity) return false

        return true
    }

    // Folds every field compared in equals into one Int with the multiply-by-31 scheme, so equal
    // conditions get equal hashes. A null single value adds 0, and a list adds its List hash,
    // where an empty list hashes to 1. For the default instance, the first steps are: ageHigher
    // null gives 0, ageLower null gives 31*0+0 = 0, empty residenceCountry gives 31*0+1 = 1, and
    // empty residenceState gives 31*1+1 = 32. Int overflow wraps silently, which leaves the
    // equal-hash rule intact.
    override fun hashCode(): Int {
        var result = ageHigher?.hashCode() ?: 0
        result = 31 * result + (ageLower?.hashCode() ?: 0)
        result = 31 * result + residenceCountry.hashCode()
        result = 31 * result + residenceState.hashCode()
        result = 31 * result + (heightHigher?.hashCode() ?: 0)
        result = 31 * result + (heightLower?.hashCode() ?: 0)
        result = 31 * result + bodyBuild.hashCode()
        result = 31 * result + smoking.hashCode()
        result = 31 * result + drinking.hashCode()
        result = 31 * result + religion.hashCode()
        result = 31 * result + homeCountry.hashCode()
        result = 31 * result + homeState.hashCode()
        result = 31 * result + education.hashCode()
        result = 31 * result + (annualIncomeHigher?.hashCode() ?: 0)
        result = 31 * result + (annualIncomeLower?.hashCode() ?: 0)
        result = 31 * result + holiday.hashCode()
        result = 31 * result + lodger.hashCode()
        result = 31 * result + pet.hashCode()
        result = 31 * result + job.hashCode()
        result = 31 * result + (lastLogin?.hashCode() ?: 0)
        result = 31 * result + introductionStatus.hashCode()
        result = 31 * result + subPhotoStatus.hashCode()
        result = 31 * result + newUserStatus.hashCode()
        result = 31 * result + growingRapidlyStatus.hashCode()
        result = 31 * result + responsiveStatus.hashCode()
        result = 31 * result + whenMarry.hashCode()
        result = 31 * result + howToMeet.hashCode()
        result = 31 * result + maritalStatus.hashCode()
        result = 31 * result + child.hashCode()
        result = 31 * result + wantsChild.hashCode()
        result = 31 * result + housework.hashCode()
        result = 31 * result + costOfDate.hashCode()
        result = 31 * result + sixteenPersonalityType.hashCode()
        result = 31 * result + personality.hashCode()
        result = 31 * result + sociability.hashCode()
        result = 31 * result + language.hashCode()
        result = 31 * result + freeWord.hashCode()
        result = 31 * result + isDefaultCondition.hashCode()
        result = 31 * result + (sort?.hashCode() ?: 0)
        result = 31 * result + distanceSearchStatus.hashCode()
        result = 31 * result + (distanceId?.hashCode() ?: 0)
        result = 31 * result + identityProofStatus.hashCode()
        result = 31 * result + committedOptionStatus.hashCode()
        result = 31 * result + (gotLikeLower?.hashCode() ?: 0)
        result = 31 * result + (gotLikeHigher?.hashCode() ?: 0)
        result = 31 * result + (commonCommunity?.hashCode() ?: 0)
        result = 31 * result + realMindMatchStatus.hashCode()
        return result
    }


    /** Whether the server asks for this condition to be saved again. */
    fun needsUpdate(): Boolean = updatePending

    // Returns 0 because the Parcel holds no file descriptors, only ints, strings and serialized
    // values.
    override fun describeContents() = 0

    // Maps each selection to master().id. Request names differ from the property names: child goes
    // to childId, wantsChild to wantChildId, housework to houseworkId, sixteenPersonalityType to
    // sixteenPersonalityTypeId, personality to personalityId, and residenceCountry to
    // residenceCountryId. Age, height and income bounds are wrapped with listOf, so an unset bound sends a one-element list
    // holding null, while the gotLike and commonCommunity fields pass a nullable id directly. When
    // unset, lastLogin becomes 0 and sort and distanceId become 1. Booleans go through BoolToInt,
    // educationOther and jobOther are always empty, and isDefaultCondition is not sent.
    fun toRequest() = UserSearchConditionRequest(
        ageHigher = listOf(ageHigher?.master()?.id),
        ageLower = listOf(ageLower?.master()?.id),
        annualIncomeHigher = listOf(annualIncomeHigher?.master()?.id),
        annualIncomeLower = listOf(annualIncomeLower?.master()?.id),
        bodyBuildId = bodyBuild.map { it.master().id },
        childId = child.map { it.master().id },
        drinkingId = drinking.map { it.master().id },
        religionId = religion.map { it.master().id },
        educationId = education.map { it.master().id },
        growingRapidlyStatus = BoolToInt.toInt(growingRapidlyStatus),
        heightHigher = listOf(heightHigher?.master()?.id),
        heightLower = listOf(heightLower?.master()?.id),
        holidayId = holiday.map { it.master().id },
        homeCountryId = homeCountry.map { it.master().id },
        homeStateId = homeState.map { it.master().id },
        howToMeetId = howToMeet.map { it.master().id },
        introductionStatus = BoolToInt.toInt(introductionStatus),
        jobId = job.map { it.master().id },
        lastLogin = lastLogin?.master()?.id ?: 0,
        lodgerId = lodger.map { it.master().id },
        petId = pet.map { it.master().id },
        maritalStatusId = maritalStatus.map { it.master().id },
        newUserStatus = BoolToInt.toInt(newUserStatus),
        residenceCountryId = residenceCountry.map { it.master().id },
        residenceStateId = residenceState.map { it.master().id },
        responsiveStatus = BoolToInt.toInt(responsiveStatus),
        smokingId = smoking.map { it.master().id },
        subphotoStatus = BoolToInt.toInt(subPhotoStatus),
        whenMarryId = whenMarry.map { it.master().id },
        educationOther = "",
        fullTextSearch = freeWord,
        jobOther = "",
        sort = sort?.master()?.id ?: 1,
        distanceSearchStatus = BoolToInt.toInt(distanceSearchStatus),
        distanceId = distanceId?.master()?.id ?: 1,
        languageId = language.map { it.master().id },
        sixteenPersonalityTypeId = sixteenPersonalityType.map { it.master().id },
        personalityId = personality.map { it.master().id },
        sociabilityId = sociability.map { it.master().id },
        wantChildId = wantsChild.map { it.master().id },
        houseworkId = housework.map { it.master().id },
        costOfDateId = costOfDate.map { it.master().id },
        identityProofStatus = BoolToInt.toInt(identityProofStatus),
        commitMembershipStatus = BoolToInt.toInt(committedOptionStatus),
        gotLikeLower = gotLikeLower?.master()?.id,
        gotLikeHigher = gotLikeHigher?.master()?.id,
        commonCommunity = commonCommunity?.master()?.id,
        realMindMatchStatus = BoolToInt.toInt(realMindMatchStatus)
    )

    // Writes the fields in the same order that the Parcel constructor reads them, so the two must
    // change together. Each list goes out as its size followed by each element through
    // writeSerializable. Each Boolean goes out as 1 or 0, and each nullable single value goes out
    // through writeSerializable, null included.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(ageHigher)
        dest.writeSerializable(ageLower)
        // The size comes first so the reader knows how many elements follow; an empty list writes
        // only 0.
        dest.writeInt(residenceCountry.size)
        residenceCountry.forEach {
            dest.writeSerializable(it)
        }
        dest.writeInt(residenceState.size)
        residenceState.forEach {
            dest.writeSerializable(it)
        }
        dest.writeSerializable(heightHigher)
        dest.writeSerializable(heightLower)
        dest.writeInt(bodyBuild.size)
        bodyBuild.forEach {
            dest.writeSerializable(it)
        }
        dest.writeInt(smoking.size)
        smoking.forEach {
            dest.writeSerializable(it)
        }
        dest.writeInt(drinking.size)
        drinking.forEach {
            dest.writeSerializable(it)
        }
        dest.writeInt(religion.size)
        religion.forEach {
            dest.writeSerializable(it)
        }
        dest.writeInt(homeCountry.size)
        homeCountry.forEach {
            dest.writeSerializable(it)
        }
        dest.writeInt(homeState.size)
        homeState.forEach {
            dest.writeSerializable(it)
        }
        dest.writeInt(education.size)
        education.forEach {
            dest.writeSerializable(it)
        }
        dest.writeSerializable(annualIncomeHigher)
        dest.writeSerializable(annualIncomeLower)
        dest.writeInt(holiday.size)
        holiday.forEach {
            dest.writeSerializable(it)
        }
        dest.writeInt(lodger.size)
        lodger.forEach {
            dest.writeSerializable(it)
        }
        dest.writeInt(pet.size)
        pet.forEach {
            dest.writeSerializable(it)
        }
        dest.writeInt(job.size)
        job.forEach {
            dest.writeSerializable(it)
        }
        dest.writeSerializable(lastLogin)
        // The five status flags are written back to back, between lastLogin and whenMarry,
        // matching five consecutive readInt() != 0 reads in the constructor.
        dest.writeInt(if (introductionStatus) 1 else 0)
        dest.writeInt(if (subPhotoStatus) 1 else 0)
        dest.writeInt(if (newUserStatus) 1 else 0)
        dest.writeInt(if (growingRapidlyStatus) 1 else 0)
        dest.writeInt(if (responsiveStatus) 1 else 0)
        dest.writeInt(whenMarry.size)
        whenMarry.forEach {
            dest.writeSerializable(it)
        }
        dest.writeInt(howToMeet.size)
        howToMeet.forEach {
            dest.writeSerializable(it)
        }
        dest.writeInt(maritalStatus.size)
        maritalStatus.forEach {
            dest.writeSerializable(it)
        }
        dest.writeInt(child.size)
        child.forEach {
            dest.writeSerializable(it)
        }
        dest.writeInt(wantsChild.size)
        wantsChild.forEach {
            dest.writeSerializable(it)
        }
        dest.writeInt(housework.size)
        housework.forEach {
            dest.writeSerializable(it)
        }
        dest.writeInt(costOfDate.size)
        costOfDate.forEach {
            dest.writeSerializable(it)
        }
        dest.writeInt(sixteenPersonalityType.size)
        sixteenPersonalityType.forEach {
            dest.writeSerializable(it)
        }
        dest.writeInt(personality.size)
        personality.forEach {
            dest.writeSerializable(it)
        }
        dest.writeInt(sociability.size)
        sociability.forEach {
            dest.writeSerializable(it)
        }
        dest.writeInt(language.size)
        language.forEach {
            dest.writeSerializable(it)
        }
        // freeWord is a non-null String, so an empty search word is written and read back as an
        // empty string, not null.
        dest.writeString(freeWord)
        dest.writeInt(if (isDefaultCondition) 1 else 0)
        // sort sits between isDefaultCondition and distanceSearchStatus in the stream, mirroring
        // the argument order in the constructor.
        dest.writeSerializable(sort)
        dest.writeInt(if (distanceSearchStatus) 1 else 0)
        dest.writeSerializable(distanceId)
        dest.writeInt(if (identityProofStatus) 1 else 0)
        dest.writeInt(if (committedOptionStatus) 1 else 0)
        // gotLikeLower comes before gotLikeHigher, both here and in the primary constructor. This
        // is the reverse of the Higher-then-Lower order used for age, height and income, so keep
        // it when editing either side.
        dest.writeSerializable(gotLikeLower)
        dest.writeSerializable(gotLikeHigher)
        dest.writeSerializable(commonCommunity)
        dest.writeInt(if (realMindMatchStatus) 1 else 0)
        // updatePending is the last value written and read. A field appended after it must also be
        // appended as the last read in the Parcel constructor.
        dest.writeInt(if (updatePending) 1 else 0)
    }

    // Named CREATOR so that Kotlin exposes it as the static CREATOR field that Android looks up to
    // rebuild Parcelable objects of this class.
    companion object CREATOR : Parcelable.Creator<SearchCondition> {
        /**
         * Delegates to the Parcel constructor, which does all the reading in the fixed field
         * order.
         */
        override fun createFromParcel(source: Parcel): SearchCondition {
            return SearchCondition(source)
        }

        /**
         * Returns an array of the requested size filled with null, which Parcel code uses when
         * reading arrays of this type.
         */
        override fun newArray(size: Int): Array<SearchCondition?> {
            return arrayOfNulls(size)
        }
    }
}
