/*
 * Returns the given use case unchanged, typed as its contract.
 */
package unnamed

import jp.garrator.android.pairs.community.domain.usecase.CommunityPickedUseCase

class CommunityPickedHandler {
    fun provideContract(useCase: CommunityPickedUseCase): CommunityPickedRemainingFreeCountUseCase {
        return useCase
    }
}
