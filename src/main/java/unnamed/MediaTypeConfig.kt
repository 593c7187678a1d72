/*
 * Holds the media type for a picker, defaulting to MediaPicker.Default. The builder's setter
 * returns the builder so calls can chain, and build copies the collected type into a new config.
 */
package unnamed

class MediaTypeConfig {
    var mediaType: MediaPicker.MediaType = MediaPicker.Default

    // builder
    internal class MediaTypeConfigBuilder {
        private var mediaType: MediaPicker.MediaType = MediaPicker.Default

        fun build(): MediaTypeConfig =
            MediaTypeConfig().also {
                it.mediaType = this.mediaType
            }

        fun mediaType(mediaType: MediaPicker.MediaType) =
            apply { this.mediaType = mediaType }
    }
}
