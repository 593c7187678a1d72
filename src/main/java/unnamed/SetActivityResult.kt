/*
 * Chat event carrying an activity result code and an optional Intent, compared by value.
 */
package unnamed

import android.content.Intent

data class SetActivityResult(
    val code: Int,
    val data: Intent?
) : ChatEvent
