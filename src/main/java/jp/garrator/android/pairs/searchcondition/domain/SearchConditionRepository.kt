/*
 * Loads, converts, caches and updates the user's search condition and saved search presets by
 * combining a server client, the master data that maps ids to selectable options, and the current
 * user's gender. Server responses carry raw ids; `buildSearchCondition` and the
 * `toSearchCondition` conversions resolve them against the master to build a `SearchCondition`.
 * Fetch methods start the master, user and client calls in parallel inside `coroutineScope`, then
 * store the converted result in an in-memory data source. Observers read from those data sources,
 * and collecting a flow triggers a server refresh first. Suspend methods wrap every failure in a
 * `Result` instead of throwing.
 */
package jp.garrator.android.pairs.searchcondition.domain

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionAgeMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionAnnualIncomeMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionBodyBuildMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionChildMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionCostOfDateMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionCountryMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionDistanceMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionDrinkingMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionEducationMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionFemaleJobMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionHeightMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionHolidayMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionHomeStateMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionHouseworkMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionHowToMeetMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionLanguageMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionLastLoginMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionLodgerMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionMaleJobMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionMaritalStatusMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionMasterSelection
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionMasterType
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionPersonalityMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionPetMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionReligionMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionResidenceStateMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionSmokingMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionSociabilityMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionSortedByMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionWantChildMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionWhenMarryMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.MasterSelectionType
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchCondition
import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType
import jp.garrator.android.pairs.infra.dao.SearchConditionMasterDao
import jp.garrator.android.pairs.searchcondition.data.SearchConditionClient

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart

import unnamed.MeRepository2
import io.reactivex.Observable
import unnamed.ProfileRepository
import unnamed.SearchConditionMaster
import unnamed.SearchConditionMemoryDataSource
import unnamed.SearchConditionPresetItemResponse
import unnamed.SearchConditionRepository2
import unnamed.SearchEntry
import unnamed.UserSearchConditionPresetLastTimeItemResponse
import unnamed.UserSearchConditionPresetItemUpdateNameRequest
import unnamed.UserSearchConditionPresetRequest
import unnamed.UserSearchConditionResponse

/**
 * The two memory data sources are the only state kept here. `searchConditionMemoryDataSource`
 * holds the current condition and `searchConditionPresetItemsMemoryDataSource` holds the preset
 * list. Methods that reach the server write their converted result into one of them, and only
 * after every step has succeeded.
 */
