/*
 * Thin wrapper that passes calls to save, load and clear files and to submit JSON straight to the
 * analytics repository.
 */
package unnamed

import java.io.File

class AnalyticsFileHandler(
    private val analyticsRepository: AnalyticsFileSource
) {
    fun saveFile(file: File) {
        analyticsRepository.saveFile(file)
    }

    fun clear() {
        analyticsRepository.clear()
    }

    fun loadFile(file: File): Completable {
        return analyticsRepository.loadFile(file)
    }
    fun submitJson(json: JsonArray): Boolean {
        return analyticsRepository.submitJson(json)
    }
}
