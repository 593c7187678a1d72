// The beginner package offer opens from the app router's fragment (BeginnerPackageNavigator, as the
// popup deep link asks for it) and shows the offer that it was given: its points and its price.
package jp.garrator.android.pairs.campaign.beginnerpackage.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import java.lang.reflect.Proxy
import java.time.Instant
import java.time.temporal.ChronoUnit
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import jp.garrator.android.pairs.payment.BillingHandler
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AnalyticsListener
import unnamed.BeginnerPackageNavigator
import unnamed.EventController
import unnamed.MeRepository
import unnamed.PairsStoreGateway
import unnamed.PointProductApi

/**
 * Runs under Robolectric, so the dialog's fragment, its window and its Compose content are built
 * on the JVM with a real application context.
 */
@RunWith(RobolectricTestRunner::class)
class BeginnerPackageDialogTest {
    /**
     * The application serves as the BillingHandler's context and as the source of the expected
     * points string.
     */
    private val app = RuntimeEnvironment.getApplication()

    // Showing the offer asks nothing of these; the profile never answers, so the offer stays active.
    private inline fun <reified T> unused(): T = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        if (method.name == "observeMe") emptyFlow<Any>() else null
    } as T

    @Test
    fun theRoutersBeginnerPackageDialogShowsTheOffersPointsAndPrice() {
        // setup() takes the host activity through create, start and resume, so its fragment
        // manager can show the dialog right away.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The router's default createFragment is reached through an empty implementation; the
        // offer is 30 points for 1980 with an instant two days ahead, and the cast fails the test
        // if another fragment type comes back.
        val dialog = object : BeginnerPackageNavigator {}.createFragment(
            30, 1980, "catalog-1", Instant.now().plus(2, ChronoUnit.DAYS), PageViewLogSourceKey.DEEP_LINK,
        ) as BeginnerPackageDialog
        // These fields are set before show, so they are in place when the dialog's lifecycle runs.
        dialog.analyticsLogHandler = unused<EventController>()
        // The listener drops every event.
        dialog.analyticsService = object : AnalyticsListener {
            override fun onEvent(event: Event) = Unit
        }
        dialog.billingHandler = BillingHandler(app, unused<PointProductApi>())
        // The factory builds the view model from the dialog's SavedStateHandle, with inert proxies
        // for each of its collaborators.
        dialog.factory = object : BeginnerPackageViewModel.Factory {
            override fun create(handle: SavedStateHandle) =
                BeginnerPackageViewModel(handle, unused<PointProductApi>(), unused<MeRepository>(), unused<PairsStoreGateway>(), unused<EventController>())
        }
        dialog.show(activity.supportFragmentManager, BeginnerPackageDialog::class.java.name)
        // Idling the main looper commits the show transaction and lets the dialog compose its
        // content.
        shadowOf(Looper.getMainLooper()).idle()

        // A dialog has its own window, so its texts are read from that window's decor view and not
        // from the activity's.
        val texts = texts(dialog.requireDialog().window!!.decorView)
        // The price 1980 is expected with a thousands separator; on failure the message lists
        // every text found.
        assertTrue(texts.toString(), "1,980" in texts)
        assertTrue(texts.toString(), app.getString(R.string.beginner_package_points, 30) in texts)
    }

    /**
     * Compose roots give their semantics texts, view groups are walked child by child, and any
     * other view adds nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is ViewRootForTest -> texts(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The unmerged tree yields each node's own Text entries, then those of its children, depth
     * first.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)
}
