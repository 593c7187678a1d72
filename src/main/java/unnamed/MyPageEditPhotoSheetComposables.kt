/*
 * Holds ready-made composable lambdas for the photo-edit sheet: five text labels and an empty
 * placeholder, plus a column that draws PhotoActionSheetScreen four times with different flag
 * pairs. Each lambda is built by ComposableLambdas.lambdaInstance with its own fixed integer key.
 * Each lambda first checks the changed mask and composer.j() before doing any work. The column
 * builds its layout node step by step, in this order: measure policy first, then node start, then
 * Updater writes, then the children, then composer.v().
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode

object MyPageEditPhotoSheetComposables {
    /**
     * Shows the change-profile string in ColorPalette.jet, using the theme typography's
     * labelStyle.
     */
    @JvmField
    var changeProfileLabel: Function2<Composer, Int, Unit> = ComposableLambdas.lambdaInstance(
        1005682143,
        false
    ) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.j()) {
            composer.M()
        } else {
            TextKt.b(
                stringResource(R.string.mypage_edit_photo_change_profile, composer, 0),
                null,
                ColorPalette.jet,
                0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                AppTheme.INSTANCE.typography(composer, AppTheme.STABILITY).labelStyle(),
                composer, 0, 0, 65530
            )
        }
    } as Function2<Composer, Int, Unit>

    /**
     * Same pattern as the profile label, but shows the system-image string in ColorPalette.jet.
     */
    @JvmField
    var systemImageLabel: Function2<Composer, Int, Unit> = ComposableLambdas.lambdaInstance(
        -1213234040,
        false
    ) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.j()) {
            composer.M()
        } else {
            TextKt.b(
                stringResource(R.string.mypage_edit_photo_system_image, composer, 0),
                null,
                ColorPalette.jet,
                0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                AppTheme.INSTANCE.typography(composer, AppTheme.STABILITY).labelStyle(),
                composer, 0, 0, 65530
            )
        }
    } as Function2<Composer, Int, Unit>

    /**
     * Same pattern again, showing the intro-image string in ColorPalette.jet.
     */
    @JvmField
    var changeIntroImageLabel: Function2<Composer, Int, Unit> = ComposableLambdas.lambdaInstance(
        -1309401446,
        false
    ) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.j()) {
            composer.M()
        } else {
            TextKt.b(
                stringResource(R.string.mypage_edit_photo_change_intro_image, composer, 0),
                null,
                ColorPalette.jet,
                0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                AppTheme.INSTANCE.typography(composer, AppTheme.STABILITY).labelStyle(),
                composer, 0, 0, 65530
            )
        }
    } as Function2<Composer, Int, Unit>

    /**
     * Shows the other-image string in ColorPalette.haze rather than jet, which sets it apart from
     * the three labels above.
     */
    @JvmField
    var changeOtherImageLabel: Function2<Composer, Int, Unit> = ComposableLambdas.lambdaInstance(
        1209871527,
        false
    ) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.j()) {
            composer.M()
        } else {
            TextKt.b(
                stringResource(R.string.mypage_edit_photo_change_other_image, composer, 0),
                null,
                ColorPalette.haze,
                0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                AppTheme.INSTANCE.typography(composer, AppTheme.STABILITY).labelStyle(),
                composer, 0, 0, 65530
            )
        }
    } as Function2<Composer, Int, Unit>

    /**
     * Shows the reset-other-image string, also in ColorPalette.haze, matching the
     * change-other-image label.
     */
    @JvmField
    var resetOtherImageLabel: Function2<Composer, Int, Unit> = ComposableLambdas.lambdaInstance(
        -661990202,
        false
    ) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.j()) {
            composer.M()
        } else {
            TextKt.b(
                stringResource(R.string.mypage_edit_photo_reset_other_image, composer, 0),
                null,
                ColorPalette.haze,
                0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                AppTheme.INSTANCE.typography(composer, AppTheme.STABILITY).labelStyle(),
                composer, 0, 0, 65530
            )
        }
    } as Function2<Composer, Int, Unit>

    /**
     * Has no else branch, so it draws nothing whatever the changed mask or composer state.
     */
    @JvmField
    var emptyContent: Function2<Composer, Int, Unit> = ComposableLambdas.lambdaInstance(
        -273134189,
        false
    ) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.j()) {
            composer.M()
        }
    } as Function2<Composer, Int, Unit>

    // A column showing the four flag combinations of the photo action sheet, separated by 16dp spacers
    @JvmField
    var actionSheetVariants: Function2<Composer, Int, Unit> = ComposableLambdas.lambdaInstance(
        -1043773770,
        false
    ) { composer: Composer, changed: Int ->
        if ((changed and 3) == 2 && composer.j()) {
            composer.M()
        } else {
            val modifier = Modifier
            // The measure policy combines Arrangement.a.h() with start alignment. It is computed
            // before the node is started because Updater writes it into the node further down.
            val measurePolicy = androidx.compose.foundation.layout.e.a(
                Arrangement.a.h(),
                LayoutAlignment.Companion.start(),
                composer,
                0
            )
            // The key hash is read before the node starts so it can be compared with the updater's
            // stored value afterwards.
            val compositeKeyHash = ComposeNodeHelpers.compositeKeyHash(composer, 0)
            val localMap = composer.q()
            val materializedModifier = ComposedModifierKt.e(composer, modifier)
            val nodeCompanion = ComposeUiNode.Companion
            val nodeConstructor = nodeCompanion.a()
            // If composer.k() returns null, ComposeNodeHelpers.invalidApplier() is called before
            // any node is started.
            if (composer.k() == null) {
                ComposeNodeHelpers.invalidApplier()
            }
            composer.H()
            // composer.g() decides the branch: only when it is true is nodeConstructor passed to
            // composer.L(); otherwise composer.r() is called without it.
            if (composer.g()) {
                composer.L(nodeConstructor)
            } else {
                composer.r()
            }
            val updater = Updater.a(composer)
            // Writes the measure policy first, then the local map, then the key hash, and finally
            // the materialized modifier. Each value is paired with its own ComposeUiNode.Companion
            // accessor.
            Updater.c(updater, measurePolicy, nodeCompanion.e())
            Updater.c(updater, localMap, nodeCompanion.g())
            val setCompositeKeyHash = nodeCompanion.b()
            // The hash is rewritten only when updater.g() is true or the stored value differs. For
            // example, a stored 0 against a new nonzero hash triggers s() and then n().
            if (updater.g() || updater.C() != compositeKeyHash) {
                updater.s(compositeKeyHash)
                updater.n(compositeKeyHash, setCompositeKeyHash)
            }
            Updater.c(updater, materializedModifier, nodeCompanion.f())
            val columnScope = ColumnScopeImpl.INSTANCE
            // Four calls cover every combination of the third and fourth flags: (true, true),
            // (true, false), (false, true) and (false, false). The first two flags are always
            // false, all six remaining arguments are null, and the trailing 3510 and 1008 are
            // passed unchanged each time.
            PhotoActionSheetScreen(
                false,
                false,
                true,
                true,
                null, null, null, null, null, null,
                composer, 3510, 1008
            )
            // The 16f spacing is converted through DpUnit.of and applied with SizeKt.i to the
            // plain Modifier. It is inserted only between sheets, giving three spacers for four
            // variants.
            val spacing = 16f
            androidx.compose.foundation.layout.r.a(SizeKt.i(modifier, DpUnit.of(spacing)), composer, 6)
            PhotoActionSheetScreen(
                false,
                false,
                true,
                false,
                null, null, null, null, null, null,
                composer, 3510, 1008
            )
            androidx.compose.foundation.layout.r.a(SizeKt.i(modifier, DpUnit.of(spacing)), composer, 6)
            PhotoActionSheetScreen(
                false,
                false,
                false,
                true,
                null, null, null, null, null, null,
                composer, 3510, 1008
            )
            androidx.compose.foundation.layout.r.a(SizeKt.i(modifier, DpUnit.of(spacing)), composer, 6)
            PhotoActionSheetScreen(
                false,
                false,
                false,
                false,
                null, null, null, null, null, null,
                composer, 3510, 1008
            )
            // composer.v() is the last call, made after all four sheets, and is paired with the
            // composer.H() made before the node was created or reused.
            composer.v()
        }
    } as Function2<Composer, Int, Unit>
}
