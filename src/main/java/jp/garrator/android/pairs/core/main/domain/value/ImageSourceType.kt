/*
 * Two image sources, each holding a string id used as its title.
 */
package jp.garrator.android.pairs.core.main.domain.value

import unnamed.StringIds

enum class ImageSourceType(val title: Int) {
    Camera(StringIds.imageSourceCamera),
    Library(StringIds.imageSourceLibrary)
}
