/*
 * Plugs into WorkManager's constraint tracking for the NOT_ROAMING network requirement.
 * hasConstraint picks out only work that requires that network type. isConstrained holds such work
 * back whenever the tracked network is either disconnected or roaming, so it must be connected and
 * not roaming for the work to run.
 */
package unnamed

import androidx.work.NetworkType
import androidx.work.impl.constraints.controllers.ConstraintController
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.model.WorkSpec

class NotRoamingConstraintController(
  tracker: ConstraintTracker<NetworkStatus>,
) : ConstraintController<NetworkStatus>(tracker) {
  override val reason: Int
    get() = 7

  override fun hasConstraint(workSpec: WorkSpec): Boolean {
    return workSpec.constraints.requiredNetworkType == NetworkType.NOT_ROAMING
  }

  override fun isConstrained(value: NetworkStatus): Boolean {
    return !value.isConnected || !value.isNotRoaming
  }

  companion object {
    private val TAG: String = Logger3.createTag("NetworkNotRoamingCtrlr")
  }
}
