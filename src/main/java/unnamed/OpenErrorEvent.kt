/*
 * UI event carrying the error type to show; toString uses the shorter name OpenError.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.java.value.ErrorType

/**
 * エラーが発生したとき
 */
internal data class OpenErrorEvent(
    // エラーの種類
    val errorType: ErrorType,
) : UiEvent {

    override fun toString(): String = "OpenError(type=$errorType)"
}
