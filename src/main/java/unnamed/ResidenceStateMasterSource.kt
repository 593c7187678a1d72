/*
 * Gives the stored profile residence states; ProfileMasterDao is one.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileResidenceStateMaster

interface ResidenceStateMasterSource {
    fun getResidenceStates(): List<ProfileResidenceStateMaster>
}
