package jp.garrator.android.pairs.ic_chip_verification.data

import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import unnamed.ExceptionMapper
import unnamed.IcChipVerificationNonce
import unnamed.MyCardService
import unnamed.MyNumberCardScanData
import unnamed.MyNumberVerificationModel

class IcChipVerificationRemoteDataSource(
    private val api: MyCardService,
    private val errorHandler: ExceptionMapper,
) : ClientType {
    /**
     * Exposes the injected errorHandler through the ClientType contract.
     */
    override fun getErrorMapper(): ExceptionMapper = errorHandler

    /**
     * A successful Result can still carry a null nonce, so callers must check both.
     */
    suspend fun getNonce(): Result<IcChipVerificationNonce?> = runApiCatching {
        api.startMyCard().toDomain()
    }

    suspend fun verifyMyNumber(data: MyNumberCardScanData): Result<MyNumberVerificationModel> =
        runApiCatching {
            api.verifyMyCard(data).toModel()
        }
}
