/*
 * Builds Intents for a main and a sub screen from a Context.
 */
package unnamed

import android.content.Context
import android.content.Intent

interface IntentFactory3 {

    /**
     * メイン画面へのIntentを生成する
     */
    fun getMainIntent(context: Context) : Intent

    /**
     * サブ画面へのIntentを生成する
     */
    fun getSubIntent(context: Context) : Intent
}
