// The IC chip's reading: MyNumberCardScanner opens a ReaderSession on the device's NFC adapter, and when a card is held
// to it (the stand-in card of stubs/standin/nfc, whose files, PINs and keys the test gives) the card-info AP and the
// JPKI AP run their own APDU exchange: the card info is read with the verification number B and its digest signed with
// the authentication key, the nonce signed with the signing key; a wrong code or a locked card is reported per step.
package jp.garrator.android.pairs.ic_chip_verification.utils.mynumbercardscan

import android.app.Activity
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.os.Bundle
import android.util.Base64
import java.security.KeyPairGenerator
import java.security.Signature
import javax.crypto.Cipher
import jp.co.sellafen.verify.driver.ReaderSession
import jp.garrator.android.pairs.ic_chip_verification.domain.cardscan.MyNumberCardScanHashAlgorithm
import jp.garrator.android.pairs.ic_chip_verification.domain.cardscan.MyNumberCardVerificationError
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowIsoDep
import org.robolectric.shadows.ShadowNfcAdapter
import standin.nfc.MyNumberCardStandIn
import unnamed.MyNumberCardScanData

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MyNumberCardScannerTest.CardIsoDep::class])
class MyNumberCardScannerTest {
    /** The reader's ISO-DEP link hands each command to the stand-in card. */
    @Implements(IsoDep::class)
    class CardIsoDep : ShadowIsoDep() {
        @Implementation
        override fun transceive(data: ByteArray): ByteArray = card.transceive(data)

        @Implementation
        override fun isExtendedLengthApduSupported(): Boolean = card.extendedLength
    }

    private val authKeys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
    private val signKeys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
    private val nonce = ByteArray(32) { (it * 7).toByte() }
    private val personalInfo = tlv(0x30, "Aki Tanaka 1995-04-01".toByteArray())
    private val certificate = tlv(0x30, signKeys.public.encoded)

    private fun tlv(tag: Int, value: ByteArray) =
        byteArrayOf(tag.toByte(), 0x82.toByte(), (value.size shr 8).toByte(), value.size.toByte()) + value

    /** A file of the card, of its fixed size, the rest unused. */
    private fun file(content: ByteArray, size: Int) = content + ByteArray(size - content.size) { 0xFF.toByte() }

    private fun card(pinB: String = "95040130120123", signPassword: String = "ABC123") = MyNumberCardStandIn(
        listOf(
            MyNumberCardStandIn.Ap(
                name = bytes(0xD3, 0x92, 0x10, 0x00, 0x31, 0x00, 0x01, 0x01, 0x04, 0x02),
                files = mapOf(
                    0x02 to file(personalInfo, 0x157A),
                    0x03 to file(bytes(0x30, 0x03, 0x01, 0x01, 0x06), 0x0140),
                    0x04 to file(tlv(0x30, authKeys.public.encoded), 0x0238),
                ),
                pins = mapOf(0x12 to pinB),
                keys = mapOf(0x1A to authKeys.private),
                keyPins = mapOf(0x1A to 0x12),
            ),
            MyNumberCardStandIn.Ap(
                name = bytes(0xD3, 0x92, 0xF0, 0x00, 0x26, 0x01, 0x00, 0x00, 0x00, 0x01),
                files = mapOf(
                    0x01 to file(certificate, 0xF3C),
                    0x06 to file("JPKIAPICCTOKEN2".toByteArray() + ByteArray(17) { 0x20 }, 0xA0),
                ),
                pins = mapOf(0x1B to signPassword),
                keys = mapOf(0x1A to signKeys.private),
                keyPins = mapOf(0x1A to 0x1B),
            ),
        ),
    )

    private fun bytes(vararg values: Int) = ByteArray(values.size) { values[it].toByte() }

