/*
 * Fetches native version information through ChatService2 and hands it back as a Result built by
 * runSafely from ClientType.
 */
package jp.garrator.android.pairs.system.data

import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import unnamed.ChatService2
import unnamed.ExceptionMapper
import unnamed.LegacyVersionService
import unnamed.NativeVersionResponse

class NativeVersionClient(
    private val service: ChatService2,
    private val legacyService: LegacyVersionService,
    private val errorHandler: ExceptionMapper,
) : ClientType {
    override fun getErrorMapper(): ExceptionMapper = errorHandler

    /**
     * Each call goes straight to the service, and nothing is cached between calls.
     */
    suspend fun fetch(): Result<NativeVersionResponse> = runSafely {
        service.getNativeVersion()
    }
}
