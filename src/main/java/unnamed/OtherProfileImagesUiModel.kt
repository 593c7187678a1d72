/*
 * Maps URL and flag pairs into image stack items resized to the extra-small spec.
 */
package unnamed

data class OtherProfileImagesUiModel(
    val images: xm1<Pair<String, Boolean>> = SG0.b(),
) {
    fun toUiState(): Pz2<ImageStackItemUiModel> {
        return images.map { image ->
            ImageStackItemUiModel(
                image = ResizedImageUrl(
                    urlString = image.first,
                    sizeSpec = SizeSpec.ExtraSmall()
                ),
                placeholder = if (image.second) iconResources.flaggedPlaceholder else iconResources.unflaggedPlaceholder,
            )
        }.let { SG0.i(it) }
    }
}
