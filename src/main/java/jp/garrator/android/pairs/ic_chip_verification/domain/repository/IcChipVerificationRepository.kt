/*
 * Forwards nonce requests and card scan verification to the remote data source and returns its
 * Result unchanged. It holds no state and adds no mapping or caching.
 */
package jp.garrator.android.pairs.ic_chip_verification.domain.repository

import jp.garrator.android.pairs.ic_chip_verification.data.IcChipVerificationRemoteDataSource
import unnamed.IcChipVerificationNonce
import unnamed.MyNumberCardScanData
import unnamed.MyNumberVerificationModel

class IcChipVerificationRepository(
    private val remoteDataSource: IcChipVerificationRemoteDataSource,
) {
    /**
     * The nonce stays nullable here as well, matching the data source.
     */
    suspend fun getNonce(): Result<IcChipVerificationNonce?> = remoteDataSource.getNonce()

    suspend fun verifyMyNumber(myNumberCardScanData: MyNumberCardScanData): Result<MyNumberVerificationModel> =
        remoteDataSource.verifyMyNumber(myNumberCardScanData)
}
