/*
 * Fetches pages of hidden messages and restores hidden partner or official messages through
 * HiddenMessageApi. Each call runs inside runApiCatching, from ClientType, so callers get a Result
 * instead of a raw response. The errorMapper property exposes the ExceptionMapper passed to the
 * constructor.
 */
package jp.garrator.android.pairs.setting.data.hiddenmessage

import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import unnamed.ExceptionMapper
import unnamed.HiddenMessage2

internal class HiddenMessageRemoteDataSource(
    private val api: HiddenMessageApi,
    private val errorHandler: ExceptionMapper,
) : ClientType {

    override fun getErrorMapper(): ExceptionMapper = errorHandler

    suspend fun getHiddenMessages(
        min: String?,
        max: String?,
    ): Result<List<HiddenMessage2>> = runApiCatching {
        // The page size is always 20, and min and max are forwarded unchanged, null included.
        api.fetchHiddenMessages(
            min = min,
            max = max,
            limit = 20,
        ).messages
    }

    suspend fun unHidePartnerMessage(
        partnerId: String,
    ): Result<Unit> = runApiCatching {
        checkResponse(api.unHidePartnerMessage(
            partnerId = partnerId,
        ))
    }

    suspend fun unHideOfficialMessage(): Result<Unit> = runApiCatching {
        checkResponse(api.unHideOfficialMessage())
    }
}
