/*
 * Supplies the identity verification review status from the client, and falls back to a status of
 * type Yet when the client gives no value.
 */
package jp.garrator.android.pairs.identity_verification.usecase

import jp.garrator.android.pairs.core.main.legacy.android.value.IdentityVerificationReviewStatusType
import jp.garrator.android.pairs.identity_verification.freeze_user.data.api.IdentityVerificationClient
import unnamed.IdentityVerificationRepository
import unnamed.IdentityVerificationReviewStatus

internal class IdentityVerificationUseCase(
    private val client: IdentityVerificationClient,
) : IdentityVerificationRepository {
    /**
     * A failed or empty result from getStatus becomes null through getOrNull, so callers get Yet
     * instead of an error.
     */
    override suspend fun fetchReviewStatus(): IdentityVerificationReviewStatus =
        client.getStatus()
            .getOrNull() ?: IdentityVerificationReviewStatus(IdentityVerificationReviewStatusType.Yet)
}
