/*
 * Wraps the default call adapter from Hf3.d() so that errors from adapted calls pass through
 * ExceptionMapper first. The factory builds one ErrorHandlingCallAdapter per return type, which
 * picks its error operator by the raw return class.
 */
package unnamed

import java.lang.reflect.Type

class ErrorHandlingCallAdapterFactory(
    private val errorHandler: ExceptionMapper
) : zA.a() {

    private val defaultAdapterFactory = Hf3.d()
    override fun a(
        returnType: Type,
        annotations: Array<Annotation>,
        retrofit: Rc3
    ): zA<*, *> {
        // The !! calls throw NullPointerException when the raw type or default adapter is null.
        return ErrorHandlingCallAdapter(
            zA.a.c(returnType)!!,
            defaultAdapterFactory.a(returnType, annotations, retrofit)!!,
            errorHandler
        )
    }

    class ErrorHandlingCallAdapter<R>(
        private val rawType: Class<*>,
        private val adapter: zA<R, *>,
        private val errorHandler: ExceptionMapper
    ) : zA<R, Any> {

        override fun a(): Type = adapter.a()
        @Suppress("UNCHECKED_CAST")
        override fun b(call: xA<R>): Any = when (rawType) {
            Ke2::class.java -> (adapter.b(call) as Ke2<*>)
                .I { e -> Ke2.q(errorHandler.mapException(e)) }
            tM3::class.java -> (adapter.b(call) as tM3<*>)
                .w(pS0 { e: Throwable -> tM3.o(errorHandler.mapException(e)) })
            RU::class.java -> (adapter.b(call) as RU)
                .t { e -> RU.m(errorHandler.mapException(e)) }
            GU1::class.java -> (adapter.b(call) as GU1<*>)
                .f(pS0 { e: Throwable -> GU1.c(errorHandler.mapException(e)) })
            else -> {/* no-op */}
        }
    }
    companion object Factory {
        fun create(errorHandler: ExceptionMapper): zA.a =
            ErrorHandlingCallAdapterFactory(errorHandler)
    }
}
