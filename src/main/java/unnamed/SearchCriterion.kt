/*
 * Models a partner's profile items as a sealed family of criteria, each pairing a label resource
 * id in code with display text from value(). The companion's four build functions each read one
 * PartnerModel and wrap every present field in the matching criterion. They collect these in a
 * fixed order through an immutable list builder. Each finished list is passed to filterByRegion
 * with the caller's region before it is returned. Callers take code as the label and call value()
 * for the text, so a new subtype needs both members and a line in one of the builders.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.app.Region
import jp.garrator.android.pairs.core.main.legacy.android.entity.HobbyType
import jp.garrator.android.pairs.core.main.legacy.android.entity.LanguageType
import jp.garrator.android.pairs.core.main.legacy.android.entity.PersonalityType
import jp.garrator.android.pairs.core.main.legacy.android.entity.PetType
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.resource.TextResource

/**
 * Being sealed, every implementation is one of the nested data classes, so a when over
 * SearchCriterion can be exhaustive. Equality and hashing come from each subtype's constructor
 * values.
 */
sealed interface SearchCriterion {
    /**
     * Label resource id from StringResources2; it is fixed per subtype and carries no partner
     * data.
     */
    val code: Int

    /**
     * Display text for the stored value: most subtypes wrap the raw string, numeric ones go
     * through a format resource, and list ones join their entries.
     */
    fun value(): TextResource

    /**
     * The wrapped value is private, so value() is the only way callers can read it.
     */
    data class Nickname(private val value: String) : SearchCriterion {
        override val code: Int
            get() = StringResources2.label_nickname

        override fun value(): TextResource = TextResource.fromString(value)
    }

    /**
     * The age is passed as a format argument rather than turned into a string here, so its wording
     * comes from format_age when the TextResource is resolved.
     */
    data class Age(private val value: Int) : SearchCriterion {
        override val code: Int
            get() = StringResources2.label_age

        override fun value(): TextResource =
            TextResource.fromStringRes(StringResources2.format_age, value)
    }

    data class BloodType(private val value: String) : SearchCriterion {
        override val code: Int
            get() = StringResources2.label_blood_type

        override fun value(): TextResource = TextResource.fromString(value)
    }

    data class NthChild(private val value: String) : SearchCriterion {
        override val code: Int
            get() = StringResources2.label_nth_child

        override fun value(): TextResource = TextResource.fromString(value)
    }

    /**
     * Entries are joined with the ideographic comma in list order, so [A, B] shows as "A、B". The
     * builder only constructs this with a non-empty list.
     */
    data class Language(private val value: List<LanguageType>) : SearchCriterion {
        override val code: Int
            get() = StringResources2.label_language

        override fun value(): TextResource =
            TextResource.fromString(
                value.joinToString("、") { it.lang }
            )
    }

    data class ResidenceState(private val value: String) : SearchCriterion {
        override val code: Int
            get() = StringResources2.label_residence_state

        override fun value(): TextResource = TextResource.fromString(value)
    }

    data class HomeState(private val value: String) : SearchCriterion {
        override val code: Int
            get() = StringResources2.label_home_state

        override fun value(): TextResource = TextResource.fromString(value)
    }

    /**
     * Both fields are non-null strings. The builder maps a missing level or detail to an empty
     * string before constructing.
     */
    data class Education(
        private val value: String,
        private val other: String
    ) : SearchCriterion {
        override val code: Int
            get() = StringResources2.label_education

        // Shows "value（other）" when both are set, otherwise whichever is present
        override fun value(): TextResource = when {
            value.isNotEmpty() && other.isNotEmpty() -> TextResource.fromString("$value（$other）")
            // Reached only when value is empty, e.g. value "" with other "B" gives "B". The else
            // branch covers value "A" with other "" giving "A". It would give an empty string only
            // if both were empty, which buildBackgroundCriteria never constructs.
            value.isEmpty() && other.isNotEmpty() -> TextResource.fromString(other)
            else -> TextResource.fromString(value)
        }
    }

    /**
     * Same shape and display rule as Education, filled from job title and job detail.
     */
    data class Job(
        private val value: String,
        private val other: String
    ) : SearchCriterion {
        override val code: Int
            get() = StringResources2.label_job

        // Shows "value（other）" when both are set, otherwise whichever is present
        override fun value(): TextResource = when {
            value.isNotEmpty() && other.isNotEmpty() -> TextResource.fromString("$value（$other）")
            value.isEmpty() && other.isNotEmpty() -> TextResource.fromString(other)
            else -> TextResource.fromString(value)
        }
    }

