/*
 * Logs the current user out if logged in, and returns any thrown failure as a failed Result.
 */
package jp.garrator.android.pairs.analytics.domain

import unnamed.MeRepository2

class SyncProfileUseCase(
    private val meRepository: MeRepository2,
) {
    suspend operator fun invoke(): Result<Unit> =
        runCatching {
            if (meRepository.isLoggedIn()) {
                meRepository.logout()
            }
        }
}
