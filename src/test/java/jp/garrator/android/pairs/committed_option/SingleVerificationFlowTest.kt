// Single-status verification, as the app opens it (HostedPairs, the API stand-in), signed in: the link
// open_single_verification, handed to the launcher, opens SingleVerificationActivity on its explanation; Next opens
// the proof documents' choice, a chosen document leads to the guide to photographing it, the guide's Next (the
// camera allowed) starts the proof document's camera, and its photo, confirmed, is uploaded to the stand-in, after which
// the verification is in review.
package jp.garrator.android.pairs.committed_option

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import java.io.File
import jp.garrator.android.pairs.AppStart
import jp.garrator.android.pairs.Finger
import jp.garrator.android.pairs.HostedPairs
import jp.garrator.android.pairs.committed_option.single_verification.presentation.SingleVerificationActivity
import jp.garrator.android.pairs.committed_option.single_verification.presentation.SingleVerificationConfirmationFragment
import jp.garrator.android.pairs.committed_option.single_verification.presentation.SingleVerificationGuideFragment
import jp.garrator.android.pairs.committed_option.single_verification.presentation.SingleVerificationInReviewFragment
import jp.garrator.android.pairs.profile.presentation.ProfileScreens
import jp.garrator.android.pairs.profile.presentation.ProfileScreens.await
import jp.garrator.android.pairs.proof_document.presentation.ProofDocumentCameraActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.api.ApiStandIn
import unnamed.AppDeepLinkDelegate
import unnamed.MatchIndexRegistry

@RunWith(RobolectricTestRunner::class)
@Config(application = HostedPairs::class)
class SingleVerificationFlowTest {
    @Test
    fun theExplanationsNextLeadsThroughTheDocumentsChoiceAndTheGuideToTheCamera() {
        ProfileScreens.signIn(api, "Aki", "F")
        val device = Robolectric.buildActivity(Activity::class.java).get()
        val delegate = AppDeepLinkDelegate(MatchIndexRegistry())
        val link = delegate.createResult(device, device.intent, delegate.findEntry("exampleapp://open_single_verification")).methodResult.intent!!
        val screens = AppStart().launch(link)
        val verification = screens.last().activity as SingleVerificationActivity

        tap(verification, "Common next")
        tap(verification, "Bare label")
        await { ProfileScreens.fragments(verification.supportFragmentManager).any { it is SingleVerificationGuideFragment } }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        tap(verification, "Next button label")
        var camera: Intent? = null
        await { camera = shadowOf(verification).nextStartedActivity; camera != null }
        assertEquals(ProofDocumentCameraActivity::class.java.name, camera!!.component!!.className)

        shadowOf(verification).receiveResult(camera, Activity.RESULT_OK, Intent().setData(photo()))
        await { ProfileScreens.fragments(verification.supportFragmentManager).any { it is SingleVerificationConfirmationFragment } }
        tap(verification, "Next button label")

        await { ProfileScreens.fragments(verification.supportFragmentManager).any { it is SingleVerificationInReviewFragment } }
        assertEquals(2, api.state.photos.size) // the main photo and the proof
    }

    /** A photo as the camera leaves it: a small image in a file. */
    private fun photo(): Uri {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "proof.png")
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    private fun tap(activity: Activity, text: String) {
        await { ProfileScreens.clickables(activity, text).isNotEmpty() }
        Finger.click(ProfileScreens.clickables(activity, text).last())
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
