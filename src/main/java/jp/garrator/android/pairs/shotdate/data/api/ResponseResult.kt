/*
 * The check that ShotDateClient applies to the service's bodiless answers: a failed response
 * throws HttpException (ClientType.checkResponse's rule), which runWithResult turns into a failure.
 */
package jp.garrator.android.pairs.shotdate.data.api

import retrofit2.HttpException
import retrofit2.Response

internal fun Response<Unit>.handleResult() {
  if (!isSuccessful) throw HttpException(this)
}
