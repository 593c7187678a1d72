/*
 * Reads a My Number card (MyNumberCardScanner): scan signs the nonce and reads the card info, and gives the data read
 * with the errors met; release closes the last scan's reader session.
 */
package unnamed

import android.app.Activity
import android.content.Context
import jp.garrator.android.pairs.ic_chip_verification.domain.cardscan.MyNumberCardScanHashAlgorithm
import jp.garrator.android.pairs.ic_chip_verification.domain.cardscan.MyNumberCardVerificationError

interface MyNumberCardScannerType {
    fun release()

    suspend fun scan(
        context: Context,
        activity: Activity,
        signPassword: String,
        authPassword: String,
        nonce: String,
        algorithm: MyNumberCardScanHashAlgorithm,
        onCloseFailure: () -> Unit,
    ): Pair<MyNumberCardScanData, List<MyNumberCardVerificationError>>
}
