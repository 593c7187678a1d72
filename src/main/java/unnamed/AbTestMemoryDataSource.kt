/*
 * Keeps each A/B test's flags in memory for the session once they are fetched, so a test is asked
 * of the server once.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap
import jp.garrator.android.pairs.system.value.AbTestCode

class AbTestMemoryDataSource {
    private val flagsByCode = ConcurrentHashMap<AbTestCode, Map<StringLabels, Boolean>>()

    fun get(code: AbTestCode): Map<StringLabels, Boolean>? = flagsByCode[code]

    fun store(key: AbTestCode, flags: Map<StringLabels, Boolean>) {
        flagsByCode[key] = flags
    }
}
