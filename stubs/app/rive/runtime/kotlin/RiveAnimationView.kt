/*
 * Stand-in for Rive's animation view (app.rive:rive-android, a renderer with native code that a JVM test can't load):
 * a plain view that keeps the .riv resource and the state machine's boolean inputs it is given, and draws nothing.
 * The IC chip scan screen (IcChipScanComposables, RiveAnimationComposable) drives it.
 */
package app.rive.runtime.kotlin

import android.content.Context
import android.view.View
import app.rive.runtime.kotlin.core.Alignment
import app.rive.runtime.kotlin.core.Fit

class RiveAnimationView(context: Context) : View(context) {
    var resourceId: Int = 0
        private set
    val booleanStates: MutableMap<Pair<String, String>, Boolean> = mutableMapOf()

    fun setRiveResource(
        resId: Int,
        stateMachineName: String? = null,
        autoplay: Boolean = true,
        fit: Fit = Fit.CONTAIN,
        alignment: Alignment = Alignment.CENTER,
    ) {
        resourceId = resId
    }

    fun reset() = booleanStates.clear()

    fun setBooleanState(stateMachineName: String, inputName: String, value: Boolean) {
        booleanStates[stateMachineName to inputName] = value
    }
}
