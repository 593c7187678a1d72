// The IC chip verification from the start: a frozen account's launch opens the freeze screen, whose button opens the
// identity verification page; its IC chip button and the consent open IcChipVerificationActivity. There the user
// enters the card's signing password, the date of birth, the expiry year and the security code (the B code is built
// from them), holds the stand-in card to the reader, and the card's signed data goes to identification/mycard/verify:
// the API stand-in checks the signature against the nonce it issued and the birthday in the card's info, and the
// success screen shows. A wrong signing password makes the scan fail and opens the error screen.
package jp.garrator.android.pairs.ic_chip_verification.ui

import android.app.Activity
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.os.Bundle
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
import androidx.compose.ui.text.AnnotatedString
import java.security.KeyPairGenerator
import java.time.Duration
import jp.garrator.android.pairs.AppStart
import jp.garrator.android.pairs.Finger
import jp.garrator.android.pairs.HostedPairs
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.identity_verification.id_verification_lp.ui.IdVerificationLpActivity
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
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowIsoDep
import org.robolectric.shadows.ShadowNfcAdapter
import standin.api.ApiStandIn
import standin.nfc.MyNumberCardStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = HostedPairs::class, shadows = [IcChipVerificationFromStartTest.CardIsoDep::class])
class IcChipVerificationFromStartTest {
    /** The reader's ISO-DEP link hands each command to the stand-in card. */
    @Implements(IsoDep::class)
    class CardIsoDep : ShadowIsoDep() {
        @Implementation
        override fun transceive(data: ByteArray): ByteArray = card.transceive(data)

        @Implementation
        override fun isExtendedLengthApduSupported(): Boolean = card.extendedLength
    }

    private fun bytes(vararg values: Int) = ByteArray(values.size) { values[it].toByte() }

    private fun tlv(tag: Int, value: ByteArray) =
        byteArrayOf(tag.toByte(), 0x82.toByte(), (value.size shr 8).toByte(), value.size.toByte()) + value

    private fun file(content: ByteArray, size: Int) = content + ByteArray(size - content.size) { 0xFF.toByte() }

    /** Aki's card: born 1995-04-01 (Heisei 7), expiring 2030, security code 0123, signing password ABC123. */
    private fun akisCard(): MyNumberCardStandIn {
        val authKeys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        val signKeys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        return MyNumberCardStandIn(
            listOf(
                MyNumberCardStandIn.Ap(
                    name = bytes(0xD3, 0x92, 0x10, 0x00, 0x31, 0x00, 0x01, 0x01, 0x04, 0x02),
                    files = mapOf(
                        0x02 to file(tlv(0x30, "Aki Tanaka 1995-04-01".toByteArray()), 0x157A),
                        0x03 to file(bytes(0x30, 0x03, 0x01, 0x01, 0x06), 0x0140),
                        0x04 to file(tlv(0x30, authKeys.public.encoded), 0x0238),
                    ),
                    pins = mapOf(0x12 to "07040120300123"),
                    keys = mapOf(0x1A to authKeys.private),
                    keyPins = mapOf(0x1A to 0x12),
                ),
                MyNumberCardStandIn.Ap(
                    name = bytes(0xD3, 0x92, 0xF0, 0x00, 0x26, 0x01, 0x00, 0x00, 0x00, 0x01),
                    files = mapOf(
                        0x01 to file(tlv(0x30, signKeys.public.encoded), 0xF3C),
                        0x06 to file("JPKIAPICCTOKEN2".toByteArray() + ByteArray(17) { 0x20 }, 0xA0),
                    ),
                    pins = mapOf(0x1B to "ABC123"),
                    keys = mapOf(0x1A to signKeys.private),
                    keyPins = mapOf(0x1A to 0x1B),
                ),
            ),
        )
    }

    @Test
    fun theCodesAndTheCardVerifyTheUser() {
        val chip = enterCodesAndScan(password = "abc123", consentId = 8)
        await { chip.getString(R.string.ic_chip_verification_success_title) in texts(chip) }
        assertEquals(1, api.state.identityProofStatus)
        assertEquals(1, api.state.ageProofStatus)
    }

