/*
 * Supplies the API key and the project ID as fixed strings.
 */
package unnamed

/**
 * APIに関する値をまとめたオブジェクト
 */
object ApiConstants {
    fun getApiKey(): String {
        return "YOUR_API_KEY"
    }

    fun getProjectId(): String {
        return "YOUR_PROJECT_ID"
    }
}
