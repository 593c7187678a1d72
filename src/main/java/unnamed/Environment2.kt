/*
 * Holds one app environment's service keys and API endpoint, and derives per-environment storage
 * names from them. Every path and name goes through buildBaseName, so log file, datastore,
 * resource database and data directory for different endpoints stay apart inside the app's files
 * directory.
 */
package unnamed

import android.content.Context
import jp.garrator.android.pairs.core.main.legacy.android.app.Region
import okhttp3.HttpUrl.Companion.toHttpUrl
import java.io.File

data class Environment2(
    val region: Region,
    val name: String,
    val facebook: FacebookConfig,
    val fcm: String,
    val appsFlyer: String,
    val repro: String,
    val endpoint: Endpoint,
    val line: String,
    val google: String,
    val dynamicLinkHost: String,
    val mixpanel: String,
) {
    // The Google sign-in's server client id, under the name the welcome screen reads.
    val serverClientId: String get() = google

    /**
     * Joins the package name and the API URL's top private domain. toHttpUrl throws on a malformed
     * URL, and a host with no private domain, such as an IP address, gives the text null.
     */
    private fun buildBaseName(context: Context): String {
        val url = endpoint.api.toHttpUrl()
        return "${context.packageName}_${url.topPrivateDomain()}"
    }

    // The region this environment serves.
    fun serviceRegion(): Region = region

    fun getLogFile(context: Context): File {
        return File("${context.filesDir}/${buildBaseName(context)}/log")
    }

    fun getDatastorePath(context: Context): String {
        return "${context.filesDir.path}/${buildBaseName(context)}/datastore"
    }

    fun hasEndpointPath(): Boolean {
        return !endpoint.branch.isNullOrEmpty()
    }

    fun getResourceDatabaseName(context: Context): String {
        return "${buildBaseName(context)}_resource_database"
    }

    fun getDataDirPath(context: Context): String {
        return "${context.filesDir.path}/${buildBaseName(context)}"
    }

    fun getBaseName(context: Context): String {
        return buildBaseName(context)
    }

    override fun toString(): String {
        return "Environment(region=$region, name=$name, facebook=$facebook, fcm=$fcm, appsFlyer=$appsFlyer" +
            ", repro=$repro, endpoint=$endpoint, line=$line, google=$google, dynamicLinkHost=$dynamicLinkHost" +
            ", mixpanel=$mixpanel)"
    }
}
