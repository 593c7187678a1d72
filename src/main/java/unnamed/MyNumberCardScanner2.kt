/*
 * Describes a suspending card scan that takes certificate text and its password, a hex string and
 * a hash algorithm. It returns the scan data paired with a list of verification errors, so one
 * scan can report both.
 */
package unnamed

import android.app.Activity
import android.content.Context
import jp.garrator.android.pairs.ic_chip_verification.domain.cardscan.MyNumberCardScanHashAlgorithm
import jp.garrator.android.pairs.ic_chip_verification.domain.cardscan.MyNumberCardVerificationError

interface MyNumberCardScanner2 {
    suspend fun scanCard(
        context: Context,
        context2: Activity,
        certificateText: String,
        certificatePassword: String,
        byteArrayToHex: String,
        algorithm: MyNumberCardScanHashAlgorithm,
        onStart: () -> Unit,
    ): Pair<MyNumberCardScanData, List<MyNumberCardVerificationError>>

    fun release()
}
