/*
 * handleResult, as MeProfileClient names it, is ClientType.checkResponse: a bodiless answer that
 * failed throws HttpException, which runSuspend turns into a failure.
 */
package jp.garrator.android.pairs.mypage.data.client

import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import retrofit2.Response

internal fun ClientType.handleResult(response: Response<Unit>) = checkResponse(response)
