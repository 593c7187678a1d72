/*
 * Maps the top screen's tabs to the ids of their graphs in top_nav_graph, which are also the ids of
 * their bottom navigation items, and back; a tab's analytics content; the controller's graph, if set.
 */
package unnamed

import androidx.navigation.NavController
import androidx.navigation.NavGraph
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.main.legacy.android.value.EventAttributeContent
import jp.garrator.android.pairs.core.main.navigation.TopTab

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
