/*
 * Holds fixed composable content blocks for the subscription banner on the "other" screen, each
 * stored once as a field so callers pass the same lambda instance on every composition. Blocks on
 * ModifierBuilder take alignment-based decorations and an icon, while blocks on RowScope lay
 * out banner text lines. Two of the text blocks nest the AnimatedVisibilityScope icon blocks
 * declared further down.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.animation.AnimatedVisibilityKt
import androidx.compose.animation.EnterExitTransitionKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.r
import androidx.compose.material.IconKt
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import jp.garrator.android.pairs.other.presentation.component.showBannerText
import jp.garrator.android.pairs.other.presentation.component.showMessageDecoration
import jp.garrator.android.pairs.other.presentation.component.showPremiumDecoration

object OtherSubscriptionBannerComposables {
    /**
     * JvmField exposes each lambda as a plain static field with no getter, so Java-side callers
     * read the same instance.
     */
    @JvmField
    public val spacerLambda: @Composable ModifierBuilder.() -> Unit = {
        showMessageDecoration(align(Modifier, Alignments.AlignmentFactory.f()))
    }

    /**
     * Same body as spacerLambda and loadingSpacerLambda, so changing one does not change the
     * others.
     */
    @JvmField
    public val dividerLambda: @Composable ModifierBuilder.() -> Unit = {
        showMessageDecoration(align(Modifier, Alignments.AlignmentFactory.f()))
    }

    @JvmField
    public val loadingSpacerLambda: @Composable ModifierBuilder.() -> Unit = {
        showMessageDecoration(align(Modifier, Alignments.AlignmentFactory.f()))
    }

    /**
     * The modifier is built inside out: alignment first, then the 54 size, then 1.2f, then 4, and
     * finally -5.0f wraps everything.
     */
    @JvmField
    public val bannerIconLambda: @Composable ModifierBuilder.() -> Unit = {
        IconKt.b(
            IconResolver.c(IconResources.J),
            null,
            AlphaModifierKt.a(
                OffsetKt.f(
                    ModifierScaleKt.a(
                        SizeKt.t(
                            align(Modifier, Alignments.AlignmentFactory.f()),
                            DpUnits
                                .j(54)
                        ),
                        1.2f
                    ), DpUnits.j(4)
                ), -5.0f
            )
        )
    }

    /**
     * Draws nothing, for slots that must receive some content lambda.
     */
    @JvmField
    public val emptyLambda: @Composable ModifierBuilder.() -> Unit = {
    }

    @JvmField
    public val actionButtonLambda: @Composable ModifierBuilder.() -> Unit = {
        showPremiumDecoration()
    }

    /**
     * Each text block differs only in the string resource id it resolves.
     */
    @JvmField
    public val subtitleTextLambda: @Composable RowScope.() -> Unit = {
        showBannerText(StringResources3.b(StringResources2.Rd))
    }

    @JvmField
    public val titleTextLambda: @Composable RowScope.() -> Unit = {
        showBannerText(StringResources3.b(StringResources2.Qd))
    }

    /**
     * animatedIconLambda is read when this lambda runs, not when the object initializes, so its
     * later declaration does not leave it null here.
     */
    @JvmField
    public val animatedTextLambda: @Composable RowScope.() -> Unit = {
        AnimatedVisibilityKt.f(
            this, true,
            Modifier,
            EnterExitTransitionKt.o(),
            EnterExitTransitionKt.q(),
            content = animatedIconLambda
        )
        r.a(SizeKt.t(Modifier, DpUnits.j(8)))
        showBannerText(StringResources3.b(StringResources2.Sd))
    }

    /**
     * Fixed at 24 dp, the same size as smallIconLambda.
     */
    @JvmField
    public val animatedIconLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        IconKt.a(
            ColorDefaults.b(IconPainter.k, IconResources.O0),
            null,
            SizeKt.t(Modifier, DpUnits.j(24))
        )
    }

    /**
     * Same layout as animatedTextLambda but pairs smallIconLambda with a different string.
     */
    @JvmField
    public val animatedTitleLambda: @Composable RowScope.() -> Unit = {
        AnimatedVisibilityKt.f(
            this, true,
            Modifier,
            EnterExitTransitionKt.o(),
            EnterExitTransitionKt.q(),
            content = smallIconLambda
        )
        r.a(SizeKt.t(Modifier, DpUnits.j(8)))
        showBannerText(StringResources3.b(StringResources2.Td))
    }

    @JvmField
    public val smallIconLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        IconKt.b(
            IconResolver.c(IconResources.z0),
            null,
            SizeKt.t(Modifier, DpUnits.j(24))
        )
    }
}