class SearchConditionRepository(
    internal val masterRepository: ProfileRepository,
    internal val meRepository: MeRepository2,
    internal val searchConditionClient: SearchConditionClient,
    private val searchConditionMemoryDataSource: SearchConditionMemoryDataSource,
    private val searchConditionPresetItemsMemoryDataSource: SearchConditionPresetItemsMemoryDataSource,
    private val searchConditionMasterDao: SearchConditionMasterDao
) : SearchConditionRepository2 {

    /**
     * `fetchSearchCondition` catches its own errors into a `Result`, and that result is discarded
     * here. A failed refresh therefore does not end the flow, and collectors still receive
     * whatever the memory source emits.
     */
    override fun observeSearchCondition(): Flow<SearchCondition> {
        // Refreshes the cached condition from the server when collection starts.
        return searchConditionMemoryDataSource.observe().onStart { fetchSearchCondition() }
    }

    /**
     * Returns the cached condition when one exists, without any network call. Otherwise it
     * fetches, which also fills the cache, so a second call after a successful fetch is answered
     * from memory.
     */
    override suspend fun getSearchCondition(): Result<SearchCondition> {
        return searchConditionMemoryDataSource.get()?.let { Result.success(it) }
            ?: fetchSearchCondition()
    }

    /**
     * Sends `condition` to the server through the Rx-style client, then converts each response
     * with the master and the caller's `gender`. The memory cache is not written on this path.
     */
    override fun updateSearchCondition(
        gender: Gender,
        condition: SearchCondition
    ): Observable<SearchCondition> {
        return mapResults(searchConditionClient.putAsSingle(condition).toObservable(), gender)
    }

    /**
     * Converts the condition the server returns from `getAsSingle` in the same way as an update,
     * and likewise leaves the memory cache untouched.
     */
    override fun observeDefaultSearchCondition(gender: Gender): Observable<SearchCondition> {
        return mapResults(searchConditionClient.getAsSingle().toObservable(), gender)
    }

    /**
     * Counts only what the preset data source currently holds, so the number reflects the last
     * successful `fetchPresets` and any later adds or removals.
     */
    fun getPresetCount(): Int {
        return searchConditionPresetItemsMemoryDataSource.count()
    }

    /**
     * Shared by both Observable paths to turn a raw response into a `SearchCondition`.
     */
    private fun mapResults(
        responses: Observable<UserSearchConditionResponse>,
        gender: Gender
    ): Observable<SearchCondition> {
        // The master is read from the DAO once, when `mapResults` is called, not when a response
        // arrives. Every emitted response is therefore converted with that same snapshot.
        val master = searchConditionMasterDao.toSearchConditionMaster()
        return responses.map {
            res: UserSearchConditionResponse -> res.toSearchCondition(gender, master)
        }
    }

    /**
     * Each collection first reloads the presets from the server and replaces the cached list; a
     * failure is swallowed into the discarded `Result`.
     */
    fun observePresets(): Flow<List<SearchEntry>> {
        // Reloads the presets from the server when collection starts.
        return searchConditionPresetItemsMemoryDataSource.observe().onStart { fetchPresets() }
    }


    /**
     * Rebuilds the whole preset list from the server and replaces the cache with it. The returned
     * `Result` holds either that list or the first failure.
     */
    private suspend fun fetchPresets(): Result<List<SearchEntry>> {
        // `runCatching` turns any exception from the scope, including a failed child call, into
        // `Result.failure`, so callers never see it thrown.
        return kotlin.runCatching {
            // `coroutineScope` waits for all four children. If one fails, the others are cancelled
            // and that failure propagates out of the scope.
            coroutineScope {
                // All four requests start before any await, so they run concurrently and the total
                // wait is roughly that of the slowest one.
                val meAsync = async { meRepository.getMe().getOrThrow() }
                val searchConditionMasterAsync =
                    async { masterRepository.syncProfile().getOrThrow().searchCondition }
                val lastPresetResponseAsync =
                    async { searchConditionClient.getLastTimePreset().getOrThrow() }
                val savedPresetsResponseAsync =
                    async { searchConditionClient.getSavedPresets().getOrThrow() }
                // The await order only fixes which failure is observed first. It does not affect
                // the results, since every call has already started.
                val me = meAsync.await()
                val result = searchConditionMasterAsync.await()
                val lastPreset = lastPresetResponseAsync.await()
                val savedPresets = savedPresetsResponseAsync.await()
                // Appending one element with `+` puts the last-time preset after all saved
                // presets. Example: saved [A, B] plus last-time L gives [A, B, L], and the cache
                // keeps that order.
                val presets = savedPresets.presets + lastPreset
                // Each item is converted with the current user's gender and the search-condition
                // master, the same inputs the direct condition fetch uses.
                val mapped = presets.map { item ->
                    val condition =
                        item.provide().toSearchCondition(me.gender, result)
                    // The runtime type of the response decides the entry kind. Only saved presets
                    // carry an id and a name, and the last-time entry carries only its condition.
                    when (item) {
                        is UserSearchConditionPresetLastTimeItemResponse -> SearchEntry.LastTime(
                            condition = condition
                        )

                        is SearchConditionPresetItemResponse -> SearchEntry.Saved(
                            id = item.id,
                            name = item.name,
                            condition = condition
                        )
                    }
                }
                // The cache is written only after every item has been converted, so a failure
                // part-way leaves the previous list in place.
                searchConditionPresetItemsMemoryDataSource.setItems(mapped)
                return@coroutineScope mapped
            }
        }
    }

    /**
     * Reads the master, the user and the server's current condition in parallel, converts the
     * condition, and caches it. The value returned by `put` becomes the success value.
     */
    override suspend fun fetchSearchCondition(): Result<SearchCondition> {
        return kotlin.runCatching {
            // The scope returns the converted condition, so nothing is cached unless all three
            // calls and the conversion succeed.
            val to = coroutineScope {
                val masterAsync = async { masterRepository.syncProfile().getOrThrow().searchCondition }
                val meAsync = async { meRepository.getMe().getOrThrow() }
                val searchConditionAsync =
                    async { searchConditionClient.get().getOrThrow() }
                val searchConditionMaster = masterAsync.await()
                val me = meAsync.await()
                val searchCondition = searchConditionAsync.await()
                val result =
                    searchCondition.toSearchCondition(
                        me.gender,
                        searchConditionMaster
                    )
                return@coroutineScope result
            }
            // Runs outside the scope and after it completes, which means a cancelled or failed
            // fetch never reaches the cache.
            searchConditionMemoryDataSource.put(to)
        }
    }

    /**
     * Renames a preset on the server and adds the entry the server returns to the cached preset
     * list. The new name comes from the response, not from `newName`.
     */
    suspend fun updatePresetName(id: Long, newName: String): Result<Unit> {
        return kotlin.runCatching {
            // The scope ends with a bare `return@coroutineScope`, so `to` is `Unit` and the
            // success value carries no data.
            val to = coroutineScope {
                val meAsync = async { meRepository.getMe().getOrThrow() }
                val masterAsync = async { masterRepository.syncProfile().getOrThrow() }
                val responseAsync =
                    async { searchConditionClient.updatePresetName(id, UserSearchConditionPresetItemUpdateNameRequest(newName)).getOrThrow() }
                val me = meAsync.await()
                val searchConditionMaster = masterAsync.await()
                val useSearchConditionPresetRequest =
                    responseAsync.await()
                // The entry is rebuilt from the response's id, name and condition, so the cache
                // reflects what the server stored.
                val searchCondition =
                    SearchEntry.Saved(
                        id = useSearchConditionPresetRequest.id,
                        name = useSearchConditionPresetRequest.name,
                        condition = useSearchConditionPresetRequest.provide()
                            .toSearchCondition(
                                me.gender,
                                searchConditionMaster.searchCondition
                            )
                    )
                // The renamed entry goes through `add`, the same call `savePreset` uses for a new
                // preset. How an existing entry with the same id is treated depends on that data
                // source.
                searchConditionPresetItemsMemoryDataSource.add(searchCondition)
                return@coroutineScope
            }
            to
        }
    }

    /**
     * Applies the cached last-time preset as the current condition. Nothing is fetched, so it
     * relies on `fetchPresets` having filled the cache.
     */
    suspend fun updateWithLastTimePreset(): Result<SearchCondition> {
        return kotlin.runCatching {
            // A failed lookup is rethrown by `getOrThrow`, and a found entry of another kind fails
            // the cast. Both exceptions become the returned failure.
            val entry = searchConditionPresetItemsMemoryDataSource.findLastTime()
                .getOrThrow() as SearchEntry.LastTime
            // `update`'s own failure is rethrown here, so the caller receives the same exception
            // wrapped once more in `Result`.
            update(entry.condition).getOrThrow()
        }
    }

    /**
     * Same flow as the last-time variant, looking the preset up by id in the cached list.
     */
    suspend fun updateWithSavedPreset(presetId: Long): Result<SearchCondition> {
        return kotlin.runCatching {
            val entry = searchConditionPresetItemsMemoryDataSource.findById(presetId)
                .getOrThrow() as SearchEntry.Saved
            update(entry.condition).getOrThrow()
        }
    }

    /**
     * The server delete runs before the cache removal. If the request throws, the entry stays
     * cached and the failure is returned.
     */
    suspend fun deletePreset(id: Long): Result<Unit> {
        return kotlin.runCatching {
            searchConditionClient.deletePreset(id).getOrThrow()
            searchConditionPresetItemsMemoryDataSource.removeById(id)
        }
    }

    /**
     * Saves `searchCondition` under `name` on the server and adds the stored preset, as returned
     * by the server, to the cached list.
     */
    suspend fun savePreset(name: String, searchCondition: SearchCondition): Result<Unit> {
        return kotlin.runCatching {
            // The preset request starts first, alongside the user and master calls. All three are
            // awaited before anything is cached.
            val to = coroutineScope {
                val responseAsync =
                    async { searchConditionClient.savePreset(UserSearchConditionPresetRequest(name, searchCondition.toRequest())).getOrThrow() }
                val meAsync = async { meRepository.getMe().getOrThrow() }
                val masterAsync = async { masterRepository.syncProfile().getOrThrow() }
                val useSearchConditionPresetRequest =
                    responseAsync.await()
                val me = meAsync.await()
                val searchConditionMaster = masterAsync.await()
                val preset =
                    SearchEntry.Saved(
                        id = useSearchConditionPresetRequest.id,
                        name = useSearchConditionPresetRequest.name,
                        condition = useSearchConditionPresetRequest.provide()
                            .toSearchCondition(
                                me.gender,
                                searchConditionMaster.searchCondition
                            )
                    )
                // Reached only after the save and both reads succeed; otherwise the preset list is
                // unchanged.
                searchConditionPresetItemsMemoryDataSource.add(preset)
                return@coroutineScope
            }
            to
        }
    }

    /**
     * Sends `condition` to the server, converts the server's answer and makes it the cached
     * current condition. Unlike `fetchSearchCondition`, this path calls `fetchProfile` and
     * `fetchMe`, which return `Result` and are unwrapped with `getOrThrow`.
     */
    suspend fun update(condition: SearchCondition): Result<SearchCondition> {
        return kotlin.runCatching {
            val to = coroutineScope {
                val searchConditionMasterAsync =
                    async { masterRepository.fetchProfile() }
                val meAsync = async { meRepository.fetchMe() }
                val searchConditionAsync =
                    async { searchConditionClient.put(condition) }
                // Any of the three `getOrThrow` calls rethrows its failure inside the scope, so
                // `update` returns that failure and the cache keeps its old value.
                val result =
                    searchConditionMasterAsync.await().getOrThrow().searchCondition
                val me = meAsync.await().getOrThrow()
                val searchCondition = searchConditionAsync.await().getOrThrow()
                val searchCondition1 =
                    searchCondition.toSearchCondition(me.gender, result)
                return@coroutineScope searchCondition1
            }
            // The cached value is the server's response after conversion, not the `condition` that
            // was passed in.
            searchConditionMemoryDataSource.put(to)
        }
    }
}
