/*
 * Builds the current user's profile screen entries as ordered lists of ProfileType subtypes. Each
 * entry pairs a ProfileValue with the master record looked up from an id stored on Me. The
 * companion's two builders look ids up in ProfileMaster, wrapping each match, or a placeholder
 * when none exists, in a ProfileValue and then in the matching subtype. Each finished list goes
 * through filterProfileTypes with the region. Drinking and smoking entries are added only when Me
 * reports legal age for that region. Residence and home entries are added only when their country
 * id resolves.
 *
 * Merged in from ProfileType.2.kt:
 * A sealed, parcelable hierarchy of profile fields. Select types build a choice from the user and
 * the profile master. Input types wrap either a single or a multiple ProfileValue. Input types are
 * immutable data classes, so withValue returns a copy holding the new value and the old instance
 * is left unchanged. Title, value, required flag and label all come from the wrapped value and the
 * label resource.
 *
 * Merged in from ProfileType.3.kt:
 * Models profile fields whose values are picked from master lists. Each variant pairs a title
 * string resource id with a ProfileValue and knows how to build its choice list, render its
 * current value, and survive Android parcelling. A caller fills a picker from getChoice and passes
 * the chosen value back through withProfileValue, which returns a copied instance with the same
 * label. Parcelling writes the label and then the value, and every CREATOR reads them back in that
 * same order.
 *
 * Merged in from ProfileType.4.kt:
 * Models the single-choice profile fields shown on the my-page profile editor, each pairing a
 * string-resource label with the currently chosen value. A screen reads getLabel and
 * getDisplayText to render a row. It calls createChoice with the current user and the profile
 * master data to build the list of options to pick from. After a pick it calls withValue to get a
 * new immutable instance carrying the chosen value. Because every type is Parcelable, a field and
 * its current value can travel through an Intent or saved state between screens.
 *
 * Merged in from ProfileType.5.kt:
 * Models the editable profile fields of the my-page screen as a sealed hierarchy, where each
 * single-choice field pairs a string-resource label with its current ProfileValue.Select.Single. A
 * screen asks a field for its display text, then for a ProfileSelection.Choice built from the
 * matching ProfileMaster list. After the user picks, the screen calls withProfileValue to get a
 * new field object instead of changing the old one. Every field is Parcelable by hand:
 * writeToParcel stores the label as an int and then the value as a Serializable, and each CREATOR
 * reads them back in that same order. None of the fields here is required.
 *
 * Merged in from ProfileType.6.kt:
 * Models the rows of a profile screen as a tree of Parcelable types, where each leaf holds a
 * string-resource label id and a value, and can render a display label from a Context. ProfileType
 * carries a major number that each subclass passes up. ValueText is a read-only text row, while
 * the Editable and Select branches add editing: a row hands out its current ProfileValue through
 * createValue, builds the options for a picker through createChoice from a ProfileMaster and the
 * current user, and returns an updated copy through withProfileValue. The leaves are immutable
 * data classes, so an edit always yields a new instance and leaves the old one unchanged. Every
 * leaf writes its label first and its value second to a Parcel, and its CREATOR reads them back in
 * that same order.
 *
 * Merged in from ProfileType.7.kt:
 * Models the optional single-choice profile items (smoking, religion, marital status and sixteen
 * personality type) as a sealed, parcelable hierarchy. Each concrete item holds its current
 * ProfileValue.Select.Single and a title resource id. It turns that value into display text,
 * building the options from a ProfileMaster. A caller typically shows getLabel, offers the list
 * from createChoice, and then calls withProfileValue with the picked value to get a new immutable
 * item. createValue hands back the held value for saving.
 *
 * Merged in from ProfileType.8.kt:
 * Models each editable profile field as an immutable, parcelable value that pairs a label resource
 * with its current ProfileValue. Callers render a field through getDisplayText, which shows the
 * profile_unset string while the value is unset. Single-select fields also build their list of
 * choices from the matching ProfileMaster list through create. Every field changes its value
 * through withValue, which returns a new copy instead of mutating the receiver. Because the
 * hierarchy is sealed, a `when` over it can cover all five field kinds exhaustively.
 */
package jp.garrator.android.pairs.core.main.legacy.android.ui.mypage

import android.content.Context
import android.os.Parcelable
import jp.garrator.android.pairs.core.main.legacy.android.app.Region
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.MasterType
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileCountryMasterType
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileMasterType
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileStateMasterType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType
import unnamed.CollectionUtils
import unnamed.ImmutableList2
import unnamed.filterProfileTypes
import kotlinx.parcelize.Parcelize
import unnamed.StringResources2
import unnamed.R
import android.os.Parcel
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileAnnualIncomeMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileLanguageMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfilePersonalityMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfilePetMaster
import unnamed.ProfileMasterFactory
import androidx.annotation.StringRes
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileBloodTypeMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileBodyBuildMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileCostOfDateMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileFemaleNthChildMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileMaleNthChildMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileChildMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileDrinkingMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileEducationMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileHeightMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileHolidayMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileAgeMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileFemaleJobMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileHouseworkMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileHowToMeetMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileLodgerMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileMaleJobMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileMaritalStatusMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileSixteenPersonalityTypeMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileSmokingMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileSociabilityMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileWantChildMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileWhenMarryMaster

/**
 * Subtypes supply a title resource, a required flag, a context-dependent label and a fresh value;
 * being Parcelable, instances can be written to a Parcel and passed between Android components.
 * Parcelable so instances can be put into Intents and Bundles; each concrete variant supplies its
 * own CREATOR.
 * Root of the field hierarchy; because it is sealed and Parcelable, callers can switch
 * exhaustively over the kinds and pass any field between Android components in a Bundle or Intent.
 * Root of every row type; major is fixed by the subclass constructor, with ValueText passing
 * valueTextMajor and every editable or single-select leaf passing editableMajor.
 */
