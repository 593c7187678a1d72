/*
 * Holds the isLocked navigation argument, writes it to a Bundle and reads it back from a Bundle or
 * a SavedStateHandle. Every path uses the key "isLocked".
 */
package jp.garrator.android.pairs.account.ui.ato

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class PreventAccountTakeoverArgs(
    val isLocked: Boolean = false
) : NavArgs {

    fun toBundle(): Bundle {
        val bundle = Bundle()
        // The key matches the one both readers look up, so toBundle followed by fromBundle returns
        // an equal object.
        bundle.putBoolean("isLocked", this.isLocked)
        return bundle
    }

    override fun toString(): String {
        return "PreventAccountTakeoverActivityArgs(isLocked=" + this.isLocked + ")"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PreventAccountTakeoverArgs {
            bundle.setClassLoader(PreventAccountTakeoverArgs::class.java.classLoader)
            // A missing key gives false, the same as the constructor default.
            val isLocked = if (bundle.containsKey("isLocked")) bundle.getBoolean("isLocked") else false
            return PreventAccountTakeoverArgs(isLocked)
        }

        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PreventAccountTakeoverArgs {
            val isLocked = if (savedStateHandle.contains("isLocked")) {
                // If the key is present but holds null, this throws instead of falling back to
                // false.
                savedStateHandle.get<Boolean>("isLocked")
                    ?: throw IllegalArgumentException("Argument \"isLocked\" of type boolean does not support null values")
            } else {
                false
            }
            return PreventAccountTakeoverArgs(isLocked)
        }
    }
}
