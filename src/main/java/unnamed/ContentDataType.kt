/*
 * An inline value class that wraps an Int code, with only code 1 exposed publicly as FirstType.
 */
package unnamed

@JvmInline
value class ContentDataType(val dataType: Int) {

  companion object {
    private val Invalid = ContentDataType(0)

    val FirstType = ContentDataType(1)

    private val AugeasCloudWatchImage = ContentDataType(2)
    private val AugeasGalleryImage = ContentDataType(3)
    private val MovieJapanImage = ContentDataType(4)
  }
}
