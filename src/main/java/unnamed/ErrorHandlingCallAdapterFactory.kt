/*
 * Wraps RxJava 2's call adapter (RxJava2CallAdapterFactory) so that errors from adapted calls
 * pass through ExceptionMapper first. The factory builds one ErrorHandlingCallAdapter per return
 * type, which picks its error operator by the raw return class.
 */
package unnamed

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class ErrorHandlingCallAdapterFactory(
    private val errorHandler: ExceptionMapper
) : CallAdapter.Factory() {

    private val defaultAdapterFactory = RxJava2CallAdapterFactory.create()
    override fun get(
        returnType: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        // The !! call throws NullPointerException when the raw type is null; a null default adapter yields null.
        val defaultAdapter = defaultAdapterFactory.get(returnType, annotations, retrofit) ?: return null
        return ErrorHandlingCallAdapter(
            getRawType(returnType)!!,
            defaultAdapter,
            errorHandler
        )
    }

    class ErrorHandlingCallAdapter<R>(
        private val rawType: Class<*>,
        private val adapter: CallAdapter<R, *>,
        private val errorHandler: ExceptionMapper
    ) : CallAdapter<R, Any> {

        override fun responseType(): Type = adapter.responseType()
        @Suppress("UNCHECKED_CAST")
        override fun adapt(call: Call<R>): Any = when (rawType) {
            Observable::class.java -> (adapter.adapt(call) as Observable<*>)
                .onErrorResumeNext { e: Throwable -> Observable.error(errorHandler.mapException(e)) }
            Single::class.java -> (adapter.adapt(call) as Single<*>)
                .onErrorResumeNext { e: Throwable -> Single.error(errorHandler.mapException(e)) }
            Completable::class.java -> (adapter.adapt(call) as Completable)
                .onErrorResumeNext { e -> Completable.error(errorHandler.mapException(e)) }
            Maybe::class.java -> (adapter.adapt(call) as Maybe<*>)
                .onErrorResumeNext { e: Throwable -> Maybe.error(errorHandler.mapException(e)) }
            else -> adapter.adapt(call) as Any
        }
    }
    companion object Factory {
        fun create(errorHandler: ExceptionMapper): CallAdapter.Factory =
            ErrorHandlingCallAdapterFactory(errorHandler)
    }
}
