/*
 * Supplies the colors of a switch for its checked, unchecked, disabled checked and disabled
 * unchecked states, taking each from a switch color token. colorsWithOverrides lets a caller
 * replace any single color while the others keep their token defaults. defaultColors returns one
 * set that colorsFor builds on first use and then caches. Every disabled color is the token color
 * at a fixed alpha, composited over the scheme's surface color. The two public functions are
 * composable because their defaults read the current theme.
 */
package unnamed

import androidx.compose.material3.fromToken
import androidx.compose.material3.value
import androidx.compose.runtime.Composable

object SwitchDefaults {
    private val defaultPadding = InProcMergedSystemDbLoadOpts.dp(16)

    /**
     * The sixteen values go to SwitchColors in a fixed order: checked, unchecked, disabled
     * checked, then disabled unchecked, each as thumb, track, border and icon. Both checked
     * borders default to transparent. The disabled thumb with alpha 1f stays the plain token
     * color; the others use 0.12 or 0.38. At 0.38, standard over-compositing mixes about 38
     * percent token with 62 percent surface in each channel, so a black token over a white surface
     * gives about 158 out of 255.
     */
    @Composable
    fun colorsWithOverrides(
        checkedThumbColor: ArgbColor = SwitchColorTokens.checkedThumb.value,
        checkedTrackColor: ArgbColor = SwitchColorTokens.checkedTrack.value,
        checkedBorderColor: ArgbColor = ArgbColor.transparent,
        checkedIconColor: ArgbColor = SwitchColorTokens.checkedIcon.value,
        uncheckedThumbColor: ArgbColor = SwitchColorTokens.uncheckedThumb.value,
        uncheckedTrackColor: ArgbColor = SwitchColorTokens.uncheckedTrack.value,
        uncheckedBorderColor: ArgbColor = SwitchColorTokens.uncheckedBorder.value,
        uncheckedIconColor: ArgbColor = SwitchColorTokens.uncheckedIcon.value,
        disabledCheckedThumbColor: ArgbColor =
            SwitchColorTokens.disabledCheckedThumb.value
                .copy(alpha = 1f)
                .compositeOver(ThemeColors2.colorScheme.surface),
        disabledCheckedTrackColor: ArgbColor =
            SwitchColorTokens.disabledCheckedTrack.value
                .copy(alpha = 0.12f)
                .compositeOver(ThemeColors2.colorScheme.surface),
        disabledCheckedBorderColor: ArgbColor = ArgbColor.transparent,
        disabledCheckedIconColor: ArgbColor =
            SwitchColorTokens.disabledCheckedIcon.value
                .copy(alpha = 0.38f)
                .compositeOver(ThemeColors2.colorScheme.surface),
        disabledUncheckedThumbColor: ArgbColor =
            SwitchColorTokens.disabledUncheckedThumb.value
                .copy(alpha = 0.38f)
                .compositeOver(ThemeColors2.colorScheme.surface),
        disabledUncheckedTrackColor: ArgbColor =
            SwitchColorTokens.disabledUncheckedTrack.value
                .copy(alpha = 0.12f)
                .compositeOver(ThemeColors2.colorScheme.surface),
        disabledUncheckedBorderColor: ArgbColor =
            SwitchColorTokens.disabledUncheckedBorder.value
                .copy(alpha = 0.12f)
                .compositeOver(ThemeColors2.colorScheme.surface),
        disabledUncheckedIconColor: ArgbColor =
            SwitchColorTokens.disabledUncheckedIcon.value
                .copy(alpha = 0.38f)
                .compositeOver(ThemeColors2.colorScheme.surface)
    ): SwitchColors =
        SwitchColors(
            checkedThumbColor,
            checkedTrackColor,
            checkedBorderColor,
            checkedIconColor,
            uncheckedThumbColor,
            uncheckedTrackColor,
            uncheckedBorderColor,
            uncheckedIconColor,
            disabledCheckedThumbColor,
            disabledCheckedTrackColor,
            disabledCheckedBorderColor,
            disabledCheckedIconColor,
            disabledUncheckedThumbColor,
            disabledUncheckedTrackColor,
            disabledUncheckedBorderColor,
            disabledUncheckedIconColor
        )

    /**
     * Reads the current theme's color scheme and hands it to colorsFor, so repeated calls return
     * the cached set once it exists.
     */
    @Composable
    fun defaultColors(): SwitchColors = ThemeColors2.colorScheme.colorsFor()

    // Builds the default switch colors once per color scheme and caches them on it.
    fun ColorScheme2.colorsFor(): SwitchColors {
        // The cached set is read into a local once, so the null check and the returned value come
        // from the same read.
        val defaultSwitchColors = switchColorsCache
        // When nothing is cached, each color is read from the tokens through fromToken on this
        // scheme. The disabled colors use the same alphas as colorsWithOverrides, composited over
        // this scheme's surface. The new set is stored in the cache by also before it is returned,
        // so later calls skip the build.
        return defaultSwitchColors
            ?: SwitchColors(
                checkedThumbColor = fromToken(SwitchColorTokens.checkedThumb),
                checkedTrackColor = fromToken(SwitchColorTokens.checkedTrack),
                checkedBorderColor = ArgbColor.transparent,
                checkedIconColor = fromToken(SwitchColorTokens.checkedIcon),
                uncheckedThumbColor = fromToken(SwitchColorTokens.uncheckedThumb),
                uncheckedTrackColor = fromToken(SwitchColorTokens.uncheckedTrack),
                uncheckedBorderColor = fromToken(SwitchColorTokens.uncheckedBorder),
                uncheckedIconColor = fromToken(SwitchColorTokens.uncheckedIcon),
                disabledCheckedThumbColor =
                    fromToken(SwitchColorTokens.disabledCheckedThumb)
                        .copy(alpha = 1f)
                        .compositeOver(surface),
                disabledCheckedTrackColor =
                    fromToken(SwitchColorTokens.disabledCheckedTrack)
                        .copy(alpha = 0.12f)
                        .compositeOver(surface),
                disabledCheckedBorderColor = ArgbColor.transparent,
                disabledCheckedIconColor =
                    fromToken(SwitchColorTokens.disabledCheckedIcon)
                        .copy(alpha = 0.38f)
                        .compositeOver(surface),
                disabledUncheckedThumbColor =
                    fromToken(SwitchColorTokens.disabledUncheckedThumb)
                        .copy(alpha = 0.38f)
                        .compositeOver(surface),
                disabledUncheckedTrackColor =
                    fromToken(SwitchColorTokens.disabledUncheckedTrack)
                        .copy(alpha = 0.12f)
                        .compositeOver(surface),
                disabledUncheckedBorderColor =
                    fromToken(SwitchColorTokens.disabledUncheckedBorder)
                        .copy(alpha = 0.12f)
                        .compositeOver(surface),
                disabledUncheckedIconColor =
                    fromToken(SwitchColorTokens.disabledUncheckedIcon)
                        .copy(alpha = 0.38f)
                        .compositeOver(surface),
            )
                .also { switchColorsCache = it }
    }
}
