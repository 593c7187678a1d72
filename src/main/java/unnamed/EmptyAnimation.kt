package unnamed

import android.view.animation.Animation

/**
 * 何もしない空のAnimation
 */
internal class EmptyAnimation : Animation()
