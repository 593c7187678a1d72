/*
 * Handles an attempt from an activity and turns a possibly null intent into a LineLoginResult.
 */
package unnamed

import android.app.Activity
import android.content.Intent

interface ResultHandler {
    fun handle(activity: Activity, attemptId: AuthorizeNonce)

    fun toResult(intent: Intent?): LineLoginResult
}
