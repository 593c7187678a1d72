/*
 * Wraps an InputConnection in the decorator variant that matches the running Android API level,
 * and passes the garbage callback through unchanged.
 */
package unnamed

import android.os.Build
import android.view.inputmethod.InputConnection

object InputConnectionFactory {
    fun create(
        connection: InputConnection,
        onPutIntoGarbage: (InputConnectionDecorator) -> Unit
    ): InputConnectionDecorator {
        // Branches are checked newest first. API 34 and above get InputConnectionApi34, API 25 to
        // 33 get InputConnectionApi25, and older levels get InputConnectionBase, so API 30 takes
        // the second branch.
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> { //API 34
                InputConnectionApi34(connection, onPutIntoGarbage)
            }

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 -> { //API 25
                InputConnectionApi25(
                    connection,
                    onPutIntoGarbage
                )
            }

            else -> {
                InputConnectionBase(
                    connection = connection,
                    onPutIntoGarbage = onPutIntoGarbage
                )
            }
        }
    }
}
