/*
 * Maps each LabelVariant to a ProofDocumentUiModel that wraps the matching StringResources2 entry.
 */
package unnamed

fun LabelVariant.mapType(): ProofDocumentUiModel =
  ProofDocumentUiModel(
    when (this) {
      LabelVariant.BareLabel -> StringResources2.bareLabel
      LabelVariant.OutlinedLabel -> StringResources2.outlinedLabel
      LabelVariant.FilledLabel -> StringResources2.filledLabel
    }
  )