    data class AnnualIncome(private val value: String) : SearchCriterion {
        override val code: Int
            get() = StringResources2.label_annual_income

        override fun value(): TextResource = TextResource.fromString(value)
    }

    /**
     * Like Age, the number goes to format_height as an argument. Only positive heights are ever
     * wrapped.
     */
    data class Height(private val value: Int) : SearchCriterion {
        override val code: Int
            get() = StringResources2.label_height

        override fun value(): TextResource =
            TextResource.fromStringRes(StringResources2.format_height, value)
    }

    data class BodyBuild(private val value: String) : SearchCriterion {
        override val code: Int
            get() = StringResources2.label_body_build

        override fun value(): TextResource = TextResource.fromString(value)
    }

    // 結婚・家族

    data class MaritalStatus(private val value: String) : SearchCriterion {
        override val code: Int
            get() = StringResources2.label_marital_status

        override fun value(): TextResource = TextResource.fromString(value)
    }


    data class Child(private val value: String) : SearchCriterion {
        override val code: Int
            get() = StringResources2.label_child

        override fun value(): TextResource = TextResource.fromString(value)
    }

    data class WhenMarry(private val value: String) : SearchCriterion {
        override val code: Int
            get() = StringResources2.label_when_marry

        override fun value(): TextResource = TextResource.fromString(value)
    }


    data class WantChild(private val value: String) : SearchCriterion {
        override val code: Int
            get() = StringResources2.label_want_child

        override fun value(): TextResource = TextResource.fromString(value)
    }

    data class Housework(private val value: String) : SearchCriterion {
        override val code: Int
            get() = StringResources2.label_housework

        override fun value(): TextResource = TextResource.fromString(value)
    }

    data class HowToMeet(private val value: String) : SearchCriterion {
        override val code: Int
            get() = StringResources2.label_how_to_meet

        override fun value(): TextResource = TextResource.fromString(value)
    }

    data class CostOfDate(private val value: String) : SearchCriterion {
        override val code: Int
            get() = StringResources2.label_cost_of_date

        override fun value(): TextResource = TextResource.fromString(value)
    }

    // ライフスタイル・性格

    data class SixteenPersonalityType(private val value: String) : SearchCriterion {
        override val code: Int
            get() = StringResources2.label_sixteen_personality_type

        override fun value(): TextResource = TextResource.fromString(value)
    }

    /**
     * Joins each entry's personality text with "、" in list order; built only from a non-empty
     * list.
     */
    data class Personality(private val value: List<PersonalityType>) : SearchCriterion {
        override val code: Int
            get() = StringResources2.label_personality

        override fun value(): TextResource =
            TextResource.fromString(
                value.joinToString("、") { it.personality }
            )
    }

    data class Sociability(private val value: String) : SearchCriterion {
        override val code: Int
            get() = StringResources2.label_sociability

        override fun value(): TextResource = TextResource.fromString(value)
    }

    data class Lodger(private val value: String) : SearchCriterion {
        override val code: Int
            get() = StringResources2.label_lodger

        override fun value(): TextResource = TextResource.fromString(value)
    }

    /**
     * Joins each entry's pet text with "、" in list order; built only from a non-empty list.
     */
    data class Pet(private val value: List<PetType>) : SearchCriterion {
        override val code: Int
            get() = StringResources2.label_pet

        override fun value(): TextResource =
            TextResource.fromString(
                value.joinToString("、") { it.pet }
            )
    }

    data class Holiday(private val value: String) : SearchCriterion {
        override val code: Int
            get() = StringResources2.label_holiday

        override fun value(): TextResource = TextResource.fromString(value)
    }

    data class Drinking(private val value: String) : SearchCriterion {
        override val code: Int
            get() = StringResources2.label_drinking

        override fun value(): TextResource = TextResource.fromString(value)
    }

    data class Smoking(private val value: String) : SearchCriterion {
        override val code: Int
            get() = StringResources2.label_smoking

        override fun value(): TextResource = TextResource.fromString(value)
    }

    data class Religion(private val value: String) : SearchCriterion {
        override val code: Int
            get() = StringResources2.label_religion

        override fun value(): TextResource = TextResource.fromString(value)
    }

