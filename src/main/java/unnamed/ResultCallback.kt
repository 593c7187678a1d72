/*
 * Receives an operation's outcome through exactly one of cancel, error or success.
 */
package unnamed

import com.facebook.FacebookException

/**
 * 処理の結果を受け取るコールバック
 */
interface ResultCallback<RESULT> {
    fun onCancel()

    fun onError(exception: FacebookException)

    fun onSuccess(result: RESULT)
}
