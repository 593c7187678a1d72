/*
 * Keeps one fS3 value in a MutableStateFlow that starts at gb4.b. getState reads the value
 * directly, while getStateFlow exposes it for collection. updateState merges each proposed value
 * according to the type of the value already stored.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.updateAndGet
import kotlin.NoWhenBranchMatchedException

class InMemoryStateCache<T> {
    private val state = MutableStateFlow(gb4.b as fS3<T>)

    fun getState(): fS3<T> = state.value

    fun getStateFlow(): Flow<fS3<T>> = state

    /**
     * 未初期化・読み込み失敗の状態は新しい状態で置き換え、
     * データ状態はバージョンが新しい場合のみ置き換え、最終状態はそのまま保持します。
     */
    fun updateState(newState: fS3<T>): fS3<T> {
        // updateAndGet reruns the lambda when another update races with this one. It returns
        // whichever value ends up stored, which may be the unchanged current one.
        return state.updateAndGet { currentState ->
            when (currentState) {
                is E23, gb4.b -> {
                    newState
                }

                is We0 -> {
                    // The comparison is strict, so if both a() values are 3, the current value is
                    // kept.
                    if (newState.a() > currentState.a()) {
                        newState
                    } else {
                        currentState
                    }
                }

                is tK0 -> {
                    // Once a tK0 is stored, no later update replaces it.
                    currentState
                }

                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
}
