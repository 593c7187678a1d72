// The frozen account's launch: from the launcher, the gateway reads the stand-in's freeze status and opens the freeze
// screen, whose view model reads the user and identity_verification/status: an age proof already verified with no
// identity review yet asks for the second step; its button opens identity verification, whose document section labels
// the identity proof's status and gives its record's day, and once the account is unfrozen the result of that
// verification closes the screen.
package jp.garrator.android.pairs.identity_verification.freeze_user.presentation

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import java.time.ZoneOffset
import java.time.ZonedDateTime
import jp.garrator.android.pairs.AppStart
import jp.garrator.android.pairs.Finger
import jp.garrator.android.pairs.HostedPairs
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.identity_verification.id_verification_lp.ui.IdVerificationLpActivity
import jp.garrator.android.pairs.profile.presentation.ProfileScreens
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.api.ApiStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = HostedPairs::class)
class FreezeFromStartTest {
    private fun settle(until: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun aFrozenAccountIsSentToVerificationUntilUnfrozen() {
        val start = AppStart()
        val launcher = start.launcherIntent()
        start.storeSession(api.state.signIn("Aki", "F", "1995-04-01").apply { adEmailOptInConfirmed = true })
        api.state.frozen = true
        api.state.ageProofStatus = 1
        api.state.identityProofRecordTime = ZonedDateTime.of(2024, 5, 1, 12, 0, 0, 0, ZoneOffset.UTC).toInstant().toEpochMilli()
        val freeze = start.launch(launcher).last().activity
        assertEquals(FreezeActivity::class.java, freeze.javaClass)
        val title = freeze.findViewById<TextView>(R.id.title_text_view)!!
        val wanted = freeze.getString(R.string.freeze_required_verify_step2_title)
        settle { title.text == wanted }
        assertEquals(wanted, title.text)
        // Once the status has loaded, the spinner is gone and the content shows.
        assertEquals(View.GONE, freeze.findViewById<View>(R.id.progress_view)!!.visibility)
        assertEquals(View.VISIBLE, freeze.findViewById<View>(R.id.content_view)!!.visibility)

        Finger.tap(freeze.findViewById<Button>(R.id.verify_button)!!)
        val verification = shadowOf(freeze).nextStartedActivityForResult
        assertEquals(IdVerificationLpActivity::class.java.name, verification.intent.component?.className)
        val landing = Robolectric.buildActivity(IdVerificationLpActivity::class.java, verification.intent).setup().get()
        val status = landing.getString(R.string.unverified_title)
        ProfileScreens.await({ ProfileScreens.texts(landing) }) { status in ProfileScreens.texts(landing) }
        val texts = ProfileScreens.texts(landing)
        assertTrue(texts.toString(), "May 1, 2024" in texts && texts.none { "NotVerified" in it || "RecordTime" in it })

        api.state.frozen = false
        shadowOf(freeze).receiveResult(verification.intent, Activity.RESULT_OK, null)
        settle { freeze.isFinishing }
        assertTrue(freeze.isFinishing)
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
