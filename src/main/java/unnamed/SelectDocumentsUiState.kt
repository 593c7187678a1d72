/*
 * Screen state holding the document types to offer and a masking flag, both defaulted.
 */
package unnamed

import jp.garrator.android.pairs.selfieverification.value.DocumentType

data class SelectDocumentsUiState(
    val documents: Pz2<DocumentType> = ImmutableListFactory.create(),
    val isAboutMasking: Boolean = false,
)
