/*
 * Builds the current user's profile screen entries as ordered lists of ProfileType subtypes. Each
 * entry pairs a ProfileValue with the master record looked up from an id stored on Me. The
 * companion's two builders look ids up in ProfileMaster, wrapping each match, or a placeholder
 * when none exists, in a ProfileValue and then in the matching subtype. Each finished list goes
 * through filterProfileTypes with the region. Drinking and smoking entries are added only when Me
 * reports legal age for that region. Residence and home entries are added only when their country
 * id resolves.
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

/**
 * Subtypes supply a title resource, a required flag, a context-dependent label and a fresh value;
 * being Parcelable, instances can be written to a Parcel and passed between Android components.
 */
sealed class ProfileType: Parcelable {
    abstract val titleResId: Int
    abstract fun createValue(): ProfileValue
    abstract val isRequired: Boolean
    abstract fun getLabel(context: Context): String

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
            val brothersAndSistersValue = findMasterOrDefault(me.profile.nthChildId(), brothersAndSistersMaster)
            // The sibling id is resolved against the gender-specific master chosen above, not a
            // shared list.
            val brothersAndSistersProfileValue = ProfileValue.Select.Single(brothersAndSistersValue)
            profileTypes.add(ProfileType.Select.Single.BrothersAndSisters(profileValue = brothersAndSistersProfileValue))

            // 使用可能な言語
            val languageValues = findMastersSkippingMissing(me.langIds, profileMaster.language)
            val languageProfileValue = ProfileValue.Select.Multiple(languageValues)
            profileTypes.add(ProfileType.Select.Multiple.Language(profileValue = languageProfileValue))

            // 最終学歴のその他
            profileTypes.add(ProfileType.Input.Single.EducationOther(profileValue = ProfileValue.Input.Single(me.profile.educationOther(), me.inReviewEducationOther)))

            // 職業のその他
            profileTypes.add(ProfileType.Input.Single.JobOther(profileValue = ProfileValue.Input.Single(me.profile.jobOther(), me.inReviewJobOther)))

            // 結婚歴
            val martialStatusValue = findMasterOrDefault(me.profile.maritalStatusId(), profileMaster.maritalStatus)
            profileTypes.add(ProfileType.Select.Single.MartialStatus(profileValue = ProfileValue.Select.Single(martialStatusValue)))

            // 子供の有無
            val hasChildValue = findMasterOrDefault(me.profile.childId(), profileMaster.child)
            profileTypes.add(ProfileType.Select.Single.HasChild(profileValue = ProfileValue.Select.Single(hasChildValue)))

            // 結婚時期
            val whenMarry = findMasterOrDefault(me.profile.whenMarryId(), profileMaster.whenMarry)
            profileTypes.add(ProfileType.Select.Single.WhenMarry(profileValue = ProfileValue.Select.Single(whenMarry)))

            // 子供を希望するか
            val wantChild = findMasterOrDefault(me.profile.wantChildId(), profileMaster.wantChild)
            profileTypes.add(ProfileType.Select.Single.WantChild(profileValue = ProfileValue.Select.Single(wantChild)))

            // 家事
            val housework = findMasterOrDefault(me.profile.houseworkId(), profileMaster.housework)
            profileTypes.add(ProfileType.Select.Single.Housework(profileValue = ProfileValue.Select.Single(housework)))

            // 出会いのきっかけ
            val howToMeet = findMasterOrDefault(me.profile.howToMeetId(), profileMaster.howToMeet)
            profileTypes.add(ProfileType.Select.Single.HowToMeet(profileValue = ProfileValue.Select.Single(howToMeet)))

            // デートの費用
            val costOfDate = findMasterOrDefault(me.profile.costOfDateId(), profileMaster.costOfDate)
            profileTypes.add(ProfileType.Select.Single.CostOfDate(profileValue = ProfileValue.Select.Single(costOfDate)))

            // 性格診断テスト（16）
            val sixteenPersonalityType = findMasterOrDefault(me.profile.sixteenPersonalityTypeId(), profileMaster.sixteenPersonalityType)
            profileTypes.add(ProfileType.Select.Single.SixteenPersonalityType(profileValue = ProfileValue.Select.Single(sixteenPersonalityType)))

            // 性格
            val personalityValues = resolveMasters(me.personalityIds, profileMaster.personality)
            val personalityProfileValue = ProfileValue.Select.Multiple(personalityValues)
            profileTypes.add(ProfileType.Select.Multiple.Personality(profileValue = personalityProfileValue))

