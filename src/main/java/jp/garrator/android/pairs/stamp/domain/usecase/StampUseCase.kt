/*
 * Passes stamp package lookups, observation, image saves and info updates straight through to
 * StampRepository, adding no logic of its own, so callers get the repository's Result or stream
 * unchanged.
 */
package jp.garrator.android.pairs.stamp.domain.usecase

import jp.garrator.android.pairs.core.main.legacy.android.entity.stamp.Stamp
import jp.garrator.android.pairs.core.main.legacy.android.entity.stamp.StampPackage
import jp.garrator.android.pairs.stamp.domain.repository.StampRepository
import unnamed.FlowSource2

class StampUseCase(
    private val stampRepository: StampRepository
) {
    suspend fun getStampPackage(id: StampPackage.ID): Result<StampPackage> {
        return stampRepository.getStampPackage(id)
    }

    /**
     * Returns the repository's stream rather than a one-shot fetch, so callers receive each Result
     * it emits.
     */
    fun observeStampPackages(): FlowSource2<Result<List<StampPackage>>> {
        return stampRepository.getStampPackages()
    }

    suspend fun saveStampImages(sp: StampPackage): Result<List<Stamp>> {
        return stampRepository.saveStampImages(sp)
    }

    suspend fun saveStampPackages(list: List<StampPackage>) {
        stampRepository.updateStampPackageInfo(list)
    }
}