sealed class ProfileType(
    val major: Int
): Parcelable {
    // Leaves pass no major: they are editable rows. Each pair (titleResId/label,
    // createValue/profileValue, isRequired/optional, getLabel/getDisplayText) defaults to its
    // partner, so a leaf overrides either name; isRequired and optional are one flag.
    constructor() : this(StringResources2.editableMajor)
    open val titleResId: Int get() = label
    open fun createValue(): ProfileValue = profileValue
    open val isRequired: Boolean get() = optional
    open fun getLabel(context: Context): String = getDisplayText(context)

    companion object {
        /**
         * Output has exactly one element per input id, in the same order; duplicates repeat. For
         * example, ids [3, 99] where only 3 exists give [master 3, NotExistValue()].
         */
        private fun <T: ProfileMasterType> resolveMasters(ids: List<Long>, masters: List<T>): List<ProfileMasterType> {
            return ids.map { id -> findMasterOrDefault(id, masters) }
        }

        /**
         * Linear scan that takes the first master with a matching id, so if ids repeat in masters
         * the earliest wins; an empty masters list always yields the placeholder.
         */
        private fun <T: ProfileMasterType> findMasterOrDefault(id: Long, masters: List<T>): ProfileMasterType {
            return masters.firstOrNull { it.id == id } ?: NotExistValue()
        }

        /**
         * Same lookup for state masters, falling back to the state placeholder so a missing state
         * never drops its entry.
         */
        private fun <T: ProfileStateMasterType> findStateMasterOrDefault(id: Long, masters: List<T>): ProfileStateMasterType {
            return masters.firstOrNull { it.id == id } ?: NotExistValueState()
        }

        /**
         * Unlike resolveMasters, unknown ids are dropped, so the result can be shorter than ids:
         * [3, 99] with only 3 known gives [master 3], and no ids gives an empty list.
         */
        private fun <T: ProfileMasterType> findMastersSkippingMissing(ids: List<Long>, masters: List<T>): List<ProfileMasterType> {
            return ids.mapNotNull { id -> findMaster(id, masters) }
        }

        /**
         * Null when no country matches; both callers then leave out the whole residence or home
         * entry rather than showing a placeholder.
         */
        private fun <T: ProfileCountryMasterType> findCountryMaster(id: Long, masters: List<T>): ProfileCountryMasterType? {
            return masters.firstOrNull { it.id == id }
        }

        /**
         * Nullable lookup that findMastersSkippingMissing relies on to discard unknown ids.
         */
        private fun <T: ProfileMasterType> findMaster(id: Long, masters: List<T>): ProfileMasterType? {
            return masters.firstOrNull { it.id == id }
        }

        /**
         * List order follows the order of the add calls, from nickname first to hobby last, before
         * region filtering.
         */
        fun buildPersonalProfile(me: Me, profileMaster: ProfileMaster, region: Region): ImmutableList2<ProfileType> {
            // Entries are accumulated in a builder and frozen only once, by build() at the end.
            val profileTypes = CollectionUtils.emptyImmutableList<ProfileType>().builder()

            // ニックネーム
            val nicknameProfileValue = ProfileValue.Input.Single(me.nickname, me.inReviewNickname)
            profileTypes.add(ProfileType.Input.Single.Nickname(profileValue = nicknameProfileValue))

            // A when used as an expression must be exhaustive, so adding a Gender value would
            // require a branch here.
            val brothersAndSistersMaster = when(me.gender) {
                Gender.Female -> profileMaster.femaleNthChild
                Gender.Male -> profileMaster.maleNthChild
            }
            // 兄弟姉妹
            val brothersAndSistersValue = findMasterOrDefault(me.profile.nthChildId, brothersAndSistersMaster)
            // The sibling id is resolved against the gender-specific master chosen above, not a
            // shared list.
            val brothersAndSistersProfileValue = ProfileValue.Select.Single(brothersAndSistersValue)
            profileTypes.add(ProfileType.Select.Single.BrothersAndSisters(profileValue = brothersAndSistersProfileValue))

            // 使用可能な言語
            val languageValues = findMastersSkippingMissing(me.langIds, profileMaster.language)
            val languageProfileValue = ProfileValue.Select.Multiple(languageValues)
            profileTypes.add(ProfileType.Select.Multiple.Language(profileValue = languageProfileValue))

            // 最終学歴のその他
            profileTypes.add(ProfileType.Input.Single.EducationOther(profileValue = ProfileValue.Input.Single(me.profile.educationOther, me.inReviewEducationOther)))

            // 職業のその他
            profileTypes.add(ProfileType.Input.Single.JobOther(profileValue = ProfileValue.Input.Single(me.profile.jobOther, me.inReviewJobOther)))

            // 結婚歴
            val martialStatusValue = findMasterOrDefault(me.profile.maritalStatusId, profileMaster.maritalStatus)
            profileTypes.add(ProfileType.Select.Single.MartialStatus(profileValue = ProfileValue.Select.Single(martialStatusValue)))

            // 子供の有無
            val hasChildValue = findMasterOrDefault(me.profile.childId, profileMaster.child)
            profileTypes.add(ProfileType.Select.Single.HasChild(profileValue = ProfileValue.Select.Single(hasChildValue)))

            // 結婚時期
            val whenMarry = findMasterOrDefault(me.profile.whenMarryId, profileMaster.whenMarry)
            profileTypes.add(ProfileType.Select.Single.WhenMarry(profileValue = ProfileValue.Select.Single(whenMarry)))

            // 子供を希望するか
            val wantChild = findMasterOrDefault(me.profile.wantChildId, profileMaster.wantChild)
            profileTypes.add(ProfileType.Select.Single.WantChild(profileValue = ProfileValue.Select.Single(wantChild)))

            // 家事
            val housework = findMasterOrDefault(me.profile.houseworkId, profileMaster.housework)
            profileTypes.add(ProfileType.Select.Single.Housework(profileValue = ProfileValue.Select.Single(housework)))

            // 出会いのきっかけ
            val howToMeet = findMasterOrDefault(me.profile.howToMeetId, profileMaster.howToMeet)
            profileTypes.add(ProfileType.Select.Single.HowToMeet(profileValue = ProfileValue.Select.Single(howToMeet)))

            // デートの費用
            val costOfDate = findMasterOrDefault(me.profile.costOfDateId, profileMaster.costOfDate)
            profileTypes.add(ProfileType.Select.Single.CostOfDate(profileValue = ProfileValue.Select.Single(costOfDate)))

            // 性格診断テスト（16）
            val sixteenPersonalityType = findMasterOrDefault(me.profile.sixteenPersonalityTypeId, profileMaster.sixteenPersonalityType)
            profileTypes.add(ProfileType.Select.Single.SixteenPersonalityType(profileValue = ProfileValue.Select.Single(sixteenPersonalityType)))

            // 性格
            val personalityValues = resolveMasters(me.personalityIds, profileMaster.personality)
            val personalityProfileValue = ProfileValue.Select.Multiple(personalityValues)
            profileTypes.add(ProfileType.Select.Multiple.Personality(profileValue = personalityProfileValue))

            // 人付き合い
            val sociability = findMasterOrDefault(me.profile.sociabilityId, profileMaster.sociability)
            profileTypes.add(ProfileType.Select.Single.Sociability(profileValue = ProfileValue.Select.Single(sociability)))

            // 居候
            val lodger = findMasterOrDefault(me.profile.lodgerId, profileMaster.lodger)
            profileTypes.add(ProfileType.Select.Single.Lodger(profileValue = ProfileValue.Select.Single(lodger)))

            // ペット
            val petValues = resolveMasters(me.petIds, profileMaster.pet)
            val petProfileValue = ProfileValue.Select.Multiple(petValues)
            profileTypes.add(ProfileType.Select.Multiple.Pet(profileValue = petProfileValue))

            // 休日の過ごし方
            val holiday = findMasterOrDefault(me.profile.holidayId, profileMaster.holiday)
            profileTypes.add(ProfileType.Select.Single.Holiday(profileValue = ProfileValue.Select.Single(holiday)))

            // 飲酒
            if (me.isDrinkAndSmokeLegalAge(region)) {
                val drinking = findMasterOrDefault(me.profile.drinkingId, profileMaster.drinking)
                profileTypes.add(ProfileType.Select.Single.Drinking(profileValue = ProfileValue.Select.Single(drinking)))
            }

            // 好きなこと
            val hobbies = me.hobbies.map {
                ProfileValue.Input.Multiple.ReviewedValue(it.hobby, it.reviewStatus)
            }
            val hobbyProfileValue = ProfileValue.Input.Multiple(hobbies)
            profileTypes.add(ProfileType.Input.Multiple.Hobby(profileValue = hobbyProfileValue))

            // Region filtering runs after every entry is added, so both builders apply the same
            // filterProfileTypes step.
            return filterProfileTypes(profileTypes.build(), region)
        }

        /**
         * Background entries, in add order from height to religion, passed through the same region
         * filtering as the personal list.
         */
        fun buildBackgroundProfile(me: Me, profileMaster: ProfileMaster, region: Region): ImmutableList2<ProfileType> {
            val profileTypes = CollectionUtils.emptyImmutableList<ProfileType>().builder()

            // 身長
            val height = findMasterOrDefault(me.height.toLong(), profileMaster.height)
            profileTypes.add(ProfileType.Select.Single.Height(profileValue = ProfileValue.Select.Single(height)))

            // 体型
            val bodyBuild = findMasterOrDefault(me.profile.bodyBuildId, profileMaster.bodyBuild)
            profileTypes.add(ProfileType.Select.Single.BodyBuild(profileValue = ProfileValue.Select.Single(bodyBuild)))

            // 血液型
            val bloodType = findMasterOrDefault(me.profile.bloodTypeId, profileMaster.bloodType)
            profileTypes.add(ProfileType.Select.Single.BloodType(profileValue = ProfileValue.Select.Single(bloodType)))

            // 住居
            findCountryMaster(me.profile.residenceCountryId, profileMaster.country)?.let { country ->
                val residenceState = findStateMasterOrDefault(me.profile.residenceStateId, profileMaster.residenceState)
                profileTypes.add(ProfileType.State.ResidenceState(profileValue = ProfileValue.State(country, residenceState)))
            }

            // 出身地
            findCountryMaster(me.profile.homeCountryId, profileMaster.country)?.let { country ->
                val homeState = findStateMasterOrDefault(me.profile.homeStateId, profileMaster.homeState)
                profileTypes.add(ProfileType.State.HomeState(profileValue = ProfileValue.State(country, homeState)))
            }

            // 職種
            val masters = when(me.gender) {
                Gender.Female -> profileMaster.femaleJob
                Gender.Male -> profileMaster.maleJob
            }
            val job = findMasterOrDefault(me.profile.jobId, masters)
            profileTypes.add(ProfileType.Select.Single.Job(profileValue = ProfileValue.Select.Single(job)))

            // 最終学歴
            val education = findMasterOrDefault(me.profile.educationId, profileMaster.education)
            profileTypes.add(ProfileType.Select.Single.Education(profileValue = ProfileValue.Select.Single(education)))

            // 年収
            val annualIncome = findMasterOrDefault(me.profile.annualIncomeId, profileMaster.annualIncome)
            profileTypes.add(ProfileType.Select.Single.AnnualIncome(profileValue = ProfileValue.Select.Single(annualIncome)))

            // 喫煙
            if (me.isDrinkAndSmokeLegalAge(region)) {
                val smoking = findMasterOrDefault(me.profile.smokingId, profileMaster.smoking)
                profileTypes.add(ProfileType.Select.Single.Smoking(profileValue = ProfileValue.Select.Single(smoking)))
            }

            // 宗教
            val religion = findMasterOrDefault(me.profile.religionId, profileMaster.religion)
            profileTypes.add(ProfileType.Select.Single.Religion(profileValue = ProfileValue.Select.Single(religion)))

            return filterProfileTypes(profileTypes.build(), region)
        }

        /**
         * Placeholder master with id 0, sort 0 and type Unset; as a data class, any two default
         * instances compare equal.
         */
        data class NotExistValue(
            override val id: Long = 0,
            override val name: String = "",
            override val sort: Long = 0,
            override val type: MasterValueType = MasterValueType.Unset,
        ): ProfileMasterType {
            /**
             * Returns itself, so code that asks a placeholder for its master gets the placeholder
             * back.
             */
            override fun master(): MasterType {
                return this
            }

            /**
             * Exposes the constructor's type, which defaults to Unset.
             */
            override fun type(): MasterValueType {
                return type
            }
        }

        /**
         * State placeholder with the same defaults plus countryId 0, used when a state id is not
         * found.
         */
        data class NotExistValueState(
            override val id: Long = 0,
            override val name: String = "",
            override val sort: Long = 0,
            override val type: MasterValueType = MasterValueType.Unset,
            override val countryId: Long = 0,
        ): ProfileStateMasterType {
            /**
             * Returns itself, matching the plain placeholder's behaviour.
             */
            override fun master(): MasterType {
                return this
            }

            override fun type(): MasterValueType {
                return type
            }
        }
    }

    /**
     * Groups fields whose values come from a fixed master list, split by whether one or several
     * entries may be picked.
     * Groups the fields whose value is picked from a list rather than typed in.
     * Branch for rows where the user picks from predefined options; subclasses forward major.
     */
    sealed class Select(
        major: Int
    ): ProfileType(major) {
        constructor() : this(StringResources2.editableMajor)
        /**
         * Each Select subtype builds its selection choice from the current user and the profile
         * master.
         */
        open fun createChoice(context: Context, user: Me, master: ProfileMaster): ProfileSelection.Choice = getChoice(context, user, master)
        open fun getChoice(context: Context, me: Me, profileMaster: ProfileMaster): ProfileSelection.Choice = createChoice(context, me, profileMaster)

        /**
         * Groups the fields where exactly one option may be chosen; every subclass returns false
         * from isMulti and passes withUnset = true when building its option list.
         * Fixes editableMajor for every single-choice leaf, so the leaves take no major argument.
         */
        // Single-choice profile fields, each holding its label and the selected value.
        sealed class Single : Select() {
            open fun isMulti(): Boolean = false
            /**
             * Returns ProfileType rather than Single, so a caller that needs Single members on the
             * result must cast it.
             */
            open fun withProfileValue(value: ProfileValue.Select.Single): ProfileType = withValue(value)

            /**
             * The label defaults to the annual income title, but it is still a constructor
             * parameter so that createFromParcel can restore whatever id was written.
             */
            data class AnnualIncome(
                override val label: Int = StringResources2.annualIncomeLabel,
                override val profileValue: ProfileValue.Select.Single
            ) : Single() {
                override val titleResId: Int get() = label

                override fun createValue(): ProfileValue = profileValue

                override val isRequired: Boolean get() = false

                /**
                 * Builds the choice list from the annual income entries held by profileMaster,
                 * using ProfileAnnualIncomeMaster as the entry type.
                 */
                override fun getChoice(context: Context, me: Me, profileMaster: ProfileMaster): ProfileSelection.Choice =
                    ProfileSelection.Choice(ProfileMasterFactory.createMasterList(context, ProfileAnnualIncomeMaster::class.java, profileMaster.annualIncome, true))

                /**
                 * An unset value shows the shared placeholder text instead of the value's own
                 * display string.
                 */
                override fun getDisplayText(context: Context): String =
                    if (profileValue.isUnsetValue()) context.getString(StringResources2.unsetValueText) else profileValue.displayValue(context)

                /**
                 * The data class copy leaves the label unchanged and replaces only the value, so
                 * the original instance is not modified.
                 */
                override fun withProfileValue(value: ProfileValue.Select.Single): ProfileType = copy(profileValue = value)

                /**
                 * No file descriptors are written, so the flags are 0.
                 */
                override fun describeContents(): Int = 0

                /**
                 * The label int must be written before the serializable value because
                 * createFromParcel reads them back in that order.
                 */
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeInt(label)
                    dest.writeSerializable(profileValue)
                }

                companion object {
                    @JvmField
                    val CREATOR = object : Parcelable.Creator<AnnualIncome> {
                        // Reads the int and then the serializable value, mirroring writeToParcel.
                        // The cast throws if the parcel holds something other than a Single value.
                        override fun createFromParcel(parcel: Parcel) = AnnualIncome(parcel.readInt(), parcel.readSerializable() as ProfileValue.Select.Single)
                        // Required by Parcelable.Creator for typed array creation. The slots start
                        // as null.
                        override fun newArray(size: Int) = arrayOfNulls<AnnualIncome>(size)
                    }
                }
            }


            /**
             * The label is private and read through getLabel, so callers cannot depend on the
             * property directly. Its default lets most call sites pass only the value; a caller
             * may still override it with another string resource.
             */
            @Parcelize
            data class BloodType(
                @StringRes override val label: Int = StringResources2.USER_PROFILE_NAME_003,
                override val profileValue: ProfileValue.Select.Single
            ) : Single() {

                override fun isMulti() = false

                /**
                 * Returns the value widened to ProfileValue so generic editor code can read any
                 * profile type's value without knowing its subtype.
                 */
                override fun createValue(): ProfileValue = profileValue

                // Falls back to the "not set" text while no value is chosen
                override fun getDisplayText(context: Context): String =
                    if (profileValue.isUnsetValue()) {
                        context.getString(StringResources2.PROFILE_NOT_SET)
                    } else {
                        profileValue.displayValue(context)
                    }

                /**
                 * The class token tells ProfileMasterFactory which master entry type the list
                 * holds, and profileMaster.bloodType supplies the entries. The context and me
                 * parameters are part of the shared signature, which lets BrothersAndSisters vary
                 * its options by user.
                 */
                override fun createChoice(context: Context, me: Me, profileMaster: ProfileMaster) =
                    ProfileSelection.Choice(
                        ProfileMasterFactory.createMasterList(
                            context,
                            ProfileBloodTypeMaster::class.java,
                            profileMaster.bloodType,
                            withUnset = true
                        )
                    )

                @StringRes

                /**
                 * Data-class copy keeps the label and replaces only the value, so the original
                 * instance stays unchanged; callers must use the returned object.
                 */
                override fun withValue(value: ProfileValue.Select.Single): ProfileType = copy(
                    profileValue = value
                )
            }

            /**
             * Same shape as BloodType; only the default label and the master list it builds from
             * differ.
             */
            @Parcelize
            data class BodyBuild(
                @StringRes override val label: Int = StringResources2.USER_PROFILE_NAME_026,
                override val profileValue: ProfileValue.Select.Single
            ) : Single() {

                override fun isMulti(): Boolean = false

                override fun createValue(): ProfileValue = profileValue

                // Falls back to the "not set" text while no value is chosen
                override fun getDisplayText(context: Context): String =
                    if (profileValue.isUnsetValue()) {
                        context.getString(StringResources2.PROFILE_NOT_SET)
                    } else {
                        profileValue.displayValue(context)
                    }

                override fun createChoice(context: Context, me: Me, profileMaster: ProfileMaster) =
                    ProfileSelection.Choice(
                        ProfileMasterFactory.createMasterList(
                            context,
                            ProfileBodyBuildMaster::class.java,
                            profileMaster.bodyBuild,
                            withUnset = true
                        )
                    )

                @StringRes

                override fun withValue(value: ProfileValue.Select.Single): ProfileType = copy(
                    profileValue = value
                )
            }

            /**
             * Its option list depends on the user's gender, unlike the other single-choice fields
             * in this file.
             */
            @Parcelize
            data class BrothersAndSisters(
                @StringRes override val label: Int = StringResources2.USER_PROFILE_NAME_032,
                override val profileValue: ProfileValue.Select.Single
            ) : Single() {

                override fun isMulti() = false

                override fun createValue(): ProfileValue = profileValue

                // Falls back to the "not set" text while no value is chosen
                override fun getDisplayText(context: Context): String =
                    if (profileValue.isUnsetValue()) {
                        context.getString(StringResources2.PROFILE_NOT_SET)
                    } else {
                        profileValue.displayValue(context)
                    }

                /**
                 * The when is used as an expression without an else, so it compiles only because
                 * Male and Female cover every Gender case; adding a Gender case would require a
                 * new branch here. For example, a user whose gender is Female gets the
                 * femaleNthChild entries.
                 */
                override fun createChoice(context: Context, me: Me, profileMaster: ProfileMaster) = when (me
                    .gender) {
                    // The male and female lists come from separate master tables, so the same
                    // field offers different options depending on who is editing.
                    Gender.Male -> ProfileSelection.Choice(
                        ProfileMasterFactory.createMasterList(
                            context,
                            ProfileMaleNthChildMaster::class.java,
                            profileMaster.maleNthChild,
                            withUnset = true
                        )
                    )
                    Gender.Female -> ProfileSelection.Choice(
                        ProfileMasterFactory.createMasterList(
                            context,
                            ProfileFemaleNthChildMaster::class.java,
                            profileMaster.femaleNthChild,
                            withUnset = true
                        )
                    )
                }

                @StringRes

                override fun withValue(value: ProfileValue.Select.Single): ProfileType = copy(
                    profileValue = value
                )
            }

            /**
             * Builds its options from profileMaster.costOfDate; otherwise it behaves exactly like
             * BloodType.
             */
            @Parcelize
            data class CostOfDate(
                @StringRes override val label: Int = StringResources2.USER_PROFILE_NAME_049,
                override val profileValue: ProfileValue.Select.Single
            ) : Single() {

                override fun isMulti(): Boolean = false

                override fun createValue(): ProfileValue = profileValue

                // Falls back to the "not set" text while no value is chosen
                override fun getDisplayText(context: Context): String =
                    if (profileValue.isUnsetValue()) {
                        context.getString(StringResources2.PROFILE_NOT_SET)
                    } else {
                        profileValue.displayValue(context)
                    }

                override fun createChoice(context: Context, me: Me, profileMaster: ProfileMaster) =
                    ProfileSelection.Choice(
                        ProfileMasterFactory.createMasterList(
                            context,
                            ProfileCostOfDateMaster::class.java,
                            profileMaster.costOfDate,
                            withUnset = true
                        )
                    )

                @StringRes

                /**
                 * As in the other types, only profileValue changes; passing a value that reports
                 * isUnsetValue makes getDisplayText show the "not set" text again.
                 */
                override fun withValue(value: ProfileValue.Select.Single): ProfileType = copy(
                    profileValue = value
                )
            }


            /**
             * Drinking field; the label defaults to the drinking resource, so callers usually
             * supply only the value.
             */
            data class Drinking(
                override val label: Int = StringResources2.my_profile_drink,
                override val profileValue: ProfileValue.Select.Single
            ) : Single() {
                /**
                 * Recomputed on each read and fixed to false, so leaving this field unset passes
                 * any check that relies on isRequired.
                 */
                override val isRequired: Boolean
                    get() = false

                /**
                 * Shows the localized unset text when the value reports itself unset, and
                 * otherwise delegates formatting to the value itself.
                 */
                override fun getDisplayText(context: Context): String {
                    return if (profileValue.isUnsetValue()) {
                        context.getString(StringResources2.unset)
                    } else {
                        profileValue.displayValue(context)
                    }
                }

                /**
                 * Builds the option list from profileMaster.drinking through ProfileMasterFactory,
                 * typed as ProfileDrinkingMaster, and wraps it in a Choice; the final true is
                 * passed the same way for every field here.
                 */
                override fun createChoice(context: Context, me: Me, profileMaster: ProfileMaster): ProfileSelection.Choice =
                    ProfileSelection.Choice(
                        ProfileMasterFactory.createMasterList(
                            context,
                            ProfileDrinkingMaster::class.java,
                            profileMaster.drinking,
                            true
                        )
                    )

                /**
                 * Returns a copy with only the value replaced, so the label carries over and the
                 * old instance stays as it was; callers must keep the returned object.
                 */
                override fun withProfileValue(value: ProfileValue.Select.Single): ProfileType {
                    return copy(profileValue = value)
                }

                /**
                 * Zero means the parcel holds no file descriptors.
                 */
                override fun describeContents(): Int = 0

                /**
                 * The write order, label then value, is the contract that createFromParcel reads
                 * with; reordering one side without the other would read the serialized value as
                 * the int label.
                 */
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeInt(this.label)
                    dest.writeSerializable(this.profileValue)
                }

                /**
                 * Naming the companion CREATOR makes Kotlin expose it as the static CREATOR field
                 * that the Android Parcelable machinery looks up to rebuild a Drinking.
                 */
                companion object CREATOR : Parcelable.Creator<Drinking> {
                    /**
                     * Reads the int label first and then the serialized value; the cast throws if
                     * the stored object is null or of another type.
                     */
                    override fun createFromParcel(parcel: Parcel): Drinking {
                        return Drinking(
                            label = parcel.readInt(),
                            profileValue = parcel.readSerializable() as ProfileValue.Select.Single
                        )
                    }

                    /**
                     * Returns an array of the requested size with every slot null.
                     */
                    override fun newArray(size: Int): Array<Drinking?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * Education field; it matches Drinking except for its default label and the master
             * list it offers.
             */
            data class Education(
                override val label: Int = StringResources2.my_profile_edu,
                override val profileValue: ProfileValue.Select.Single
            ) : Single() {
                override val isRequired: Boolean
                    get() = false

                override fun getDisplayText(context: Context): String {
                    return if (profileValue.isUnsetValue()) {
                        context.getString(StringResources2.unset)
                    } else {
                        profileValue.displayValue(context)
                    }
                }

                /**
                 * Options come from profileMaster.education as ProfileEducationMaster entries.
                 */
                override fun createChoice(context: Context, me: Me, profileMaster: ProfileMaster): ProfileSelection.Choice =
                    ProfileSelection.Choice(
                        ProfileMasterFactory.createMasterList(
                            context,
                            ProfileEducationMaster::class.java,
                            profileMaster.education,
                            true
                        )
                    )

                override fun withProfileValue(value: ProfileValue.Select.Single): ProfileType {
                    return copy(profileValue = value)
                }

                override fun describeContents(): Int = 0

                /**
                 * The payload carries no marker of which field wrote it. All fields share this
                 * layout, so another field's CREATOR would read it without error, for example
                 * turning it into a HasChild that still has the education label.
                 */
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeInt(this.label)
                    dest.writeSerializable(this.profileValue)
                }

                companion object CREATOR : Parcelable.Creator<Education> {
                    override fun createFromParcel(parcel: Parcel): Education {
                        return Education(
                            label = parcel.readInt(),
                            profileValue = parcel.readSerializable() as ProfileValue.Select.Single
                        )
                    }

                    override fun newArray(size: Int): Array<Education?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * Field for whether the user has children.
             */
            data class HasChild(
                override val label: Int = StringResources2.my_profile_child,
                override val profileValue: ProfileValue.Select.Single
            ) : Single() {
                override val isRequired: Boolean
                    get() = false

                /**
                 * Example: a HasChild built with an unset value shows the unset text; after
                 * withProfileValue it shows the new value's displayValue, and the label is still
                 * my_profile_child.
                 */
                override fun getDisplayText(context: Context): String {
                    return if (profileValue.isUnsetValue()) {
                        context.getString(StringResources2.unset)
                    } else {
                        profileValue.displayValue(context)
                    }
                }

                /**
                 * Uses ProfileChildMaster as the master type, together with profileMaster.child.
                 */
                override fun createChoice(context: Context, me: Me, profileMaster: ProfileMaster): ProfileSelection.Choice =
                    ProfileSelection.Choice(
                        ProfileMasterFactory.createMasterList(
                            context,
                            ProfileChildMaster::class.java,
                            profileMaster.child,
                            true
                        )
                    )

                override fun withProfileValue(value: ProfileValue.Select.Single): ProfileType {
                    return copy(profileValue = value)
                }

                override fun describeContents(): Int = 0

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeInt(this.label)
                    dest.writeSerializable(this.profileValue)
                }

                companion object CREATOR : Parcelable.Creator<HasChild> {
                    override fun createFromParcel(parcel: Parcel): HasChild {
                        return HasChild(
                            label = parcel.readInt(),
                            profileValue = parcel.readSerializable() as ProfileValue.Select.Single
                        )
                    }

                    override fun newArray(size: Int): Array<HasChild?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * Height field; like the others, its value is chosen from a list and not entered as a
             * number.
             */
            data class Height(
                override val label: Int = StringResources2.my_profile_height,
                override val profileValue: ProfileValue.Select.Single
            ) : Single() {
                override val isRequired: Boolean
                    get() = false

                override fun getDisplayText(context: Context): String {
                    return if (profileValue.isUnsetValue()) {
                        context.getString(StringResources2.unset)
                    } else {
                        profileValue.displayValue(context)
                    }
                }

                /**
                 * Height options come from profileMaster.height, typed as ProfileHeightMaster.
                 */
                override fun createChoice(context: Context, me: Me, profileMaster: ProfileMaster): ProfileSelection.Choice =
                    ProfileSelection.Choice(
                        ProfileMasterFactory.createMasterList(
                            context,
                            ProfileHeightMaster::class.java,
                            profileMaster.height,
                            true
                        )
                    )

                /**
                 * Worked case: Height(profileValue = a).withProfileValue(b) yields Height(label =
                 * my_profile_height, profileValue = b), and the first object still holds a.
                 */
                override fun withProfileValue(value: ProfileValue.Select.Single): ProfileType {
                    return copy(profileValue = value)
                }

                override fun describeContents(): Int = 0

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeInt(this.label)
                    dest.writeSerializable(this.profileValue)
                }

                companion object CREATOR : Parcelable.Creator<Height> {
                    /**
                     * Round trip: writing Height(label = L, profileValue = v) puts L and then v
                     * into the parcel, and reading gives a Height with label L and a newly
                     * deserialized instance of v.
                     */
                    override fun createFromParcel(parcel: Parcel): Height {
                        return Height(
                            label = parcel.readInt(),
                            profileValue = parcel.readSerializable() as ProfileValue.Select.Single
                        )
                    }

                    override fun newArray(size: Int): Array<Height?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * Holiday field; together with the other four it completes Single, so a when over
             * Single must cover these five kinds.
             */
            data class Holiday(
                override val label: Int = StringResources2.my_profile_holiday,
                override val profileValue: ProfileValue.Select.Single
            ) : Single() {
                /**
                 * As with every field in this hierarchy, the value may be left unset.
                 */
                override val isRequired: Boolean
                    get() = false

                override fun getDisplayText(context: Context): String {
                    return if (profileValue.isUnsetValue()) {
                        context.getString(StringResources2.unset)
                    } else {
                        profileValue.displayValue(context)
                    }
                }

                /**
                 * Options come from profileMaster.holiday, typed as ProfileHolidayMaster.
                 */
                override fun createChoice(context: Context, me: Me, profileMaster: ProfileMaster): ProfileSelection.Choice =
                    ProfileSelection.Choice(
                        ProfileMasterFactory.createMasterList(
                            context,
                            ProfileHolidayMaster::class.java,
                            profileMaster.holiday,
                            true
                        )
                    )

                override fun withProfileValue(value: ProfileValue.Select.Single): ProfileType {
                    return copy(profileValue = value)
                }

                override fun describeContents(): Int = 0

                /**
                 * The label is written as stored, so a non-default label survives parceling
                 * unchanged.
                 */
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeInt(this.label)
                    dest.writeSerializable(this.profileValue)
                }

                companion object CREATOR : Parcelable.Creator<Holiday> {
                    override fun createFromParcel(parcel: Parcel): Holiday {
                        return Holiday(
                            label = parcel.readInt(),
                            profileValue = parcel.readSerializable() as ProfileValue.Select.Single
                        )
                    }

                    override fun newArray(size: Int): Array<Holiday?> {
                        return arrayOfNulls(size)
                    }
                }
            }


            abstract override val profileValue: ProfileValue.Select.Single

            /**
             * Job row; it is the only single-choice leaf whose choices depend on the user's
             * gender.
             */
            data class Job(
                override val label: Int = StringResources2.jobLabel,
                override val profileValue: ProfileValue.Select.Single
            ) : Single() {

                override val titleResId: Int
                    get() = this.label

                override fun createValue(): ProfileValue = this.profileValue

                override val isRequired: Boolean
                    get() = false

                /**
                 * Unset values show the shared unset string; set values delegate to the value's
                 * own displayValue.
                 */
                override fun getLabel(context: Context): String =
                    if (this.profileValue.isUnsetValue()) {
                        context.getString(StringResources2.unsetLabel)!!
                    } else {
                        this.profileValue.displayValue(context)
                    }

                override fun describeContents() = 0

                /**
                 * The when is an expression with no else branch, so it must cover every Gender
                 * value; a male user gets the maleJob list and a female user the femaleJob list.
                 */
                override fun createChoice(
                    context: Context,
                    me: Me,
                    profileMaster: ProfileMaster
                ): ProfileSelection.Choice = when (me.gender) {
                    Gender.Male ->
                        ProfileSelection.Choice(
                            ProfileMasterFactory.createMasterList(context,
                                ProfileMaleJobMaster::class.java,
                                profileMaster.maleJob,
                                true)
                        )

                    Gender.Female ->
                        ProfileSelection.Choice(
                            ProfileMasterFactory.createMasterList(context,
                                ProfileFemaleJobMaster::class.java,
                                profileMaster.femaleJob,
                                true)
                        )
                }


                /**
                 * copy keeps the existing label id and swaps only the selection.
                 */
                override fun withProfileValue(value: ProfileValue.Select.Single): ProfileType =
                    this.copy(profileValue = value)

                /**
                 * Label then serialized value, the order the CREATOR reads.
                 */
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeInt(label)
                    dest.writeSerializable(profileValue)
                }

                companion object {
                    @JvmField
                    val CREATOR = object : Parcelable.Creator<Job> {
                        // Throws ClassCastException if the serialized slot does not hold a
                        // Select.Single.
                        override fun createFromParcel(parcel: Parcel) =
                            Job(parcel.readInt(),
                                parcel.readSerializable() as ProfileValue.Select.Single)

                        override fun newArray(size: Int) = arrayOfNulls<Job>(size)
                    }
                }

            }

            /**
             * Lodger row; its choices come from profileMaster.lodger regardless of the user.
             */
            data class Lodger(
                override val label: Int = StringResources2.lodgerLabel,
                override val profileValue: ProfileValue.Select.Single
            ) : Single() {

                override val titleResId: Int
                    get() = this.label

                override fun createValue(): ProfileValue = this.profileValue

                override val isRequired: Boolean
                    get() = false

                /**
                 * Same unset-or-displayValue rule as the other single-choice leaves.
                 */
                override fun getLabel(context: Context): String =
                    if (this.profileValue.isUnsetValue()) {
                        context.getString(StringResources2.unsetLabel)!!
                    } else {
                        this.profileValue.displayValue(context)
                    }

                override fun describeContents() = 0

                override fun createChoice(
                    context: Context,
                    me: Me,
                    profileMaster: ProfileMaster
                ): ProfileSelection.Choice =
                    ProfileSelection.Choice(
                        ProfileMasterFactory.createMasterList(context,
                            ProfileLodgerMaster::class.java,
                            profileMaster.lodger,
                            true)
                    )


                /**
                 * Returns a new Lodger with the given selection and the same label.
                 */
                override fun withProfileValue(value: ProfileValue.Select.Single): ProfileType =
                    this.copy(profileValue = value)

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeInt(label)
                    dest.writeSerializable(profileValue)
                }

                companion object {
                    @JvmField
                    val CREATOR = object : Parcelable.Creator<Lodger> {
                        override fun createFromParcel(parcel: Parcel) =
                            Lodger(parcel.readInt(),
                                parcel.readSerializable() as ProfileValue.Select.Single)

                        override fun newArray(size: Int) = arrayOfNulls<Lodger>(size)
                    }
                }

            }

            /**
             * HowToMeet row; its choices come from profileMaster.howToMeet and do not use me.
             */
            data class HowToMeet(
                override val label: Int = StringResources2.howToMeetLabel,
                override val profileValue: ProfileValue.Select.Single
            ) : Single() {

                override val titleResId: Int
                    get() = this.label

                override fun createValue(): ProfileValue = this.profileValue

                override val isRequired: Boolean
                    get() = false

                /**
                 * Same unset-or-displayValue rule as the other single-choice leaves.
                 */
                override fun getLabel(context: Context): String =
                    if (this.profileValue.isUnsetValue()) {
                        context.getString(StringResources2.unsetLabel)!!
                    } else {
                        this.profileValue.displayValue(context)
                    }

                override fun describeContents() = 0

                override fun createChoice(
                    context: Context,
                    me: Me,
                    profileMaster: ProfileMaster
                ): ProfileSelection.Choice =
                    ProfileSelection.Choice(
                        ProfileMasterFactory.createMasterList(context,
                            ProfileHowToMeetMaster::class.java,
                            profileMaster.howToMeet,
                            true)
                    )


                /**
                 * Returns a new HowToMeet with the given selection and the same label.
                 */
                override fun withProfileValue(value: ProfileValue.Select.Single): ProfileType =
                    this.copy(profileValue = value)

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeInt(label)
                    dest.writeSerializable(profileValue)
                }


                companion object {
                    @JvmField
                    val CREATOR = object : Parcelable.Creator<HowToMeet> {
                        override fun createFromParcel(parcel: Parcel) =
                            HowToMeet(parcel.readInt(),
                                parcel.readSerializable() as ProfileValue.Select.Single)

                        override fun newArray(size: Int) = arrayOfNulls<HowToMeet>(size)
                    }
                }
            }

            /**
             * Housework row; its choices come from profileMaster.housework and do not use me.
             */
            data class Housework(
                override val label: Int = StringResources2.houseworkLabel,
                override val profileValue: ProfileValue.Select.Single
            ) : Single() {

                override val titleResId: Int
                    get() = this.label

                override fun createValue(): ProfileValue = this.profileValue

                override val isRequired: Boolean
                    get() = false

                /**
                 * Same unset-or-displayValue rule as the other single-choice leaves.
                 */
                override fun getLabel(context: Context): String =
                    if (this.profileValue.isUnsetValue()) {
                        context.getString(StringResources2.unsetLabel)!!
                    } else {
                        this.profileValue.displayValue(context)
                    }

                override fun describeContents() = 0

                override fun createChoice(
                    context: Context,
                    me: Me,
                    profileMaster: ProfileMaster
                ): ProfileSelection.Choice =
                    ProfileSelection.Choice(
                        ProfileMasterFactory.createMasterList(context,
                            ProfileHouseworkMaster::class.java,
                            profileMaster.housework,
                            true)
                    )


                /**
                 * Returns a new Housework with the given selection and the same label.
                 */
                override fun withProfileValue(value: ProfileValue.Select.Single): ProfileType =
                    this.copy(profileValue = value)

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeInt(label)
                    dest.writeSerializable(profileValue)
                }

                companion object {
                    @JvmField
                    val CREATOR = object : Parcelable.Creator<Housework> {
                        override fun createFromParcel(parcel: Parcel) =
                            Housework(parcel.readInt(),
                                parcel.readSerializable() as ProfileValue.Select.Single)

                        override fun newArray(size: Int) = arrayOfNulls<Housework>(size)
                    }
                }
            }


            @Parcelize
            data class Smoking(
                override val label: Int = StringResources2.smokingLabel,
                override val profileValue: ProfileValue.Select.Single
            ) : Single() {

                /**
                 * The title is whatever label holds. A caller that passes a different label
                 * changes the title shown.
                 */
                override val titleResId: Int
                    get() = label

                /**
                 * The value is returned as held, with no conversion or validation.
                 */
                override fun createValue(): ProfileValue {
                    return profileValue
                }

                /**
                 * Always false, so leaving this item unset is allowed.
                 */
                override val isRequired: Boolean
                    get() = false

                override fun getLabel(context: Context): String {
                    // An unset value shows the shared localized placeholder text instead of the
                    // value's own display text. For example, a fresh item with no choice reads as
                    // the unset text.
                    return if (profileValue.isUnsetValue()) {
                        context.getString(StringResources2.unsetValueText)
                    } else {
                        profileValue.displayValue(context)
                    }
                }

                /**
                 * The me argument is ignored here. Options come from
                 * ProfileMasterFactory.createMasterList, given the smoking master class and
                 * profileMaster.smoking.
                 */
                override fun createChoice(context: Context, me: Me, profileMaster: ProfileMaster): ProfileSelection.Choice {
                    return ProfileSelection.Choice(
                        master = ProfileMasterFactory.createMasterList(context, ProfileSmokingMaster::class.java, profileMaster.smoking, true)
                    )
                }

                /**
                 * The data-class copy keeps label and replaces only profileValue. The receiver is
                 * left untouched, and the result is typed as ProfileType so the caller can swap it
                 * into a list of mixed items.
                 */
                override fun withProfileValue(value: ProfileValue.Select.Single): ProfileType {
                    return copy(profileValue = value)
                }
            }

            @Parcelize
            data class Religion(
                override val label: Int = StringResources2.religionLabel,
                override val profileValue: ProfileValue.Select.Single
            ) : Single() {

                override val titleResId: Int
                    get() = label

                override fun createValue(): ProfileValue {
                    return profileValue
                }

                override val isRequired: Boolean
                    get() = false

                override fun getLabel(context: Context): String {
                    return if (profileValue.isUnsetValue()) {
                        context.getString(StringResources2.unsetValueText)
                    } else {
                        profileValue.displayValue(context)
                    }
                }

                /**
                 * Unlike the other items, religion passes profileMaster.religion straight through
                 * instead of building the list with ProfileMasterFactory and the context.
                 */
                override fun createChoice(context: Context, me: Me, profileMaster: ProfileMaster): ProfileSelection.Choice {
                    return ProfileSelection.Choice(
                        master = profileMaster.religion
                    )
                }

                override fun withProfileValue(value: ProfileValue.Select.Single): ProfileType {
                    return copy(profileValue = value)
                }
            }

            @Parcelize
            data class MartialStatus(
                override val label: Int = StringResources2.maritalStatusLabel,
                override val profileValue: ProfileValue.Select.Single
            ) : Single() {

                override val titleResId: Int
                    get() = label

                override fun createValue(): ProfileValue {
                    return profileValue
                }

                override val isRequired: Boolean
                    get() = false

                override fun getLabel(context: Context): String {
                    return if (profileValue.isUnsetValue()) {
                        context.getString(StringResources2.unsetValueText)
                    } else {
                        profileValue.displayValue(context)
                    }
                }

                /**
                 * Options are built from ProfileMaritalStatusMaster and
                 * profileMaster.maritalStatus, the same way smoking builds its list.
                 */
                override fun createChoice(context: Context, me: Me, profileMaster: ProfileMaster): ProfileSelection.Choice {
                    return ProfileSelection.Choice(
                        master = ProfileMasterFactory.createMasterList(context, ProfileMaritalStatusMaster::class.java, profileMaster.maritalStatus, true)
                    )
                }

                override fun withProfileValue(value: ProfileValue.Select.Single): ProfileType {
                    return copy(profileValue = value)
                }
            }

            @Parcelize
            data class SixteenPersonalityType(
                override val label: Int = StringResources2.sixteenPersonalityTypeLabel,
                override val profileValue: ProfileValue.Select.Single
            ) : Single() {

                /**
                 * Same behavior as the other single-select items, though the members are declared
                 * in a different order.
                 */
                override val titleResId: Int
                    get() = label

                override val isRequired: Boolean
                    get() = false

                override fun getLabel(context: Context): String {
                    return if (profileValue.isUnsetValue()) {
                        context.getString(StringResources2.unsetValueText)
                    } else {
                        profileValue.displayValue(context)
                    }
                }

                override fun createValue(): ProfileValue {
                    return profileValue
                }

                /**
                 * Options are built from the sixteen-personality-type master class and the
                 * matching ProfileMaster field. The me argument is not used.
                 */
                override fun createChoice(context: Context, me: Me, profileMaster: ProfileMaster): ProfileSelection.Choice {
                    return ProfileSelection.Choice(
                        master = ProfileMasterFactory.createMasterList(context, ProfileSixteenPersonalityTypeMaster::class.java, profileMaster.sixteenPersonalityType, true)
                    )
                }

                /**
                 * Only the value changes, and the label carries over unchanged.
                 */
                override fun withProfileValue(value: ProfileValue.Select.Single): ProfileType {
                    return copy(profileValue = value)
                }
            }


            /**
             * No implementation here reads me. The choices come only from the master list and the
             * master class passed to ProfileMasterFactory.
             */
            open fun create(context: Context, me: Me, profileMaster: ProfileMaster): ProfileSelection.Choice = createChoice(context, me, profileMaster)

            /**
             * Returns the base ProfileType, so a caller that needs a Single again has to match or
             * cast.
             */
            open fun withValue(value: ProfileValue.Select.Single): ProfileType = withProfileValue(value)

            /**
             * Data class, so equality and hashing depend on both label and profileValue.
             */
            @Parcelize
            data class Sociability(
                override val label: Int = StringResources2.profile_sociability,
                override val profileValue: ProfileValue.Select.Single
            ) : Single() {

                /**
                 * Declared as a getter rather than a constructor property, so it is not part of
                 * equals or copy and is not written to the Parcel.
                 */
                override val optional: Boolean
                    get() = false

                // Unset values show a placeholder text instead of the value itself
                override fun getDisplayText(context: Context): String =
                    if (profileValue.isUnsetValue()) {
                        context.getString(StringResources2.profile_unset)
                    } else {
                        profileValue.displayValue(context)
                    }

                /**
                 * Passes the sociability master class with profileMaster.sociability. The
                 * trailing true is passed the same way by all three single-select types.
                 */
                override fun createChoice(context: Context, me: Me, profileMaster: ProfileMaster): ProfileSelection.Choice =
                    ProfileSelection.Choice(
                        ProfileMasterFactory.createMasterList(
                            context,
                            ProfileSociabilityMaster::class.java,
                            profileMaster.sociability,
                            true
                        )
                    )

                /**
                 * copy keeps the current label, so a non-default label survives value changes.
                 */
                override fun withValue(value: ProfileValue.Select.Single): ProfileType =
                    copy(profileValue = value)
            }

            @Parcelize
            data class WantChild(
                override val label: Int = StringResources2.profile_want_child,
                override val profileValue: ProfileValue.Select.Single
            ) : Single() {

                /**
                 * Same fixed false as Sociability.
                 */
                override val optional: Boolean
                    get() = false

                // Unset values show a placeholder text instead of the value itself
                override fun getDisplayText(context: Context): String =
                    if (profileValue.isUnsetValue()) {
                        context.getString(StringResources2.profile_unset)
                    } else {
                        profileValue.displayValue(context)
                    }

                /**
                 * Same construction as Sociability, using the want-child master class and list.
                 */
                override fun createChoice(context: Context, me: Me, profileMaster: ProfileMaster): ProfileSelection.Choice =
                    ProfileSelection.Choice(
                        ProfileMasterFactory.createMasterList(
                            context,
                            ProfileWantChildMaster::class.java,
                            profileMaster.wantChild,
                            true
                        )
                    )

                /**
                 * Keeps label and replaces only the value.
                 */
                override fun withValue(value: ProfileValue.Select.Single): ProfileType =
                    copy(profileValue = value)
            }

            @Parcelize
            data class WhenMarry(
                override val label: Int = StringResources2.profile_when_marry,
                override val profileValue: ProfileValue.Select.Single
            ) : Single() {

                /**
                 * Same fixed false as the other single-select types.
                 */
                override val optional: Boolean
                    get() = false

                // Unset values show a placeholder text instead of the value itself
                override fun getDisplayText(context: Context): String =
                    if (profileValue.isUnsetValue()) {
                        context.getString(StringResources2.profile_unset)
                    } else {
                        profileValue.displayValue(context)
                    }

                /**
                 * Same construction as Sociability, using the when-marry master class and list.
                 */
                override fun createChoice(context: Context, me: Me, profileMaster: ProfileMaster): ProfileSelection.Choice =
                    ProfileSelection.Choice(
                        ProfileMasterFactory.createMasterList(
                            context,
                            ProfileWhenMarryMaster::class.java,
                            profileMaster.whenMarry,
                            true
                        )
                    )

                /**
                 * Keeps label and replaces only the value.
                 */
                override fun withValue(value: ProfileValue.Select.Single): ProfileType =
                    copy(profileValue = value)
            }
        }

        /**
         * Multi-choice fields add getRestrictions, so the picker can learn how many entries may be
         * selected.
         */
        sealed class Multiple : Select() {
            abstract fun withProfileValue(value: ProfileValue.Select.Multiple): ProfileType
            abstract override val profileValue: ProfileValue.Select.Multiple
            /**
             * Each multi-choice variant returns a fixed restriction: Language and Pet return
             * ThreeLimits, and Personality returns No.
             */
            abstract fun getRestrictions(): ProfileSelectionRestrictions

            /**
             * Same structure as AnnualIncome, but the value is a Multiple holding several selected
             * entries.
             */
            data class Language(
                override val label: Int = StringResources2.languageLabel,
                override val profileValue: ProfileValue.Select.Multiple
            ) : Multiple() {
                override val titleResId: Int get() = label

                override fun createValue(): ProfileValue = profileValue

                override val isRequired: Boolean get() = false

                /**
                 * Choices come from the language entries of profileMaster, typed as
                 * ProfileLanguageMaster.
                 */
                override fun getChoice(context: Context, me: Me, profileMaster: ProfileMaster): ProfileSelection.Choice =
                    ProfileSelection.Choice(ProfileMasterFactory.createMasterList(context, ProfileLanguageMaster::class.java, profileMaster.language, true))

                override fun getDisplayText(context: Context): String =
                    if (profileValue.isUnsetValue()) context.getString(StringResources2.unsetValueText) else profileValue.displayValue(context)

                /**
                 * The restriction is constant for this field and does not depend on the current
                 * value.
                 */
                override fun getRestrictions(): ProfileSelectionRestrictions = ProfileSelectionRestrictions.ThreeLimits

                override fun withProfileValue(value: ProfileValue.Select.Multiple): ProfileType = copy(profileValue = value)

                override fun describeContents(): Int = 0

                /**
                 * Same write order as the other variants: the label first, then the value.
                 */
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeInt(label)
                    dest.writeSerializable(profileValue)
                }

                companion object {
                    @JvmField
                    val CREATOR = object : Parcelable.Creator<Language> {
                        // The cast to Multiple matches what writeToParcel stored for this variant.
                        override fun createFromParcel(parcel: Parcel) = Language(parcel.readInt(), parcel.readSerializable() as ProfileValue.Select.Multiple)
                        override fun newArray(size: Int) = arrayOfNulls<Language>(size)
                    }
                }
            }

            /**
             * A personality field with a multi-select value, built like Language but backed by
             * personality master entries.
             */
            data class Personality(
                override val label: Int = StringResources2.personalityLabel,
                override val profileValue: ProfileValue.Select.Multiple
            ) : Multiple() {
                override val titleResId: Int get() = label

                override fun createValue(): ProfileValue = profileValue

                override val isRequired: Boolean get() = false

                /**
                 * Choices are the personality entries from profileMaster.
                 */
                override fun getChoice(context: Context, me: Me, profileMaster: ProfileMaster): ProfileSelection.Choice =
                    ProfileSelection.Choice(ProfileMasterFactory.createMasterList(context, ProfilePersonalityMaster::class.java, profileMaster.personality, true))

                override fun getDisplayText(context: Context): String =
                    if (profileValue.isUnsetValue()) context.getString(StringResources2.unsetValueText) else profileValue.displayValue(context)

                /**
                 * Unlike Language and Pet, this field returns No rather than ThreeLimits.
                 */
                override fun getRestrictions(): ProfileSelectionRestrictions = ProfileSelectionRestrictions.No

                /**
                 * Copies the instance and keeps the label, so only the selected entries change.
                 */
                override fun withProfileValue(value: ProfileValue.Select.Multiple): ProfileType = copy(profileValue = value)

                override fun describeContents(): Int = 0

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeInt(label)
                    dest.writeSerializable(profileValue)
                }

                companion object {
                    @JvmField
                    val CREATOR = object : Parcelable.Creator<Personality> {
                        override fun createFromParcel(parcel: Parcel) = Personality(parcel.readInt(), parcel.readSerializable() as ProfileValue.Select.Multiple)
                        override fun newArray(size: Int) = arrayOfNulls<Personality>(size)
                    }
                }
            }

            /**
             * A pet field with a multi-select value, backed by pet master entries.
             */
            data class Pet(
                override val label: Int = StringResources2.petLabel,
                override val profileValue: ProfileValue.Select.Multiple
            ) : Multiple() {
                override val titleResId: Int get() = label

                override fun createValue(): ProfileValue = profileValue

                override val isRequired: Boolean get() = false

                /**
                 * Choices are the pet entries from profileMaster, typed as ProfilePetMaster.
                 */
                override fun getChoice(context: Context, me: Me, profileMaster: ProfileMaster): ProfileSelection.Choice =
                    ProfileSelection.Choice(ProfileMasterFactory.createMasterList(context, ProfilePetMaster::class.java, profileMaster.pet, true))

                override fun getDisplayText(context: Context): String =
                    if (profileValue.isUnsetValue()) context.getString(StringResources2.unsetValueText) else profileValue.displayValue(context)

                /**
                 * Shares the ThreeLimits restriction with Language.
                 */
                override fun getRestrictions(): ProfileSelectionRestrictions = ProfileSelectionRestrictions.ThreeLimits

                override fun withProfileValue(value: ProfileValue.Select.Multiple): ProfileType = copy(profileValue = value)

                override fun describeContents(): Int = 0

                /**
                 * The order must match createFromParcel below: the int label, then the
                 * serializable value.
                 */
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeInt(label)
                    dest.writeSerializable(profileValue)
                }

                companion object {
                    @JvmField
                    val CREATOR = object : Parcelable.Creator<Pet> {
                        // Restores label and value in write order; the cast fails if the stored
                        // value is not a Multiple.
                        override fun createFromParcel(parcel: Parcel) = Pet(parcel.readInt(), parcel.readSerializable() as ProfileValue.Select.Multiple)
                        override fun newArray(size: Int) = arrayOfNulls<Pet>(size)
                    }
                }
            }
        }


        /**
         * Declares no members, so any subclass must implement getLabel, isRequired and the
         * Parcelable methods itself, and pass its own major.
         */
        sealed class Multi(
            major: Int
        ) : Select(major)
    }

    sealed class Input : ProfileType() {
        sealed class Single : Input() {
            abstract override val profileValue: ProfileValue.Input.Single

            /**
             * This is exact string equality, so "abc" and "abc " count as different values.
             */
            fun hasValue(value: String): Boolean = profileValue.value == value

            /**
             * Tells the caller whether an edited string should be treated as a change to this
             * field.
             */
            abstract fun isDifferentValue(updateValue: String): Boolean

            abstract fun withValue(value: ProfileValue.Input.Single): ProfileType

            @Parcelize
            data class Nickname(override val label: Int = StringResources2.profile_nickname, override val profileValue: ProfileValue.Input.Single) : Single() {
                override val titleResId: Int get() = label

                override fun createValue(): ProfileValue = profileValue

                /**
                 * True exactly when the wrapped value is in review.
                 */
                override val isRequired: Boolean get() = profileValue.isInReview()

                /**
                 * Unlike the other input types, Nickname has no empty-value fallback and always
                 * shows the value's own display text.
                 */
                override fun getLabel(context: Context): String = profileValue.displayValue(context)

                // A blank nickname never counts as a change.
                override fun isDifferentValue(updateValue: String): Boolean = !updateValue.isBlank() && !hasValue(updateValue)

                override fun withValue(value: ProfileValue.Input.Single): ProfileType = copy(profileValue = value)
            }

            @Parcelize
            data class JobOther(override val label: Int = StringResources2.profile_job, override val profileValue: ProfileValue.Input.Single) : Single() {
                override val titleResId: Int get() = label

                override fun createValue(): ProfileValue = profileValue

                override val isRequired: Boolean get() = profileValue.isInReview()

                /**
                 * When the value is unset, the shared empty-value label is shown instead of the
                 * value's display text.
                 */
                override fun getLabel(context: Context): String = if (profileValue.isUnsetValue()) context.getString(StringResources2.empty_value_label) else profileValue.displayValue(context)

                /**
                 * Blank input is a change here whenever it differs from the stored value. For
                 * example, stored "x" with update "" gives true, where Nickname would give false.
                 */
                override fun isDifferentValue(updateValue: String): Boolean = !hasValue(updateValue)

                override fun withValue(value: ProfileValue.Input.Single): ProfileType = copy(profileValue = value)
            }

            @Parcelize
            data class EducationOther(override val label: Int = StringResources2.profile_education, override val profileValue: ProfileValue.Input.Single) : Single() {
                override val titleResId: Int get() = label

                override fun createValue(): ProfileValue = profileValue

                override val isRequired: Boolean get() = profileValue.isInReview()

                override fun getLabel(context: Context): String = if (profileValue.isUnsetValue()) context.getString(StringResources2.empty_value_label) else profileValue.displayValue(context)

                override fun isDifferentValue(updateValue: String): Boolean = !hasValue(updateValue)

                override fun withValue(value: ProfileValue.Input.Single): ProfileType = copy(profileValue = value)
            }
        }

        sealed class Multiple : Input() {
            abstract override val profileValue: ProfileValue.Input.Multiple

            /**
             * Multiple has no hasValue or isDifferentValue, so change detection for multi-value
             * fields is left to the caller.
             */
            abstract fun withValue(value: ProfileValue.Input.Multiple): ProfileType

            @Parcelize
            data class Hobby(override val label: Int = StringResources2.profile_hobby, override val profileValue: ProfileValue.Input.Multiple) : Multiple() {
                override val titleResId: Int get() = label

                override fun createValue(): ProfileValue = profileValue

                override val isRequired: Boolean get() = profileValue.isInReview()

                override fun getLabel(context: Context): String = if (profileValue.isUnsetValue()) context.getString(StringResources2.empty_value_label) else profileValue.displayValue(context)

                /**
                 * copy keeps the existing label and only swaps the wrapped value.
                 */
                override fun withValue(value: ProfileValue.Input.Multiple): ProfileType = copy(profileValue = value)
            }
        }
    }


    /**
     * Read-only row whose displayed text is the stored value string itself; the label id is
     * carried through parcelling but getLabel never reads it.
     */
    data class ValueText(
        override val label: Int,
        private val value: String
    ) : ProfileType(StringResources2.valueTextMajor) {

        override val isRequired = false
        override fun getLabel(context: Context) = value

        /**
         * Zero declares that the parcel holds no special objects such as file descriptors; every
         * leaf here returns the same.
         */
        override fun describeContents() = 0

        /**
         * Field order is the wire format: createFromParcel reads an Int and then a String, so
         * reordering either side misaligns every later read.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(label)
            dest.writeString(value)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ValueText> {
                // Parcel.readString is nullable in the Android API, so the non-null assertion
                // throws NullPointerException if the parcel holds a null string in this slot.
                override fun createFromParcel(parcel: Parcel) =
                    ValueText(parcel.readInt(), parcel.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<ValueText>(size)
            }
        }

    }

    /**
     * Branch for rows whose value the user can change; it adds no members and only forwards major
     * to ProfileType.
     */
    sealed class Editable(
        major: Int
    ) : ProfileType(major) {


        /**
         * The label has a default id, so callers usually pass only the timestamp; a null timestamp
         * is allowed and survives parcelling.
         */
        data class Birthday(
            override val label: Int = StringResources2.birthdayLabel,
            private val timestamp: Long?
        ) : Editable(StringResources2.editableMajor) {

            override val isRequired = false
            override fun getLabel(context: Context): String = "1994年12月6日"

            override fun describeContents() = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(label)
                // A nullable Long cannot be written directly, so an Int flag comes first: 0 means
                // a Long follows, 1 means nothing follows. For example, a null timestamp writes
                // only the label and then 1.
                if (timestamp != null) {
                    dest.writeInt(0)
                    dest.writeLong(timestamp)
                } else {
                    dest.writeInt(1)
                }
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Birthday> {
                    // Reads the label, then the flag, and reads the Long only when the flag is 0,
                    // so after a null timestamp no extra eight bytes are consumed and later reads
                    // stay aligned.
                    override fun createFromParcel(parcel: Parcel) =
                        Birthday(
                            parcel.readInt(),
                            if (parcel.readInt() == 0) parcel.readLong() else null
                        )

                    override fun newArray(size: Int) = arrayOfNulls<Birthday>(size)
                }
            }

        }

        /**
         * Editable rows whose value is a from-to range; each leaf supplies a title id, its current
         * value, a picker choice list and a way to return a copy holding a new value.
         */
        sealed class Range(
            major: Int
        ) : Editable(major) {

            abstract override val titleResId: Int
            abstract val value: ProfileValue

            abstract override fun createValue(): ProfileValue
            /**
             * Takes the general ProfileValue type, so each leaf checks the concrete range subtype
             * at run time before copying.
             */
            abstract fun withProfileValue(value: ProfileValue): ProfileType

            /**
             * Builds the option list a picker shows; each leaf decides which master data and which
             * parts of the current user it needs.
             */
            abstract fun createChoice(
                context: Context,
                me: Me,
                profileMaster: ProfileMaster
            ): ProfileSelection.Choice

            /**
             * Age range row, parcelled as its label id followed by the serialized Age value.
             */
            data class Age(
                override val label: Int = StringResources2.ageLabel,
                override val value: ProfileValue.Range.Age
            ) : Range(StringResources2.editableMajor) {
                /**
                 * An unset value shows the shared unset string; otherwise from and to fill the two
                 * format arguments, so a range of 20 to 30 is passed as 20 and 30 into
                 * ageRangeFormat.
                 */
                override fun getLabel(context: Context): String =
                    if (this.value.isUnsetValue()) {
                        context.getString(StringResources2.unsetLabel)!!
                    } else {
                        context.getString(StringResources2.ageRangeFormat,
                            this.value.from,
                            this.value.to)!!
                    }

                override val titleResId: Int
                    get() = this.label

                override val isRequired: Boolean
                    get() = false

                /**
                 * Returns the held value unchanged, so an editor opens on the current range rather
                 * than a fresh one.
                 */
                override fun createValue(): ProfileValue = this.value

                override fun describeContents() = 0

                /**
                 * Unlike Height, this needs the current user: createBy18AgeList receives me, the
                 * master, the ProfileAgeMaster class and true.
                 */
                override fun createChoice(
                    context: Context,
                    me: Me,
                    profileMaster: ProfileMaster
                ): ProfileSelection.Choice =
                    ProfileSelection.Choice(
                        ProfileMasterFactory.createBy18AgeList(context, me, profileMaster,
                            ProfileAgeMaster::class.java, true)
                    )


                /**
                 * require throws IllegalArgumentException for any other subtype, such as a Height
                 * range; after the check the smart cast lets copy accept the value and keep the
                 * label.
                 */
                override fun withProfileValue(value: ProfileValue): ProfileType {
                    require(value is ProfileValue.Range.Age)
                    return this.copy(value = value)
                }

                /**
                 * writeSerializable needs the value to be Serializable; label first, value second,
                 * matching the CREATOR below.
                 */
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeInt(label)
                    dest.writeSerializable(value)
                }

                companion object {
                    @JvmField
                    val CREATOR = object : Parcelable.Creator<Age> {
                        // The cast throws ClassCastException if the serialized object in this slot
                        // is not an Age range.
                        override fun createFromParcel(parcel: Parcel): Age =
                            Age(parcel.readInt(), parcel.readSerializable() as ProfileValue.Range.Age)

                        override fun newArray(size: Int) = arrayOfNulls<Age>(size)
                    }
                }
            }

            /**
             * Height range row; it works like Age but draws its choices from height master data
             * only.
             */
            data class Height(
                override val label: Int = StringResources2.heightLabel,
                override val value: ProfileValue.Range.Height
            ) : Range(StringResources2.editableMajor) {

                /**
                 * Same unset check as Age; a set range formats from and to into the centimeter
                 * range string.
                 */
                override fun getLabel(context: Context): String =
                    if (this.value.isUnsetValue()) {
                        context.getString(StringResources2.unsetLabel)!!
                    } else {
                        context.getString(R.string.profile_range_format_centimeter, this.value.from,
                            this.value.to)!!
                    }


                override val isRequired: Boolean
                    get() = false

                override val titleResId: Int
                    get() = label

                override fun createValue(): ProfileValue = this.value

                override fun describeContents() = 0

                /**
                 * Builds the list from profileMaster.height with the ProfileHeightMaster class; me
                 * is not used.
                 */
                override fun createChoice(
                    context: Context,
                    me: Me,
                    profileMaster: ProfileMaster
                ): ProfileSelection.Choice =
                    ProfileSelection.Choice(
                        ProfileMasterFactory.createMasterList(context,
                            ProfileHeightMaster::class.java,
                            profileMaster.height,
                            true)
                    )

                /**
                 * Rejects any value that is not a Height range with IllegalArgumentException, then
                 * copies it in.
                 */
                override fun withProfileValue(value: ProfileValue): ProfileType {
                    require(value is ProfileValue.Range.Height)
                    return this.copy(value = value)
                }

                /**
                 * Same label-then-serialized-value order that createFromParcel reads back.
                 */
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeInt(label)
                    dest.writeSerializable(value)
                }


                companion object {
                    @JvmField
                    val CREATOR = object : Parcelable.Creator<Height> {
                        override fun createFromParcel(parcel: Parcel) =
                            Height(parcel.readInt(), parcel.readSerializable() as ProfileValue.Range.Height)

                        override fun newArray(size: Int) = arrayOfNulls<Height>(size)
                    }
                }
            }


        }

    }


    /**
     * Resource id of the field's title. Each subclass defaults it to its own StringResources2
     * entry, so callers usually pass only profileValue.
     */
    open val label: Int get() = titleResId

    open val profileValue: ProfileValue get() = createValue()

    /**
     * Every concrete type here returns false.
     */
    open val optional: Boolean get() = isRequired

    open fun getDisplayText(context: Context): String = getLabel(context)

    /**
     * State fields carry ProfileValue.State and have no create, so this class builds no choice
     * list for them.
     */
    sealed class State : ProfileType() {

        /**
         * Accepts only ProfileValue.State, so the compiler rejects assigning a select value to a
         * state field.
         */
        abstract fun withValue(value: ProfileValue.State): ProfileType

        /**
         * Narrows profileValue, so the unset check and displayValue run on a State value.
         */
        abstract override val profileValue: ProfileValue.State

        @Parcelize
        data class HomeState(
            override val label: Int = StringResources2.profile_home_state,
            override val profileValue: ProfileValue.State
        ) : State() {

            /**
             * Not stored, like the optional flag of the select types.
             */
            override val optional: Boolean
                get() = false

            // Unset values show a placeholder text instead of the value itself
            override fun getDisplayText(context: Context): String =
                if (profileValue.isUnsetValue()) {
                    context.getString(StringResources2.profile_unset)
                } else {
                    profileValue.displayValue(context)
                }

            /**
             * Example: HomeState(label = x, profileValue = a).withValue(b) gives HomeState(x, b),
             * and the original instance still holds a.
             */
            override fun withValue(value: ProfileValue.State): ProfileType =
                copy(profileValue = value)
        }

        /**
         * Same structure as HomeState. The two differ only in their default label resource.
         */
        @Parcelize
        data class ResidenceState(
            override val label: Int = StringResources2.profile_residence_state,
            override val profileValue: ProfileValue.State
        ) : State() {

            override val optional: Boolean
                get() = false

            // Unset values show a placeholder text instead of the value itself
            override fun getDisplayText(context: Context): String =
                if (profileValue.isUnsetValue()) {
                    context.getString(StringResources2.profile_unset)
                } else {
                    profileValue.displayValue(context)
                }

            /**
             * Keeps label and replaces only the value, matching HomeState.
             */
            override fun withValue(value: ProfileValue.State): ProfileType =
                copy(profileValue = value)
        }
    }
}