    /** A wrong signing password: the card refuses it, the error screen shows and nothing is sent to be verified. */
    @Test
    fun aFailedScanOpensTheErrorScreen() {
        val chip = enterCodesAndScan(password = "abc124", consentId = 18)
        await({ texts(chip).toString() }) { chip.getString(R.string.verification_certificate_password_error_title) in texts(chip) }
        assertEquals(3, api.state.identityProofStatus)
    }

    /**
     * From a frozen account's launch to the scan: the identity verification page's IC chip button and consent, the
     * signing [password], Aki's date of birth, expiry year and security code; then the card is held to the reader.
     */
    private fun enterCodesAndScan(password: String, consentId: Int): Activity {
        card = akisCard()
        val context = RuntimeEnvironment.getApplication()
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        val adapter = NfcAdapter.getDefaultAdapter(context)
        shadowOf(adapter).setEnabled(true)
        val start = AppStart()
        start.storeSession(api.state.signIn("Aki", "F", "1995-04-01").apply { adEmailOptInConfirmed = true })
        api.state.frozen = true
        api.state.identityProofStatus = 3
        api.state.ageProofStatus = 3
        api.state.consents += ApiStandIn.Consent(consentId, "Your IC chip is read for identity verification only.", "https://example.invalid/ic", "ic_chip")

        val freeze = start.launch(start.launcherIntent()).last().activity
        // Frames come as the clock goes on, one each 16 ms, so the sheets' animations can't keep the looper busy.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        Finger.tap(freeze.findViewById<Button>(R.id.verify_button)!!)
        val landing = Robolectric.buildActivity(IdVerificationLpActivity::class.java, shadowOf(freeze).nextStartedActivityForResult.intent)
            .setup().get()
        tap(landing, landing.getString(R.string.ic_chip_verification_button))
        tap(landing, landing.getString(R.string.consent_primary_button_label))
        var intent: android.content.Intent? = null
        await { intent = shadowOf(landing).nextStartedActivity; intent != null }
        val chip = Robolectric.buildActivity(IcChipVerificationActivity::class.java, intent).setup().get()

        type(chip, password)
        tap(chip, chip.getString(R.string.passcode_verify_primary_button))
        type(chip, "19950401")
        tap(chip, chip.getString(R.string.submit_button_label))
        type(chip, "2030")
        tap(chip, chip.getString(R.string.ic_chip_expiry_year_input_button))
        type(chip, "0123")
        tap(chip, chip.getString(R.string.security_code_input_submit))

        // The scan screen opens the reader; the card is held to it.
        await { shadowOf(adapter).isInReaderMode }
        val tag = Tag::class.java.getMethod("createMockTag", ByteArray::class.java, IntArray::class.java, Array<Bundle>::class.java, Long::class.java)
            .invoke(null, byteArrayOf(1, 2, 3, 4), intArrayOf(3), arrayOf(Bundle()), 0L) as Tag
        shadowOf(adapter).dispatchTagDiscovered(tag)
        return chip
    }

    @OptIn(ExperimentalComposeUiApi::class)
    private fun roots(activity: Activity): List<SemanticsNode> {
        fun find(view: View): List<SemanticsNode> = when (view) {
            is ViewRootForTest -> listOf(view.also { it.measureAndLayoutForTest() }.semanticsOwner.unmergedRootSemanticsNode)
            is ViewGroup -> (0 until view.childCount).flatMap { find(view.getChildAt(it)) }
            else -> emptyList()
        }
        // The screen's windows: its own and those of its sheets (the consent, the card), each a window of its own.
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
        await({ "no $text in " + roots(activity).flatMap(::all).filter { n -> all(n).any { c -> c.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == text } } }.map { n -> n.config.toString() } }) { node = roots(activity).firstNotNullOfOrNull(::search); node != null }
        Finger.click(node!!)
        settle()
    }

    /** Types [text] into the screen's text field. */
    private fun type(activity: Activity, text: String) {
        var field: SemanticsNode? = null
        await({ "no field in ${texts(activity)}" }) {
            field = roots(activity).flatMap(::all).firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null }
            field != null
        }
        field!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        settle()
    }

    private fun settle() = repeat(10) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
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
        lateinit var api: ApiStandIn
        lateinit var card: MyNumberCardStandIn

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
