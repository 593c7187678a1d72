/*
 * Flattens an optional header, hero image, body and footer into one ordered list of Content for a
 * bubble. It puts inner spacers where the kind of content changes and outer spacers at the edges.
 */
package jp.garrator.android.pairs.adviser.data.remote

import jp.garrator.android.pairs.core.main.legacy.android.value.Content
import kotlinx.serialization.Serializable

@Serializable
data class BubbleResponse(
    val header: HeaderResponse? = null,
    val hero: HeroResponse? = null,
    val body: BodyResponse? = null,
    val footer: FooterResponse? = null,
) {
    fun buildContents(withRequestButton: Boolean): List<Content> {
        val contents = mutableListOf<Content>()
        header?.toBoxContent(withRequestButton)?.contents?.forEach {
            // An inner spacer goes in only where the class changes, so consecutive items of the
            // same class, such as two Text entries, stay adjacent with no spacer between them.
            if (contents.size > 0 && contents.last()::class != it::class) {
                contents.add(Content.Spacer(Content.Spacer.Type.Inner))
            }
            contents.add(it)
        }
        // The hero adds at most its single image, checked against Image2 for the same spacer rule.
        hero?.toHero()?.image?.let { image ->
            if (contents.size > 0 && contents.last()::class != Content.Image2::class) {
                contents.add(Content.Spacer(Content.Spacer.Type.Inner))
            }
            contents.add(image)
        }
        body?.toBodyContents(withRequestButton)?.contents?.forEach {
            if (contents.size > 0 && contents.last()::class != it::class) {
                contents.add(Content.Spacer(Content.Spacer.Type.Inner))
            }
            contents.add(it)
        }
        footer?.buildBoxContent(withRequestButton)?.contents?.forEach {
            if (contents.size > 0 && contents.last()::class != it::class) {
                contents.add(Content.Spacer(Content.Spacer.Type.Inner))
            }
            contents.add(it)
        }
        // The leading outer spacer is skipped when the list starts with an Image2. An empty list
        // still gets the trailing outer spacer, so it comes back as just that one spacer.
        if (contents.isNotEmpty() && contents[0] !is Content.Image2) {
            contents.add(0, Content.Spacer(Content.Spacer.Type.Outer))
        }
        contents.add(Content.Spacer(Content.Spacer.Type.Outer))
        return contents
    }
}
