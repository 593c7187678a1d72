/*
 * Wraps a list of profile master entries as a serializable selection; Choice is its only subtype.
 */
package jp.garrator.android.pairs.core.main.legacy.android.ui.mypage

import java.io.Serializable

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileMasterType

sealed class ProfileSelection : Serializable {
    data class Choice(val master: List<ProfileMasterType>) : ProfileSelection()
}
