/*
 * Factory methods that each build one implementation from its dependencies and return it typed as
 * a feature or provider interface. Callers therefore depend only on the interface. Each call
 * creates a new instance, and nothing is cached or shared between calls.
 */
package unnamed

import android.app.Application
import jp.garrator.android.pairs.system.domain.repository.AbTestRepository
import jp.garrator.android.pairs.system.domain.repository.NativeVersionRepository
import jp.garrator.android.pairs.system.domain.usecase.AbTestUseCase
import jp.garrator.android.pairs.system.domain.usecase.NativeVersionUseCase

class UseCaseModule {

    fun provideAbTestUseCase(abTestRepository: AbTestRepository): AbTestFeature =
        AbTestUseCase(abTestRepository)

    fun provideNativeVersionUseCase(repository: NativeVersionRepository): NativeVersionFeature =
        NativeVersionUseCase(repository)

    fun provideContextProvider(context: Application): AppContextProvider =
        AppContextProviderImpl(context)

    /**
     * Builds an AppStoreIntentProvider as the AppStateUseCase, handing it both use cases by name.
     */
    fun provideAppStateUseCase(
        buildVersionUseCase: BuildVersionUseCase,
        externalAppStateUseCase: ExternalAppStateUseCase,
    ): AppStateUseCase = AppStoreIntentProvider(
        buildVersionUseCase = buildVersionUseCase,
        externalAppStateUseCase = externalAppStateUseCase,
    )
}
