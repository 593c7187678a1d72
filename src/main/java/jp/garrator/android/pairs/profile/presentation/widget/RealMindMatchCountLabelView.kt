/*
 * Wraps a Compose match-count label in a FrameLayout so it can sit in a View hierarchy. Callers
 * push values through update. The Compose content reads the two state holders, so each write
 * recomposes the label. The label fades in while the count is positive and fades out at zero.
 */
package jp.garrator.android.pairs.profile.presentation.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.children
import unnamed.PairsThemeV3
import unnamed.MatchCountLabel

class RealMindMatchCountLabelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Starts at 0, so the label stays hidden until update supplies a positive count.
     */
    private val matchCount = mutableIntStateOf(0)
    private val onCloseCallback = mutableStateOf<() -> Unit>({})

    init {
        val content = ComposeView(context).apply {
            setContent {
                PairsThemeV3 {
                    // Reading intValue here ties the composition to this state; for example
                    // update(3, x) fades the label in, and a later update(0, x) fades it out.
                    val count = matchCount.intValue
                    AnimatedVisibility(
                        visible = count > 0,
                        enter = fadeIn(),
                        exit = fadeOut()
                    ) {
                        MatchCountLabel(count, onCloseCallback.value)
                    }
                }
            }
        }
        addView(content)
    }

    fun update(matchCount: Int, onClose: (() -> Unit)?) {
        this.matchCount.intValue = matchCount
        // A null callback is replaced by an empty lambda, so the label always gets a callable
        // close action.
        onCloseCallback.value = onClose ?: {}
    }

    // Releases the composition held by each child ComposeView.
    fun disposeComposeChildren() {
        for (child in children) {
            if (child !is ComposeView) {
                continue
            }
            child.disposeComposition()
        }
    }
}