    /** Scans as the card-scan screen does, holding the card to the reader once the scanner waits for it. */
    private fun scan(signPassword: String, pinB: String): Pair<MyNumberCardScanData, List<MyNumberCardVerificationError>> {
        val context = RuntimeEnvironment.getApplication()
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        val adapter = NfcAdapter.getDefaultAdapter(context)
        shadowOf(adapter).setEnabled(true)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var result: Pair<MyNumberCardScanData, List<MyNumberCardVerificationError>>? = null
        val scanning = thread {
            result = runBlocking {
                MyNumberCardScanner().scan(
                    context, activity, signPassword, pinB,
                    Base64.encodeToString(nonce, Base64.NO_WRAP), MyNumberCardScanHashAlgorithm.SHA256,
                ) {}
            }
        }
        repeat(500) { if (!shadowOf(adapter).isInReaderMode) Thread.sleep(10) }
        shadowOf(adapter).dispatchTagDiscovered(tag())
        scanning.join(30_000)
        assertTrue("the reader is closed", !shadowOf(adapter).isInReaderMode)
        return result!!
    }

    /** An ISO-DEP card as the reader finds it. */
    private fun tag() = Tag::class.java.getMethod("createMockTag", ByteArray::class.java, IntArray::class.java, Array<Bundle>::class.java, Long::class.java)
        .invoke(null, byteArrayOf(1, 2, 3, 4), intArrayOf(3), arrayOf(Bundle()), 0L) as Tag

    private fun decode(text: String) = Base64.decode(text, Base64.NO_WRAP)

    private val sha256Prefix = bytes(0x30, 0x31, 0x30, 0x0D, 0x06, 0x09, 0x60, 0x86, 0x48, 0x01, 0x65, 0x03, 0x04, 0x02, 0x01, 0x05, 0x00, 0x04, 0x20)

    @Test
    fun aCardHeldToTheReaderGivesItsSignedInfoAndTheSignedNonce() {
        card = card()
        val (data, errors) = scan("abc123", "９５０４０１３０１２０１２３")
        assertEquals(emptyList<MyNumberCardVerificationError>(), errors)
        assertArrayEquals(personalInfo, decode(data.personalInfoContent))
        // The public key's file is sent whole (only the personal info and the certificate are cut to their TLV).
        assertArrayEquals(file(tlv(0x30, authKeys.public.encoded), 0x0238), decode(data.verificationPublicKey))
        assertArrayEquals(certificate, decode(data.certificate))
        // The authentication key signed the DigestInfo of the nonce's SHA-256, as a standard RSA signature.
        val verifier = Signature.getInstance("SHA256withRSA").apply { initVerify(authKeys.public); update(nonce) }
        assertTrue(verifier.verify(decode(data.authenticationSignature)))
        // The signing key signed a DigestInfo that carries the nonce as the digest.
        val signed = Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.DECRYPT_MODE, signKeys.public) }
            .doFinal(decode(data.signature))
        assertArrayEquals(sha256Prefix + nonce, signed)
    }

    @Test
    fun wrongCodesAndALockedCardAreReportedForEachStep() {
        card = card()
        val (data, errors) = scan("XYZ789", "95040130120123")
        assertEquals(listOf(MyNumberCardVerificationError.PASSWORD_ERROR), errors)
        assertEquals("", data.certificate)
        assertArrayEquals(personalInfo, decode(data.personalInfoContent))

        card = card(pinB = "00000000000000")
        assertEquals(listOf(MyNumberCardVerificationError.VERIFICATION_B_ERROR), scan("ABC123", "95040130120123").second)
        scan("ABC123", "95040130120123")
        // The third wrong number uses up the tries: the card answers that its number is locked.
        assertEquals(listOf(MyNumberCardVerificationError.INVALID_CARD_ERROR), scan("ABC123", "95040130120123").second)
    }

    @Test
    fun aCardHeldToTheReaderAgainAfterItConnectedIsIgnored() {
        val context = RuntimeEnvironment.getApplication()
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        val adapter = NfcAdapter.getDefaultAdapter(context)
        shadowOf(adapter).setEnabled(true)
        val session = ReaderSession(context, Robolectric.buildActivity(Activity::class.java).setup().get())
        val connecting = thread { runBlocking { session.connect() } }
        repeat(500) { if (!shadowOf(adapter).isInReaderMode) Thread.sleep(10) }
        shadowOf(adapter).dispatchTagDiscovered(tag())
        connecting.join(5_000)
        assertTrue("connected", !connecting.isAlive)
        // The card is lifted and held again while reader mode is still on: the second tag is ignored, not a crash.
        shadowOf(adapter).dispatchTagDiscovered(tag())
        session.close()
    }

    companion object {
        lateinit var card: MyNumberCardStandIn
    }
}
