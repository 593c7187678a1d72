/*
 * Maps the top screen's tabs to the ids of their graphs in top_nav_graph, which are also the ids of
 * their bottom navigation items, and back; the directions to a tab; a tab's analytics content; the
 * controller's graph, if set.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavGraph
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.main.legacy.android.value.EventAttributeContent
import jp.garrator.android.pairs.core.main.navigation.Action
import jp.garrator.android.pairs.core.main.navigation.TopTab
import jp.garrator.android.pairs.home.ui.HomeFragmentArgs

object TopTabMapper {
    fun graphId(tab: TopTab): Int = when (tab) {
        TopTab.Home -> R.id.navigation_home
        TopTab.Incoming -> R.id.navigation_incoming
        TopTab.Message -> R.id.navigation_message
        TopTab.Other -> R.id.navigation_other
    }

    /** Null for an id that is no tab's graph. */
    @Suppress("UNUSED_PARAMETER")
    fun fromGraphId(companion: TopTab.Companion, graphId: Int): TopTab? =
        TopTab.entries.firstOrNull { graphId(it) == graphId }

    /** The directions to a tab's graph; the Home tab's carry the action as its start arguments. */
    fun directionsFor(tab: TopTab, action: Action? = null): NavDirections = object : NavDirections {
        override val actionId: Int = graphId(tab)
        override val arguments: Bundle =
            if (tab == TopTab.Home) HomeFragmentArgs(action = action).toBundle() else Bundle()
    }
}

fun TopTab.Companion.fromItemId(itemId: Int): TopTab? = TopTabMapper.fromGraphId(this, itemId)

fun TopTab.menuItemId(): Int? = TopTabMapper.graphId(this)

fun TopTab.toEventAttributeContent(): EventAttributeContent? = when (this) {
    TopTab.Home -> EventAttributeContent.HOME
    TopTab.Incoming -> EventAttributeContent.GET_LIKE
    TopTab.Message -> EventAttributeContent.MESSAGE
    TopTab.Other -> EventAttributeContent.OTHER
}

/** Null until a graph is set (NavController.graph throws then). */
fun NavController.graphOrNull(): NavGraph? = runCatching { graph }.getOrNull()
