/*
 * OkHttp, Retrofit and Gson types under the names that the call stack and the API wiring import
 * from here.
 */
package unnamed

typealias OkHttpClient = okhttp3.OkHttpClient
typealias HttpResponse = okhttp3.Response
typealias Interceptor = okhttp3.Interceptor
typealias WebSocket = okhttp3.WebSocket
typealias Retrofit = retrofit2.Retrofit
typealias GsonConverterFactory = retrofit2.converter.gson.GsonConverterFactory
typealias Gson = com.google.gson.Gson
typealias WebSocketListener = okhttp3.WebSocketListener
typealias Timeout = okio.Timeout
