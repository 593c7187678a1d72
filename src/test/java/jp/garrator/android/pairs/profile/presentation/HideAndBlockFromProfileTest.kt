// Hide or block from a partner's profile, as the app opens it (HostedPairs, the API stand-in), signed in: on the card
// pager (a partner who liked the user, from the incoming tab), the menu's hide-or-block item opens HideAndBlockActivity for the partner; choosing block
// there and confirming the dialog blocks the partner at the stand-in.
package jp.garrator.android.pairs.profile.presentation

import android.widget.Button
import java.time.ZonedDateTime
import jp.garrator.android.pairs.HostedPairs
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.DecideDialog
import jp.garrator.android.pairs.profile.presentation.ProfileScreens.await
import jp.garrator.android.pairs.profile.presentation.hideandblock.HideAndBlockActivity
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.api.ApiStandIn
import unnamed.DestinationIds

@RunWith(RobolectricTestRunner::class)
@Config(application = HostedPairs::class)
class HideAndBlockFromProfileTest {
    @Test
    fun theMenusHideOrBlockItemLeadsToBlockingThePartner() {
        ProfileScreens.signIn(api, "Taro", "M")
        val ren = ApiStandIn.Partner("7", "Ren", "F", 31, likedMeAt = ZonedDateTime.now())
        api.state.partners += ren
        val profile = ProfileScreens.cardFromIncomingTab("Ren")

        shadowOf(profile).clickMenuItem(DestinationIds.hideOrBlock)
        val screen = ProfileScreens.started(profile, HideAndBlockActivity::class.java)
        await({ ProfileScreens.texts(screen) }) { ProfileScreens.clickables(screen, "Hide user block user button").isNotEmpty() }
        ProfileScreens.click(ProfileScreens.clickables(screen, "Hide user block user button").single())
        await { ProfileScreens.clickables(screen, "Action cancel").isNotEmpty() }
        ProfileScreens.click(ProfileScreens.clickables(screen, "Action cancel").single())
        var dialog: DecideDialog? = null
        await { dialog = screen.supportFragmentManager.fragments.filterIsInstance<DecideDialog>().firstOrNull(); dialog?.view != null }
        dialog!!.requireView().findViewById<Button>(jp.garrator.android.pairs.R.id.positive_button)!!.performClick()

        await { ren.blocked }
        assertFalse(ren.hidden)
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
