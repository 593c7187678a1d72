// Selfie verification from the start: a frozen account's launch opens the freeze screen, whose button opens the
// identity verification page; its selfie button opens SelfieVerificationActivity, which (the user outside the selfie
// P3 test) shows the liveness top screen. Its start asks for the pending "selfie_usage" consent; agreeing records it
// with the API stand-in and opens the document choice. With the selfie ready, the activity opens the liveness check's
// instructions instead: the check runs against the stand-in camera's face, and the API stand-in matches it with the
// document's face and verifies the identity proof; another face fails the match; a photo held up fails the check
// itself and opens the error screen.
package jp.garrator.android.pairs.selfieverification.ui.liveness

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.time.Duration
import jp.garrator.android.pairs.AppStart
import jp.garrator.android.pairs.Finger
import jp.garrator.android.pairs.HostedPairs
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.identity_verification.id_verification_lp.ui.IdVerificationLpActivity
import jp.garrator.android.pairs.selfieverification.value.DocumentType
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
import org.robolectric.shadows.ShadowChoreographer
import standin.api.ApiStandIn
import standin.liveness.FaceLivenessStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = HostedPairs::class)
class SelfieVerificationFromStartTest {
    @Test
    fun theTopScreenAsksForTheConsentAndOpensTheDocumentChoice() {
        val start = AppStart()
        start.storeSession(api.state.signIn("Mio", "F", "1996-05-02").apply { adEmailOptInConfirmed = true })
        api.state.frozen = true
        api.state.ageProofStatus = 1
        api.state.identityProofStatus = 3
        api.state.selfieReady = false
        api.state.abTests.remove(SELFIE_P3)
        api.state.consents += ApiStandIn.Consent(9, "Your selfie is compared with your document.", "https://example.invalid/selfie", "selfie_usage")

        val selfie = openSelfieVerification(start)

        tap(selfie, selfie.getString(R.string.liveness_top_start))
        await { texts(selfie).any { "Your selfie is compared" in it } }
        tap(selfie, selfie.getString(R.string.consent_primary_button_label))

        await { api.state.consents.single { it.id == 9 }.agreed }
        // The document choice: the four documents the top screen offers.
        await({ texts(selfie).toString() }) { selfie.getString(DocumentType.Passport.title) in texts(selfie) }
    }

    @Test
    fun theLivenessCheckMatchesTheDocumentFace() {
        val start = AppStart()
        start.storeSession(api.state.signIn("Rin", "F", "1994-07-09").apply { adEmailOptInConfirmed = true })
        api.state.frozen = true
        api.state.ageProofStatus = 1
        api.state.identityProofStatus = 3
        // A user in the selfie verification P3 test whose selfie is ready goes straight to the check's instructions.
        api.state.abTests[SELFIE_P3] = mapOf("treatment" to true)
        api.state.selfieReady = true
        api.state.consents.forEach { it.agreed = true }
        api.state.identityProofRecordTime = 1_700_000_000L
        api.state.liveness.documentFace = "Rin"
        FaceLivenessStandIn.face = "Rin"
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)

        val selfie = openSelfieVerification(start)
        tap(selfie, selfie.getString(R.string.pairs_selfie_verification_liveness_ready_main_start))

