/*
 * Fetches master data and permissions from the server through two API shapes. One is a reactive
 * interface whose responses come back as Single streams. The other is a suspend interface whose calls
 * are wrapped by runApiCatching into a Result. Every response is converted to a model before it
 * reaches callers, and errors are mapped through the injected ExceptionMapper.
 */
package jp.garrator.android.pairs.master

import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import unnamed.ExceptionMapper
import unnamed.MasterMapper
import unnamed.MasterRecord
import unnamed.MasterResponse
import unnamed.MasterStatusResponse
import unnamed.MatchingMaster
import unnamed.PermissionResponse
import unnamed.TS0
import io.reactivex.Single

/**
 * マスターデータをオンラインで取得します。
 *
 */
class MasterRemoteDataSource(
    private val reactiveApi: ReactiveApi,
    private val coroutineApi: CoroutineApi,
    private val errorHandler: ExceptionMapper
) : ClientType {

    /**
     * Supplies the injected mapper as the ClientType error mapper.
     */
    override fun getErrorMapper(): ExceptionMapper = errorHandler

    interface ReactiveApi {
        @TS0("master/permission")
        fun getPermission(): Single<PermissionResponse>

        @TS0("master")
        fun getMasterFlow(): Single<MasterResponse>
    }

    interface CoroutineApi {
        @TS0("master")
        suspend fun getMaster(): MasterResponse

        @TS0("master_status")
        suspend fun getMasterStatus(): MasterStatusResponse
    }

    /**
     * Destructures the response and keeps only its first component, the permission strings.
     */
    fun getPermissions(): Single<List<String>> =
        reactiveApi.getPermission().map { (permissions): PermissionResponse -> permissions }

    /**
     * The response is converted with Result.map, so the mapper runs only after a successful call
     * and a failed call passes its failure through.
     */
    suspend fun getMaster(): Result<MatchingMaster> =
        runApiCatching { coroutineApi.getMaster() }.map { MasterMapper.fromResponse(it) }

    fun observeMaster(): Single<MatchingMaster> =
        reactiveApi.getMasterFlow().map { MasterMapper.fromResponse(it) }

    /**
     * Unlike getMaster, the toModel conversion runs inside the runApiCatching block.
     */
    suspend fun getMasterStatus(): Result<MasterRecord> =
        runApiCatching { coroutineApi.getMasterStatus().toModel() }
}
