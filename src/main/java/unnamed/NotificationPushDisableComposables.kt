/*
 * Lays out a column whose first child is a clickable row holding a title, an element weighted 1 in
 * the row and a Badge, followed by a DividerKt element, a sized element and a centered
 * description. NotificationPushDisableContainer builds the column and calls
 * NotificationPushAlertCell with the same onClick. Both functions fold changed and defaults into a
 * dirty mask. They then either skip, or create or reuse a layout node and fill it through an
 * Updater. Last, they register a restart lambda that calls them again with their original
 * arguments.
 */
package unnamed

import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.r
import androidx.compose.material.DividerKt
import androidx.compose.material.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.Updater
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode

/**
 * Bit 1 of defaults stands for onClick and bit 2 for modifier; a set bit fixes that parameter's
 * slot in dirty, and for the modifier it also swaps in Modifier.
 */
private fun NotificationPushAlertCell(
  onClick: () -> Unit,
  modifier: Modifier?,
  parentComposer: Composer,
  changed: Int,
  defaults: Int,
) {
  var dirty = changed
  val composer = parentComposer.i(-376570256)
  // onClick owns bits 0x6 of dirty; if the caller left them clear, composer.E(onClick) picks 4 or
  // 2.
  if ((defaults and 1) != 0) {
    dirty = changed or 6
  } else if ((changed and 6) == 0) {
    dirty = (if (composer.E(onClick)) 4 else 2) or changed
  }
  val modifierDefaulted = defaults and 2
  var currentModifier: Modifier? = modifier
  if (modifierDefaulted != 0) {
    dirty = dirty or 0x30
  } else if ((changed and 0x30) == 0) {
    dirty = dirty or (if (composer.U(modifier)) 32 else 16)
  }
  // Skip test: dirty 18 (onClick 2, modifier 16) with composer.j() true calls M() and emits
  // nothing, while dirty 20 masks to 16 and always recomposes.
  if ((dirty and 0x13) == 18 && composer.j()) {
    composer.M()
  } else {
    if (modifierDefaulted != 0) {
      currentModifier = Modifier
    }
    if (ComposerKt.J()) {
      ComposerKt.S(
        -376570256,
        dirty,
        -1,
        "jp.garrator.android.pairs.setting.ui.component.compose.NotificationPushAlertCell (NotificationPushDisableContainer.kt:63)"
      )
    }
    // Modifiers stack on the caller's: SizeKt.i with 56, then SizeKt.h, then ClickableKt.d with
    // the button role and clickAction, then PaddingKt.k with 24.
    val sizedModifier = SizeKt.h(SizeKt.i(currentModifier, DpUnits.of(56f)), 0.0f, 1, null)
    val role = ClickRole.box(ClickRole.Companion.button())
    // composer.V and composer.P bracket the cached-action lookup, so they must stay around it as a
    // pair.
    composer.V(1513705602)
    // The click action is remembered until the onClick instance changes.
    val invalid = (dirty and 0xe) == 4
    var rememberedAction = composer.C()
    if (invalid || rememberedAction == Composer.Companion.a()) {
      rememberedAction = { invokeOnClick(onClick) }
      composer.s(rememberedAction)
    }
    @Suppress("UNCHECKED_CAST")
    val clickAction = rememberedAction as () -> Unit
    composer.P()
    val rowModifier = PaddingKt.k(ClickableKt.d(sizedModifier, false, null, role, clickAction, 3, null), DpUnits.of(24f), 0.0f, 2, null)
    val verticalAlignment = LayoutAlignment.Companion.centerVertically()
    val measurePolicy = androidx.compose.foundation.layout.p.b(Arrangement.a.g(), verticalAlignment, composer, 48)
    val keyHash = ComposeNodes.currentKeyHash(composer, 0)
    val localMap = composer.q()
    val materializedModifier = ComposedModifierKt.e(composer, rowModifier)
    val nodeFactory = ComposeUiNode.r2
    val constructor = nodeFactory.a()
    // Reached only when composer.k() returns null, before any node work starts.
    if (composer.k() == null) {
      ComposeNodes.invalidApplier()
    }
    composer.H()
    // composer.g() chooses between L with the factory's constructor and r(); either way, the
    // updater below writes the measure policy, locals, key hash and modifier into the node.
    if (composer.g()) {
      composer.L(constructor)
    } else {
      composer.r()
    }
    val updater = Updater.a(composer)
    Updater.c(updater, measurePolicy, nodeFactory.e())
    Updater.c(updater, localMap, nodeFactory.g())
    val setKeyHash = nodeFactory.b()
    // The key hash is written only when updater.g() is true or the stored value differs from
    // keyHash.
    if (updater.g() || updater.C() != keyHash) {
      updater.s(keyHash)
      updater.n(keyHash, setKeyHash)
    }
    Updater.c(updater, materializedModifier, nodeFactory.f())
    val rowScope = RowColumnScopeInstance
    val title = StringResources3.getString(StringResources2.notificationPushAlertTitle, composer, 0)
    val titleStyle = AppTypography.getTypography(composer, AppTypography.stability).titleStyle()
    TextKt.b(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65534)
    r.a(with(rowScope) { Modifier.weight(1.0f) }, composer, 0)
    Badge.draw(composer, 0)
    // Every child call sits between composer.H() and composer.v(), so new children belong above
    // this line.
    composer.v()
    if (ComposerKt.J()) {
      ComposerKt.R()
    }
  }
  // Reached on both the skipped and composed paths; the restart lambda reuses the original changed
  // and defaults with the captured modifier.
  val scopeUpdate = composer.l()
  if (scopeUpdate != null) {
    val restartModifier = currentModifier
    scopeUpdate.updateScope { restartComposer, force ->
      restartNotificationPushAlertCell(onClick, restartModifier, changed, defaults, restartComposer, force)
    }
  }
}