        await({ texts(selfie).toString() }) { selfie.getString(R.string.liveness_success_title) in texts(selfie) }
        assertEquals(1, api.state.identityProofStatus)
    }

    /**
     * The document path (a user outside the selfie P3 test): the document's camera uploads the photo, the server reads
     * the document's birthday, the user submits it, and the check's instructions open; the check then matches the face.
     */
    @Test
    fun theDocumentPhotoIsUploadedAndItsBirthdaySubmittedBeforeTheCheck() {
        val start = AppStart()
        start.storeSession(api.state.signIn("Aoi", "F", "1992-10-20").apply { adEmailOptInConfirmed = true })
        api.state.frozen = true
        api.state.ageProofStatus = 1
        api.state.identityProofStatus = 3
        api.state.selfieReady = false
        api.state.abTests.remove(SELFIE_P3)
        api.state.consents.forEach { it.agreed = true }
        api.state.ageProofs.documentBirthday = "1992-10-20"
        api.state.liveness.documentFace = "Aoi"
        FaceLivenessStandIn.face = "Aoi"
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)

        val selfie = openSelfieVerification(start)
        tap(selfie, selfie.getString(R.string.liveness_top_start))
        tap(selfie, selfie.getString(DocumentType.Passport.title))
        takeDocumentPhoto(selfie)

        // The result: the birthday read on the document; submitting it asks to confirm that it can't be changed.
        tap(selfie, selfie.getString(R.string.next_button_label))
        await { windowViews(selfie).any { it.findViewById<View>(R.id.positive_button) != null } }
        Finger.tap(windowViews(selfie).firstNotNullOf { it.findViewById<Button>(R.id.positive_button) })

        tap(selfie, selfie.getString(R.string.pairs_selfie_verification_liveness_ready_main_start))
        await({ texts(selfie).toString() }) { selfie.getString(R.string.liveness_success_title) in texts(selfie) }
        val upload = api.state.photos.single { it.imageType == "user_age_proof" }
        assertEquals("1992-10-20", api.state.ageProofs.records.single { it.imageUri == upload.uri }.submittedBirthday)
        assertEquals(1, api.state.identityProofStatus)
    }

    /** A document whose birthday can't be read: the result is the retake screen, and retaking starts the flow again. */
    @Test
    fun anUnreadableDocumentOffersToRetakeThePhoto() {
        val start = AppStart()
        start.storeSession(api.state.signIn("Kai", "M", "1990-02-14").apply { adEmailOptInConfirmed = true })
        api.state.frozen = true
        api.state.ageProofStatus = 1
        api.state.identityProofStatus = 3
        api.state.selfieReady = false
        api.state.abTests.remove(SELFIE_P3)
        api.state.consents.forEach { it.agreed = true }
        api.state.ageProofs.documentBirthday = ""
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)

        val selfie = openSelfieVerification(start)
        tap(selfie, selfie.getString(R.string.liveness_top_start))
        tap(selfie, selfie.getString(DocumentType.Passport.title))
        takeDocumentPhoto(selfie)

        tap(selfie, selfie.getString(R.string.age_verification_retake_primary_button))
        await { selfie.isFinishing }
        assertEquals(3, api.state.identityProofStatus)
    }

    /**
     * The camera is a device: Robolectric's CameraX has no camera to shoot with, so the test hands a photo to the camera
     * screen's capture callback (where CameraX's saved picture arrives), once the camera screen is open.
     */
    private fun takeDocumentPhoto(selfie: Activity) {
        val file = java.io.File(selfie.cacheDir, "document.jpg")
        file.outputStream().use { android.graphics.Bitmap.createBitmap(86, 54, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }
        var camera: androidx.fragment.app.Fragment? = null
        await {
            camera = (selfie as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments
                .flatMap { it.childFragmentManager.fragments }.firstOrNull { it.javaClass.simpleName == "LivenessCameraFragment" }
            camera != null
        }
        camera!!.javaClass.getDeclaredMethod("onPhotoCaptured", android.net.Uri::class.java, DocumentType::class.java)
            .apply { isAccessible = true }.invoke(camera, android.net.Uri.fromFile(file), DocumentType.Passport)
    }

    private fun windowViews(activity: Activity): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        @Suppress("UNCHECKED_CAST")
        return global.getMethod("getWindowViews").invoke(global.getMethod("getInstance").invoke(null)) as List<View>
    }

    /** Another face before the camera than the document's: the result shows the failure and the proof stays unverified. */
    @Test
    fun anotherFaceFailsTheMatch() {
        val start = AppStart()
        start.storeSession(api.state.signIn("Sora", "M", "1993-03-03").apply { adEmailOptInConfirmed = true })
        api.state.frozen = true
        api.state.ageProofStatus = 1
        api.state.identityProofStatus = 3
        api.state.abTests[SELFIE_P3] = mapOf("treatment" to true)
        api.state.selfieReady = true
        api.state.consents.forEach { it.agreed = true }
        api.state.identityProofRecordTime = 1_700_000_100L
        api.state.liveness.documentFace = "Sora"
        FaceLivenessStandIn.face = "Rin"
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)

        val selfie = openSelfieVerification(start)
        tap(selfie, selfie.getString(R.string.pairs_selfie_verification_liveness_ready_main_start))

        await({ texts(selfie).toString() }) { selfie.getString(R.string.liveness_failure_title) in texts(selfie) }
        assertEquals(3, api.state.identityProofStatus)
    }

    /** A photo held up to the camera fails the liveness check: the error screen opens, and taking the photo again goes back to the instructions. */
    @Test
    fun aFailedLivenessCheckOpensTheErrorScreen() {
        val start = AppStart()
        start.storeSession(api.state.signIn("Yui", "F", "1995-01-01").apply { adEmailOptInConfirmed = true })
        api.state.frozen = true
        api.state.ageProofStatus = 1
        api.state.identityProofStatus = 3
        api.state.abTests[SELFIE_P3] = mapOf("treatment" to true)
        api.state.selfieReady = true
        api.state.consents.forEach { it.agreed = true }
        api.state.identityProofRecordTime = 1_700_000_200L
        api.state.liveness.documentFace = "Yui"
        FaceLivenessStandIn.face = "Yui"
        FaceLivenessStandIn.live = false
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        try {
            val selfie = openSelfieVerification(start)
            tap(selfie, selfie.getString(R.string.pairs_selfie_verification_liveness_ready_main_start))

            await({ texts(selfie).toString() }) { selfie.getString(R.string.liveness_error_title) in texts(selfie) }
            assertEquals(3, api.state.identityProofStatus)
            tap(selfie, selfie.getString(R.string.liveness_retry))
            await({ texts(selfie).toString() }) {
                selfie.getString(R.string.pairs_selfie_verification_liveness_ready_main_start) in texts(selfie)
            }
        } finally {
            FaceLivenessStandIn.live = true
        }
    }

    /** From a frozen account's launch: the freeze screen's button, then the identity verification page's selfie button. */
    private fun openSelfieVerification(start: AppStart): Activity {
        val freeze = start.launch(start.launcherIntent()).last().activity
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        Finger.tap(freeze.findViewById<Button>(R.id.verify_button)!!)
        val landing = Robolectric.buildActivity(IdVerificationLpActivity::class.java, shadowOf(freeze).nextStartedActivityForResult.intent)
            .setup().get()
        tap(landing, landing.getString(R.string.identity_verification_second_type_selfie_dialog_title))
        var intent: Intent? = null
        await { intent = shadowOf(landing).nextStartedActivity; intent != null }
        return Robolectric.buildActivity(SelfieVerificationActivity::class.java, intent).setup().get()
    }

    @OptIn(ExperimentalComposeUiApi::class)
    private fun roots(activity: Activity): List<SemanticsNode> {
        fun find(view: View): List<SemanticsNode> = when (view) {
            is ViewRootForTest -> listOf(view.also { it.measureAndLayoutForTest() }.semanticsOwner.unmergedRootSemanticsNode)
            is ViewGroup -> (0 until view.childCount).flatMap { find(view.getChildAt(it)) }
            else -> emptyList()
        }
        // The screen's windows: its own and those of its sheets (the consent, the documents), each a window of its own.
        val global = Class.forName("android.view.WindowManagerGlobal")
        @Suppress("UNCHECKED_CAST")
        val windows = global.getMethod("getWindowViews").invoke(global.getMethod("getInstance").invoke(null)) as List<View>
        val sheets = windows.filter { window ->
            window !== activity.window.decorView &&
                generateSequence(window.context) { (it as? android.content.ContextWrapper)?.baseContext }.any { it === activity }
        }
        return (listOf(activity.window.decorView) + sheets).flatMap(::find)
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)

    private fun texts(activity: Activity): List<String> =
        roots(activity).flatMap(::all).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }

    /** Taps the innermost enabled clickable node that shows [text]. */
    private fun tap(activity: Activity, text: String) {
        fun search(node: SemanticsNode): SemanticsNode? =
            node.children.firstNotNullOfOrNull(::search) ?: node.takeIf {
                it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsProperties.Disabled) == null &&
                    all(it).any { child -> child.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == text } }
            }
        var node: SemanticsNode? = null
        await({ "no $text in ${texts(activity)}" }) { node = roots(activity).firstNotNullOfOrNull(::search); node != null }
        Finger.click(node!!)
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    private fun await(shown: () -> String = { "" }, done: () -> Boolean) {
        repeat(600) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue(shown(), done())
    }

    companion object {
        const val SELFIE_P3 = "TNS-2394"
        lateinit var api: ApiStandIn

        @JvmStatic
        @BeforeClass
        fun start() {
            api = ApiStandIn().start()
        }

        @JvmStatic
        @AfterClass
        fun stop() {
            ShadowChoreographer.setPaused(false)
            ShadowChoreographer.setFrameDelay(Duration.ofMillis(1))
            api.stop()
        }
    }
}
