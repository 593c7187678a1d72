/*
 * Draws the error row: a column spaced 8 dp apart and horizontally aligned, holding an error
 * message and a text button that calls onClick. It emits the column layout node by hand. It builds
 * the measure policy, creates a node on first insertion or reuses the existing one later, then
 * pushes the measure policy, composition locals, composite key hash and materialized modifier into
 * it. Only then does it compose the two children. The whole body is skipped when the caller
 * reports no relevant change and the composer allows skipping.
 */
package jp.garrator.android.pairs.group_talk.presentation.room_list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import unnamed.ComposeNodes
import unnamed.GroupTalkTopSingletons
import unnamed.LayoutAlignment
import unnamed.StringIds
import unnamed.StringResources
import unnamed.TextButtons

internal class ErrorItemContent(
    private val modifier: Modifier,
    private val onClick: () -> Unit,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // For example, changed = 2 with skipping true skips the row, while changed = 0 or 3 always
        // rebuilds it.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -194595286,
                    changed,
                    -1,
                    "jp.garrator.android.pairs.group_talk.presentation.room_list.ErrorItem.<anonymous>.<anonymous> (GroupTalkTop.kt:659)",
                )
            }
            val horizontalAlignment = LayoutAlignment.horizontal
            val verticalArrangement = Arrangement.spacedBy(8.dp)
            val measurePolicy = columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer, 54)
            val compositeKeyHash = ComposeNodes.currentCompositeKeyHash(composer, 0)
            val localMap = composer.currentCompositionLocalMap
            val materialized = composer.materializeModifier(modifier)
            val factory = ComposeUiNode.Constructor
            if (composer.applier == null) {
                ComposeNodes.invalidApplier()
            }
            // Column layout node holding the message and the button.
            composer.startReusableNode()
            // A new node is built only while inserting. On recomposition the existing node is
            // reused, so its state carries over.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val updater = Updater<ComposeUiNode>(composer)
            updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The hash is remembered so its setter runs only on insertion or when it differs from
            // the value stored last time.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                composer.updateRememberedValue(compositeKeyHash)
                composer.apply(compositeKeyHash, setCompositeKeyHash)
            }
            // The modifier is set after the key hash, so the node already has its hash when the
            // modifier is applied.
            updater.set(materialized, ComposeUiNode.SetModifier)
            Text(
                StringResources.stringResource(StringIds.errorItemMessage, composer, 0), null, 0L, 0L, null, null, null, 0L,
                null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070,
            )
            TextButtons.textButton(
                onClick, null, false, null, null, null, null, null, null,
                GroupTalkTopSingletons.INSTANCE.errorButtonContent(), composer, 805306368, 510,
            )
            // Closes the node opened by startReusableNode; the message and button above become its
            // children.
            composer.endNode()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
