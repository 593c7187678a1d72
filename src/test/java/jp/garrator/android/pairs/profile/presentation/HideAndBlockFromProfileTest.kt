// Hide or block from a partner's profile, as the app opens it (HostedPairs, the API stand-in), signed in, tapped as a
// finger taps: on the card pager (a partner who liked the user, from the incoming tab), the menu's hide-or-block item
// opens HideAndBlockActivity for the partner; choosing block there and confirming the dialog blocks the partner at the
// stand-in; hiding the partner the same way keeps the partner off the incoming tab when it loads again.
package jp.garrator.android.pairs.profile.presentation

import android.widget.Button
import java.time.ZonedDateTime
import jp.garrator.android.pairs.Finger
import jp.garrator.android.pairs.HostedPairs
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.DecideDialog
import jp.garrator.android.pairs.core.main.navigation.TopTab
import jp.garrator.android.pairs.likefrompartner.ui.widget.LikeCardView
import jp.garrator.android.pairs.likefrompartner.ui.widget.PartnerCardItem
import jp.garrator.android.pairs.profile.presentation.ProfileScreens.await
import jp.garrator.android.pairs.profile.presentation.hideandblock.HideAndBlockActivity
import jp.garrator.android.pairs.top.ui.TopActivity
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.api.ApiStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = HostedPairs::class)
class HideAndBlockFromProfileTest {
    @Test
    fun theMenusHideOrBlockItemLeadsToBlockingThePartner() {
        ProfileScreens.signIn(api, "Taro", "M")
        val ren = ApiStandIn.Partner("7", "Ren", "F", 31, likedMeAt = ZonedDateTime.now())
        api.state.partners += ren

        hideOrBlock("Ren", "Hide user block user button")

        await { ren.blocked }
        assertFalse(ren.hidden)
    }

    @Test
    fun aHiddenPartnerStaysOffTheIncomingTabWhenItLoadsAgain() {
        ProfileScreens.signIn(api, "Taro", "M")
        val now = ZonedDateTime.now()
        val rin = ApiStandIn.Partner("8", "Rin", "F", 31, likedMeAt = now)
        api.state.partners += listOf(rin, ApiStandIn.Partner("9", "Sou", "F", 29, likedMeAt = now.minusDays(1)))

        hideOrBlock("Rin", "Hide user hide user button")
        await { rin.hidden }

        val top = Robolectric.buildActivity(TopActivity::class.java, TopActivity.createIntent(RuntimeEnvironment.getApplication(), TopTab.Incoming, null)).setup().get()
        var cards: LikeCardView? = null
        await { cards = top.findViewById(R.id.likeCardView); cards?.getCardStackLayoutManager()?.topView() != null }
        // The tab first shows the list that the app last held, then the one that it loads again.
        val names = { (0 until cards!!.adapter.itemCount).map { (cards!!.adapter.getItem(it) as PartnerCardItem).partnerContent.detailPartner.nickname } }
        await(names) { names() == listOf("Sou") }
    }

    /** From the incoming tab's card of [name], the profile menu's hide-or-block item, the choice [choice] and its confirmation. */
    private fun hideOrBlock(name: String, choice: String) {
        val profile = ProfileScreens.cardFromIncomingTab(name)

        ProfileScreens.tapMenuItem(profile, profile.getString(R.string.hide_or_block))
        val screen = ProfileScreens.started(profile, HideAndBlockActivity::class.java)
        await({ ProfileScreens.texts(screen) }) { ProfileScreens.clickables(screen, choice).isNotEmpty() }
        // The choice's segment comes first; the button under it then carries the same label.
        Finger.click(ProfileScreens.clickables(screen, choice).first())
        await { ProfileScreens.clickables(screen, choice).size == 2 }
        Finger.click(ProfileScreens.clickables(screen, choice).last())
        var dialog: DecideDialog? = null
        await { dialog = screen.supportFragmentManager.fragments.filterIsInstance<DecideDialog>().firstOrNull(); dialog?.view != null }
        Finger.tap(dialog!!.requireView().findViewById<Button>(R.id.positive_button)!!)
        // The screen closes once the app has stored the partner as the server answered.
        await { screen.isFinishing }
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
