/*
 * Composable button functions that fill in defaulted arguments and then call ButtonKt.a,
 * ButtonKt.b or ButtonKt.c, wrapping the caller's content in a text style taken from the resolved
 * ButtonSize. Each function packs a 3-bit slot per argument into dirty: argument i uses bits 3i+1
 * to 3i+3 and receives the value 2 or 4 shifted left by 3i. The body runs only when a mask test on
 * these slots fails or composer.j() is false. At the end, updateScope gets a lambda that calls the
 * same function again with bit 0 of changed set. primaryBleachedButton only picks its own colours
 * and delegates to primaryButton, while the other functions compute border, padding and colours
 * themselves, and the *Content classes run the caller's lambda inside that style.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.ButtonKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import kotlin.Function2
import kotlin.Unit

// Each button records which arguments changed (dirty bits) and which were left to their defaults (defaults bits),
// fills in the defaults, draws the material button and registers itself for recomposition.
fun primaryBleachedButton(onClick: Function0<Unit>, modifier: Modifier?, enabled: Boolean, actionHandler: ActionHandler?, elevation: ButtonElevation?, shape: ShaderProvider?, borderProvider: ComposeStateProvider?, colors: ButtonDefaults2Colors?, buttonSize: ButtonSize?, content: ThreeArgFunction<RowScope, Composer, Int, Unit>, composer: Composer, changed: Int, defaults: Int): Unit {
    // Parameters are copied into vars because the default branch below may overwrite them. The
    // updateScope lambda at the end captures these vars, so a second run receives the resolved
    // values rather than the ones passed in.
    var modifier: Modifier? = modifier
    var enabled: Boolean = enabled
    var actionHandler: ActionHandler? = actionHandler
    var elevation: ButtonElevation? = elevation
    var shape: ShaderProvider? = shape
    var borderProvider: ComposeStateProvider? = borderProvider
    var colors: ButtonDefaults2Colors? = colors
    var buttonSize: ButtonSize? = buttonSize
    // The key given to composer.i is the same number later passed to ComposerKt.S; every function
    // in this file uses its own key in both places.
    val composer: Composer = composer.i(-302498810)
    var dirty: Int = changed
    // Slot 0 (onClick): a set default bit forces value 6, which is both bits. Otherwise, if the
    // caller left the slot at 0, composer.E chooses between 4 and 2. A nonzero slot supplied by
    // the caller is kept unchanged.
    if (defaults and 0x1 != 0) {
        dirty = changed or 0x6
    } else {
        if (changed and 0x6 == 0) {
            dirty = (if (composer.E(onClick)) 4 else 2) or changed
        }
    }
    // Arguments with fixed defaults (modifier, enabled, actionHandler, elevation, borderProvider,
    // content) are preset to 6 when defaulted. For example, a default modifier ORs in 0x30, which
    // sets bits 4 and 5 of slot 1.
    if (defaults and 0x2 != 0) {
        dirty = dirty or 0x30
    } else {
        if (changed and 0x30 == 0) {
            dirty = dirty or (if (composer.U(modifier)) 32 else 16)
        }
    }
    if (defaults and 0x4 != 0) {
        dirty = dirty or 0x180
    } else {
        if (changed and 0x180 == 0) {
            dirty = dirty or (if (composer.a(enabled)) 256 else 128)
        }
    }
    if (defaults and 0x8 != 0) {
        dirty = dirty or 0xc00
    } else {
        if (changed and 0xc00 == 0) {
            dirty = dirty or (if (composer.U(actionHandler)) 2048 else 1024)
        }
    }
    if (defaults and 0x10 != 0) {
        dirty = dirty or 0x6000
    } else {
        if (changed and 0x6000 == 0) {
            dirty = dirty or (if (composer.U(elevation)) 16384 else 8192)
        }
    }
    // shape has no preset. When bit 0x20 of defaults is set, the && stops before composer.U and
    // the slot gets 2 (65536 is 2 shl 15). The slot is zeroed again once the theme default is
    // chosen.
    if (changed and 0x30000 == 0) {
        val bits = if (defaults and 0x20 == 0 && composer.U(shape)) 131072 else 65536
        dirty = dirty or bits
    }
    if (defaults and 0x40 != 0) {
        dirty = dirty or 0x180000
    } else {
        if (changed and 0x180000 == 0) {
            dirty = dirty or (if (composer.U(borderProvider)) 1048576 else 524288)
        }
    }
    // colors (slot 7, bits 22-24) and buttonSize (slot 8, bits 25-27) follow the same rule as
    // shape, because their defaults also come from calls that take the composer.
    if (changed and 0xc00000 == 0) {
        val bits = if (defaults and 0x80 == 0 && composer.U(colors)) 8388608 else 4194304
        dirty = dirty or bits
    }
    if (changed and 0x6000000 == 0) {
        val bits = if (defaults and 0x100 == 0 && composer.U(buttonSize)) 67108864 else 33554432
        dirty = dirty or bits
    }
    // content takes slot 9, bits 28-30. That is the last slot that fits in one Int, so functions
    // with more arguments move content or later arguments into a second word.
    if (defaults and 0x200 != 0) {
        dirty = dirty or 0x30000000
    } else {
        if (changed and 0x30000000 == 0) {
            val bits = if (composer.E(content)) 536870912 else 268435456
            dirty = dirty or bits
        }
    }
    // The mask 0x12492493 selects bit 0 and the 2-bit of every slot (bits 1, 4, 7 … 28). Equality
    // with 306783378 (0x12492492) requires bit 0 clear and every 2-bit set. Example: if one
    // argument's slot got 4 above, its 2-bit is clear and the body runs. A slot preset to 6 by a
    // default keeps its 2-bit and never forces the body.
    if (dirty and 0x12492493 != 306783378 || !composer.j()) {
        composer.F()
        // A call from the updateScope lambda has bit 0 of changed set. If composer.O() is also
        // false, the defaults are not recomputed and the captured values are used. The slots of
        // theme-derived defaults are still zeroed, so dirty ends up the same as on the first pass.
        if (changed and 0x1 != 0 && !composer.O()) {
            composer.M()
            if (defaults and 0x20 != 0) {
                // 0x70000.inv() clears bits 16-18, which is shape's slot 5.
                dirty = dirty and 0x70000.inv()
            }
            if (defaults and 0x80 != 0) {
                // 0xfe3fffff clears bits 22-24 (colors). The next mask, 0xf1ffffff, clears bits
                // 25-27 (buttonSize).
                dirty = dirty and 0xfe3fffff.toInt()
            }
            if (defaults and 0x100 != 0) {
                dirty = dirty and 0xf1ffffff.toInt()
            }
        } else {
            // Fixed defaults such as Modifier.Companion, true and null leave dirty untouched,
            // because their slots were already preset to 6.
            if (defaults and 0x2 != 0) {
                modifier = Modifier.Companion
            }
            if (defaults and 0x4 != 0) {
                enabled = true
            }
            if (defaults and 0x8 != 0) {
                // A new handler from ActionHandlerFactory.create() is built only when composer.C()
                // returns the same object as Composer.a(); that new handler is then given to
                // composer.s. Either way, the result is cast to ActionHandler between composer.V
                // and composer.P, using a key that differs per function.
                composer.V(1633533714)
                var remembered: Any? = composer.C()
                if (remembered == Composer.a()) {
                    remembered = ActionHandlerFactory.create()
                    composer.s(remembered)
                }
                actionHandler = remembered as ActionHandler?
                composer.P()
            }
            if (defaults and 0x10 != 0) {
                elevation = null
            }
            if (defaults and 0x20 != 0) {
                // The shape default comes from a call that takes the composer. That is why its
                // slot was not preset and is zeroed here instead.
                shape = ThemeColors2.INSTANCE.shapes(composer, ThemeColors2.CHANGED_FLAGS).defaultShape()
                dirty = dirty and 0x70000.inv()
            }
            if (defaults and 0x40 != 0) {
                borderProvider = null
            }
            if (defaults and 0x80 != 0) {
                // primaryButton passes four 0L colours with 15 as the last argument. This call
                // instead passes the two AppColors values first with 12. These colours are the
                // only thing this function supplies that primaryButton would not choose itself.
                colors = ButtonDefaults2.INSTANCE.primaryButtonColors(AppColors.primaryBleachedContainer(), AppColors.primaryBleachedContent(), 0L, 0L, composer, 24630, 12)
                dirty = dirty and 0xfe3fffff.toInt()
            }
            if (defaults and 0x100 != 0) {
                buttonSize = ButtonDefaults2.INSTANCE.defaultSize(composer, 6)
                dirty = dirty and 0xf1ffffff.toInt()
            }
        }
        composer.w()
        if (ComposerKt.J()) {
            ComposerKt.S(-302498810, dirty, -1, "jp.garrator.android.pairs.core.ui.compose.v3.PrimaryBleachedButton (Button.kt:104)")
        }
        // changed is dirty and 0xffffffe, which keeps slots 0-8 (bits 1-27) in the order of
        // primaryButton's first nine parameters and drops bit 0 and the content slot. content goes
        // to slot 0 of changed1: dirty shr 27 and 0xe moves bits 28-30 down to bits 1-3.
        // contentPadding is null and defaults is 512 (0x200), so primaryButton takes the padding
        // from buttonSize.
        primaryButton(onClick, modifier, enabled, actionHandler, elevation, shape, borderProvider, colors, buttonSize, null, content, composer, dirty and 0xffffffe, dirty shr 27 and 0xe, 512)
        if (ComposerKt.J()) {
            ComposerKt.R()
        }
    } else {
        composer.M()
    }
    // composer.l() may return null, and then no lambda is registered. Otherwise the lambda calls
    // this function again with the captured arguments and the same defaults, passing changed with
    // bit 0 set through ChangedFlags.update. That bit selects the branch that keeps the already
    // resolved defaults.
    val endScope = composer.l()
    if (endScope != null) {
        endScope.updateScope { nextComposer, _ -> primaryBleachedButton(onClick, modifier, enabled, actionHandler, elevation, shape, borderProvider, colors, buttonSize, content, nextComposer, ChangedFlags.update(changed or 1), defaults) }
    }
}

fun primaryButton(onClick: Function0<Unit>, modifier: Modifier?, enabled: Boolean, actionHandler: ActionHandler?, elevation: ButtonElevation?, shape: ShaderProvider?, borderProvider: ComposeStateProvider?, colors: ButtonDefaults2Colors?, buttonSize: ButtonSize?, contentPadding: PaddingValues?, content: ThreeArgFunction<RowScope, Composer, Int, Unit>, composer: Composer, changed: Int, changed1: Int, defaults: Int): Unit {
    // Uses the same slot layout as primaryBleachedButton for the first nine parameters.
    // contentPadding takes slot 9 (bits 28-30), so content no longer fits in changed and moves to
    // slot 0 of changed1.
    var modifier: Modifier? = modifier
    var enabled: Boolean = enabled
    var actionHandler: ActionHandler? = actionHandler
    var elevation: ButtonElevation? = elevation
    var shape: ShaderProvider? = shape
    var borderProvider: ComposeStateProvider? = borderProvider
    var colors: ButtonDefaults2Colors? = colors
    var buttonSize: ButtonSize? = buttonSize
    var contentPadding: PaddingValues? = contentPadding
    val composer: Composer = composer.i(-280812651)
    var dirty: Int = changed
    if (defaults and 0x1 != 0) {
        dirty = changed or 0x6
    } else {
        if (changed and 0x6 == 0) {
            dirty = (if (composer.E(onClick)) 4 else 2) or changed
        }
    }
    if (defaults and 0x2 != 0) {
        dirty = dirty or 0x30
    } else {
        if (changed and 0x30 == 0) {
            dirty = dirty or (if (composer.U(modifier)) 32 else 16)
        }
    }
    if (defaults and 0x4 != 0) {
        dirty = dirty or 0x180
    } else {
        if (changed and 0x180 == 0) {
            dirty = dirty or (if (composer.a(enabled)) 256 else 128)
        }
    }
    if (defaults and 0x8 != 0) {
        dirty = dirty or 0xc00
    } else {
        if (changed and 0xc00 == 0) {
            dirty = dirty or (if (composer.U(actionHandler)) 2048 else 1024)
        }
    }
    if (defaults and 0x10 != 0) {
        dirty = dirty or 0x6000
    } else {
        if (changed and 0x6000 == 0) {
            dirty = dirty or (if (composer.U(elevation)) 16384 else 8192)
        }
    }
    if (changed and 0x30000 == 0) {
        val bits = if (defaults and 0x20 == 0 && composer.U(shape)) 131072 else 65536
        dirty = dirty or bits
    }
    if (defaults and 0x40 != 0) {
        dirty = dirty or 0x180000
    } else {
        if (changed and 0x180000 == 0) {
            dirty = dirty or (if (composer.U(borderProvider)) 1048576 else 524288)
        }
    }
    if (changed and 0xc00000 == 0) {
        val bits = if (defaults and 0x80 == 0 && composer.U(colors)) 8388608 else 4194304
        dirty = dirty or bits
    }
    if (changed and 0x6000000 == 0) {
        val bits = if (defaults and 0x100 == 0 && composer.U(buttonSize)) 67108864 else 33554432
        dirty = dirty or bits
    }
    // contentPadding has a derived default, so like shape, colors and buttonSize it gets 2 when
    // defaulted rather than a preset.
    if (changed and 0x30000000 == 0) {
        val bits = if (defaults and 0x200 == 0 && composer.U(contentPadding)) 536870912 else 268435456
        dirty = dirty or bits
    }
    // dirty1 carries only content: the result of composer.E puts 4 or 2 into its slot 0, unless a
    // default bit or the caller already filled it.
    var dirty1: Int = changed1
    if (defaults and 0x400 != 0) {
        dirty1 = changed1 or 0x6
    } else {
        if (changed1 and 0x6 == 0) {
            dirty1 = changed1 or (if (composer.E(content)) 4 else 2)
        }
    }
    // Besides the dirty mask, dirty1 and 0x3 must equal 2, meaning bit 0 is clear and content's
    // 2-bit is set. Either word on its own can force the body.
    if (dirty and 0x12492493 != 306783378 || dirty1 and 0x3 != 0x2 || !composer.j()) {
        composer.F()
        if (changed and 0x1 != 0 && !composer.O()) {
            composer.M()
            if (defaults and 0x20 != 0) {
                dirty = dirty and 0x70000.inv()
            }
            if (defaults and 0x80 != 0) {
                dirty = dirty and 0xfe3fffff.toInt()
            }
            if (defaults and 0x100 != 0) {
                dirty = dirty and 0xf1ffffff.toInt()
            }
            if (defaults and 0x200 != 0) {
                // 0x8fffffff clears bits 28-30, which is the contentPadding slot.
                dirty = dirty and 0x8fffffff.toInt()
            }
        } else {
            if (defaults and 0x2 != 0) {
                modifier = Modifier.Companion
            }
            if (defaults and 0x4 != 0) {
                enabled = true
            }
            if (defaults and 0x8 != 0) {
                composer.V(-1631401272)
                var remembered: Any? = composer.C()
                if (remembered == Composer.a()) {
                    remembered = ActionHandlerFactory.create()
                    composer.s(remembered)
                }
                actionHandler = remembered as ActionHandler?
                composer.P()
            }
            if (defaults and 0x10 != 0) {
                elevation = null
            }
            if (defaults and 0x20 != 0) {
                shape = ThemeColors2.INSTANCE.shapes(composer, ThemeColors2.CHANGED_FLAGS).defaultShape()
                dirty = dirty and 0x70000.inv()
            }
            if (defaults and 0x40 != 0) {
                borderProvider = null
            }
            if (defaults and 0x80 != 0) {
                colors = ButtonDefaults2.INSTANCE.primaryButtonColors(0L, 0L, 0L, 0L, composer, 24576, 15)
                dirty = dirty and 0xfe3fffff.toInt()
            }
            if (defaults and 0x100 != 0) {
                buttonSize = ButtonDefaults2.INSTANCE.defaultSize(composer, 6)
                dirty = dirty and 0xf1ffffff.toInt()
            }
            // This must run after the buttonSize default, because the padding comes from the
            // resolved buttonSize. The !! throws if the caller passed a null buttonSize with its
            // default bit clear.
            if (defaults and 0x200 != 0) {
                contentPadding = buttonSize!!.contentPadding()
                dirty = dirty and 0x8fffffff.toInt()
            }
        }
        composer.w()
        if (ComposerKt.J()) {
            ComposerKt.S(-280812651, dirty, dirty1, "jp.garrator.android.pairs.core.ui.compose.v3.PrimaryButton (Button.kt:71)")
        }
        // The caller's modifier is extended by SizeKt.x with two 16 dp values, 0f, 0f and 12.
        // ButtonKt.a receives this sizedModifier, which is why dirty's modifier slot is not
        // forwarded in the flags below.
        val sizedModifier = SizeKt.x(modifier, DpUnits.dp(16f), DpUnits.dp(16f), 0f, 0f, 12, null)
        composer.V(-1631381926)
        // Border flags: enabled's slot (bits 7-9) shifted right by 6 lands in slot 0, and
        // borderProvider's slot (bits 19-21) shifted right by 15 lands in slot 1. With a null
        // provider the call is not made and border stays null.
        val borderState: ComposeState<BorderStroke>? = borderProvider?.border(enabled, composer, dirty shr 6 and 0xe or (dirty shr 15 and 0x70))
        composer.P()
        val border: BorderStroke? = borderState?.getValue()
        // buttonSize is copied into a val so the lambda captures one fixed reference. The !!
        // inside the lambda throws if it is null when the content runs.
        val textSize: ButtonSize? = buttonSize
        // The content lambda builds a TextStyle with TextStyle.e from buttonSize.textStyle() and
        // FontWeight.Companion.j(). It hands that style to TextKt.a together with a
        // PrimaryButtonContent that calls the caller's content with the button's RowScope.
        val buttonContent = ComposableLambdas.rememberLambda(-192184443, true, object : ThreeArgFunction<RowScope, Composer, Int, Unit> {
            override fun invoke(buttonScope: RowScope, innerComposer: Composer, innerChanged: Int) {
                var innerDirty = innerChanged
                if (innerDirty and 0x6 == 0) {
                    innerDirty = innerDirty or (if (innerComposer.U(buttonScope)) 4 else 2)
                }
                // If the incoming slot is 0, innerComposer.U fills buttonScope's slot 0. The
                // content runs unless innerDirty and 0x13 equals 18 (bit 0 clear, bits 1 and 4
                // set) and innerComposer.j() is true.
                if (innerDirty and 0x13 != 18 || !innerComposer.j()) {
                    if (ComposerKt.J()) {
                        ComposerKt.S(-192184443, innerDirty, -1, "jp.garrator.android.pairs.core.ui.compose.v3.PrimaryButton.<anonymous> (Button.kt:83)")
                    }
                    TextKt.a(TextStyle.e(textSize!!.textStyle(), 0L, 0L, FontWeight.Companion.j(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777211, null), ComposableLambdas.rememberLambda(-894632844, true, PrimaryButtonContent(content, buttonScope), innerComposer, 54) as Function2<Composer, Int, Unit>, innerComposer, 48)
                    if (ComposerKt.J()) {
                        ComposerKt.R()
                    }
                } else {
                    innerComposer.M()
                }
            }
        }, composer, 54)
        val shifted = dirty shr 6
        // Repacks dirty into ButtonKt.a's slot order. onClick stays in slot 0 (and 0xe) and
        // enabled stays in slot 2 (0x380). shape moves from slot 5 to 3 (shr 6), colors from 7 to
        // 4 (shr 9), elevation from 4 to 5 (shl 3), contentPadding from 9 to 7 (shr 6), and
        // actionHandler from 3 to 8 (shl 15). Slots 1 and 6 carry 0 because modifier and border
        // are computed here. 0x30000000 fixes slot 9, the content lambda, at 6.
        ButtonKt.a(onClick, sizedModifier, enabled, shape, colors, elevation, border, contentPadding, actionHandler, buttonContent as ThreeArgFunction<RowScope, Composer, Int, Unit>, composer, (dirty and 0xe) or 0x30000000 or (dirty and 0x380) or (shifted and 0x1c00) or (dirty shr 9 and 0xe000) or (0x70000 and (dirty shl 3)) or (shifted and 0x1c00000) or (dirty shl 15 and 0xe000000), 0)
        if (ComposerKt.J()) {
            ComposerKt.R()
        }
    } else {
        composer.M()
    }
    val endScope = composer.l()
    if (endScope != null) {
        // Both words are passed on. Only changed gets bit 0 set; changed1 goes through
        // ChangedFlags.update as it is.
        endScope.updateScope { nextComposer, _ -> primaryButton(onClick, modifier, enabled, actionHandler, elevation, shape, borderProvider, colors, buttonSize, contentPadding, content, nextComposer, ChangedFlags.update(changed or 1), ChangedFlags.update(changed1), defaults) }
    }
}

fun secondaryButton(onClick: Function0<Unit>, modifier: Modifier?, enabled: Boolean, actionHandler: ActionHandler?, elevation: ButtonElevation?, shape: ShaderProvider?, borderProvider: ComposeStateProvider?, colors: ButtonDefaults2Colors?, buttonSize: ButtonSize?, content: ThreeArgFunction<RowScope, Composer, Int, Unit>, composer: Composer, changed: Int, defaults: Int): Unit {
    // Has the same slot layout and default handling as primaryBleachedButton. The differences are
    // an 8 dp corner shape, secondaryButtonColors, and building the button here rather than
    // delegating.
    var modifier: Modifier? = modifier
    var enabled: Boolean = enabled
    var actionHandler: ActionHandler? = actionHandler
    var elevation: ButtonElevation? = elevation
    var shape: ShaderProvider? = shape
    var borderProvider: ComposeStateProvider? = borderProvider
    var colors: ButtonDefaults2Colors? = colors
    var buttonSize: ButtonSize? = buttonSize
    val composer: Composer = composer.i(1830396334)
    var dirty: Int = changed
    if (defaults and 0x1 != 0) {
        dirty = changed or 0x6
    } else {
        if (changed and 0x6 == 0) {
            dirty = (if (composer.E(onClick)) 4 else 2) or changed
        }
    }
    if (defaults and 0x2 != 0) {
        dirty = dirty or 0x30
    } else {
        if (changed and 0x30 == 0) {
            dirty = dirty or (if (composer.U(modifier)) 32 else 16)
        }
    }
    if (defaults and 0x4 != 0) {
        dirty = dirty or 0x180
    } else {
        if (changed and 0x180 == 0) {
            dirty = dirty or (if (composer.a(enabled)) 256 else 128)
        }
    }
    if (defaults and 0x8 != 0) {
        dirty = dirty or 0xc00
    } else {
        if (changed and 0xc00 == 0) {
            dirty = dirty or (if (composer.U(actionHandler)) 2048 else 1024)
        }
    }
    if (defaults and 0x10 != 0) {
        dirty = dirty or 0x6000
    } else {
        if (changed and 0x6000 == 0) {
            dirty = dirty or (if (composer.U(elevation)) 16384 else 8192)
        }
    }
    if (changed and 0x30000 == 0) {
        val bits = if (defaults and 0x20 == 0 && composer.U(shape)) 131072 else 65536
        dirty = dirty or bits
    }
    if (defaults and 0x40 != 0) {
        dirty = dirty or 0x180000
    } else {
        if (changed and 0x180000 == 0) {
            dirty = dirty or (if (composer.U(borderProvider)) 1048576 else 524288)
        }
    }
    if (changed and 0xc00000 == 0) {
        val bits = if (defaults and 0x80 == 0 && composer.U(colors)) 8388608 else 4194304
        dirty = dirty or bits
    }
    if (changed and 0x6000000 == 0) {
        val bits = if (defaults and 0x100 == 0 && composer.U(buttonSize)) 67108864 else 33554432
        dirty = dirty or bits
    }
    if (defaults and 0x200 != 0) {
        dirty = dirty or 0x30000000
    } else {
        if (changed and 0x30000000 == 0) {
            val bits = if (composer.E(content)) 536870912 else 268435456
            dirty = dirty or bits
        }
    }
    if (dirty and 0x12492493 != 306783378 || !composer.j()) {
        composer.F()
        if (changed and 0x1 != 0 && !composer.O()) {
            composer.M()
            if (defaults and 0x20 != 0) {
                dirty = dirty and 0x70000.inv()
            }
            if (defaults and 0x80 != 0) {
                dirty = dirty and 0xfe3fffff.toInt()
            }
            if (defaults and 0x100 != 0) {
                dirty = dirty and 0xf1ffffff.toInt()
            }
        } else {
            if (defaults and 0x2 != 0) {
                modifier = Modifier.Companion
            }
            if (defaults and 0x4 != 0) {
                enabled = true
            }
            if (defaults and 0x8 != 0) {
                composer.V(-397736806)
                var remembered: Any? = composer.C()
                if (remembered == Composer.a()) {
                    remembered = ActionHandlerFactory.create()
                    composer.s(remembered)
                }
                actionHandler = remembered as ActionHandler?
                composer.P()
            }
            if (defaults and 0x10 != 0) {
                elevation = null
            }
            if (defaults and 0x20 != 0) {
                // The theme's default shape with its corners replaced by CornerSize.of(8 dp). Like
                // the plain default, it depends on the composer, so its slot is zeroed.
                shape = ThemeColors2.INSTANCE.shapes(composer, ThemeColors2.CHANGED_FLAGS).defaultShape().withCorners(CornerSize.of(DpUnits.dp(8f)))
                dirty = dirty and 0x70000.inv()
            }
            if (defaults and 0x40 != 0) {
                borderProvider = null
            }
            if (defaults and 0x80 != 0) {
                colors = ButtonDefaults2.INSTANCE.secondaryButtonColors(0L, 0L, 0L, 0L, composer, 24576, 15)
                dirty = dirty and 0xfe3fffff.toInt()
            }
            if (defaults and 0x100 != 0) {
                buttonSize = ButtonDefaults2.INSTANCE.defaultSize(composer, 6)
                dirty = dirty and 0xf1ffffff.toInt()
            }
        }
        composer.w()
        if (ComposerKt.J()) {
            ComposerKt.S(1830396334, dirty, -1, "jp.garrator.android.pairs.core.ui.compose.v3.SecondaryButton (Button.kt:131)")
        }
        // Same SizeKt.x extension with two 16 dp values as in primaryButton.
        val sizedModifier = SizeKt.x(modifier, DpUnits.dp(16f), DpUnits.dp(16f), 0f, 0f, 12, null)
        composer.V(-397718420)
        val borderState: ComposeState<BorderStroke>? = borderProvider?.border(enabled, composer, dirty shr 6 and 0xe or (dirty shr 15 and 0x70))
        composer.P()
        val border: BorderStroke? = borderState?.getValue()
        // This function has no contentPadding parameter, so the padding always comes from
        // buttonSize. The !! throws for a null buttonSize whose default bit was clear.
        val contentPadding: PaddingValues = buttonSize!!.contentPadding()
        val textSize: ButtonSize? = buttonSize
        // Flag repacking matches primaryButton, except that slot 7 (padding) is also 0 because the
        // padding is computed locally. For example, colors moves from bits 22-24 via shr 9 into
        // bits 13-15. The inner lambda wraps the caller's content in SecondaryButtonContent.
        ButtonKt.a(onClick, sizedModifier, enabled, shape, colors, elevation, border, contentPadding, actionHandler, ComposableLambdas.rememberLambda(1452828062, true, object : ThreeArgFunction<RowScope, Composer, Int, Unit> {
            override fun invoke(buttonScope: RowScope, innerComposer: Composer, innerChanged: Int) {
                var innerDirty = innerChanged
                if (innerDirty and 0x6 == 0) {
                    innerDirty = innerDirty or (if (innerComposer.U(buttonScope)) 4 else 2)
                }
                if (innerDirty and 0x13 != 18 || !innerComposer.j()) {
                    if (ComposerKt.J()) {
                        ComposerKt.S(1452828062, innerDirty, -1, "jp.garrator.android.pairs.core.ui.compose.v3.SecondaryButton.<anonymous> (Button.kt:143)")
                    }
                    TextKt.a(TextStyle.e(textSize!!.textStyle(), 0L, 0L, FontWeight.Companion.j(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777211, null), ComposableLambdas.rememberLambda(1188204813, true, SecondaryButtonContent(content, buttonScope), innerComposer, 54) as Function2<Composer, Int, Unit>, innerComposer, 48)
                    if (ComposerKt.J()) {
                        ComposerKt.R()
                    }
                } else {
                    innerComposer.M()
                }
            }
        }, composer, 54) as ThreeArgFunction<RowScope, Composer, Int, Unit>, composer, (dirty and 0xe) or 0x30000000 or (dirty and 0x380) or (dirty shr 6 and 0x1c00) or (dirty shr 9 and 0xe000) or (dirty shl 3 and 0x70000) or (dirty shl 15 and 0xe000000), 0)
        if (ComposerKt.J()) {
            ComposerKt.R()
        }
    } else {
        composer.M()
    }
    val endScope = composer.l()
    if (endScope != null) {
        // The re-run passes the captured resolved values and sets bit 0, as in the other buttons.
        endScope.updateScope { nextComposer, _ -> secondaryButton(onClick, modifier, enabled, actionHandler, elevation, shape, borderProvider, colors, buttonSize, content, nextComposer, ChangedFlags.update(changed or 1), defaults) }
    }
}

fun outlinedButton(onClick: Function0<Unit>, modifier: Modifier?, enabled: Boolean, actionHandler: ActionHandler?, elevation: ButtonElevation?, shape: ShaderProvider?, borderProvider: ComposeStateProvider?, colors: ButtonDefaults2Colors?, buttonSize: ButtonSize?, content: ThreeArgFunction<RowScope, Composer, Int, Unit>, composer: Composer, changed: Int, defaults: Int): Unit {
    // Differs from secondaryButton in three ways: borderProvider has a theme-derived default and
    // is treated like shape and colors, the colours come from outlinedButtonColors, and drawing
    // goes through ButtonKt.b.
    var modifier: Modifier? = modifier
    var enabled: Boolean = enabled
    var actionHandler: ActionHandler? = actionHandler
    var elevation: ButtonElevation? = elevation
    var shape: ShaderProvider? = shape
    var borderProvider: ComposeStateProvider? = borderProvider
    var colors: ButtonDefaults2Colors? = colors
    var buttonSize: ButtonSize? = buttonSize
    val composer: Composer = composer.i(698038200)
    var dirty: Int = changed
    if (defaults and 0x1 != 0) {
        dirty = changed or 0x6
    } else {
        if (changed and 0x6 == 0) {
            dirty = (if (composer.E(onClick)) 4 else 2) or changed
        }
    }
    if (defaults and 0x2 != 0) {
        dirty = dirty or 0x30
    } else {
        if (changed and 0x30 == 0) {
            dirty = dirty or (if (composer.U(modifier)) 32 else 16)
        }
    }
    if (defaults and 0x4 != 0) {
        dirty = dirty or 0x180
    } else {
        if (changed and 0x180 == 0) {
            dirty = dirty or (if (composer.a(enabled)) 256 else 128)
        }
    }
    if (defaults and 0x8 != 0) {
        dirty = dirty or 0xc00
    } else {
        if (changed and 0xc00 == 0) {
            dirty = dirty or (if (composer.U(actionHandler)) 2048 else 1024)
        }
    }
    if (defaults and 0x10 != 0) {
        dirty = dirty or 0x6000
    } else {
        if (changed and 0x6000 == 0) {
            dirty = dirty or (if (composer.U(elevation)) 16384 else 8192)
        }
    }
    if (changed and 0x30000 == 0) {
        val bits = if (defaults and 0x20 == 0 && composer.U(shape)) 131072 else 65536
        dirty = dirty or bits
    }
    // borderProvider (slot 6, bits 19-21) is not preset. A defaulted provider gets 2 (524288 is 2
    // shl 18) and is later zeroed with 0x380000.inv().
    if (changed and 0x180000 == 0) {
        val bits = if (defaults and 0x40 == 0 && composer.U(borderProvider)) 1048576 else 524288
        dirty = dirty or bits
    }
    if (changed and 0xc00000 == 0) {
        val bits = if (defaults and 0x80 == 0 && composer.U(colors)) 8388608 else 4194304
        dirty = dirty or bits
    }
    if (changed and 0x6000000 == 0) {
        val bits = if (defaults and 0x100 == 0 && composer.U(buttonSize)) 67108864 else 33554432
        dirty = dirty or bits
    }
    if (defaults and 0x200 != 0) {
        dirty = dirty or 0x30000000
    } else {
        if (changed and 0x30000000 == 0) {
            val bits = if (composer.E(content)) 536870912 else 268435456
            dirty = dirty or bits
        }
    }
    if (dirty and 0x12492493 != 306783378 || !composer.j()) {
        composer.F()
        if (changed and 0x1 != 0 && !composer.O()) {
            composer.M()
            if (defaults and 0x20 != 0) {
                dirty = dirty and 0x70000.inv()
            }
            // 0x380000.inv() clears bits 19-21, which is the borderProvider slot. Only this
            // function clears it among the single-word buttons.
            if (defaults and 0x40 != 0) {
                dirty = dirty and 0x380000.inv()
            }
            if (defaults and 0x80 != 0) {
                dirty = dirty and 0xfe3fffff.toInt()
            }
            if (defaults and 0x100 != 0) {
                dirty = dirty and 0xf1ffffff.toInt()
            }
        } else {
            if (defaults and 0x2 != 0) {
                modifier = Modifier.Companion
            }
            if (defaults and 0x4 != 0) {
                enabled = true
            }
            if (defaults and 0x8 != 0) {
                composer.V(874049614)
                var remembered: Any? = composer.C()
                if (remembered == Composer.a()) {
                    remembered = ActionHandlerFactory.create()
                    composer.s(remembered)
                }
                actionHandler = remembered as ActionHandler?
                composer.P()
            }
            if (defaults and 0x10 != 0) {
                elevation = null
            }
            if (defaults and 0x20 != 0) {
                shape = ThemeColors2.INSTANCE.shapes(composer, ThemeColors2.CHANGED_FLAGS).defaultShape()
                dirty = dirty and 0x70000.inv()
            }
            if (defaults and 0x40 != 0) {
                // Unlike the other buttons, the default border provider here is not null. So
                // border() is called and its value reaches ButtonKt.b even when the caller gives
                // no provider.
                borderProvider = ButtonDefaults2.INSTANCE.outlinedBorderProvider(0f, 0L, 0L, composer, 3072, 7)
                dirty = dirty and 0x380000.inv()
            }
            if (defaults and 0x80 != 0) {
                colors = ButtonDefaults2.INSTANCE.outlinedButtonColors(0L, 0L, 0L, composer, 3072, 7)
                dirty = dirty and 0xfe3fffff.toInt()
            }
            if (defaults and 0x100 != 0) {
                buttonSize = ButtonDefaults2.INSTANCE.defaultSize(composer, 6)
                dirty = dirty and 0xf1ffffff.toInt()
            }
        }
        composer.w()
        if (ComposerKt.J()) {
            ComposerKt.S(698038200, dirty, -1, "jp.garrator.android.pairs.core.ui.compose.v3.OutlinedButton (Button.kt:188)")
        }
        val sizedModifier = SizeKt.x(modifier, DpUnits.dp(16f), DpUnits.dp(16f), 0f, 0f, 12, null)
        composer.V(874069216)
        // Uses the same shifts as primaryButton: enabled goes to slot 0 and the provider's slot
        // goes to slot 1.
        val borderState: ComposeState<BorderStroke>? = borderProvider?.border(enabled, composer, dirty shr 6 and 0xe or (dirty shr 15 and 0x70))
        composer.P()
        val border: BorderStroke? = borderState?.getValue()
        val contentPadding: PaddingValues = buttonSize!!.contentPadding()
        val textSize: ButtonSize? = buttonSize
        // ButtonKt.b receives the same flag repacking as secondaryButton, with slots 1, 6 and 7
        // left at 0. OutlinedButtonContent wraps the caller's content.
        ButtonKt.b(onClick, sizedModifier, enabled, shape, colors, elevation, border, contentPadding, actionHandler, ComposableLambdas.rememberLambda(1252214150, true, object : ThreeArgFunction<RowScope, Composer, Int, Unit> {
            override fun invoke(buttonScope: RowScope, innerComposer: Composer, innerChanged: Int) {
                var innerDirty = innerChanged
                if (innerDirty and 0x6 == 0) {
                    innerDirty = innerDirty or (if (innerComposer.U(buttonScope)) 4 else 2)
                }
                if (innerDirty and 0x13 != 18 || !innerComposer.j()) {
                    if (ComposerKt.J()) {
                        ComposerKt.S(1252214150, innerDirty, -1, "jp.garrator.android.pairs.core.ui.compose.v3.OutlinedButton.<anonymous> (Button.kt:200)")
                    }
                    TextKt.a(TextStyle.e(textSize!!.textStyle(), 0L, 0L, FontWeight.Companion.j(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777211, null), ComposableLambdas.rememberLambda(1649749815, true, OutlinedButtonContent(content, buttonScope), innerComposer, 54) as Function2<Composer, Int, Unit>, innerComposer, 48)
                    if (ComposerKt.J()) {
                        ComposerKt.R()
                    }
                } else {
                    innerComposer.M()
                }
            }
        }, composer, 54) as ThreeArgFunction<RowScope, Composer, Int, Unit>, composer, (dirty and 0xe) or 0x30000000 or (dirty and 0x380) or (dirty shr 6 and 0x1c00) or (dirty shr 9 and 0xe000) or (dirty shl 3 and 0x70000) or (dirty shl 15 and 0xe000000), 0)
        if (ComposerKt.J()) {
            ComposerKt.R()
        }
    } else {
        composer.M()
    }
    val endScope = composer.l()
    if (endScope != null) {
        endScope.updateScope { nextComposer, _ -> outlinedButton(onClick, modifier, enabled, actionHandler, elevation, shape, borderProvider, colors, buttonSize, content, nextComposer, ChangedFlags.update(changed or 1), defaults) }
    }
}

fun outlinedSelectionButton(onClick: Function0<Unit>, modifier: Modifier?, selected: Boolean, enabled: Boolean, actionHandler: ActionHandler?, elevation: ButtonElevation?, shape: ShaderProvider?, borderProvider: ComposeStateProvider?, selectionColors: ButtonDefaults2Selection?, buttonSize: ButtonSize?, content: ThreeArgFunction<RowScope, Composer, Int, Unit>, composer: Composer, changed: Int, changed1: Int, defaults: Int): Unit {
    // selected takes slot 2, which pushes every later argument one slot up compared with
    // outlinedButton. With eleven arguments, content moves to changed1. selectionColors replaces
    // colors and is resolved per selected state.
    var modifier: Modifier? = modifier
    var selected: Boolean = selected
    var enabled: Boolean = enabled
    var actionHandler: ActionHandler? = actionHandler
    var elevation: ButtonElevation? = elevation
    var shape: ShaderProvider? = shape
    var borderProvider: ComposeStateProvider? = borderProvider
    var selectionColors: ButtonDefaults2Selection? = selectionColors
    var buttonSize: ButtonSize? = buttonSize
    val composer: Composer = composer.i(-1710444368)
    var dirty: Int = changed
    if (defaults and 0x1 != 0) {
        dirty = changed or 0x6
    } else {
        if (changed and 0x6 == 0) {
            dirty = (if (composer.E(onClick)) 4 else 2) or changed
        }
    }
    if (defaults and 0x2 != 0) {
        dirty = dirty or 0x30
    } else {
        if (changed and 0x30 == 0) {
            dirty = dirty or (if (composer.U(modifier)) 32 else 16)
        }
    }
    if (defaults and 0x4 != 0) {
        dirty = dirty or 0x180
    } else {
        if (changed and 0x180 == 0) {
            dirty = dirty or (if (composer.a(selected)) 256 else 128)
        }
    }
    if (defaults and 0x8 != 0) {
        dirty = dirty or 0xc00
    } else {
        if (changed and 0xc00 == 0) {
            dirty = dirty or (if (composer.a(enabled)) 2048 else 1024)
        }
    }
    if (defaults and 0x10 != 0) {
        dirty = dirty or 0x6000
    } else {
        if (changed and 0x6000 == 0) {
            dirty = dirty or (if (composer.U(actionHandler)) 16384 else 8192)
        }
    }
    if (defaults and 0x20 != 0) {
        dirty = dirty or 0x30000
    } else {
        if (changed and 0x30000 == 0) {
            dirty = dirty or (if (composer.U(elevation)) 131072 else 65536)
        }
    }
    // From shape onward no default is preset. shape (slot 6), borderProvider (7), selectionColors
    // (8) and buttonSize (9) each take 2 when defaulted and are zeroed after resolving.
    if (changed and 0x180000 == 0) {
        val bits = if (defaults and 0x40 == 0 && composer.U(shape)) 1048576 else 524288
        dirty = dirty or bits
    }
    if (changed and 0xc00000 == 0) {
        val bits = if (defaults and 0x80 == 0 && composer.U(borderProvider)) 8388608 else 4194304
        dirty = dirty or bits
    }
    if (changed and 0x6000000 == 0) {
        val bits = if (defaults and 0x100 == 0 && composer.U(selectionColors)) 67108864 else 33554432
        dirty = dirty or bits
    }
    if (changed and 0x30000000 == 0) {
        val bits = if (defaults and 0x200 == 0 && composer.U(buttonSize)) 536870912 else 268435456
        dirty = dirty or bits
    }
    var dirty1: Int = changed1
    if (defaults and 0x400 != 0) {
        dirty1 = changed1 or 0x6
    } else {
        if (changed1 and 0x6 == 0) {
            dirty1 = changed1 or (if (composer.E(content)) 4 else 2)
        }
    }
    if (dirty and 0x12492493 != 306783378 || dirty1 and 0x3 != 0x2 || !composer.j()) {
        composer.F()
        if (changed and 0x1 != 0 && !composer.O()) {
            composer.M()
            // Clears slots 6-9: 0x380000.inv() clears bits 19-21, 0xfe3fffff clears 22-24,
            // 0xf1ffffff clears 25-27, and 0x8fffffff clears 28-30.
            if (defaults and 0x40 != 0) {
                dirty = dirty and 0x380000.inv()
            }
            if (defaults and 0x80 != 0) {
                dirty = dirty and 0xfe3fffff.toInt()
            }
            if (defaults and 0x100 != 0) {
                dirty = dirty and 0xf1ffffff.toInt()
            }
            if (defaults and 0x200 != 0) {
                dirty = dirty and 0x8fffffff.toInt()
            }
        } else {
            if (defaults and 0x2 != 0) {
                modifier = Modifier.Companion
            }
            if (defaults and 0x4 != 0) {
                // When selected is omitted, the button is unselected.
                selected = false
            }
            if (defaults and 0x8 != 0) {
                enabled = true
            }
            if (defaults and 0x10 != 0) {
                composer.V(-1386420688)
                var remembered: Any? = composer.C()
                if (remembered == Composer.a()) {
                    remembered = ActionHandlerFactory.create()
                    composer.s(remembered)
                }
                actionHandler = remembered as ActionHandler?
                composer.P()
            }
            if (defaults and 0x20 != 0) {
                elevation = null
            }
            if (defaults and 0x40 != 0) {
                shape = ThemeColors2.INSTANCE.shapes(composer, ThemeColors2.CHANGED_FLAGS).defaultShape()
                dirty = dirty and 0x380000.inv()
            }
            if (defaults and 0x80 != 0) {
                val buttonDefaults = ButtonDefaults2.INSTANCE
                // The default border provider gets buttonDefaults.borderWidth() explicitly, with 6
                // as the last argument, where outlinedButton passes 0f with 7.
                borderProvider = buttonDefaults.selectionBorderProvider(buttonDefaults.borderWidth(), 0L, 0L, composer, 3078, 6)
                dirty = dirty and 0xfe3fffff.toInt()
            }
            if (defaults and 0x100 != 0) {
                selectionColors = ButtonDefaults2.INSTANCE.selectionColorsProvider(0L, 0L, 0L, 0L, composer, 24576, 15)
                dirty = dirty and 0xf1ffffff.toInt()
            }
            if (defaults and 0x200 != 0) {
                buttonSize = ButtonDefaults2.INSTANCE.defaultSize(composer, 6)
                dirty = dirty and 0x8fffffff.toInt()
            }
        }
        composer.w()
        if (ComposerKt.J()) {
            ComposerKt.S(-1710444368, dirty, dirty1, "jp.garrator.android.pairs.core.ui.compose.v3.OutlinedSelectionButton (Button.kt:219)")
        }
        composer.V(-1386400246)
        // The border depends on selected, not on enabled. selected's slot (bits 7-9) shifted right
        // by 6 gives slot 0, and borderProvider's slot (bits 22-24) shifted right by 18 gives slot
        // 1.
        val borderState: ComposeState<BorderStroke>? = borderProvider?.selectionBorder(selected, composer, dirty shr 6 and 0xe or (dirty shr 18 and 0x70))
        composer.P()
        val border: BorderStroke? = borderState?.getValue()
        // Colours are taken for the current selected value. selectionColors' slot (bits 25-27)
        // shifted right by 21 becomes slot 1, and the state's value is cast to
        // ButtonDefaults2Colors. The !! throws when a null selectionColors was passed with its
        // default bit clear.
        val colors: ButtonDefaults2Colors? = selectionColors!!.colors(selected, composer, dirty shr 6 and 0xe or (dirty shr 21 and 0x70)).getValue() as ButtonDefaults2Colors?
        val contentPadding: PaddingValues = buttonSize!!.contentPadding()
        val textSize: ButtonSize? = buttonSize
        // The caller's modifier goes to ButtonKt.b unchanged, with no SizeKt.x call. In the flags,
        // onClick and modifier keep slots 0-1 and elevation stays in slot 5. enabled moves from 3
        // to 2 (shr 3), shape from 6 to 3 (shr 9), and actionHandler from 4 to 8 (shl 12). The
        // colors, border and padding slots carry 0.
        ButtonKt.b(onClick, modifier, enabled, shape, colors, elevation, border, contentPadding, actionHandler, ComposableLambdas.rememberLambda(-978461278, true, object : ThreeArgFunction<RowScope, Composer, Int, Unit> {
            override fun invoke(buttonScope: RowScope, innerComposer: Composer, innerChanged: Int) {
                var innerDirty = innerChanged
                if (innerDirty and 0x6 == 0) {
                    innerDirty = innerDirty or (if (innerComposer.U(buttonScope)) 4 else 2)
                }
                if (innerDirty and 0x13 != 18 || !innerComposer.j()) {
                    if (ComposerKt.J()) {
                        ComposerKt.S(-978461278, innerDirty, -1, "jp.garrator.android.pairs.core.ui.compose.v3.OutlinedSelectionButton.<anonymous> (Button.kt:231)")
                    }
                    TextKt.a(TextStyle.e(textSize!!.textStyle(), 0L, 0L, FontWeight.Companion.j(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777211, null), ComposableLambdas.rememberLambda(1462975889, true, OutlinedSelectionButtonContent(content, buttonScope), innerComposer, 54) as Function2<Composer, Int, Unit>, innerComposer, 48)
                    if (ComposerKt.J()) {
                        ComposerKt.R()
                    }
                } else {
                    innerComposer.M()
                }
            }
        }, composer, 54) as ThreeArgFunction<RowScope, Composer, Int, Unit>, composer, (dirty and 0xe) or 0x30000000 or (dirty and 0x70) or (dirty shr 3 and 0x380) or (dirty shr 9 and 0x1c00) or (0x70000 and dirty) or (dirty shl 12 and 0xe000000), 0)
        if (ComposerKt.J()) {
            ComposerKt.R()
        }
    } else {
        composer.M()
    }
    val endScope = composer.l()
    if (endScope != null) {
        endScope.updateScope { nextComposer, _ -> outlinedSelectionButton(onClick, modifier, selected, enabled, actionHandler, elevation, shape, borderProvider, selectionColors, buttonSize, content, nextComposer, ChangedFlags.update(changed or 1), ChangedFlags.update(changed1), defaults) }
    }
}

fun legacyTextButton(onClick: Function0<Unit>, modifier: Modifier?, enabled: Boolean, actionHandler: ActionHandler?, elevation: ButtonElevation?, shape: ShaderProvider?, borderProvider: ComposeStateProvider?, colors: ButtonDefaults2Colors?, buttonSize: ButtonSize?, content: ThreeArgFunction<RowScope, Composer, Int, Unit>, composer: Composer, changed: Int, defaults: Int): Unit {
    // Same layout and flow as secondaryButton. It uses the plain theme shape,
    // legacyTextButtonColors, textButtonSize as the default size, and ButtonKt.c for drawing.
    var modifier: Modifier? = modifier
    var enabled: Boolean = enabled
    var actionHandler: ActionHandler? = actionHandler
    var elevation: ButtonElevation? = elevation
    var shape: ShaderProvider? = shape
    var borderProvider: ComposeStateProvider? = borderProvider
    var colors: ButtonDefaults2Colors? = colors
    var buttonSize: ButtonSize? = buttonSize
    val composer: Composer = composer.i(1278751596)
    var dirty: Int = changed
    if (defaults and 0x1 != 0) {
        dirty = changed or 0x6
    } else {
        if (changed and 0x6 == 0) {
            dirty = (if (composer.E(onClick)) 4 else 2) or changed
        }
    }
    if (defaults and 0x2 != 0) {
        dirty = dirty or 0x30
    } else {
        if (changed and 0x30 == 0) {
            dirty = dirty or (if (composer.U(modifier)) 32 else 16)
        }
    }
    if (defaults and 0x4 != 0) {
        dirty = dirty or 0x180
    } else {
        if (changed and 0x180 == 0) {
            dirty = dirty or (if (composer.a(enabled)) 256 else 128)
        }
    }
    if (defaults and 0x8 != 0) {
        dirty = dirty or 0xc00
    } else {
        if (changed and 0xc00 == 0) {
            dirty = dirty or (if (composer.U(actionHandler)) 2048 else 1024)
        }
    }
    if (defaults and 0x10 != 0) {
        dirty = dirty or 0x6000
    } else {
        if (changed and 0x6000 == 0) {
            dirty = dirty or (if (composer.U(elevation)) 16384 else 8192)
        }
    }
    if (changed and 0x30000 == 0) {
        val bits = if (defaults and 0x20 == 0 && composer.U(shape)) 131072 else 65536
        dirty = dirty or bits
    }
    if (defaults and 0x40 != 0) {
        dirty = dirty or 0x180000
    } else {
        if (changed and 0x180000 == 0) {
            dirty = dirty or (if (composer.U(borderProvider)) 1048576 else 524288)
        }
    }
    if (changed and 0xc00000 == 0) {
        val bits = if (defaults and 0x80 == 0 && composer.U(colors)) 8388608 else 4194304
        dirty = dirty or bits
    }
    if (changed and 0x6000000 == 0) {
        val bits = if (defaults and 0x100 == 0 && composer.U(buttonSize)) 67108864 else 33554432
        dirty = dirty or bits
    }
    if (defaults and 0x200 != 0) {
        dirty = dirty or 0x30000000
    } else {
        if (changed and 0x30000000 == 0) {
            val bits = if (composer.E(content)) 536870912 else 268435456
            dirty = dirty or bits
        }
    }
    if (dirty and 0x12492493 != 306783378 || !composer.j()) {
        composer.F()
        if (changed and 0x1 != 0 && !composer.O()) {
            composer.M()
            if (defaults and 0x20 != 0) {
                dirty = dirty and 0x70000.inv()
            }
            if (defaults and 0x80 != 0) {
                dirty = dirty and 0xfe3fffff.toInt()
            }
            if (defaults and 0x100 != 0) {
                dirty = dirty and 0xf1ffffff.toInt()
            }
        } else {
            if (defaults and 0x2 != 0) {
                modifier = Modifier.Companion
            }
            if (defaults and 0x4 != 0) {
                enabled = true
            }
            if (defaults and 0x8 != 0) {
                composer.V(-904277726)
                var remembered: Any? = composer.C()
                if (remembered == Composer.a()) {
                    remembered = ActionHandlerFactory.create()
                    composer.s(remembered)
                }
                actionHandler = remembered as ActionHandler?
                composer.P()
            }
            if (defaults and 0x10 != 0) {
                elevation = null
            }
            if (defaults and 0x20 != 0) {
                shape = ThemeColors2.INSTANCE.shapes(composer, ThemeColors2.CHANGED_FLAGS).defaultShape()
                dirty = dirty and 0x70000.inv()
            }
            if (defaults and 0x40 != 0) {
                borderProvider = null
            }
            if (defaults and 0x80 != 0) {
                colors = ButtonDefaults2.INSTANCE.legacyTextButtonColors(0L, 0L, 0L, composer, 3072, 7)
                dirty = dirty and 0xfe3fffff.toInt()
            }
            if (defaults and 0x100 != 0) {
                // textButtonSize replaces defaultSize, so both the default padding and the text
                // style used below come from it.
                buttonSize = ButtonDefaults2.INSTANCE.textButtonSize(composer, 6)
                dirty = dirty and 0xf1ffffff.toInt()
            }
        }
        composer.w()
        if (ComposerKt.J()) {
            ComposerKt.S(1278751596, dirty, -1, "jp.garrator.android.pairs.core.ui.compose.v3.LegacyTextButton (Button.kt:322)")
        }
        // Same SizeKt.x extension as the other sized buttons, applied before the modifier reaches
        // ButtonKt.c.
        val sizedModifier = SizeKt.x(modifier, DpUnits.dp(16f), DpUnits.dp(16f), 0f, 0f, 12, null)
        composer.V(-904258924)
        val borderState: ComposeState<BorderStroke>? = borderProvider?.border(enabled, composer, dirty shr 6 and 0xe or (dirty shr 15 and 0x70))
        composer.P()
        val border: BorderStroke? = borderState?.getValue()
        val contentPadding: PaddingValues = buttonSize!!.contentPadding()
        val textSize: ButtonSize? = buttonSize
        // Uses the same flag repacking as secondaryButton, into ButtonKt.c.
        // LegacyTextButtonContent wraps the caller's content inside the text style.
        ButtonKt.c(onClick, sizedModifier, enabled, shape, colors, elevation, border, contentPadding, actionHandler, ComposableLambdas.rememberLambda(-538455793, true, object : ThreeArgFunction<RowScope, Composer, Int, Unit> {
            override fun invoke(buttonScope: RowScope, innerComposer: Composer, innerChanged: Int) {
                var innerDirty = innerChanged
                if (innerDirty and 0x6 == 0) {
                    innerDirty = innerDirty or (if (innerComposer.U(buttonScope)) 4 else 2)
                }
                if (innerDirty and 0x13 != 18 || !innerComposer.j()) {
                    if (ComposerKt.J()) {
                        ComposerKt.S(-538455793, innerDirty, -1, "jp.garrator.android.pairs.core.ui.compose.v3.LegacyTextButton.<anonymous> (Button.kt:334)")
                    }
                    TextKt.a(TextStyle.e(textSize!!.textStyle(), 0L, 0L, FontWeight.Companion.j(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777211, null), ComposableLambdas.rememberLambda(565867264, true, LegacyTextButtonContent(content, buttonScope), innerComposer, 54) as Function2<Composer, Int, Unit>, innerComposer, 48)
                    if (ComposerKt.J()) {
                        ComposerKt.R()
                    }
                } else {
                    innerComposer.M()
                }
            }
        }, composer, 54) as ThreeArgFunction<RowScope, Composer, Int, Unit>, composer, (dirty and 0xe) or 0x30000000 or (dirty and 0x380) or (dirty shr 6 and 0x1c00) or (dirty shr 9 and 0xe000) or (dirty shl 3 and 0x70000) or (dirty shl 15 and 0xe000000), 0)
        if (ComposerKt.J()) {
            ComposerKt.R()
        }
    } else {
        composer.M()
    }
    val endScope = composer.l()
    if (endScope != null) {
        endScope.updateScope { nextComposer, _ -> legacyTextButton(onClick, modifier, enabled, actionHandler, elevation, shape, borderProvider, colors, buttonSize, content, nextComposer, ChangedFlags.update(changed or 1), defaults) }
    }
}

fun textButton(text: String, onClick: Function0<Unit>, modifier: Modifier?, enabled: Boolean, shape: ShaderProvider?, buttonSize: ButtonSize?, colors: ButtonDefaults2Colors?, elevation: ButtonElevation?, borderProvider: ComposeStateProvider?, actionHandler: ActionHandler?, overflow: Int, maxLines: Int, textAlign: TextAlign?, composer: Composer, changed: Int, changed1: Int, defaults: Int): Unit {
    // Takes a String instead of a content lambda, so text sits in slot 0, onClick in slot 1, and
    // every other argument sits in a different slot than in the other buttons. overflow, maxLines
    // and textAlign fill slots 0-2 of dirty1.
    var modifier: Modifier? = modifier
    var enabled: Boolean = enabled
    var shape: ShaderProvider? = shape
    var buttonSize: ButtonSize? = buttonSize
    var colors: ButtonDefaults2Colors? = colors
    var elevation: ButtonElevation? = elevation
    var borderProvider: ComposeStateProvider? = borderProvider
    var actionHandler: ActionHandler? = actionHandler
    var overflow: Int = overflow
    var maxLines: Int = maxLines
    var textAlign: TextAlign? = textAlign
    val composer: Composer = composer.i(-160939390)
    var dirty: Int = changed
    if (defaults and 0x1 != 0) {
        dirty = changed or 0x6
    } else {
        if (changed and 0x6 == 0) {
            // text is checked with composer.U and onClick with composer.E, the reverse of the
            // first two slots elsewhere in this file.
            dirty = (if (composer.U(text)) 4 else 2) or changed
        }
    }
    if (defaults and 0x2 != 0) {
        dirty = dirty or 0x30
    } else {
        if (changed and 0x30 == 0) {
            dirty = dirty or (if (composer.E(onClick)) 32 else 16)
        }
    }
    if (defaults and 0x4 != 0) {
        dirty = dirty or 0x180
    } else {
        if (changed and 0x180 == 0) {
            dirty = dirty or (if (composer.U(modifier)) 256 else 128)
        }
    }
    if (defaults and 0x8 != 0) {
        dirty = dirty or 0xc00
    } else {
        if (changed and 0xc00 == 0) {
            dirty = dirty or (if (composer.a(enabled)) 2048 else 1024)
        }
    }
    // shape, buttonSize and colors (slots 4-6) have theme-derived defaults and so get no preset.
    // elevation, borderProvider and actionHandler are preset to 6 when defaulted.
    if (changed and 0x6000 == 0) {
        val bits = if (defaults and 0x10 == 0 && composer.U(shape)) 16384 else 8192
        dirty = dirty or bits
    }
    if (changed and 0x30000 == 0) {
        val bits = if (defaults and 0x20 == 0 && composer.U(buttonSize)) 131072 else 65536
        dirty = dirty or bits
    }
    if (changed and 0x180000 == 0) {
        val bits = if (defaults and 0x40 == 0 && composer.U(colors)) 1048576 else 524288
        dirty = dirty or bits
    }
    if (defaults and 0x80 != 0) {
        dirty = dirty or 0xc00000
    } else {
        if (changed and 0xc00000 == 0) {
            dirty = dirty or (if (composer.U(elevation)) 8388608 else 4194304)
        }
    }
    if (defaults and 0x100 != 0) {
        dirty = dirty or 0x6000000
    } else {
        if (changed and 0x6000000 == 0) {
            dirty = dirty or (if (composer.U(borderProvider)) 67108864 else 33554432)
        }
    }
    if (defaults and 0x200 != 0) {
        dirty = dirty or 0x30000000
    } else {
        if (changed and 0x30000000 == 0) {
            dirty = dirty or (if (composer.U(actionHandler)) 536870912 else 268435456)
        }
    }
    var dirty1: Int = changed1
    if (defaults and 0x400 != 0) {
        dirty1 = changed1 or 0x6
    } else {
        if (changed1 and 0x6 == 0) {
            // overflow and maxLines are Ints checked with composer.d. textAlign is checked with
            // composer.U.
            dirty1 = changed1 or (if (composer.d(overflow)) 4 else 2)
        }
    }
    if (defaults and 0x800 != 0) {
        dirty1 = dirty1 or 0x30
    } else {
        if (changed1 and 0x30 == 0) {
            dirty1 = dirty1 or (if (composer.d(maxLines)) 32 else 16)
        }
    }
    if (defaults and 0x1000 != 0) {
        dirty1 = dirty1 or 0x180
    } else {
        if (changed1 and 0x180 == 0) {
            dirty1 = dirty1 or (if (composer.U(textAlign)) 256 else 128)
        }
    }
    // dirty1 and 0x93 must equal 0x92: bit 0 clear and the 2-bits of overflow, maxLines and
    // textAlign (bits 1, 4 and 7) set.
    if (dirty and 0x12492493 != 306783378 || dirty1 and 0x93 != 0x92 || !composer.j()) {
        composer.F()
        if (changed and 0x1 != 0 && !composer.O()) {
            composer.M()
            // 0xe000.inv() clears bits 13-15 (shape, slot 4). The next two masks clear buttonSize
            // (bits 16-18) and colors (bits 19-21).
            if (defaults and 0x10 != 0) {
                dirty = dirty and 0xe000.inv()
            }
            if (defaults and 0x20 != 0) {
                dirty = dirty and 0x70000.inv()
            }
            if (defaults and 0x40 != 0) {
                dirty = dirty and 0x380000.inv()
            }
        } else {
            if (defaults and 0x4 != 0) {
                modifier = Modifier.Companion
            }
            if (defaults and 0x8 != 0) {
                enabled = true
            }
            if (defaults and 0x10 != 0) {
                shape = ThemeColors2.INSTANCE.shapes(composer, ThemeColors2.CHANGED_FLAGS).defaultShape()
                dirty = dirty and 0xe000.inv()
            }
            if (defaults and 0x20 != 0) {
                buttonSize = ButtonDefaults2.INSTANCE.textButtonSize(composer, 6)
                dirty = dirty and 0x70000.inv()
            }
            if (defaults and 0x40 != 0) {
                colors = ButtonDefaults2.INSTANCE.legacyTextButtonColors(0L, 0L, 0L, composer, 3072, 7)
                dirty = dirty and 0x380000.inv()
            }
            if (defaults and 0x80 != 0) {
                elevation = null
            }
            if (defaults and 0x100 != 0) {
                borderProvider = null
            }
            if (defaults and 0x200 != 0) {
                composer.V(623663225)
                var remembered: Any? = composer.C()
                if (remembered == Composer.a()) {
                    remembered = ActionHandlerFactory.create()
                    composer.s(remembered)
                }
                actionHandler = remembered as ActionHandler?
                composer.P()
            }
            if (defaults and 0x400 != 0) {
                // overflow, maxLines and textAlign are resolved only in this branch. On a re-run
                // with bit 0 set, the captured values are kept.
                overflow = TextOverflowDefaults.INSTANCE.defaultOverflow()
            }
            if (defaults and 0x800 != 0) {
                maxLines = Int.MAX_VALUE
            }
            if (defaults and 0x1000 != 0) {
                textAlign = null
            }
        }
        composer.w()
        if (ComposerKt.J()) {
            ComposerKt.S(-160939390, dirty, dirty1, "jp.garrator.android.pairs.core.ui.compose.v3.TextButton (Button.kt:283)")
        }
        composer.V(623674603)
        // enabled is slot 3 here (bits 10-12), so shr 9 brings it to slot 0. borderProvider is
        // slot 8 (bits 25-27), so shr 21 brings it to slot 1.
        val borderState: ComposeState<BorderStroke>? = borderProvider?.border(enabled, composer, dirty shr 9 and 0xe or (dirty shr 21 and 0x70))
        composer.P()
        val border: BorderStroke? = borderState?.getValue()
        val contentPadding: PaddingValues = buttonSize!!.contentPadding()
        // These are copied into vals before the lambda, so it captures fixed values instead of the
        // mutable locals resolved above.
        val align: TextAlign? = textAlign
        val textOverflow: Int = overflow
        val lines: Int = maxLines
        val textSize: ButtonSize? = buttonSize
        val buttonContent = ComposableLambdas.rememberLambda(-893547227, true, object : ThreeArgFunction<RowScope, Composer, Int, Unit> {
            override fun invoke(buttonScope: RowScope, innerComposer: Composer, innerChanged: Int) {
                // buttonScope is neither probed nor used. The test is only whether innerChanged
                // and 0x11 equals 16 while innerComposer.j() is true.
                if (innerChanged and 0x11 != 16 || !innerComposer.j()) {
                    if (ComposerKt.J()) {
                        ComposerKt.S(-893547227, innerChanged, -1, "jp.garrator.android.pairs.core.ui.compose.v3.TextButton.<anonymous> (Button.kt:295)")
                    }
                    // The text is underlined when DecorationPreference's current value reports
                    // underlineEnabled(), and otherwise gets TextDecorations.none(). align,
                    // textOverflow, lines and the buttonSize text style are passed along with it.
                    TextKt.b(text, null, 0L, 0L, null, null, null, 0L, if (DecorationPreference.INSTANCE.current(innerComposer, 6).underlineEnabled()) TextDecorations.INSTANCE.underline() else TextDecorations.INSTANCE.none(), align, 0L, textOverflow, false, lines, 0, null, textSize!!.textStyle(), innerComposer, 0, 0, 54526)
                    if (ComposerKt.J()) {
                        ComposerKt.R()
                    }
                } else {
                    innerComposer.M()
                }
            }
        }, composer, 54)
        val shifted3 = dirty shr 3
        val shifted6 = dirty shr 6
        // dirty shr 3 moves onClick, modifier, enabled and shape from slots 1-4 down to slots 0-3,
        // and actionHandler from 9 to 8. dirty shr 6 moves colors from 6 to 4 and elevation from 7
        // to 5. The caller's modifier reaches ButtonKt.c without SizeKt.x, so its slot is
        // forwarded.
        ButtonKt.c(onClick, modifier, enabled, shape, colors, elevation, border, contentPadding, actionHandler, buttonContent as ThreeArgFunction<RowScope, Composer, Int, Unit>, composer, (shifted6 and 0x70000) or ((shifted3 and 0xe) or 0x30000000 or (shifted3 and 0x70) or (shifted3 and 0x380) or (shifted3 and 0x1c00) or (0xe000 and shifted6)) or (shifted3 and 0xe000000), 0)
        if (ComposerKt.J()) {
            ComposerKt.R()
        }
    } else {
        composer.M()
    }
    val endScope = composer.l()
    if (endScope != null) {
        // The re-run carries text and the three text-layout arguments, with bit 0 set only on
        // changed.
        endScope.updateScope { nextComposer, _ -> textButton(text, onClick, modifier, enabled, shape, buttonSize, colors, elevation, borderProvider, actionHandler, overflow, maxLines, textAlign, nextComposer, ChangedFlags.update(changed or 1), ChangedFlags.update(changed1), defaults) }
    }
}
