/*
 * The graph's entry for the home tab's search-grouping page: builds SearchGroupingViewModel over
 * its repository, remote source (the Retrofit SearchGroupingService) and in-memory store, from the
 * session's objects that DaggerAppComponent hands in.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle
import jp.garrator.android.pairs.inappcom.domain.repository.InAppMessageRepository
import jp.garrator.android.pairs.searchgrouping.data.remote.SearchGroupingRemoteDataSource
import jp.garrator.android.pairs.searchgrouping.domain.repository.SearchGroupingRepository
import jp.garrator.android.pairs.searchgrouping.ui.SearchGroupingViewModel
import retrofit2.Retrofit

fun searchGroupingViewModelFactory(
    retrofit: Retrofit,
    errorHandler: ExceptionMapper,
    userRepository: UserRepository,
    partnerRepository: PartnerDataSource,
    environment: AppEnvironment,
    masterRepository: ProfileRepository,
    inAppMessageRepository: InAppMessageRepository,
    meRepository: MeRepository,
): ViewModelFactory<SearchGroupingViewModel> {
    // One store for the session, so the activity-scoped view model's pages survive its recreation.
    val memory = SearchGroupingMemoryDataSource()
    return object : ViewModelFactory<SearchGroupingViewModel> {
        override fun create(handle: SavedStateHandle) = SearchGroupingViewModel(
            SearchGroupingRepository(
                memory,
                SearchGroupingRemoteDataSource(retrofit.create(SearchGroupingService::class.java), errorHandler),
                userRepository, partnerRepository, environment, masterRepository,
            ),
            inAppMessageRepository, meRepository,
        )
    }
}
