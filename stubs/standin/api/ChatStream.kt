/*
 * Stand-in for the chat's gRPC stream server (proto.MessageService, which the app's ChatStreamClient
 * calls over TLS on port 8081 of its message endpoint's host), which can't be had here: grpc-okhttp's
 * server on a loopback address of this machine, started and stopped with the API stand-in
 * (ApiStandIn.start) and answering from its state: the chats (ApiStandIn.State.chats, ChatMessages)
 * and the signed-in user, whose session token each call must carry (its Pairs-Token header), else
 * the call ends UNAUTHENTICATED.
 * - Chat (streaming both ways): the request names the partner (user_message_partner_id); from then
 *   on each message that this chat gains is streamed back as a MessageWrapper: one the partner sends
 *   (ChatMessages.receive), one the user sends over REST (POST user_message) or on this stream (a
 *   request with a message_body, kept as the user's).
 * - SubscribePartnerLastReadTime (server streaming): the partner's last read time of the chat
 *   (ChatMessages.partnerReads) as a ReadReceipt, at once when known and then on each change.
 * - UpdateLastReadTime (unary): the user's last read time of a chat (PartnerReadState), kept in
 *   ChatMessages.readTimes.
 * The messages are written and read in the protocol-buffers wire format by hand (CodedOutputStream,
 * CodedInputStream), with the field numbers of the app's proto classes.
 * The client fixes the port; the host is the setting MESSAGE_URL_PROPERTY, which start() points at
 * the first of the loopback addresses 127.0.0.1-127.0.0.16 whose port 8081 is free (other JVMs on the
 * machine may hold one). TLS: the self-signed certificate below, made for this stand-in and those
 * addresses, which start() makes the JVM's trust store (javax.net.ssl.trustStore), the one that the
 * client's default TLS context reads.
 */
package standin.api

import com.google.protobuf.CodedInputStream
import com.google.protobuf.CodedOutputStream
import io.grpc.Metadata
import io.grpc.MethodDescriptor
import io.grpc.Server
import io.grpc.ServerCall
import io.grpc.ServerCallHandler
import io.grpc.ServerInterceptor
import io.grpc.ServerInterceptors
import io.grpc.ServerServiceDefinition
import io.grpc.Status
import io.grpc.TlsServerCredentials
import io.grpc.okhttp.OkHttpServerBuilder
import io.grpc.stub.ServerCallStreamObserver
import io.grpc.stub.ServerCalls
import io.grpc.stub.StreamObserver
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.InetSocketAddress
import java.security.KeyStore
import java.security.cert.CertificateFactory

class ChatStream(private val state: ApiStandIn.State) {
    private var server: Server? = null

    /** Listens on the first loopback address whose port 8081 is free and points the app's message endpoint at it. */
    fun start(): ChatStream {
        trustCertificate
        val service = ServerServiceDefinition.builder(SERVICE)
            .addMethod(method("Chat", MethodDescriptor.MethodType.BIDI_STREAMING), ServerCalls.asyncBidiStreamingCall(::chat))
            .addMethod(method("SubscribePartnerLastReadTime", MethodDescriptor.MethodType.SERVER_STREAMING), ServerCalls.asyncServerStreamingCall(::subscribeReadTime))
            .addMethod(method("UpdateLastReadTime", MethodDescriptor.MethodType.UNARY), ServerCalls.asyncUnaryCall(::updateReadTime))
            .build()
        for (last in 1..16) {
            val host = "127.0.0.$last"
            val credentials = TlsServerCredentials.create(CERTIFICATE.byteInputStream(), KEY.byteInputStream())
            val started = try {
                OkHttpServerBuilder.forPort(InetSocketAddress(host, PORT), credentials)
                    .addService(ServerInterceptors.intercept(service, SignedIn()))
                    .build().start()
            } catch (e: IOException) {
                continue
            }
            server = started
            System.setProperty(MESSAGE_URL_PROPERTY, "https://$host/")
            return this
        }
        // Every address taken (servers left running): the app's stream calls fail, as with no server.
        System.err.println("ChatStream: port $PORT is taken on 127.0.0.1-127.0.0.16; no chat stream")
        return this
    }

    fun stop() {
        server?.shutdownNow()
        server = null
        System.clearProperty(MESSAGE_URL_PROPERTY)
    }

