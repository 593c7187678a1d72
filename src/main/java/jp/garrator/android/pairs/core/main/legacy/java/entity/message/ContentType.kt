/*
 * Message content kinds keyed by numeric id; fromId throws NoSuchElementException for any unknown
 * id.
 */
package jp.garrator.android.pairs.core.main.legacy.java.entity.message

enum class ContentType(val id: Int) {
    Text(1), Photo(2), Sticker(3);

    companion object {
        fun fromId(id: Int): ContentType = values().first { it.id == id }
    }
}