    /**
     * Joins each entry's hobby text with "、" in list order; built only from a non-empty list.
     */
    data class Hobby(private val value: List<HobbyType>) : SearchCriterion {
        override val code: Int
            get() = StringResources2.label_hobby

        override fun value(): TextResource =
            TextResource.fromString(
                value.joinToString("、") { it.hobby }
            )
    }


    /**
     * The companion is named CriterionFactory, so its functions can be called on SearchCriterion
     * directly. Each builds an independent list and shares no state with the others.
     */
    companion object CriterionFactory {
        /**
         * Builds the basic section: nickname, age, blood type, nth child, languages, residence
         * state and home town, in that order.
         */
        fun buildProfileCriteria(
            partner: Partner.DetailPartner,
            region: Region
        ): ImmutableList<SearchCriterion> {
            // A suspended, withdrawn or deleted account (account status off) hides the basic
            // profile items
            val criteria = if (partner.accountStatus) {
                val builder = CollectionUtils.emptyList<SearchCriterion>().builder()
                val nickname = partner.nickname
                // isNullOrEmpty drops both null and "", so an empty nickname adds no item. The
                // same guard is used for every string and list field in the builders.
                if (!nickname.isNullOrEmpty()) builder.add(Nickname(nickname))
                val age = partner.age
                // Age has no range check: any value, including zero, is added.
                builder.add(Age(age))
                val bloodType = partner.profile.bloodType
                if (!bloodType.isNullOrEmpty()) builder.add(BloodType(bloodType))
                val nthChild = partner.profile.nthChild
                if (!nthChild.isNullOrEmpty()) builder.add(NthChild(nthChild))
                val languages = partner.lang
                if (!languages.isNullOrEmpty()) builder.add(Language(languages))
                val residenceState = partner.profile.residenceState
                if (!residenceState.isNullOrEmpty()) builder.add(ResidenceState(residenceState))
                val homeTown = partner.profile.homeState
                // The home-town field is wrapped in HomeState, so it appears under the home-state
                // label.
                if (!homeTown.isNullOrEmpty()) builder.add(HomeState(homeTown))
                builder.build()
            } else {
                // Suspended, withdrawn or deleted partners get an empty list, which still goes
                // through filterByRegion below.
                CollectionUtils.emptyList()
            }
            // Both branches end here, so the region step is applied in one place whatever the
            // account status.
            return filterByRegion(criteria, region)
        }

        /**
         * Builds the background section: education, job, annual income, height and body build, in
         * that order. Unlike buildProfileCriteria, it applies no account-status check.
         */
        fun buildBackgroundCriteria(
            partner: Partner.DetailPartner,
            region: Region
        ): ImmutableList<SearchCriterion> {
            val builder = CollectionUtils.emptyList<SearchCriterion>().builder()
            val educationLevel = partner.profile.education
            val educationDetail = partner.profile.educationOther
            // One Education item is added when either part is present, with a null part becoming
            // "" so value() can choose its format. For example, level null and detail "B" gives
            // Education("", "B"), shown as "B".
            if (!educationLevel.isNullOrEmpty() || !educationDetail.isNullOrEmpty()) {
                builder.add(
                    Education(
                        value = educationLevel ?: "",
                        other = educationDetail ?: ""
                    )
                )
            }
            val jobTitle = partner.profile.job
            val jobDetail = partner.profile.jobOther
            // Same rule for job title and job detail: one Job item when either is non-empty.
            if (!jobTitle.isNullOrEmpty() || !jobDetail.isNullOrEmpty()) {
                builder.add(
                    Job(
                        value = jobTitle ?: "",
                        other = jobDetail ?: ""
                    )
                )
            }
            // getIncomeSmall supplies the text shown under the annual-income label.
            val income = partner.profile.annualIncome
            if (!income.isNullOrEmpty()) builder.add(AnnualIncome(income))
            val height = partner.height
            // Zero or negative heights are treated as unset and skipped: 0 adds nothing, while 170
            // adds Height(170).
            if (height > 0) builder.add(Height(height))
            val bodyBuild = partner.profile.bodyBuild
            if (!bodyBuild.isNullOrEmpty()) builder.add(BodyBuild(bodyBuild))
            return filterByRegion(builder.build(), region)
        }

        /**
         * Builds the marriage and family section in a fixed order. Every field is an optional
         * string from getEducation() and is skipped when null or empty.
         */
        fun buildFamilyCriteria(
            partner: Partner.DetailPartner,
            region: Region
        ): ImmutableList<SearchCriterion> {
            val builder = CollectionUtils.emptyList<SearchCriterion>().builder()
            val marriage = partner.profile.maritalStatus
            if (!marriage.isNullOrEmpty()) builder.add(MaritalStatus(marriage))
            val child = partner.profile.child
            if (!child.isNullOrEmpty()) builder.add(Child(child))
            val whenMarry = partner.profile.whenMarry
            if (!whenMarry.isNullOrEmpty()) builder.add(WhenMarry(whenMarry))
            val wantChild = partner.profile.wantChild
            if (!wantChild.isNullOrEmpty()) builder.add(WantChild(wantChild))
            // getPartnerHousework feeds the Housework item.
            val housework = partner.profile.housework
            if (!housework.isNullOrEmpty()) builder.add(Housework(housework))
            val howToMeet = partner.profile.howToMeet
            if (!howToMeet.isNullOrEmpty()) builder.add(HowToMeet(howToMeet))
            // getInitialMeetingCost feeds the CostOfDate item.
            val meetingCost = partner.profile.costOfDate
            if (!meetingCost.isNullOrEmpty()) builder.add(CostOfDate(meetingCost))
            return filterByRegion(builder.build(), region)
        }

        /**
         * Builds the lifestyle and personality section. List fields come from the partner itself
         * and string fields from getEducation().
         */
        fun buildLifestyleCriteria(
            partner: Partner.DetailPartner,
            region: Region
        ): ImmutableList<SearchCriterion> {
            val builder = CollectionUtils.emptyList<SearchCriterion>().builder()
            val sixteenPersonalityType = partner.profile.sixteenPersonalityType
            if (!sixteenPersonalityType.isNullOrEmpty()) {
                // Kept as its own string item, separate from the Personality list built from
                // getPersonalityTypes below.
                builder.add(SixteenPersonalityType(sixteenPersonalityType))
            }
            val personalityTypes = partner.personalities
            if (!personalityTypes.isNullOrEmpty()) builder.add(Personality(personalityTypes))
            val sociability = partner.profile.sociability
            if (!sociability.isNullOrEmpty()) builder.add(Sociability(sociability))
            // getRoommate feeds the Lodger item.
            val roommate = partner.profile.lodger
            if (!roommate.isNullOrEmpty()) builder.add(Lodger(roommate))
            val pets = partner.pets
            if (!pets.isNullOrEmpty()) builder.add(Pet(pets))
            val holiday = partner.profile.holiday
            if (!holiday.isNullOrEmpty()) builder.add(Holiday(holiday))
            // Drinking is offered only when isOverseasOrOverseasOrRyuga(region) returns true for
            // this partner, and then only if the drink text is non-empty.
            if (partner.isDrinkAndSmokeLegalAge(region)) {
                val drink = partner.profile.drinking
                if (!drink.isNullOrEmpty()) builder.add(Drinking(drink))
            }
            // The same gate is evaluated again for smoking, so the two items share the condition
            // but each still needs its own non-empty text.
            if (partner.isDrinkAndSmokeLegalAge(region)) {
                val smoke = partner.profile.smoking
                if (!smoke.isNullOrEmpty()) builder.add(Smoking(smoke))
            }
            val creed = partner.profile.religion
            // getCreed feeds the Religion item.
            if (!creed.isNullOrEmpty()) builder.add(Religion(creed))
            val hobbyTypes = partner.hobbies
            if (!hobbyTypes.isNullOrEmpty()) builder.add(Hobby(hobbyTypes))
            // The insertion order above fixes the order of the list handed to filterByRegion.
            return filterByRegion(builder.build(), region)
        }

        // The items a region shows, by the same rule as the profile editor's types
        // (filterProfileTypes): Japan leaves out religion; Korea leaves out blood type, home state,
        // nth child, language, marital status, child, want child, housework, cost of date,
        // sociability, lodger, holiday and hobby. The order is kept.
        private fun filterByRegion(
            criteria: ImmutableList<SearchCriterion>,
            region: Region
        ): ImmutableList<SearchCriterion> = criteria.filter {
            when (region) {
                Region.Japan -> it !is Religion
                Region.Korea -> it !is BloodType && it !is HomeState && it !is NthChild && it !is Language &&
                    it !is MaritalStatus && it !is Child && it !is WantChild && it !is Housework &&
                    it !is CostOfDate && it !is Sociability && it !is Lodger && it !is Holiday && it !is Hobby
            }
        }.toImmutableList()
    }
}
