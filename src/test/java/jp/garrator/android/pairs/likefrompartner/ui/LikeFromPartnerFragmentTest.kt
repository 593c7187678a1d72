// The incoming tab as the app opens it (HostedPairs, the API stand-in), signed in: its first page, the received
// likes (LikeFromPartnerFragment in IncomingFragment's pager, injected through the session's graph), shows the
// partners who liked the user as a stack of cards, newest first, the top card with its partner's nickname; a tap on
// the skip button throws the top card away and, once the approach flow's first-skip dialog is confirmed, skips its
// partner (POST user_like/nope) and no other, while a cancel there brings the card back on top and sends nothing; a
// tap on the like button likes the top card's partner back (POST user_like/{id}) and no other, and their match shows
// its dialog; the like filter's setting, and its button, open its sheet.
package jp.garrator.android.pairs.likefrompartner.ui

import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import java.time.Duration
import java.time.ZonedDateTime
import jp.garrator.android.pairs.AppStart
import jp.garrator.android.pairs.Finger
import jp.garrator.android.pairs.HostedPairs
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.DecideSortingDialog
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.LegacyMatchingDoubleButtonDialog
import jp.garrator.android.pairs.core.main.navigation.TopTab
import jp.garrator.android.pairs.likefrompartner.ui.likefilter.LikeFilterBottomSheetDialog
import jp.garrator.android.pairs.likefrompartner.ui.widget.LikeCardView
import jp.garrator.android.pairs.likefrompartner.ui.widget.PartnerCardItem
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
class LikeFromPartnerFragmentTest {
    /** Signs in with two partners who liked the user and opens the incoming tab until its cards show. */
    private fun openTheIncomingTab(): Pair<TopActivity, LikeCardView> {
        AppStart().storeSession(api.state.signIn("Taro", "M", "1994-04-01").apply { adEmailOptInConfirmed = true })
        val now = ZonedDateTime.now()
        api.state.partners.clear()
        api.state.partners += listOf(
            ApiStandIn.Partner("1", "Ren", "F", 31, likedMeAt = now.minusDays(1)),
            ApiStandIn.Partner("2", "Sou", "F", 29, likedMeAt = now),
        )
        val app = RuntimeEnvironment.getApplication()
        val top = Robolectric.buildActivity(TopActivity::class.java, TopActivity.createIntent(app, TopTab.Incoming, null)).setup().get()
        var cards: LikeCardView? = null
        await {
            cards = find(top.supportFragmentManager)?.view?.findViewById(R.id.likeCardView)
            cards?.adapter?.itemCount == 2 && cards!!.getCardStackLayoutManager().topView() != null
        }
        return top to cards!!
    }

    @Test
    fun theIncomingTabShowsWhoLikedMeAsCards() {
        val (_, cards) = openTheIncomingTab()

        val nicknames = (0 until 2).map { (cards.adapter.getItem(it) as PartnerCardItem).partnerContent.detailPartner.nickname }
        assertEquals(listOf("Sou", "Ren"), nicknames)
        assertEquals("Sou", cards.getCardStackLayoutManager().topView()!!.findViewById<TextView>(R.id.firstText)?.text.toString())
    }

    @Test
    fun theSkipButtonSkipsTheTopCardsPartner() {
        val (top, cards) = openTheIncomingTab()

        Finger.tap((skipConfirmation(top).dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))

        await { api.state.partners.first { it.id == "2" }.noped }
        assertEquals(1, cards.getCardStackLayoutManager().topPosition)
        assertTrue(api.state.partners.none { it.id == "1" && it.noped })
    }

    @Test
    fun aSkipCancelledAtItsConfirmationKeepsTheCardOnTop() {
        val (top, cards) = openTheIncomingTab()

        Finger.tap((skipConfirmation(top).dialog as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE))

        await { cards.getCardStackLayoutManager().topPosition == 0 && cards.getCardStackLayoutManager().topView()?.isShown == true }
        assertEquals("Sou", cards.getCardStackLayoutManager().topView()!!.findViewById<TextView>(R.id.firstText)?.text.toString())
        assertTrue(api.state.partners.none { it.noped })
    }

    /** A tap on the skip button throws the top card away; the first skip asks to confirm it (the approach flow's sorting dialog). */
    private fun skipConfirmation(top: TopActivity): DecideSortingDialog {
        Finger.tap(find(top.supportFragmentManager)!!.requireView().findViewById<View>(R.id.includedPartnerBinding)!!)
        var confirm: DecideSortingDialog? = null
        await { confirm = find(top.supportFragmentManager)!!.childFragmentManager.fragments.filterIsInstance<DecideSortingDialog>().firstOrNull(); confirm?.dialog?.isShowing == true }
        return confirm!!
    }

    @Test
    fun theLikeButtonLikesTheTopCardsPartnerBack() {
        val (top, cards) = openTheIncomingTab()

        Finger.tap(find(top.supportFragmentManager)!!.requireView().findViewById<View>(R.id.includedBinding)!!)

        // A first thanks may ask to confirm it (the approach flow's sorting dialog).
        await {
            find(top.supportFragmentManager)!!.childFragmentManager.fragments.filterIsInstance<DecideSortingDialog>().firstOrNull()
                ?.takeIf { it.dialog?.isShowing == true }?.let { Finger.tap((it.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)) }
            api.state.partners.first { it.id == "2" }.likedAt != null
        }
        assertEquals(1, cards.getCardStackLayoutManager().topPosition)
        assertTrue(api.state.partners.none { it.id == "1" && it.likedAt != null })
        // She liked him first, so they match: the match dialog shows.
        await { find(top.supportFragmentManager)!!.childFragmentManager.fragments.any { it is LegacyMatchingDoubleButtonDialog } }
    }

    @Test
    fun theLikeFilterSettingOpensItsSheet() {
        val (top, _) = openTheIncomingTab()
        val page = find(top.supportFragmentManager) as LikeFromPartnerFragment
        assertTheSheetOpens(page) { page.onEmptyLikeFilterReset() }
    }

    @Test
    fun theLikeFilterButtonOpensItsSheet() {
        val (top, _) = openTheIncomingTab()
        val page = find(top.supportFragmentManager) as LikeFromPartnerFragment
        assertTheSheetOpens(page) { Finger.tap(page.requireView().findViewById<View>(R.id.button2)!!) }
    }

    private fun assertTheSheetOpens(page: LikeFromPartnerFragment, action: () -> Unit) {
        // The sheet may close again at once on the stand-in's condition (its own rule); its opening is what counts here.
        var opened = false
        page.childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
                opened = opened || f is LikeFilterBottomSheetDialog
            }
        }, false)

        action()

        await { opened }
    }

    private fun find(manager: FragmentManager): Fragment? = manager.fragments.firstNotNullOfOrNull {
        it as? LikeFromPartnerFragment ?: find(it.childFragmentManager)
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

    private fun await(done: () -> Boolean) {
        repeat(600) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue(done())
    }
}
