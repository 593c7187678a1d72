/*
 * gRPC and RxJava 2 types under the names that the chat stream's files use: xT3 is grpc-stub's
 * StreamObserver (b is onCompleted), Me2 RxJava's ObservableEmitter, ZJ grpc's ClientInterceptor
 * (a is interceptCall), IA its CallOptions, NG its Channel (h is newCall).
 */
package unnamed

import io.grpc.CallOptions
import io.grpc.Channel
import io.grpc.ClientCall
import io.grpc.ClientInterceptor
import io.grpc.MethodDescriptor

interface xT3<V> : io.grpc.stub.StreamObserver<V> {
    fun b()

    override fun onCompleted() = b()
}

typealias Me2<T> = io.reactivex.ObservableEmitter<T>

typealias IA = CallOptions

typealias NG = Channel

fun <ReqT, RespT> Channel.h(method: MethodDescriptor<ReqT, RespT>?, callOptions: CallOptions?): ClientCall<ReqT, RespT> =
    newCall(method, callOptions)

interface ZJ : ClientInterceptor {
    fun <ReqT : Any?, RespT : Any?> a(
        method: MethodDescriptor<ReqT, RespT>?,
        callOptions: IA?,
        next: NG?,
    ): ClientCall<ReqT, RespT>

    override fun <ReqT : Any?, RespT : Any?> interceptCall(
        method: MethodDescriptor<ReqT, RespT>,
        callOptions: CallOptions,
        next: Channel,
    ): ClientCall<ReqT, RespT> = a(method, callOptions, next)
}
