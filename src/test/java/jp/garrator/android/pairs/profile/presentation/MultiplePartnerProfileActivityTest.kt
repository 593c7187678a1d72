// Who liked me, as the app opens it (HostedPairs, the API stand-in), signed in: a finger's tap on the incoming tab's top card
// opens the multiple-profile screen (the router's intent for the card's partner), whose pager fragments and pages the
// session's graph injects (MultipleProfileGraph); its profile page shows the partner's name.
package jp.garrator.android.pairs.profile.presentation

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import java.time.Duration
import java.time.ZonedDateTime
import jp.garrator.android.pairs.AppStart
import jp.garrator.android.pairs.Finger
import jp.garrator.android.pairs.HostedPairs
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.main.navigation.TopTab
import jp.garrator.android.pairs.likefrompartner.ui.widget.LikeCardView
import jp.garrator.android.pairs.top.ui.TopActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.api.ApiStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = HostedPairs::class)
class MultiplePartnerProfileActivityTest {
    @Test
    fun aTappedIncomingCardOpensThePartnersProfile() {
        // The session is stored before TopActivity is built, so the activity starts already signed
        // in as Taro.
        AppStart().storeSession(api.state.signIn("Taro", "M", "1994-04-01").apply { adEmailOptInConfirmed = true })
        // Setting likedMeAt marks Ren as a partner who liked the user, which is what puts Ren on
        // the incoming tab's card stack.
        api.state.partners += ApiStandIn.Partner("1", "Ren", "F", 31, likedMeAt = ZonedDateTime.now())
        val app = RuntimeEnvironment.getApplication()
        val top = Robolectric.buildActivity(TopActivity::class.java, TopActivity.createIntent(app, TopTab.Incoming, null)).setup().get()
        var card: View? = null
        await {
            val cards = top.findViewById<LikeCardView>(R.id.likeCardView)
            card = cards?.getCardStackLayoutManager()?.topView() // the card's root is its topCard
            card != null
        }

        // await returns only once card is non-null; otherwise its final assertion has already
        // failed the test.
        Finger.tap(card!!)
        var intent: android.content.Intent? = null
        // Robolectric only records the intent that the tap starts. The next started intent is
        // polled because the navigation may be posted to the main looper.
        await { intent = shadowOf(top).nextStartedActivity; intent != null }
        assertEquals(MultiplePartnerProfileActivity::class.java.name, intent!!.component!!.className)
        // The recorded intent is built into a real activity by hand, because Robolectric does not
        // launch started activities itself.
        val profile = Robolectric.buildActivity(MultiplePartnerProfileActivity::class.java, intent).setup().get()

        await { "Ren" in pageTexts(profile.supportFragmentManager) }
    }

    // The texts that the screen's profile pages show.
    private fun pageTexts(manager: FragmentManager): List<String> = manager.fragments.flatMap {
        // Pages may sit in nested child fragment managers, so the search recurses until it reaches
        // a PartnerProfileFragment. Only the views of those fragments are read.
        if (it is PartnerProfileFragment) texts(it.view) else pageTexts(it.childFragmentManager)
    }

    /**
     * Walks the view tree depth-first and collects every TextView's text. A null view, before a
     * fragment has inflated, gives an empty list.
     */
    private fun texts(view: View?): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Runs up to 600 rounds. Each round advances the main looper by 50 ms of virtual time and
     * sleeps 20 ms of real time, so giving up takes about 12 s of wall time and 30 s of looper
     * time.
     */
    private fun await(done: () -> Boolean) {
        repeat(600) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        // The last check runs the condition once more, so a condition that never becomes true
        // fails here as an assertion.
        assertTrue(done())
    }

    companion object {
        lateinit var api: ApiStandIn

        @JvmStatic
        @BeforeClass
        fun start() {
            api = ApiStandIn().start()
        }

        @JvmStatic
        @AfterClass
        fun stop() = api.stop()
    }
}
