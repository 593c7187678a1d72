/*
 * Fetches home page content from a remote source into a local state holder and exposes it as a
 * list of HomePage models, while keeping two onboarding flags in a data store. load reads the
 * just-onboarded flag to build the remote request, so setJustOnboarded must run before load for
 * the flag to apply. loadIfEmpty skips the request when a non-empty state is already held.
 */
package jp.garrator.android.pairs.system.domain.repository

import jp.garrator.android.pairs.core.main.data.repository.DataStoreRepository
import jp.garrator.android.pairs.system.data.HomePageRemoteDataSource
import jp.garrator.android.pairs.system.domain.model.HomePage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import unnamed.HomePageState
import unnamed.N90
import unnamed.PreferenceSettings
import unnamed.ResponseState
import unnamed.ToggleHandler

class HomePageRepository(
    private val localDataSource: ResponseState,
    private val remoteDataSource: HomePageRemoteDataSource,
    private val defaultDispatcher: N90,
    dataStoreRepository: DataStoreRepository,
) : ToggleHandler {
    private val dataStore = dataStoreRepository.homeDataStores
    override suspend fun setJustOnboarded(value: Boolean) {
        dataStore.updateData { it.toBuilder().setJustOnboarded(value).build() }
    }

    /**
     * Any error, including a remote failure rethrown by getOrThrow, is returned inside the Result,
     * and the local state is updated only after a successful fetch.
     */
    suspend fun load(): Result<Unit> = runCatching {
        // If the data store emits nothing, the request is sent as if the user had not just
        // onboarded.
        val justOnboarded = observeJustOnboarded().firstOrNull() ?: false
        val response = remoteDataSource.get(justOnboarded).getOrThrow()
        localDataSource.updateState(response)
    }

    suspend fun loadIfEmpty(): Result<Unit> = runCatching {
        // A missing state is treated as empty.
        val state = localDataSource.getState().firstOrNull() ?: HomePageState.Empty
        if (state is HomePageState.Empty) {
            load().getOrThrow()
        }
    }

    fun observe(): Flow<List<HomePage>> = localDataSource.getState().map { state ->
        withContext(defaultDispatcher) {
            // Mapping runs on defaultDispatcher, and any state other than Loaded, such as Empty,
            // yields an empty list.
            when (state) {
                is HomePageState.Loaded -> state.response.items.map {
                    HomePage(
                        id = it.id,
                        title = it.title,
                        type = HomePage.Type.fromRawValue(it.type),
                    )
                }

                else -> emptyList()
            }
        }
    }

    override fun observeHasShownTutorial(): Flow<Boolean> =
        dataStore.data.map(PreferenceSettings::getHasShownTutorial)

    override fun observeJustOnboarded(): Flow<Boolean> =
        dataStore.data.map(PreferenceSettings::getJustOnboarded)

    override suspend fun setHasShownTutorial(value: Boolean) {
        dataStore.updateData { it.toBuilder().setHasShownTutorial(value).build() }
    }
}
