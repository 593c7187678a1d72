/*
 * OkHttp, Retrofit and Gson types under the names that the call stack and the API wiring import
 * from here (WebSocketFactory and HttpClient2 are the OkHttpClient that opens the sockets).
 */
package unnamed

typealias OkHttpClient = okhttp3.OkHttpClient
typealias WebSocketFactory = okhttp3.OkHttpClient
typealias HttpClient2 = okhttp3.OkHttpClient
typealias Request2 = okhttp3.Request
typealias HttpResponse = okhttp3.Response
typealias Interceptor = okhttp3.Interceptor
typealias WebSocket = okhttp3.WebSocket
typealias WebSocket2 = okhttp3.WebSocket
typealias WebSocketListener2 = okhttp3.WebSocketListener
typealias Retrofit = retrofit2.Retrofit
typealias GsonConverterFactory = retrofit2.converter.gson.GsonConverterFactory
typealias Gson = com.google.gson.Gson
typealias JsonParser2 = com.google.gson.Gson
typealias JsonObject2 = com.google.gson.JsonObject
typealias WebSocketListener = okhttp3.WebSocketListener
typealias Timeout = okio.Timeout
typealias Call3<T> = retrofit2.Call<T>
