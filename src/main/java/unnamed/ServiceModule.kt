/*
 * Gives the native version API (ServiceFactory's module): ChatService2 created from the app's
 * Retrofit, as SessionModule creates it for NativeVersionClient.
 */
package unnamed

import retrofit2.Retrofit

class ServiceModule {

    fun provideChatService(retrofit: Retrofit): ChatService2 = retrofit.create(ChatService2::class.java)
}
