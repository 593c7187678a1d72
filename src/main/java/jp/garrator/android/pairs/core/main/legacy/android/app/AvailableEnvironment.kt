/*
 * Picks a backend environment from the default list, either by the host used for login or by the
 * device time zone's region.
 */
package jp.garrator.android.pairs.core.main.legacy.android.app

import android.net.Uri
import java.time.ZoneId

data class AvailableEnvironment(
    private val defaults: List<unnamed.Environment2>,
    private val dev: unnamed.Environment2
) {
    /**
     * Throws NoSuchElementException when no default matches, and the first match wins.
     */
    fun findEnvironment(info: unnamed.FakeLoginInfo): unnamed.Environment2 = defaults
        .first { environment ->
            val host = Uri.parse(environment.endpoint.api).host
            // Only the host is compared, so endpoints that differ only in scheme, port or path
            // count as equal.
            host == info.host
        }

    // Falls back to the last default when no environment matches the system time zone's region.
    fun findForCurrentRegion(): unnamed.Environment2 = defaults
        .firstOrNull { it.region == Region.fromZoneId(ZoneId.systemDefault()) }
        ?: defaults.last()
}
