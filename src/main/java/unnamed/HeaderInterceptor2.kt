/*
 * gRPC client interceptor that adds three ASCII headers to every outgoing call: the session token
 * from the preference store, the app version name and a fixed Device value of "android". It wraps
 * the next call in a forwarding call whose checkedStart fills the headers. The values are
 * therefore read when each call starts, not when the interceptor is built.
 */
package unnamed

import io.grpc.ClientCall
import io.grpc.ClientInterceptors
import io.grpc.Metadata
import io.grpc.MethodDescriptor
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType

class HeaderInterceptor2(
    private val buildConfigProvider: BuildConfigProvider,
    private val preference: SessionVolatilePreferenceType,
) : ZJ {
    override fun <ReqT : Any?, RespT : Any?> a(
        method: MethodDescriptor<ReqT, RespT>?,
        callOptions: IA?,
        next: NG?,
    ): ClientCall<ReqT, RespT> {
        val call = next?.h(method, callOptions)
        return object : ClientInterceptors.CheckedForwardingClientCall<ReqT, RespT>(call) {
            override fun checkedStart(responseListener: ClientCall.Listener<RespT>?, headers: Metadata?) {
                // When headers is null, all three puts are skipped and the call starts without
                // them.
                headers?.put(
                    Metadata.Key.of("Pairs-Token", Metadata.ASCII_STRING_MARSHALLER),
                    preference.getPairsToken()
                )
                headers?.put(
                    Metadata.Key.of("Version", Metadata.ASCII_STRING_MARSHALLER),
                    buildConfigProvider.versionName
                )
                headers?.put(
                    Metadata.Key.of("Device", Metadata.ASCII_STRING_MARSHALLER),
                    "android"
                )
                // Delegating start must come after the puts, because start sends the metadata.
                delegate().start(responseListener, headers)
            }
        }
    }
}