    /** Ends each call that doesn't carry the signed-in user's session token. */
    private inner class SignedIn : ServerInterceptor {
        override fun <ReqT, RespT> interceptCall(call: ServerCall<ReqT, RespT>, headers: Metadata, next: ServerCallHandler<ReqT, RespT>): ServerCall.Listener<ReqT> {
            val token = state.user?.pairsToken
            if (token == null || headers.get(TOKEN) != token) {
                // As the API stand-in does, what is refused shows in the run's output.
                System.err.println("ChatStream: UNAUTHENTICATED ${call.methodDescriptor.fullMethodName}: not signed in")
                call.close(Status.UNAUTHENTICATED.withDescription("not signed in"), Metadata())
                return object : ServerCall.Listener<ReqT>() {}
            }
            return next.startCall(call, headers)
        }
    }

    private fun chat(responses: StreamObserver<ByteArray>): StreamObserver<ByteArray> {
        val observer = responses as ServerCallStreamObserver<ByteArray>
        val userId = state.user!!.id
        var partnerId: String? = null
        val stop = state.chats.onMessage { message ->
            if (message.partnerId == partnerId && message.isText) synchronized(observer) { if (!observer.isCancelled) observer.onNext(wrapper(message, userId)) }
        }
        observer.setOnCancelHandler { stop() }
        return object : StreamObserver<ByteArray> {
            override fun onNext(value: ByteArray) {
                val request = fields(value)
                partnerId = request[3] as String? ?: partnerId
                val body = request[1] as String?
                if (!body.isNullOrEmpty()) state.chats.send(partnerId ?: return, body, "")
            }

            override fun onError(t: Throwable) = stop()

            override fun onCompleted() {
                stop()
                synchronized(observer) { observer.onCompleted() }
            }
        }
    }

    private fun subscribeReadTime(request: ByteArray, responses: StreamObserver<ByteArray>) {
        val observer = responses as ServerCallStreamObserver<ByteArray>
        val partnerId = fields(request)[1] as String? ?: ""
        fun send(time: Long) = synchronized(observer) { if (!observer.isCancelled) observer.onNext(encode { writeInt64(1, time) }) }
        val stop = state.chats.onPartnerRead { id, time -> if (id == partnerId) send(time) }
        observer.setOnCancelHandler { stop() }
        state.chats.partnerReadTimes[partnerId]?.let(::send)
    }

    private fun updateReadTime(request: ByteArray, responses: StreamObserver<ByteArray>) {
        val fields = fields(request)
        state.chats.readTimes[fields[1] as String? ?: ""] = fields[2] as Long? ?: 0
        responses.onNext(ByteArray(0))
        responses.onCompleted()
    }

    /** A text message as the app's MessageWrapper carries it (MessageMapper reads it). */
    private fun wrapper(message: ChatMessages.Message, userId: String) = encode {
        writeByteArray(1, encode {
            writeString(1, message.clientIssuedCode)
            writeEnum(2, CONTENT_TYPE_MESSAGE)
            writeByteArray(3, encode { writeInt64(1, message.sentAtMicros / 1_000_000) })
            writeBool(4, message.fromMe)
            writeString(7, message.text)
            writeString(9, message.partnerId)
            writeEnum(11, REVIEW_OK)
            writeInt64(12, message.sentAtMicros)
            writeEnum(13, SOURCE_TYPE_MESSAGE)
            writeString(16, if (message.fromMe) userId else message.partnerId)
            writeBool(17, true)
        })
    }

    private fun encode(write: CodedOutputStream.() -> Unit): ByteArray {
        val bytes = ByteArrayOutputStream()
        CodedOutputStream.newInstance(bytes).apply(write).flush()
        return bytes.toByteArray()
    }

    /** A request's fields by number: varints as Long, length-delimited ones as String; others skipped. */
    private fun fields(bytes: ByteArray): Map<Int, Any> {
        val input = CodedInputStream.newInstance(bytes)
        val fields = mutableMapOf<Int, Any>()
        while (true) {
            val tag = input.readTag()
            if (tag == 0) return fields
            when (tag and 7) {
                0 -> fields[tag ushr 3] = input.readInt64()
                2 -> fields[tag ushr 3] = input.readStringRequireUtf8()
                else -> input.skipField(tag)
            }
        }
    }

