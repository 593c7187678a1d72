/*
 * Advances a page index on a timer while the lifecycle is at least STARTED: init launches a loop
 * that every 100 ms compares the time since the last switch with the dwell limits and publishes
 * the new index through pageState. markForward only sets a flag, which the loop reads and clears
 * on the next switch.
 */
package jp.garrator.android.pairs.core.ui.compose.state

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * ライフサイクルが STARTED の間、100ms ごとに経過時間を監視してページを自動で進める状態ホルダー。
 *
 * [markForward] で移動が要求されている場合は最小滞在時間から最大滞在時間の間に、
 * 要求がない場合は最大滞在時間を超えた時点でページを切り替える。
 * 最大滞在時間は最初のページのみ [maxDwellFirstMillis]、以降は [maxDwellMillis] を用いる。
 */
class AutoPageProgressState(
    lifecycleOwner: LifecycleOwner,
    coroutineScope: CoroutineScope,
    private val minDwellMillis: Long,
    private val maxDwellFirstMillis: Long,
    private val maxDwellMillis: Long,
    currentPage: Int,
) {
    private var movedBackward = false
    private var movedForward = false
    private var currentPage = currentPage
    val pageState: MutableState<Int> = mutableIntStateOf(currentPage)

    private var firstPage = true

    init {
        coroutineScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                monitorVisiblePage()
            }
        }
    }

    private suspend fun monitorVisiblePage() {
        // Set on each restart of the STARTED block, so time spent stopped does not count toward
        // dwell.
        var lastTime = System.currentTimeMillis()
        while (coroutineContext.isActive) {
            val now = System.currentTimeMillis()
            val elapsed = now - lastTime

            val maxDwellThreshold = if (firstPage) maxDwellFirstMillis else maxDwellMillis

            // 移動要求があれば MIN 以上 MAX 以内で、要求がなくても MAX を超えたらページを切り替える
            if (((movedBackward || movedForward) && elapsed in minDwellMillis..maxDwellThreshold) || elapsed > maxDwellThreshold) {
                // With min 1000 and max 5000, a markForward call at 600 ms switches on the first
                // tick at or past 1000 ms; with no call, the first tick past 5000 ms switches.
                if (movedBackward) {
                    currentPage = (currentPage - 1).coerceAtLeast(0)
                } else {
                    ++currentPage
                }
                pageState.value = currentPage

                // Clearing the flags makes one markForward request move at most one page.
                movedBackward = false
                movedForward = false
                firstPage = false

                lastTime = now
            }

            delay(100L)
        }
    }

    fun markForward() {
        movedBackward = false
        movedForward = true
    }
}
