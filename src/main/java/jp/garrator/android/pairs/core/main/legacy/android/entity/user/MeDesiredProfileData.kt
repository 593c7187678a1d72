/*
 * Models the value part of a desired-profile entry as either a list of chosen items or a
 * lower/higher range, and converts it into DesiredProfileData for display. Each conversion first
 * asks DesiredProfileDataFactory for the group's template built from the master, then fills it
 * with the stored selections. The toEntity overrides only forward to the list or range interface
 * defaults. Being sealed, these two subclasses are the only cases.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.user

import android.content.Context

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.GroupId

import unnamed.BuiltLists
import unnamed.DesiredProfileDataFactory
import unnamed.DesiredProfileMaster

sealed class MeDesiredProfileData: MeDesiredProfileDataType {

    abstract fun toDesiredProfileData(context: Context, master: DesiredProfileMaster, groupId: GroupId): DesiredProfileData

    abstract override fun toEntity(): MeDesiredProfileData

    abstract override fun toEntity(master: DesiredProfileMaster, groupId: GroupId): MeDesiredProfileData

    data class MeDesiredProfileListData(override val items: List<MeDesiredProfileDataItem.MeDesiredProfileListDataItem>) : MeDesiredProfileData(), MeDesiredProfileListDataType {

        override fun toEntity(): MeDesiredProfileListData {
            // The super qualifier selects the list interface's default rather than the abstract
            // declaration inherited from MeDesiredProfileData.
            return super<MeDesiredProfileListDataType>.toEntity()
        }

        override fun toEntity(master: DesiredProfileMaster, groupId: GroupId): MeDesiredProfileData {
            return super<MeDesiredProfileListDataType>.toEntity(master, groupId)
        }

        override fun toDesiredProfileData(context: Context, master: DesiredProfileMaster, groupId: GroupId): DesiredProfileData {
            // The factory picks the variant from the group, and only MultipleChoice and Residence
            // can take list data.
            val desiredProfileData = DesiredProfileDataFactory.create(context, master, groupId)
            return when (desiredProfileData) {
                is DesiredProfileData.MultipleChoice -> {
                    // Keeps the stored order and looks each id up in the template: stored ids 3
                    // then 1 give the template items with ids 3 then 1. An id missing from the
                    // template makes first throw NoSuchElementException.
                    val items = items.map { item -> desiredProfileData.items.first { it.id == item.id } }
                    DesiredProfileData.MultipleChoice(items, desiredProfileData.desiredProfileType)
                }
                is DesiredProfileData.Residence -> {
                    val items = items.map { item -> desiredProfileData.items.first { it.id == item.id } }
                    val desiredProfileType = desiredProfileData.desiredProfileType
                    // Every country from the master is offered as a residence choice
                    val countryBuilder = BuiltLists.empty<DesiredProfileData.Residence.Country>().builder()
                    for (country in master.country) {
                        countryBuilder.add(DesiredProfileData.Residence.Country(country.id, country.name))
                    }
                    DesiredProfileData.Residence(items, desiredProfileType, countryBuilder.build())
                }
                else -> {
                    // Reached when the factory returns another variant, such as Range, for a group
                    // whose stored data is a list.
                    throw AssertionError("DataItemsList type mismatch.")
                }
            }
        }

    }

    data class MeDesiredProfileRangeData(
            override val lower: MeDesiredProfileDataItem.MeDesiredProfileRangeDataItem,
            override val higher: MeDesiredProfileDataItem.MeDesiredProfileRangeDataItem) : MeDesiredProfileData(), MeDesiredProfileRangeDataType {

        override fun toEntity(): MeDesiredProfileRangeData {
            return super<MeDesiredProfileRangeDataType>.toEntity()
        }

        override fun toEntity(master: DesiredProfileMaster, groupId: GroupId): MeDesiredProfileData {
            return super<MeDesiredProfileRangeDataType>.toEntity(master, groupId)
        }

        override fun toDesiredProfileData(context: Context, master: DesiredProfileMaster, groupId: GroupId): DesiredProfileData.Range {
            val desiredProfileRangeData = DesiredProfileDataFactory.createRange(context, master, groupId)
            // Keeps every template field and replaces only the two bounds with the stored name and
            // id. Unlike the list case, the stored values are not checked against the template.
            return desiredProfileRangeData.copy(
                    lower = DesiredProfileDataItem.Range(lower.name, lower.id),
                    higher = DesiredProfileDataItem.Range(higher.name, higher.id)
            )
        }
    }

}
