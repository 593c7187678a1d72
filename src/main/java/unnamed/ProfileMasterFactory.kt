/*
 * Builds a selectable list of profile master entries: an optional Unset entry created by
 * reflection from the concrete master class, followed by the given entries whose type is Normal.
 */
package unnamed

import android.content.Context
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileMasterType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType

public object ProfileMasterFactory {
    public fun <
        T : ProfileMasterType
    > createMasterList(
        context: Context,
        clazz: Class<T>,
        masters: List<T>,
        withUnset: Boolean
    ): List<ProfileMasterType> {
        val result = mutableListOf<ProfileMasterType>().apply {
            if (withUnset) {
                add(createUnsetMaster(context, clazz))
            }
            // Entries of any other type are dropped, including Unset ones already in the input, so
            // the result holds at most one Unset entry and it always comes first.
            addAll(masters.filter { it.type == MasterValueType.Normal })

        }

        return result
    }

    /**
     * One entry per age from 18 up to the user's own age, each built like the Unset entry through
     * the concrete master's constructor, with the optional Unset entry first.
     */
    public fun <T : ProfileMasterType> createBy18AgeList(
        context: Context,
        me: Me,
        profileMaster: ProfileMaster,
        clazz: Class<T>,
        withUnset: Boolean
    ): List<ProfileMasterType> {
        val constructor = ProfileMasterType.findConstructor(clazz)
        val ages = (18..me.age).map { age ->
            constructor.newInstance(age.toLong(), age.toString(), age.toLong(), MasterValueType.Normal) as ProfileMasterType
        }
        return createMasterList(context, clazz, ages.filterIsInstance(clazz), withUnset)
    }

    private fun <
            T : ProfileMasterType
            > createUnsetMaster(
        context: Context,
        clazz: Class<T>,
    ): ProfileMasterType {
        // Builds the Unset entry through the constructor of the concrete master type
        val constructor = ProfileMasterType.findConstructor(clazz)
        val master =
            constructor.newInstance(0, context.getString(StringIds.unsetLabel), 0, MasterValueType.Unset) as ProfileMasterType

        return master
    }

}
