/*
 * Desired-profile choices built from the master: a range group (age) with unset bounds and its
 * validity rules, the income rule, a residence group with the master's countries, and a member's
 * stored choices resolved against the master's names.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.user

import jp.garrator.android.pairs.core.main.legacy.android.domain.DesiredProfileType
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.MasterType
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileAgeMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileCountryMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileResidenceStateMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.GroupId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.DesiredProfileDataFactory
import unnamed.DesiredProfileGroupMaster
import unnamed.DesiredProfileMaster

/**
 * A single hand-built master backs every test. Only the age, country and residence-state lists
 * have entries, and only the age group has a groups entry.
 */
@RunWith(RobolectricTestRunner::class)
class DesiredProfileDataTest {
    private val ageGroup = GroupId(1)
    private val residenceGroup = GroupId(2)
    /**
     * The age entries are listed 21 first, but the range built from them gives 20 then 21, so the
     * factory reorders them. The country belongs to group 9, while the residence state is in group
     * 2 and points at country 81.
     */
    private val master = DesiredProfileMaster(
        age = listOf(
            DesiredProfileAgeMaster(21, "21", 2, ageGroup),
            DesiredProfileAgeMaster(20, "20", 1, ageGroup),
        ),
        annualIncome = listOf(), bodyBuild = listOf(), child = listOf(), costOfDate = listOf(),
        country = listOf(DesiredProfileCountryMaster(81, "Japan", 1, GroupId(9))),
        drinking = listOf(), education = listOf(), femaleJob = listOf(),
        groups = listOf(DesiredProfileGroupMaster(ageGroup, "Age", "age.png")),
        height = listOf(), holiday = listOf(), housework = listOf(), howToMeet = listOf(),
        language = listOf(), lodger = listOf(), maleJob = listOf(), maritalStatus = listOf(),
        personality = listOf(), smoking = listOf(), sociability = listOf(),
        residenceState = listOf(DesiredProfileResidenceStateMaster(13, "Tokyo", 1, residenceGroup, 81)),
        homeState = listOf(), wantChild = listOf(), whenMarry = listOf(), religion = listOf(),
    )
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun aRangeGroupStartsUnsetAndIsValidOnceABoundIsSet() {
        // The age group yields a Range typed Age and mapped to DesiredProfileDesiredProfileAge.
        val range = DesiredProfileDataFactory.create(context, master, ageGroup) as DesiredProfileData.Range
        assertEquals(listOf("20", "21"), range.items.map { it.name })
        assertEquals(DesiredProfileData.RangeType.Age, range.type)
        assertEquals(DesiredProfileType.DesiredProfileAge, range.desiredProfileType)
        // With neither bound set the range is invalid. Setting only the lower bound, to "20", is
        // enough to make it valid.
        assertFalse(range.isValid())
        assertTrue(range.copy(lower = range.items.first()).isValid())
    }

    @Test
    fun anIncomeRangeIsInvalidWhenItsLowerBoundIsAboveItsHigher() {
        // Two income items with ids 1 and 2, built directly rather than from the master.
        val low = DesiredProfileDataItem.Range("low", MasterType.Id(1))
        val high = DesiredProfileDataItem.Range("high", MasterType.Id(2))
        val income = DesiredProfileData.Range(low, high, listOf(low, high), DesiredProfileData.RangeType.Income, null)
        assertTrue(income.isValid())
        // Swapping the bounds so the lower one has id 2 and the higher id 1 makes the range
        // invalid.
        assertFalse(income.copy(lower = high, higher = low).isValid())
    }

    @Test
    fun aResidenceGroupOffersTheMastersStatesAndCountries() {
        // The residence item keeps its country id of 81. The countries list holds Japan even
        // though the country entry sits in group 9, not the residence group.
        val residence = DesiredProfileDataFactory.create(context, master, residenceGroup) as DesiredProfileData.Residence
        assertEquals(listOf(DesiredProfileDataItem.Residence("Tokyo", MasterType.Id(13), 81)), residence.items)
        assertEquals(listOf(DesiredProfileData.Residence.Country(81, "Japan")), residence.countries)
    }

    @Test
    fun storedChoicesTakeTheirNamesFromTheMaster() {
        // The stored choice carries only ids 20 and 21, with empty names, and toEntity fills the
        // names in from the age master.
        val stored = MeDesiredProfileData.MeDesiredProfileRangeData(
            lower = MeDesiredProfileDataItem.MeDesiredProfileRangeDataItem(MasterType.Id(20), ""),
            higher = MeDesiredProfileDataItem.MeDesiredProfileRangeDataItem(MasterType.Id(21), ""),
        )
        val named = stored.toEntity(master, ageGroup) as MeDesiredProfileData.MeDesiredProfileRangeData
        assertEquals("20" to "21", named.lower.name to named.higher.name)
        // The group name and description come from the groups entry for the age group, whose third
        // field is "age.png".
        assertEquals("Age", DesiredProfileDataFactory.getGroupName(master, ageGroup))
        assertEquals("age.png", DesiredProfileDataFactory.getGroupDescription(master, ageGroup))
    }
}
