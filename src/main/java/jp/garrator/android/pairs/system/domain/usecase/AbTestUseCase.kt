/*
 * Decides whether to show the registration survey from the RegSurvey test's flag map, and returns
 * any failure inside the Result.
 */
package jp.garrator.android.pairs.system.domain.usecase

import jp.garrator.android.pairs.core.main.legacy.java.entity.item.AbTestGroup
import jp.garrator.android.pairs.system.domain.repository.AbTestRepository
import jp.garrator.android.pairs.system.value.AbTestCode
import unnamed.AbTestFeature

class AbTestUseCase(
    private val abTestRepository: AbTestRepository
) : AbTestFeature {
    override suspend fun shouldShowRegSurvey(): Result<Boolean> {
        // A failed fetch and an entry that is not a Boolean both end up as a failed Result through
        // runCatching.
        return abTestRepository.getFlags(AbTestCode.RegSurvey)
            .runCatching {
                // getValue throws when the group is missing from the map
                getOrThrow().getValue(AbTestGroup.ShouldRegSurvey.value) as Boolean
            }
    }
}