private fun invokeOnClick(onClick: () -> Unit) {
  onClick()
}

private fun restartNotificationPushAlertCell(
  onClick: () -> Unit,
  modifier: Modifier?,
  changed: Int,
  defaults: Int,
  composer: Composer,
  force: Int,
) {
  // ORs 1 into changed before ChangedFlags.update, so changed 4 goes in as 5; defaults pass
  // through unchanged.
  NotificationPushAlertCell(onClick, modifier, composer, ChangedFlags.update(changed or 1), defaults)
}

fun NotificationPushDisableContainer(
  onClick: () -> Unit,
  modifier: Modifier?,
  parentComposer: Composer,
  changed: Int,
  defaults: Int,
) {
  var dirty = changed
  val composer = parentComposer.i(-348383087)
  if ((defaults and 1) != 0) {
    dirty = changed or 6
  } else if ((changed and 6) == 0) {
    dirty = (if (composer.E(onClick)) 4 else 2) or changed
  }
  val modifierDefaulted = defaults and 2
  var currentModifier: Modifier? = modifier
  if (modifierDefaulted != 0) {
    dirty = dirty or 0x30
  } else if ((changed and 0x30) == 0) {
    dirty = dirty or (if (composer.U(modifier)) 32 else 16)
  }
  if ((dirty and 0x13) == 18 && composer.j()) {
    composer.M()
  } else {
    if (modifierDefaulted != 0) {
      currentModifier = Modifier
    }
    if (ComposerKt.J()) {
      ComposerKt.S(
        -348383087,
        dirty,
        -1,
        "jp.garrator.android.pairs.setting.ui.component.compose.NotificationPushDisableContainer (NotificationPushDisableContainer.kt:29)"
      )
    }
    val columnModifier = SizeKt.C(SizeKt.h(currentModifier, 0.0f, 1, null), null, false, 3, null)
    val measurePolicy = androidx.compose.foundation.layout.e.a(Arrangement.a.h(), LayoutAlignment.Companion.start(), composer, 0)
    val keyHash = ComposeNodes.currentKeyHash(composer, 0)
    val localMap = composer.q()
    val materializedModifier = ComposedModifierKt.e(composer, columnModifier)
    val nodeFactory = ComposeUiNode.r2
    val constructor = nodeFactory.a()
    if (composer.k() == null) {
      ComposeNodes.invalidApplier()
    }
    composer.H()
    if (composer.g()) {
      composer.L(constructor)
    } else {
      composer.r()
    }
    val updater = Updater.a(composer)
    Updater.c(updater, measurePolicy, nodeFactory.e())
    Updater.c(updater, localMap, nodeFactory.g())
    val setKeyHash = nodeFactory.b()
    if (updater.g() || updater.C() != keyHash) {
      updater.s(keyHash)
      updater.n(keyHash, setKeyHash)
    }
    Updater.c(updater, materializedModifier, nodeFactory.f())
    // Forwards only the onClick bits (dirty 0x14 gives 4), plus defaults 2 so the cell substitutes
    // Modifier for the null it receives.
    NotificationPushAlertCell(onClick, null, composer, dirty and 0xe, 2)
    val dividerColor = Color.copyWithDefaults(Color.Companion.black(), 0.16f, 0.0f, 0.0f, 0.0f, 14, null)
    val baseModifier = Modifier
    DividerKt.a(SizeKt.i(SizeKt.h(baseModifier, 0.0f, 1, null), DpUnits.of(1f)), dividerColor, 0.0f, 0.0f, composer, 54, 12)
    r.a(SizeKt.t(baseModifier, DpUnits.of(12f)), composer, 6)
    val description = StringResources3.getString(StringResources2.notificationPushDisableDescription, composer, 0)
    val descriptionStyle = AppTypography.getTypography(composer, AppTypography.stability).descriptionStyle()
    val center = TextAlign.Companion.center()
    // The description gets PaddingKt.k with 24 after SizeKt.h, the shared descriptionStyle and
    // centered alignment.
    TextKt.b(
      description,
      PaddingKt.k(SizeKt.h(baseModifier, 0.0f, 1, null), DpUnits.of(24f), 0.0f, 2, null),
      0L, 0L, null, null, null, 0L, null, TextAlign.box(center), 0L, 0, false, 0, 0, null,
      descriptionStyle, composer, 48, 0, 65020
    )
    composer.v()
    if (ComposerKt.J()) {
      ComposerKt.R()
    }
  }
  val scopeUpdate = composer.l()
  if (scopeUpdate != null) {
    val restartModifier = currentModifier
    scopeUpdate.updateScope { restartComposer, force ->
      restartNotificationPushDisableContainer(onClick, restartModifier, changed, defaults, restartComposer, force)
    }
  }
}

private fun restartNotificationPushDisableContainer(
  onClick: () -> Unit,
  modifier: Modifier?,
  changed: Int,
  defaults: Int,
  composer: Composer,
  force: Int,
) {
  NotificationPushDisableContainer(onClick, modifier, composer, ChangedFlags.update(changed or 1), defaults)
}
