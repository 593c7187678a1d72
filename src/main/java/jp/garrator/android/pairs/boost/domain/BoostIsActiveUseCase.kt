/*
 * Reports whether a boost is running: false right away when the region's boost toggle is off,
 * otherwise it asks the repository for status.
 */
package jp.garrator.android.pairs.boost.domain

import jp.garrator.android.pairs.boost.data.repository.BoostRepository
import jp.garrator.android.pairs.core.main.legacy.java.value.BoostUsage
import unnamed.AppEnvironment
import unnamed.BooleanEvaluator

class BoostIsActiveUseCase(
    private val boostRepository: BoostRepository,
    private val environment: AppEnvironment,
) : BooleanEvaluator {
    override suspend fun evaluate(): Result<Boolean> {
        return if (environment.region.toggle.boost.isEnabled().not()) {
            Result.success(false)
        } else {
            // A repository failure passes through as a failed Result, and only a BOOSTING status
            // counts as active.
            boostRepository.fetchStatus().map {
                it.boostUsage == BoostUsage.BOOSTING
            }
        }
    }
}
