/*
 * The setting that decides the app's API base URL: the system property pairs.api.url, which the
 * start command and the tests set to the API stand-in on this machine (stubs/standin/api). Every
 * environment that the app can pick (one per Region, see AvailableEnvironment) reaches its API,
 * web pages, images and messages under that URL (the chat stream's under pairs.message.url when set); the outside services' keys are left empty (Facebook's
 * and Google's sign-in server client id are placeholders, as their SDKs refuse an empty one).
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.app.Region

object ApiEndpointSetting {
    const val API_URL_PROPERTY = "pairs.api.url"

    /** Throws IllegalStateException while the setting is unset, as the app has no other server. */
    fun apiUrl(): String = checkNotNull(System.getProperty(API_URL_PROPERTY)) {
        "$API_URL_PROPERTY is not set: start the API stand-in and point this setting at it"
    }

    /** The chat stream's server (its host; the client fixes the port), where it is not the API's: the system property pairs.message.url. */
    const val MESSAGE_URL_PROPERTY = "pairs.message.url"

    fun endpoint(): Endpoint {
        val api = apiUrl()
        return Endpoint(api = api, webView = api, image = api, message = System.getProperty(MESSAGE_URL_PROPERTY) ?: api, admin = api)
    }

    fun environments(): List<Environment> = Region.values().map { region ->
        Environment(
            region = region,
            name = region.code,
            // The Facebook SDK refuses an empty id: the placeholder of res/values/outside_services.xml.
            facebook = FacebookConfig(applicationId = "0", clientToken = "0"),
            fcm = "",
            appsFlyer = "",
            repro = "",
            endpoint = endpoint(),
            line = "",
            // Google's ID options refuse an empty server client id: a placeholder, which the sign-in stand-in takes.
            google = "0",
            dynamicLinkHost = "",
            mixpanel = "",
        )
    }
}
