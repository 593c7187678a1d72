/*
 * The colours of the liveness top screen: the pinned footer behind the start button, the secondary description text, the
 * step badge, the description card (white text on it) and the reward card.
 */
package jp.garrator.android.pairs.selfieverification.ui.liveness

import androidx.compose.ui.graphics.Color

val FooterBackground = Color(0xFFFFFFFF)
val SecondaryText = Color(0xFF6B6B6B)
val StepBadgeBackground = Color(0xFF2E6FD8)
val DescriptionBackground = Color(0xFF1F3A5F)
val RewardBackground = Color(0xFFFFF3D6)
