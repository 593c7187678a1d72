/*
 * Declares the requests used by HiddenMessageRemoteDataSource. There is one listing call and two
 * restore calls, all on the user_match_temporary_hide path, and each parameter is keyed by the
 * string in its annotation.
 */
package jp.garrator.android.pairs.setting.data.hiddenmessage

import unnamed.ApiResponse
import unnamed.HiddenMessagesResponse
import unnamed.TS0
import unnamed.jW2
import unnamed.me0

internal interface HiddenMessageApi {

    @TS0("user_match_temporary_hide")
    suspend fun fetchHiddenMessages(
        @jW2("min") min: String?,
        @jW2("max") max: String?,
        @jW2("limit") limit: Int,
    ): HiddenMessagesResponse

    /**
     * Because type defaults to "user", callers pass only partnerId, while the official variant
     * below sends "official" with no partner.
     */
    @me0("user_match_temporary_hide")
    suspend fun unHidePartnerMessage(
        @jW2("type") type: String = "user",
        @jW2("partner_id") partnerId: String,
    ): ApiResponse<Unit>

    @me0("user_match_temporary_hide")
    suspend fun unHideOfficialMessage(
        @jW2("type") type: String? = "official",
    ): ApiResponse<Unit>
}
