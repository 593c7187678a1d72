// A like from a partner's profile, as the app opens it (HostedPairs, the API stand-in), signed in as a woman: on the
// card pager (a partner who liked her, from the incoming tab), the like button sends a thanks-like through ApproachFragment's ApproachViewModel to
// the stand-in; since the partner liked her first, the match dialog (MatchingFormationDialog) opens, and the first
// message typed there reaches the partner's chat at the stand-in.
package jp.garrator.android.pairs.profile.presentation

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import java.time.ZonedDateTime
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
        var button: View? = null
        await { button = profile.findViewById<View>(R.id.like_button)?.takeIf { it.isEnabled && it.hasOnClickListeners() }; button != null }

        button!!.performClick()
        // A first like back asks to confirm it (the approach flow's sorting dialog).
        await { ProfileScreens.dialogsOf<DecideSortingDialog>(profile).any { it.dialog?.isShowing == true } }
        (ProfileScreens.dialogsOf<DecideSortingDialog>(profile).first().dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await { ren.like != null }
        await { ProfileScreens.dialogsOf<MatchingFormationDialog>(profile).any { it.view != null } }
        val field = ProfileScreens.nodes(profile).first { it.config.getOrNull(SemanticsActions.SetText) != null }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Nice to meet you"))
        // The send button is the field's trailing icon.
        ProfileScreens.click(ProfileScreens.nodes(field).drop(1).first { it.config.getOrNull(SemanticsActions.OnClick) != null })

        await { api.state.chats.messages.any { it.partnerId == "7" } }
        assertEquals("Nice to meet you", api.state.chats.messages.single { it.partnerId == "7" }.text)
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
