package unnamed

/**
 * Card identification calls: start returns a nonce response, verify sends scanned card data.
 */
interface MyCardService {
    @TS0("identification/mycard/start")
    suspend fun startMyCard(): IcChipVerificationNonceResponse

    @vr2("identification/mycard/verify")
    suspend fun verifyMyCard(@cv request: MyNumberCardScanData): MyNumberVerificationResult
}
