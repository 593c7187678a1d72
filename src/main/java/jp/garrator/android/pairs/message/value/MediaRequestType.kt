/*
 * Tells which media source to open: camera or photo library.
 */
package jp.garrator.android.pairs.message.value

enum class MediaRequestType {

    /**
     * Open camera for take a photo.
     */
    Camera,

    /**
     * Open photo library.
     */
    Library,
}
