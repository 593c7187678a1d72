/*
 * The RTC SDK API's base URL, which ApiClient's Retrofit is built on. RtcEngine2.applyEndPoint sets it
 * from the manifest's service zone (prod or beta); until then it is the prod URL.
 */
package unnamed

object ServiceUrls {
    private var baseUrl = "https://api.rtc.example/client/v1/"

    fun setBaseUrl(url: String) {
        baseUrl = url
    }

    fun getBaseUrl(): String = baseUrl
}
