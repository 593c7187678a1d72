/*
 * Lets a component register and remove listeners for changes in picture-in-picture mode, each
 * listener receiving a ModeChangedInfo.
 */
package unnamed

interface PictureInPictureModeHost {
    /**
     * Adds the supplied listener to receive updates when the picture-in-picture mode change occurs.
     */
    fun addOnPictureInPictureModeChangedListener(listener: Listener<ModeChangedInfo>)
    /**
     * Removes the supplied listener from receiving updates when the picture-in-picture mode change
     * occurs.
     */
    fun removeOnPictureInPictureModeChangedListener(listener: Listener<ModeChangedInfo>)
}
