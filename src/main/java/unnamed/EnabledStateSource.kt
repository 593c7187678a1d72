/*
 * Exposes an enabled flag as a flow that may emit null, plus a suspending fetch that returns the
 * value or a failure in a Result.
 */
package unnamed

import kotlinx.coroutines.flow.Flow as Flow3

interface EnabledStateSource {
    /**
     * 現在の有効状態
     */
    val enabledState: Flow3<Boolean?>

    suspend fun fetchEnabled(): Result<Boolean>
}
