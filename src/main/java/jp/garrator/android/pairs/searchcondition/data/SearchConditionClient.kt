/*
 * Wraps each search-condition and preset endpoint of SearchConditionApi in executeSafely so
 * callers receive a Result rather than a raw response. The AsSingle variants call the suspend
 * versions and rethrow any failure through getOrThrow inside c. The class holds no state beyond
 * the injected mapper and service.
 */
package jp.garrator.android.pairs.searchcondition.data

import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchCondition
import unnamed.ExceptionMapper
import unnamed.PresetsResponse
import unnamed.SearchConditionApi
import unnamed.SearchConditionPresetItemResponse
import unnamed.UserSearchConditionPresetItemUpdateNameRequest
import unnamed.UserSearchConditionPresetLastTimeItemResponse
import unnamed.UserSearchConditionPresetRequest
import unnamed.UserSearchConditionResponse
import unnamed.c
import io.reactivex.Single

class SearchConditionClient(
    private val errorHandler: ExceptionMapper,
    private val service: SearchConditionApi
) : ClientType {

    /**
     * Meets the ClientType contract by returning the mapper passed to the constructor.
     */
    override fun getErrorMapper(): ExceptionMapper = errorHandler

    suspend fun get(): Result<UserSearchConditionResponse> = executeSafely {
        service.getConditions()
    }

    /**
     * getOrThrow turns a failed Result back into a thrown exception, so errors leave the block
     * given to c instead of yielding a value.
     */
    fun getAsSingle(): Single<UserSearchConditionResponse> = c { get().getOrThrow() }

    suspend fun put(condition: SearchCondition): Result<UserSearchConditionResponse> =
        executeSafely {
            // Converts the SearchCondition to its request form with toRequest before the call.
            service.createCondition(condition.toRequest())
        }

    fun putAsSingle(condition: SearchCondition): Single<UserSearchConditionResponse> =
        c { put(condition).getOrThrow() }

    suspend fun getSavedPresets(): Result<PresetsResponse> = executeSafely {
        service.getPresets()
    }

    suspend fun getLastTimePreset(): Result<UserSearchConditionPresetLastTimeItemResponse> =
        executeSafely {
            service.getLatestHistory()
        }

    suspend fun savePreset(
        body: UserSearchConditionPresetRequest
    ): Result<SearchConditionPresetItemResponse> = executeSafely { service.createPreset(body) }

    suspend fun deletePreset(id: Long): Result<Unit> = executeSafely {
        // The delete response passes through checkResponse, and the Result carries Unit rather than
        // a body.
        checkResponse(service.deletePreset(id))
    }

    suspend fun updatePresetName(
        id: Long, body: UserSearchConditionPresetItemUpdateNameRequest
    ): Result<SearchConditionPresetItemResponse> =
        executeSafely { service.updatePreset(id, body) }
}