            // 人付き合い
            val sociability = findMasterOrDefault(me.profile.sociabilityId(), profileMaster.sociability)
            profileTypes.add(ProfileType.Select.Single.Sociability(profileValue = ProfileValue.Select.Single(sociability)))

            // 居候
            val lodger = findMasterOrDefault(me.profile.lodgerId(), profileMaster.lodger)
            profileTypes.add(ProfileType.Select.Single.Lodger(profileValue = ProfileValue.Select.Single(lodger)))

            // ペット
            val petValues = resolveMasters(me.petIds, profileMaster.pet)
            val petProfileValue = ProfileValue.Select.Multiple(petValues)
            profileTypes.add(ProfileType.Select.Multiple.Pet(profileValue = petProfileValue))

            // 休日の過ごし方
            val holiday = findMasterOrDefault(me.profile.holidayId(), profileMaster.holiday)
            profileTypes.add(ProfileType.Select.Single.Holiday(profileValue = ProfileValue.Select.Single(holiday)))

            // 飲酒
            if (me.isDrinkAndSmokeLegalAge(region)) {
                val drinking = findMasterOrDefault(me.profile.drinkingId(), profileMaster.drinking)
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
            return profileTypes.build().filterProfileTypes(region)
        }

        /**
         * Background entries, in add order from height to religion, passed through the same region
         * filtering as the personal list.
         */
        fun buildBackgroundProfile(me: Me, profileMaster: ProfileMaster, region: Region): ImmutableList2<ProfileType> {
            val profileTypes = CollectionUtils.emptyImmutableList<ProfileType>().builder()

            // 身長
            val height = findMasterOrDefault(me.height, profileMaster.height)
            profileTypes.add(ProfileType.Select.Single.Height(profileValue = ProfileValue.Select.Single(height)))

            // 体型
            val bodyBuild = findMasterOrDefault(me.profile.bodyBuildId(), profileMaster.bodyBuild)
            profileTypes.add(ProfileType.Select.Single.BodyBuild(profileValue = ProfileValue.Select.Single(bodyBuild)))

            // 血液型
            val bloodType = findMasterOrDefault(me.profile.bloodTypeId(), profileMaster.bloodType)
            profileTypes.add(ProfileType.Select.Single.BloodType(profileValue = ProfileValue.Select.Single(bloodType)))

            // 住居
            findCountryMaster(me.profile.residenceCountryId(), profileMaster.country)?.let { country ->
                val residenceState = findStateMasterOrDefault(me.profile.residenceStateId(), profileMaster.residenceState)
                profileTypes.add(ProfileType.State.ResidenceState(profileValue = ProfileValue.State(country, residenceState)))
            }

            // 出身地
            findCountryMaster(me.profile.homeCountryId(), profileMaster.country)?.let { country ->
                val homeState = findStateMasterOrDefault(me.profile.homeStateId(), profileMaster.homeState)
                profileTypes.add(ProfileType.State.HomeState(profileValue = ProfileValue.State(country, homeState)))
            }

            // 職種
            val masters = when(me.gender) {
                Gender.Female -> profileMaster.femaleJob
                Gender.Male -> profileMaster.maleJob
            }
            val job = findMasterOrDefault(me.profile.jobId(), masters)
            profileTypes.add(ProfileType.Select.Single.Job(profileValue = ProfileValue.Select.Single(job)))

            // 最終学歴
            val education = findMasterOrDefault(me.profile.educationId(), profileMaster.education)
            profileTypes.add(ProfileType.Select.Single.Education(profileValue = ProfileValue.Select.Single(education)))

            // 年収
            val annualIncome = findMasterOrDefault(me.profile.annualIncomeId(), profileMaster.annualIncome)
            profileTypes.add(ProfileType.Select.Single.AnnualIncome(profileValue = ProfileValue.Select.Single(annualIncome)))

            // 喫煙
            if (me.isDrinkAndSmokeLegalAge(region)) {
                val smoking = findMasterOrDefault(me.profile.smokingId(), profileMaster.smoking)
                profileTypes.add(ProfileType.Select.Single.Smoking(profileValue = ProfileValue.Select.Single(smoking)))
            }

            // 宗教
            val religion = findMasterOrDefault(me.profile.religionId(), profileMaster.religion)
            profileTypes.add(ProfileType.Select.Single.Religion(profileValue = ProfileValue.Select.Single(religion)))

            return profileTypes.build().filterProfileTypes(region)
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
}
