/*
 * The analytics log's files: a batch of events is saved as a JSON file in the log directory, and a
 * saved file is later posted to analytics/event and deleted once it has been sent.
 */
package unnamed

import java.io.File
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray

class AnalyticsFileSource internal constructor(
    private val jsonFileStore: JsonFileStore,
    private val analyticsRepository: AnalyticsRepository,
) {
    fun submitJson(json: JsonArray): Boolean = jsonFileStore.saveJson(json)

    fun clear() = jsonFileStore.clearCache()

    // Reads the file when subscribed, so a file that can't be read or parsed fails the Completable.
    fun loadFile(file: File): Completable = Completable.defer {
        analyticsRepository.sendEvents(Json.parseToJsonElement(file.readText()).jsonArray)
    }

    // Called once a file has been sent: it leaves the log directory.
    fun saveFile(file: File) = jsonFileStore.deleteFile(file)
}
