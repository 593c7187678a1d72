/*
 * Runs a profile sync and returns a Result that captures any exception thrown while it runs.
 */
package jp.garrator.android.pairs.account.domain

import unnamed.ProfileRepository

class PrepareSmsAuthUseCase(
    private val masterRepository: ProfileRepository
) {
    suspend operator fun invoke(): Result<Unit> = runCatching {

        masterRepository.syncProfile().getOrThrow()
    }
}
