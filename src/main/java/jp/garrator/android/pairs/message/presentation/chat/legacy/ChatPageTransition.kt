/*
 * Drives the chat screen's page transitions and a three-stage intro animation through a host that
 * exposes the chat view model, the pager state and an overlay alpha setter. Pager callbacks turn
 * scroll offsets into the view model's transition progress. playIntroAnimation chains fade-in,
 * damped bounce and slide-in animators, and each stage starts from the previous one's final
 * update. The bounce and the slide both move the pager by matching left and right padding and dim
 * the overlay in step with that offset.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import jp.garrator.android.pairs.message.presentation.chat.legacy.ChatViewPagerAdapter.Page
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.min
import unnamed.R
import unnamed.ScreenHost

@SuppressLint("ResourceType")
interface ChatPageTransition : ScreenHost {
    fun setOverlayAlpha(alpha: Float)

    object ChatPageTransitions {
        // Starts at 0 for r = 0 and ends just under 1 at r = 1, since exp(-1/0.075) is about
        // 1.6e-6. It overshoots on the way: at r = 0.2 it is about 1.07, which is roughly 214 px
        // once scaled by 200.
        private fun dampedBounce(transition: ChatPageTransition, r: Float): Double {
            val a = 1.0 // initial amplitude
            val b = 0.075 // decay time constant
            val w = -15.0 // angular frequency
            return a - exp(-r / b) * cos(r * w)
        }

        private fun easeOutCurve(transition: ChatPageTransition, r: Float): Double {
            // Falls from 1 at r = 0 to 0.5 at r = 0.5 and to 0 at r = 1, so the slide-in starts
            // near 200 px, where the bounce ends, and returns the padding to 0.
            return 0.5 - cos(PI * (r - 1)) / 2
        }

        fun onPageScrolled(
            transition: ChatPageTransition,
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int,
        ) {
            when (Page.pageAt(position)) {
                Page.Chat -> {
                    transition.setOverlayAlpha(255f)
                    // An offset of 0.25 on the chat page gives progress 0.75, and min keeps the
                    // result at or above 0.
                    transition.activityViewModel.setTransitionProgress(1.0f - min(positionOffset, 1f))
                }
                Page.Profile -> {
                    transition.setOverlayAlpha(255f)
                    // Scrolling while the profile page is current turns interactivity off, and
                    // animateFadeIn turns it back on.
                    transition.activityViewModel.setInteractive(false)
                }
            }
        }

        fun onPageSelected(transition: ChatPageTransition, position: Int) {
            when (Page.pageAt(position)) {
                Page.Chat -> {
                    transition.setOverlayAlpha(255f)
                }
                Page.Profile -> {
                    transition.setOverlayAlpha(255f)
                }
            }
        }

        // Plays the intro sequence: fade in, damped bounce, then slide back in.
        fun playIntroAnimation(transition: ChatPageTransition) {
            animateFadeIn(transition)
        }

        private fun animateFadeIn(transition: ChatPageTransition) {
            transition.activityViewModel.setTransitionProgress(0f)
            transition.activityViewModel.setInteractive(true)
            // The update whose value reaches 1 fires animateBounce, so the bounce begins about 800
            // ms after the call, counting the 300 ms delay and the 500 ms run.
            ValueAnimator.ofFloat(0f, 1f).apply {
                startDelay = 300
                duration = 500
                start()
                addUpdateListener {
                    transition.activityViewModel.setTransitionProgress(it.animatedValue as Float)
                    if ((it.animatedValue as Float) >= 1f) {
                        animateBounce(transition)
                    }
                }
            }
        }

        private fun animateBounce(transition: ChatPageTransition) {
            ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 1000
                start()

                addUpdateListener {
                    val progress = it.animatedValue as Float
                    // The padding shifts the pager content by the bounce offset. With a 1080 px
                    // wide root, a 200 px offset gives an overlay alpha of 255 × (1 − 200/1080),
                    // about 208.
                    val visibilityProgress = if (progress > 0) {
                        (dampedBounce(transition, progress) * 200.0).toFloat()
                    } else 0f
                    transition.binding.viewPager.apply {
                        setPadding(-visibilityProgress.toInt(), 0, visibilityProgress.toInt(), 0)
                    }
                    transition.setOverlayAlpha(
                        255f * (1f - visibilityProgress / transition.binding.root.width)
                    )
                    if (progress >= 1f) {
                        animateSlideIn(transition)
                    }
                }
            }
        }

        private fun animateSlideIn(transition: ChatPageTransition) {
            ValueAnimator.ofFloat(0f, 1f).apply {
                startDelay = 150
                duration = 350
                start()

                addUpdateListener {
                    onSlideUpdate(transition, it)
                }
            }
        }

        private fun onSlideUpdate(transition: ChatPageTransition, it: ValueAnimator) {
            val progress = it.animatedValue as Float
            val easedProgress = (200.0 * easeOutCurve(transition, progress))
            transition.binding.viewPager.apply {
                setPadding(-easedProgress.toInt(), 0, easedProgress.toInt(), 0)
            }
            transition.setOverlayAlpha(
                (255f * (1f - easedProgress / transition.binding.root.width)).toFloat()
            )

            if (progress >= 1f) {
                // Swipe input on the pager is switched on only here, once the eased padding has
                // come back to 0.
                transition.binding.viewPager.isUserInputEnabled = true
            }
        }

        @SuppressLint("ResourceType")
        fun setBarsAlpha(transition: ChatPageTransition, barsAlpha: Float) {
            // barsAlpha uses a 0..255 scale. Views get it as a 0..1 fraction and the white
            // background drawable as an integer, so 127.5 gives view alpha 0.5 and drawable alpha
            // 127.
            val alpha = barsAlpha / 255.0f
            transition.menu?.findItem(R.id.moreMenuProfile)?.actionView?.findViewById<ImageView>(R.id.menuProfileIcon)?.apply {
                setAlpha(alpha)
            }
            transition.hostActionBar?.customView?.apply {
                setAlpha(alpha)
            }
            transition.hostActionBar?.setBackgroundDrawable(ColorDrawable(Color.WHITE).apply {
                setAlpha(barsAlpha.toInt())
            })
        }

    }
}
