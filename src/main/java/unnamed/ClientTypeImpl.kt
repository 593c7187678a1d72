/*
 * ClientType implementation that hands back the ExceptionMapper it was constructed with.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType

class ClientTypeImpl(
    private val service: Service2,
    private val errorHandler: ExceptionMapper,
) : ClientType {
    override fun getErrorMapper(): ExceptionMapper {
        return errorHandler
    }

    interface Service2
}