    private fun method(name: String, type: MethodDescriptor.MethodType) =
        MethodDescriptor.newBuilder(RawBytes, RawBytes)
            .setType(type)
            .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE, name))
            .build()

    private object RawBytes : MethodDescriptor.Marshaller<ByteArray> {
        override fun stream(value: ByteArray): InputStream = value.inputStream()
        override fun parse(stream: InputStream): ByteArray = stream.readBytes()
    }

    companion object {
        /** The app's setting for its message endpoint (ApiEndpointSetting.MESSAGE_URL_PROPERTY). */
        const val MESSAGE_URL_PROPERTY = "pairs.message.url"
        const val PORT = 8081
        private const val SERVICE = "proto.MessageService"
        private val TOKEN = Metadata.Key.of("Pairs-Token", Metadata.ASCII_STRING_MARSHALLER)
        /** The app's ContentType, ReviewStatus and SourceType numbers. */
        private const val CONTENT_TYPE_MESSAGE = 1
        private const val REVIEW_OK = 1
        private const val SOURCE_TYPE_MESSAGE = 1

        /** Once a JVM: a trust store holding the certificate becomes the JVM's. */
        private val trustCertificate by lazy {
            val store = KeyStore.getInstance("PKCS12").apply {
                load(null, null)
                setCertificateEntry("chat-stream", CertificateFactory.getInstance("X.509").generateCertificate(CERTIFICATE.byteInputStream()))
            }
            val file = File.createTempFile("chat-stream-trust", ".p12").apply { deleteOnExit() }
            file.outputStream().use { store.store(it, "chat-stream".toCharArray()) }
            System.setProperty("javax.net.ssl.trustStore", file.path)
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
            System.setProperty("javax.net.ssl.trustStorePassword", "chat-stream")
        }

        /** Self-signed, for localhost and 127.0.0.1-127.0.0.16, until 2126. */
        private val CERTIFICATE = """
-----BEGIN CERTIFICATE-----
MIICDTCCAbOgAwIBAgIUEBlJsewTj/AXLdZ0/OchNzMbD9swCgYIKoZIzj0EAwIw
HzEdMBsGA1UEAwwUY2hhdC1zdHJlYW0tc3RhbmQtaW4wIBcNMjYxMjE5MTIyNTEw
WhgPMjEyNjExMjUxMjI1MTBaMB8xHTAbBgNVBAMMFGNoYXQtc3RyZWFtLXN0YW5k
LWluMFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEA0cOs+WTcZN2W0RXE1+O/+Vv
4HUy4W7EJFqIYK0qz7MvkGj24U8tUL0FdBoWBO3NDl1BzoEnOesW4b5LXxHuhqOB
yjCBxzAdBgNVHQ4EFgQU+Xp32dU1H7K2ag4PjeG6/Fn5SM4wHwYDVR0jBBgwFoAU
+Xp32dU1H7K2ag4PjeG6/Fn5SM4wDwYDVR0TAQH/BAUwAwEB/zB0BgNVHREEbTBr
gglsb2NhbGhvc3SHBH8AAAGHBH8AAAKHBH8AAAOHBH8AAASHBH8AAAWHBH8AAAaH
BH8AAAeHBH8AAAiHBH8AAAmHBH8AAAqHBH8AAAuHBH8AAAyHBH8AAA2HBH8AAA6H
BH8AAA+HBH8AABAwCgYIKoZIzj0EAwIDSAAwRQIgfHpBimxTXdXtL6lQHflmgTeL
zYpC7bNM5Rd0t+6IQIECIQDya1PqUHlZ9oZap3G4/Y9KKUI3LZ5CFScyEsDVGZdS
NA==
-----END CERTIFICATE-----
""".trimIndent()

        private val KEY = """
-----BEGIN PRIVATE KEY-----
MIGHAgEAMBMGByqGSM49AgEGCCqGSM49AwEHBG0wawIBAQQgHKbk/ZkycrLeHVO9
wZcgUID0oHMz/kiSLhCEoZvQkPmhRANCAAQDRw6z5ZNxk3ZbRFcTX47/5W/gdTLh
bsQkWohgrSrPsy+QaPbhTy1QvQV0GhYE7c0OXUHOgSc56xbhvktfEe6G
-----END PRIVATE KEY-----
""".trimIndent()
    }
}
