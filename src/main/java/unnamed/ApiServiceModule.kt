/*
 * Turns a Retrofit instance supplied by the caller into typed service proxies, with one factory
 * method for each API interface. Every method calls only retrofit.create, so the base URL,
 * converters and HTTP client all come from the Retrofit passed in. The class holds no state, so
 * one instance can serve every caller.
 */
package unnamed

import jp.garrator.android.pairs.message.data.client.UserMessageStatusClient

/**
 * ApiServiceModule は各種 Retrofit インターフェースを生成する
 */
class ApiServiceModule {

    /**
     * BotherReportApi の生成
     */
    fun createBotherReportApi(retrofit: Retrofit): BotherReportApi {
        // Retrofit.create accepts only interfaces and throws IllegalArgumentException for any
        // other type.
        return retrofit.create(BotherReportApi::class.java)
    }

    /**
     * UserMatchApi2 の生成
     */
    fun createUserMatchApi2(retrofit: Retrofit): UserMatchApi2 {
        // The same Retrofit can back every factory here, and each call returns a separate proxy.
        return retrofit.create(UserMatchApi2::class.java)
    }

    /**
     * UserMatchApi の生成
     */
    fun createUserMatchApi(retrofit: Retrofit): UserMatchApi {
        return retrofit.create(UserMatchApi::class.java)
    }

    /**
     * UserMatchApi3 の生成
     */
    fun createUserMatchApi3(retrofit: Retrofit): UserMatchApi3 {
        return retrofit.create(UserMatchApi3::class.java)
    }

    /**
     * FeatureApi の生成
     */
    fun createFeatureApi(retrofit: Retrofit): FeatureApi {
        return retrofit.create(FeatureApi::class.java)
    }

    /**
     * UserMatchApi4 の生成
     */
    fun createUserMatchApi4(retrofit: Retrofit): UserMatchApi4 {
        return retrofit.create(UserMatchApi4::class.java)
    }

    /**
     * UserMessageStatusClient.StatusService の生成
     */
    fun createUserMessageStatusService(retrofit: Retrofit): UserMessageStatusClient.StatusService {
        // StatusService is an interface nested in UserMessageStatusClient, so the enclosing client
        // class never passes through Retrofit.
        return retrofit.create(UserMessageStatusClient.StatusService::class.java)
    }
}
