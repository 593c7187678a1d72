/*
 * Sets up logging trees for a build mode and can later add a postfix to the tag of each tagged
 * tree.
 */
package app.video.frame

import android.util.Log
import unnamed.FallbackTree
import unnamed.Logger2
import unnamed.TaggedTree

object HceLogConfig {

    fun applyMode(mode: BuildMode) {
        // Clearing first means repeated calls replace the earlier trees instead of stacking new
        // ones on top.
        Logger2.clear()
        when (mode) {
            BuildMode.DEV -> Logger2.plant(TaggedTree())
            BuildMode.DEBUG -> Logger2.plant(TaggedTree(Log.INFO, "HceCall v1.4.0"))
            BuildMode.RELEASE -> Logger2.plant(FallbackTree("HceCall v1.4.0"))
        }
        Logger2.plant(ResettableComponent())
    }

    fun appendTagPostfix(postfix: String) {
        // Only TaggedTree instances are renamed; other trees keep their tag.
        Logger2.forest().forEach { if (it is TaggedTree) it.updateTag("HceCall v1.4.0 $postfix") }
    }

    enum class BuildMode { DEV, DEBUG, RELEASE }
}
