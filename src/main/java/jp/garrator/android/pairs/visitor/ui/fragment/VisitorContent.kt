/*
 * Models the visitor list as Initial (always loading), Empty (never loading) or Ideal, which
 * carries its own loading flag and day sections.
 */
package jp.garrator.android.pairs.visitor.ui.fragment

import unnamed.ImmutableList2

internal sealed class VisitorContent {
  data object Initial : VisitorContent() {
    override val isLoading = true
  }

  data object Empty : VisitorContent() {
    override val isLoading = false
  }

  data class Ideal(
    override val isLoading: Boolean,
    val sections: ImmutableList2<DaySection>
  ) : VisitorContent()

  abstract val isLoading: Boolean
}
