/*
 * Builds the desired-profile choices of one group from the desired-profile master: every master
 * item of the group in sort order, as a range (age, height, annual income), a residence list with
 * the master's countries, or a multiple choice; and looks up a group's name and image and an
 * item's name. create(master) lists every master item of every group.
 */
package unnamed

import android.content.Context
import jp.garrator.android.pairs.core.main.legacy.android.domain.DesiredProfileType
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.MasterType
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileMasterType
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.DesiredProfileResidenceStateMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.GroupId
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.DesiredProfileData
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.DesiredProfileDataItem

object DesiredProfileDataFactory {

    fun create(master: DesiredProfileMaster): List<DesiredProfileMasterType> = with(master) {
        age + annualIncome + bodyBuild + child + costOfDate + country + drinking + education +
            femaleJob + height + holiday + housework + howToMeet + language + lodger + maleJob +
            maritalStatus + personality + smoking + sociability + residenceState + homeState +
            wantChild + whenMarry + religion
    }

    private fun itemsOf(master: DesiredProfileMaster, groupId: GroupId): List<DesiredProfileMasterType> =
        create(master).filter { it.groupId == groupId }.sortedBy { it.sort }

    private fun typeOf(items: List<DesiredProfileMasterType>): DesiredProfileType? = items.firstOrNull()?.toDomain()

    // The residence group lists states; every other group that is no range is a multiple choice.
    fun create(context: Context, master: DesiredProfileMaster, groupId: GroupId): DesiredProfileData {
        val items = itemsOf(master, groupId)
        val type = typeOf(items)
        return when {
            rangeTypeOf(type) != DesiredProfileData.RangeType.None -> createRange(context, master, groupId)
            type == DesiredProfileType.DesiredProfileResidenceState -> DesiredProfileData.Residence(
                items = items.filterIsInstance<DesiredProfileResidenceStateMaster>()
                    .map { DesiredProfileDataItem.Residence(it.name, MasterType.Id(it.id), it.countryId) },
                desiredProfileType = type,
                countries = master.country.sortedBy { it.sort }
                    .map { DesiredProfileData.Residence.Country(it.id, it.name) }.toImmutableList()
            )
            else -> DesiredProfileData.MultipleChoice(
                items = items.map { DesiredProfileDataItem.MultipleChoice(it.name, MasterType.Id(it.id)) },
                desiredProfileType = type
            )
        }
    }

    // Both bounds start unset (id 0).
    fun createRange(context: Context, master: DesiredProfileMaster, groupId: GroupId): DesiredProfileData.Range {
        val items = itemsOf(master, groupId)
        val type = typeOf(items)
        val unset = DesiredProfileDataItem.Range("", MasterType.Id(0))
        return DesiredProfileData.Range(
            lower = unset,
            higher = unset,
            items = items.map { DesiredProfileDataItem.Range(it.name, MasterType.Id(it.id)) },
            type = rangeTypeOf(type),
            desiredProfileType = type
        )
    }

    private fun rangeTypeOf(type: DesiredProfileType?): DesiredProfileData.RangeType = when (type) {
        DesiredProfileType.DesiredProfileAge -> DesiredProfileData.RangeType.Age
        DesiredProfileType.DesiredProfileHeight -> DesiredProfileData.RangeType.Height
        DesiredProfileType.DesiredProfileAnnualIncome -> DesiredProfileData.RangeType.Income
        else -> DesiredProfileData.RangeType.None
    }

    fun getGroupName(master: DesiredProfileMaster, groupId: GroupId): String =
        master.groups.firstOrNull { it.groupId == groupId }?.name ?: ""

    // The master describes a group by its name and its image alone.
    fun getGroupDescription(master: DesiredProfileMaster, groupId: GroupId): String =
        master.groups.firstOrNull { it.groupId == groupId }?.imageUrl ?: ""

    fun getLabel(master: DesiredProfileMaster, groupId: GroupId): String = getGroupName(master, groupId)

    fun getSubLabel(master: DesiredProfileMaster, groupId: GroupId): String = getGroupDescription(master, groupId)

    fun getItemName(master: DesiredProfileMaster, groupId: GroupId, id: MasterType.Id): String =
        itemsOf(master, groupId).firstOrNull { it.id == id.value }?.name ?: ""
}
