/*
 * Callback notified with a user's ID and name once selected.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType

interface UserActionListener {
    fun onUserSelected(userId: CoreUserType.ID, userName: String)
}
