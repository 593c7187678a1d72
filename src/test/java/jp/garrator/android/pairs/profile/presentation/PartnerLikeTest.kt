// A like from a partner's profile, as the app opens it (HostedPairs, the API stand-in), signed in, tapped as a finger
// taps: on the card pager (a partner who liked her, from the incoming tab), a tap on the like button sends a thanks-like
// through ApproachFragment's ApproachViewModel to the stand-in; since the partner liked her first, the match dialog
// (MatchingFormationDialog) opens, and the first message typed there reaches the partner's chat at the stand-in. On
// the grid pager (the only partner of the search grid), a tap on the like button likes the partner at the stand-in.
package jp.garrator.android.pairs.profile.presentation

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import java.time.ZonedDateTime
import jp.garrator.android.pairs.Finger
import jp.garrator.android.pairs.HostedPairs
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.approach.ui.MatchingFormationDialog
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.DecideSortingDialog
import jp.garrator.android.pairs.profile.presentation.ProfileScreens.await
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.api.ApiStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = HostedPairs::class)
class PartnerLikeTest {
    @Test
    fun aLikeBackMatchesAndTheFirstMessageIsSent() {
        ProfileScreens.signIn(api, "Aki", "F")
        val now = ZonedDateTime.now()
        val ren = ApiStandIn.Partner("7", "Ren", "M", 31, likedMeAt = now)
        api.state.partners += ren
        val profile = ProfileScreens.cardFromIncomingTab("Ren")
        Finger.tap(approachButton(profile, R.id.like_button))
        // A first like back asks to confirm it (the approach flow's sorting dialog).
        await { ProfileScreens.dialogsOf<DecideSortingDialog>(profile).any { it.dialog?.isShowing == true } }
        Finger.tap((ProfileScreens.dialogsOf<DecideSortingDialog>(profile).first().dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        await { ren.like != null }
        await { ProfileScreens.dialogsOf<MatchingFormationDialog>(profile).any { it.view != null } }
        val field = { ProfileScreens.nodes(profile).first { it.config.getOrNull(SemanticsActions.SetText) != null } }
        field().config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Nice to meet you"))
        // The send button is the field's trailing icon, enabled once the field holds a message.
        val send = { ProfileScreens.nodes(field()).drop(1).first { it.config.getOrNull(SemanticsActions.OnClick) != null } }
        await { SemanticsProperties.Disabled !in send().config }
        Finger.click(send())

        await { api.state.chats.messages.any { it.partnerId == "7" } }
        assertEquals("Nice to meet you", api.state.chats.messages.single { it.partnerId == "7" }.text)
    }

    @Test
    fun aTapOnTheLikeButtonOfAGridProfileLikesThePartner() {
        ProfileScreens.signIn(api, "Taro", "M")
        api.state.homePages += ApiStandIn.HomePage("1", "Search", "search_normal")
        api.state.partners.clear()
        val mio = ApiStandIn.Partner("41", "Mio", "F", 28).also { api.state.partners += it }
        val profile = ProfileScreens.gridFromSearch("Mio")

        Finger.tap(approachButton(profile, R.id.approach_button_container))
        // The like dialog offers a like with a message or a plain like.
        val like = profile.getString(R.string.like_dialog_like)
        await({ ProfileScreens.texts(profile) }) { ProfileScreens.clickables(profile, like).isNotEmpty() }
        Finger.click(ProfileScreens.clickables(profile, like).single())

        await({ ProfileScreens.texts(profile) }) { mio.like != null }
    }

    /** The approach button that the screen inflated into its container [containerId], once the container takes taps. */
    private fun approachButton(profile: MultiplePartnerProfileActivity, containerId: Int): View {
        var button: View? = null
        await {
            button = profile.findViewById<View>(containerId)?.takeIf { it.isEnabled && it.hasOnClickListeners() }?.findViewById(R.id.approachButton)
            button?.isShown == true
        }
        return button!!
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
