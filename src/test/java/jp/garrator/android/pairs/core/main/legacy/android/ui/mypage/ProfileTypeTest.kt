/*
 * ProfileType's leaves were written against several designs: each answers under one name of a pair
 * (withValue/withProfileValue, optional/isRequired, label/titleResId) and the base joins the other.
 */
package jp.garrator.android.pairs.core.main.legacy.android.ui.mypage

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileSociabilityMaster
import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import unnamed.StringResources2

class ProfileTypeTest {
    private fun value(id: Long, type: MasterValueType) =
        ProfileValue.Select.Single(ProfileSociabilityMaster(id, "s$id", id, type))

    @Test
    fun aLeafAnswersUnderBothNamesOfEachPair() {
        val item = ProfileType.Select.Single.Sociability(profileValue = value(0, MasterValueType.Unset))
        val picked = value(2, MasterValueType.Normal)

        val edited = item.withProfileValue(picked) as ProfileType.Select.Single.Sociability
        assertEquals(picked, edited.profileValue)
        assertEquals(picked, edited.createValue())
        assertFalse(item.isRequired)
        assertEquals(StringResources2.profile_sociability, item.titleResId)
    }
}
