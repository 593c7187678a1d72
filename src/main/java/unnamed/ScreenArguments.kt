/*
 * A navigation request of the group talk screens: the navigation action that requestCode names, with its arguments'
 * bundle (GroupTalkAppointmentListFragment opens a room's detail sheet with it).
 */
package unnamed

import android.os.Bundle

data class ScreenArguments(val requestCode: RequestCode, val args: Bundle) : BundleArgs {
    override val code: Int get() = requestCode.actionId

    override fun toBundle(): Bundle = args
}
