/*
 * Writes JSON arrays as separate files in the log directory supplied by the environment, and
 * deletes them one at a time or all together. Every save creates a new file named after
 * System.nanoTime(), so saves never overwrite each other. Each operation catches and logs its
 * exceptions, and only saveJson reports failure, by returning false.
 */
package unnamed

import android.app.Application
import java.io.File
import okio.buffer
import okio.sink

internal class JsonFileStore(
  private val application: Application,
  private val environment: Environment2,
) {
  /**
   * Json保存先のJsonFileを取得します。
   * @return JsonFile [File]
   */
  private fun createJsonFile(): File {
    // mkdirs creates the directory on the first save and its result is ignored; if the directory
    // can't be made, the write below throws and saveJson returns false.
    val directory = environment.getLogFile(application).also { it.mkdirs() }
    return File(directory, "${System.nanoTime()}.json")
  }

  /**
   * jsonファイル保存先ディレクトリをクリアします。
   */
  fun clearCache() {
    try {
      environment.getLogFile(application).also {
        clearDirectory(it)
      }
    } catch (e: Exception) {
      Logger5.error(e)
    }
  }

  // Deletes the files that the directory holds; the directory itself stays.
  private fun clearDirectory(directory: File) {
    directory.listFiles()?.forEach { it.delete() }
  }

  /**
   * ファイルを削除します。
   * @param file [File] 削除したいファイル。
   */
  fun deleteFile(file: File) {
    try {
      // File.delete reports failure by returning false rather than throwing, and that result is
      // not used.
      file.delete()
    } catch (e: Exception) {
      Logger5.error(e)
    }
  }

  /**
   * Json文字列を保存します。
   * @param json [JsonArray] 保存するJsonArray
   * @return true : 成功, false : 失敗
   */
  fun saveJson(json: JsonArray): Boolean = try {
    val file = createJsonFile()
    file.sink().buffer().use { sink ->
      // Writes the UTF-8 bytes of the array's string form, then flushes the buffer so the bytes
      // reach the file before true is returned; use closes the file even when the write throws.
      sink.write(json.toString().toByteArray(Charsets.UTF_8)).flush()
    }
    true
  } catch (e: Exception) {
    Logger5.error(e)
    false
  }
}
