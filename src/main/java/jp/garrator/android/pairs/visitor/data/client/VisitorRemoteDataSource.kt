/*
 * Wraps the visitor API: it loads the visitor list one page at a time and records a visit to a
 * user. Each call returns a Result built by runApiCatching.
 */
package jp.garrator.android.pairs.visitor.data.client

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import jp.garrator.android.pairs.core.main.legacy.android.value.ActionSource
import unnamed.ElementMapBuilder
import unnamed.ExceptionMapper
import unnamed.VisitorApi
import unnamed.VisitorsResponse
import unnamed.putBuiltObject
import unnamed.putString

class VisitorRemoteDataSource(
    private val api: VisitorApi,
    private val errorHandler: ExceptionMapper
) : ClientType {
    override fun getErrorMapper(): ExceptionMapper = errorHandler

    suspend fun fetch(offset: Int): Result<VisitorsResponse> = runApiCatching {
        // The page size is fixed at 20, and offset is passed through unchanged.
        api.getVisitors(
            offset = offset,
            limit = 20
        )
    }

    suspend fun visit(id: CoreUserType.ID, source: ActionSource?): Result<Unit> = runApiCatching {
        val builder = ElementMapBuilder()
        // With a null source, the request body is empty. A blank actionSourceStr leaves out
        // "source", but a visitorContext is still sent as a nested object holding its type.
        source?.let { value ->
            if (value.actionSourceStr.isNotBlank()) {
                builder.putString("source", value.actionSourceStr)
            }
            value.visitorContext?.let { visitorContext ->
                builder.putBuiltObject("visitor_context") {
                    putString("type", visitorContext.type)
                }
            }
        }
        val request = builder.snapshot()
        checkResponse(
            api.updateVisitor(
                partnerId = id.value,
                userData = request
            )
        )
    }
}
