/*
 * The like filter's part of the app's hand-written graph (DaggerAppComponent's environment objects make one): one
 * LikeFilterRepository a signed-in environment (its cache of the condition is shared by the incoming tab, the
 * visitors and the like-filter screen), over the API's me/user_like/filter, the search-condition masters and the
 * user; and the status use case that the tabs observe.
 */
package unnamed

import jp.garrator.android.pairs.core.main.domain.usecase.ObserveLikeFilterConditionStatus
import jp.garrator.android.pairs.likefrompartner.data.LikeFilterRepository
import jp.garrator.android.pairs.likefrompartner.data.remote.LikeFilterRemoteDataSource
import retrofit2.Retrofit

class LikeFilterGraph(
    retrofit: Retrofit,
    errorHandler: ExceptionMapper,
    masterRepository: ProfileRepository,
    meRepository: MeRepository,
    environment: AppEnvironment,
) {
    val likeFilterRepository: LikeFilterRepositoryContract = LikeFilterRepository(
        LikeFilterRemoteDataSource(errorHandler, LikeFilterApi.provideLikeFilterUseCase(retrofit)),
        StateHolder2(),
        masterRepository,
        meRepository,
    )

    val observeLikeFilterConditionStatus = ObserveLikeFilterConditionStatus(meRepository, likeFilterRepository, environment)
}
