/*
 * The contents of an adviser bubble's body and footer, as BodyResponse and FooterResponse build
 * them from a box layout and BubbleResponse flattens them. Body is this package's own name, so
 * BodyResponse reads it rather than Retrofit's @Body that unnamed.Body stands for.
 */
package jp.garrator.android.pairs.adviser.data.remote

import jp.garrator.android.pairs.core.main.legacy.android.value.Content

sealed class BubbleContents {
    abstract val contents: List<Content>

    data class Footer(override val contents: List<Content>) : BubbleContents()
}

object Body {
    data class BodyContents(override val contents: List<Content>) : BubbleContents()
}
