/*
 * Builds the sections of a desired-partner preference form, each a name plus a list of
 * DesiredProfile groups. Each of the four factory functions walks a fixed sequence of
 * DesiredProfileMaster category lists and takes the groupId of the first entry in each. It then
 * asks DesiredProfile.create to build a group from that id, the whole master and the user's own
 * MeDesiredProfile choices. Categories whose master list is empty are left out, and some
 * categories depend on the user's gender or age. The collected list is passed through
 * filter(region) before being wrapped in a Section.
 */
package unnamed

import android.content.Context
import jp.garrator.android.pairs.core.main.legacy.android.app.Region
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.DesiredProfile
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.MeDesiredProfile

/**
 * name is passed through unchanged from the caller, and groups is whatever filter(region) returned
 * for the categories a factory collected.
 */
data class Section(
    val name: String,
    val groups: List<DesiredProfile>
) {
    companion object {
        /**
         * Collects education, one job category, annual income, height and body build, in that
         * order. The user's own selections come from me.desiredProfiles, and me.gender picks which
         * job list is read. Example: a Female user with an empty education master list collects
         * femaleJob, annualIncome, height and bodyBuild, four groups, before the region filter.
         */
        fun createBasicSection(
            context: Context,
            name: String,
            desiredProfilesFromMaster: DesiredProfileMaster,
            me: Me,
            region: Region
        ): Section {
            // Mutable accumulator; each category below appends at most one group, so it holds at
            // most five entries here.
            val groups = mutableListOf<DesiredProfile>()

            val myDesiredProfiles = me.desiredProfiles

            // firstOrNull makes an empty category list yield null instead of throwing, and the
            // safe calls carry that null past groupId and createFromMaster, so the category is simply
            // omitted; only the first entry's groupId is ever read.
            val educationGroup = desiredProfilesFromMaster.education.firstOrNull()?.groupId?.let { groupId ->
                DesiredProfile.createFromMaster(
                    context,
                    groupId,
                    desiredProfilesFromMaster,
                    myDesiredProfiles
                )
            }
            // The null case must be skipped here because groups is typed
            // MutableList<DesiredProfile> and cannot hold nulls.
            educationGroup?.let {
                groups.add(it)
            }

            // Only the job list matching the user's gender is read, so a Section never gets both a
            // maleJob and a femaleJob group; a gender matched by neither branch adds no job group.
            when (me.gender) {
                Gender.Male -> {
                    val maleJobGroup = desiredProfilesFromMaster.maleJob.firstOrNull()?.groupId?.let { groupId ->
                        DesiredProfile.createFromMaster(
                            context,
                            groupId,
                            desiredProfilesFromMaster,
                            myDesiredProfiles
                        )
                    }
                    maleJobGroup?.let {
                        groups.add(it)
                    }
                }
                Gender.Female -> {
                    val femaleJobGroup = desiredProfilesFromMaster.femaleJob.firstOrNull()?.groupId?.let { groupId ->
                        DesiredProfile.createFromMaster(
                            context,
                            groupId,
                            desiredProfilesFromMaster,
                            myDesiredProfiles
                        )
                    }
                    femaleJobGroup?.let {
                        groups.add(it)
                    }
                }
            }

            // Annual income, height and body build follow the same rule that an empty list skips
            // the category, and they are appended after the job group, which fixes their position
            // in the section.
            val annualIncomeGroup = desiredProfilesFromMaster.annualIncome.firstOrNull()?.groupId?.let { groupId ->
                DesiredProfile.createFromMaster(
                    context,
                    groupId,
                    desiredProfilesFromMaster,
                    myDesiredProfiles
                )
            }
            annualIncomeGroup?.let {
                groups.add(it)
            }

            val heightGroup = desiredProfilesFromMaster.height.firstOrNull()?.groupId?.let { groupId ->
                DesiredProfile.createFromMaster(
                    context,
                    groupId,
                    desiredProfilesFromMaster,
                    myDesiredProfiles
                )
            }
            heightGroup?.let {
                groups.add(it)
            }

            val bodyBuildGroup = desiredProfilesFromMaster.bodyBuild.firstOrNull()?.groupId?.let { groupId ->
                DesiredProfile.createFromMaster(
                    context,
                    groupId,
                    desiredProfilesFromMaster,
                    myDesiredProfiles
                )
            }
            bodyBuildGroup?.let {
                groups.add(it)
            }

            // The region filter runs once over the full collected list, after every category has
            // been considered, so any category it removes is dropped whichever branch added it.
            val filteredGroups = groups.filter(region)
            return Section(name, filteredGroups)
        }

        /**
         * Collects language, residence state, home state and age, in that order, from a
         * caller-supplied selection list rather than from a Me object, so no gender or age checks
         * apply here. With every master list non-empty, four groups reach the region filter.
         */
        fun createLifestyleSection(
            context: Context,
            name: String,
            desiredProfilesFromMaster: DesiredProfileMaster,
            desiredProfileFromMe: List<MeDesiredProfile>,
            region: Region
        ): Section {
            val groups = mutableListOf<DesiredProfile>()

            // Same pattern as the basic section: an empty language list yields null and the
            // category is skipped.
            val languageGroup = desiredProfilesFromMaster.language.firstOrNull()?.groupId?.let { groupId ->
                DesiredProfile.createFromMaster(
                    context,
                    groupId,
                    desiredProfilesFromMaster,
                    desiredProfileFromMe
                )
            }
            languageGroup?.let {
                groups.add(it)
            }

            val residenceStateGroup = desiredProfilesFromMaster.residenceState.firstOrNull()?.groupId?.let { groupId ->
                DesiredProfile.createFromMaster(
                    context,
                    groupId,
                    desiredProfilesFromMaster,
                    desiredProfileFromMe
                )
            }
            residenceStateGroup?.let {
                groups.add(it)
            }

            val homeStateGroup = desiredProfilesFromMaster.homeState.firstOrNull()?.groupId?.let { groupId ->
                DesiredProfile.createFromMaster(
                    context,
                    groupId,
                    desiredProfilesFromMaster,
                    desiredProfileFromMe
                )
            }
            homeStateGroup?.let {
                groups.add(it)
            }

            val ageGroup = desiredProfilesFromMaster.age.firstOrNull()?.groupId?.let { groupId ->
                DesiredProfile.createFromMaster(
                    context,
                    groupId,
                    desiredProfilesFromMaster,
                    desiredProfileFromMe
                )
            }
            ageGroup?.let {
                groups.add(it)
            }

            val filteredGroups = groups.filter(region)
            return Section(name, filteredGroups)
        }

        /**
         * Collects seven family and dating categories in this order: whenMarry, wantChild,
         * housework, maritalStatus, child, howToMeet and costOfDate. No user-dependent conditions
         * apply, so at most seven groups reach the region filter. Example: if only child and
         * costOfDate have empty master lists, five groups are collected.
         */
        fun createFamilySection(
            context: Context,
            name: String,
            desiredProfilesFromMaster: DesiredProfileMaster,
            desiredProfileFromMe: List<MeDesiredProfile>,
            region: Region
        ): Section {
            val groups = mutableListOf<DesiredProfile>()

            // Each block reads only the first master entry's groupId; reordering these blocks
            // changes the order in which groups are collected.
            val whenMarryGroup = desiredProfilesFromMaster.whenMarry.firstOrNull()?.groupId?.let { groupId ->
                DesiredProfile.createFromMaster(
                    context,
                    groupId,
                    desiredProfilesFromMaster,
                    desiredProfileFromMe
                )
            }
            whenMarryGroup?.let {
                groups.add(it)
            }

            val wantChildGroup = desiredProfilesFromMaster.wantChild.firstOrNull()?.groupId?.let { groupId ->
                DesiredProfile.createFromMaster(
                    context,
                    groupId,
                    desiredProfilesFromMaster,
                    desiredProfileFromMe
                )
            }
            wantChildGroup?.let {
                groups.add(it)
            }

            val houseworkGroup = desiredProfilesFromMaster.housework.firstOrNull()?.groupId?.let { groupId ->
                DesiredProfile.createFromMaster(
                    context,
                    groupId,
                    desiredProfilesFromMaster,
                    desiredProfileFromMe
                )
            }
            houseworkGroup?.let {
                groups.add(it)
            }

            val maritalStatusGroup = desiredProfilesFromMaster.maritalStatus.firstOrNull()?.groupId?.let { groupId ->
                DesiredProfile.createFromMaster(
                    context,
                    groupId,
                    desiredProfilesFromMaster,
                    desiredProfileFromMe
                )
            }
            maritalStatusGroup?.let {
                groups.add(it)
            }

            val childGroup = desiredProfilesFromMaster.child.firstOrNull()?.groupId?.let { groupId ->
                DesiredProfile.createFromMaster(
                    context,
                    groupId,
                    desiredProfilesFromMaster,
                    desiredProfileFromMe
                )
            }
            childGroup?.let {
                groups.add(it)
            }

            val howToMeetGroup = desiredProfilesFromMaster.howToMeet.firstOrNull()?.groupId?.let { groupId ->
                DesiredProfile.createFromMaster(
                    context,
                    groupId,
                    desiredProfilesFromMaster,
                    desiredProfileFromMe
                )
            }
            howToMeetGroup?.let {
                groups.add(it)
            }

            val costOfDateGroup = desiredProfilesFromMaster.costOfDate.firstOrNull()?.groupId?.let { groupId ->
                DesiredProfile.createFromMaster(
                    context,
                    groupId,
                    desiredProfilesFromMaster,
                    desiredProfileFromMe
                )
            }
            costOfDateGroup?.let {
                groups.add(it)
            }

            val filteredGroups = groups.filter(region)
            return Section(name, filteredGroups)
        }

        /**
         * Collects personality, sociability, lodger and holiday, then drinking and smoking only
         * when the legal-age check on me passes for the region, then religion last. An underage
         * user with all master lists non-empty collects five groups instead of seven.
         */
        fun createPersonalitySection(
            context: Context,
            name: String,
            desiredProfilesFromMaster: DesiredProfileMaster,
            me: Me,
            region: Region
        ): Section {
            val groups = mutableListOf<DesiredProfile>()

            // Selections are read once from me and shared by every create call in this function.
            val myDesiredProfiles = me.desiredProfiles

            val personalityGroup = desiredProfilesFromMaster.personality.firstOrNull()?.groupId?.let { groupId ->
                DesiredProfile.createFromMaster(
                    context,
                    groupId,
                    desiredProfilesFromMaster,
                    myDesiredProfiles
                )
            }
            personalityGroup?.let {
                groups.add(it)
            }

            val sociabilityGroup = desiredProfilesFromMaster.sociability.firstOrNull()?.groupId?.let { groupId ->
                DesiredProfile.createFromMaster(
                    context,
                    groupId,
                    desiredProfilesFromMaster,
                    myDesiredProfiles
                )
            }
            sociabilityGroup?.let {
                groups.add(it)
            }

            val lodgerGroup = desiredProfilesFromMaster.lodger.firstOrNull()?.groupId?.let { groupId ->
                DesiredProfile.createFromMaster(
                    context,
                    groupId,
                    desiredProfilesFromMaster,
                    myDesiredProfiles
                )
            }
            lodgerGroup?.let {
                groups.add(it)
            }

            val holidayGroup = desiredProfilesFromMaster.holiday.firstOrNull()?.groupId?.let { groupId ->
                DesiredProfile.createFromMaster(
                    context,
                    groupId,
                    desiredProfilesFromMaster,
                    myDesiredProfiles
                )
            }
            holidayGroup?.let {
                groups.add(it)
            }

            // Drinking and smoking preferences are only offered at the legal age for the region
            if (me.isDrinkAndSmokeLegalAge(region)) {
                // Drinking and smoking sit inside the same check, so they are added together or
                // not at all; each still drops out on its own if its master list is empty.
                val drinkingGroup = desiredProfilesFromMaster.drinking.firstOrNull()?.groupId?.let { groupId ->
                    DesiredProfile.createFromMaster(
                        context,
                        groupId,
                        desiredProfilesFromMaster,
                        myDesiredProfiles
                    )
                }
                drinkingGroup?.let {
                    groups.add(it)
                }

                val smokingGroup = desiredProfilesFromMaster.smoking.firstOrNull()?.groupId?.let { groupId ->
                    DesiredProfile.createFromMaster(
                        context,
                        groupId,
                        desiredProfilesFromMaster,
                        myDesiredProfiles
                    )
                }
                smokingGroup?.let {
                    groups.add(it)
                }
            }

            // Religion is outside the age check, so it is appended after smoking for users who
            // pass the check and directly after holiday otherwise.
            val religionGroup = desiredProfilesFromMaster.religion.firstOrNull()?.groupId?.let { groupId ->
                DesiredProfile.createFromMaster(
                    context,
                    groupId,
                    desiredProfilesFromMaster,
                    myDesiredProfiles
                )
            }
            religionGroup?.let {
                groups.add(it)
            }

            // As in the other factories, the region filter sees the list only after the age gate
            // has already removed drinking and smoking.
            val filteredGroups = groups.filter(region)
            return Section(name, filteredGroups)
        }
    }
}
