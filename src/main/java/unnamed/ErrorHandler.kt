/*
 * The app's ExceptionMapper, handed to every API client: a failed HTTP call whose body is the
 * server's error ({"code": …, "message": …}) becomes a PairsError with the HTTP status, the
 * error code and the message, which the screens branch on; any other failure passes unchanged.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.value.PairsError
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import retrofit2.HttpException

class ErrorHandler : ExceptionMapper {
    override fun mapException(throwable: Throwable): Throwable {
        if (throwable !is HttpException) return throwable
        val body = throwable.response()?.errorBody()?.string() ?: return throwable
        val fields = runCatching { Json.parseToJsonElement(body).jsonObject }.getOrNull() ?: return throwable
        val code = fields["code"]?.jsonPrimitive?.intOrNull ?: return throwable
        val message = fields["message"]?.jsonPrimitive?.content.orEmpty()
        return PairsError(throwable.code(), code, message)
    }
}
