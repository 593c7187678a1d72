/*
 * Reads a Palette from a structured stream by registering four named field descriptors, then
 * looping over the fields the deserializer reports and handing each one to a matching reader that
 * fills a shared Palette.Builder. Fields that are not among the four are skipped, and the loop
 * ends when no further field is reported. The builder is built and finished only after every field
 * has been consumed.
 */
package unnamed

fun parsePalette(deserializer: Deserializer): Palette {
    var builder = Palette.Builder()
    val background = ElementDescriptor(
        FieldKind.ClassKindObject,
        FieldAnnotation("Background")
    )
    val dominantColors = ElementDescriptor(
        FieldKind.ListKindObject,
        FieldAnnotation("DominantColors")
    )
    val foreground = ElementDescriptor(
        FieldKind.ClassKindObject,
        FieldAnnotation("Foreground")
    )
    val quality = ElementDescriptor(
        FieldKind.ClassKindObject,
        FieldAnnotation("Quality")
    )

    // Each descriptor's index() is what nextIndex() returns for that field, so only fields added
    // to this set can match the branches below.
    deserializer.readStructured(
        DescriptorSet.DescriptorSetBuilder().apply {
            add(background)
            add(dominantColors)
            add(foreground)
            add(quality)
        }.build()
    ).run {
        while (true) {
            when (nextIndex()) {
                background.index() -> builder.background(
                    readBackground(deserializer)
                )
                dominantColors.index() -> {
                    deserializer.beginList(dominantColors).apply {
                        val result = mutableListOf<DominantColor>()

                        // Entries for which isNextElement() is false are skipped rather than read,
                        // so the list holds only what readDominantColor returned.
                        while (hasNext()) {
                            if (isNextElement()) {
                                result.add(
                                    readDominantColor(deserializer)
                                )
                            } else {
                                skipElement()
                            }
                        }

                        builder.dominantColors(result)
                    }
                }
                foreground.index() -> builder.foreground(
                    readForeground(deserializer)
                )
                quality.index() -> builder.quality(
                    readQuality(deserializer)
                )
                null -> break
                else -> skipValue()
            }
        }
    }

    builder.build()

    return builder.finish()
}
