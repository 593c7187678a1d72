/*
 * Picks the start graph and start arguments for the top screen, and maps a destination back to a
 * tab and action. The public functions only forward to private helpers, which either inflate a
 * graph from NavIds or read the controller's current position in its graph.
 */
package jp.garrator.android.pairs.top.ui

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import jp.garrator.android.pairs.core.main.navigation.Action
import jp.garrator.android.pairs.core.main.navigation.TopTab
import jp.garrator.android.pairs.home.ui.HomeFragmentArgs
import unnamed.NavIds
import unnamed.TopTabMapper

internal fun resolveStart(controller: NavController, topArgs: TopArgs): Pair<NavGraph, Bundle?> =
  resolveStartDestination(controller, topArgs)

internal fun resolveTab(controller: NavController, topArgs: TopArgs,
    destination: TopActivityArgs?): Pair<TopTab, Action?> =
  resolveTabFromDestination(controller, topArgs, destination)

private fun resolveStartDestination(controller: NavController, topArgs: TopArgs): Pair<NavGraph, Bundle?> {
  var bundle: Bundle? = null
  val navGraph = when {
    // The flag overrides the requested tab, and its action is not passed on.
    topArgs.enabled -> controller.navInflater.inflate(NavIds.myAccountGraph) to null
    else -> {
      when (topArgs.args.tab) {
        TopTab.Home -> bundle = HomeFragmentArgs(action = topArgs.args.action).toBundle()
        else -> {}
      }
      controller.navInflater.inflate(NavIds.topGraph) to bundle
    }
  }
  return navGraph
}

// Falls back to the Home tab when the current destination cannot be mapped to a tab.
private fun resolveTabFromDestination(controller: NavController, topArgs: TopArgs,
    destination: TopActivityArgs?): Pair<TopTab, Action?> {
  return if (destination == topArgs.args) {
    topArgs.args.tab to topArgs.args.action
  } else {
    val parentGraphId: Int? = runCatching {
      val currentGraphId = controller.graph.id
      // Walks up from the current destination to the node directly under the root graph; with no
      // current destination or no match, first throws, and runCatching turns that into null.
      val parentDestination = generateSequence(controller.currentDestination) { it.parent }
        .first { it.parent?.id == currentGraphId }
      parentDestination.id
    }.getOrNull()

    val tab = parentGraphId?.let { id -> TopTabMapper.fromGraphId(TopTab, id) } ?: TopTab.Home
    // Any action is dropped whenever the destination differs from the original arguments.
    tab to null
  }
}
