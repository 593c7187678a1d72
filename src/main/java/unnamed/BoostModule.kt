/*
 * Hilt module in the singleton component. It binds BooleanEvaluator (whether a boost is running) to a
 * BoostIsActiveUseCase built from the repository and environment, and it creates BoostService from the
 * shared Retrofit. Neither provider is scoped, so each injection gets a new object.
 */
package unnamed

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import jp.garrator.android.pairs.boost.data.repository.BoostRepository
import jp.garrator.android.pairs.boost.domain.BoostIsActiveUseCase
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
class BoostModule {

    @Provides
    fun provideBoostIsActiveUseCase(
        boostRepository: BoostRepository,
        environment: Environment,
    ): BooleanEvaluator = BoostIsActiveUseCase(
        boostRepository,
        environment
    )

    @Provides
    fun provideBoostApi(retrofit: Retrofit): BoostService = retrofit.create(BoostService::class.java)
}
