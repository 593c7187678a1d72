/*
 * Ignores its Unit argument and asks the activity to schedule a recovery.
 */
package jp.garrator.android.pairs.top.ui

suspend fun handleRecoveryRequest(
    activity: TopActivity,
    it: Unit
) {
    activity.scheduleRecovery()
}
