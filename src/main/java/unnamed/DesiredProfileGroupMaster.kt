/*
 * Master entry for a desired-profile group, with its id, display name and image URL.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.GroupId

data class DesiredProfileGroupMaster(val groupId: GroupId, val name: String, val imageUrl: String)
