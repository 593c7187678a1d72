// The top screen's graph and tab: rest mode opens the account graph, otherwise the tabs open on Home
// with the requested action; the tab reported back is the request's, or else that of the current
// destination.
package jp.garrator.android.pairs.top.ui

import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigator
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.main.navigation.TopAction
import jp.garrator.android.pairs.core.main.navigation.TopTab
import jp.garrator.android.pairs.home.ui.HomeFragmentArgs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TopNavigationTest {
    // Screens are plain destinations here: the graphs are read and walked, no fragment is made.
    private class PlainNavigator(private val name: String) : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(name)
    }

    private val controller = NavController(RuntimeEnvironment.getApplication()).apply {
        navigatorProvider.addNavigator("fragment", PlainNavigator("fragment"))
        navigatorProvider.addNavigator("dialog", PlainNavigator("dialog"))
    }

    private val request = TopActivityArgs(TopTab.Home, TopAction.ShowRestModeDialog)

    @Test
    fun restModeOpensTheAccountGraphAndOtherwiseTheTabsWithTheHomeAction() {
        val (restGraph, restArgs) = resolveStart(controller, TopArgs(request, true))
        assertEquals(R.id.my_page_nav_graph, restGraph.id)
        assertNull(restArgs)

        val (graph, args) = resolveStart(controller, TopArgs(request, false))
        assertEquals(R.id.top_nav_graph, graph.id)
        assertEquals(TopAction.ShowRestModeDialog, HomeFragmentArgs.fromBundle(args!!).action)
    }

    @Test
    fun theTabIsTheRequestsOrElseThatOfTheCurrentDestination() {
        val navigationInfo = TopArgs(request, false)
        val (graph, args) = resolveStart(controller, navigationInfo)
        controller.setGraph(graph, args)
        assertEquals(TopTab.Home to TopAction.ShowRestModeDialog, resolveTab(controller, navigationInfo, request))

        controller.navigate(R.id.navigation_message)
        assertEquals(TopTab.Message to null, resolveTab(controller, navigationInfo, null))
    }
}
