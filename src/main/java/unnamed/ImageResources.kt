/*
 * Drawable ids of the app's larger images (not icons), under the names that the screens read.
 */
package unnamed

object ImageResources {
    /** The picture that the shot-date entrance card shows while fewer than two users are listed. */
    const val profilePlaceholder = R.drawable.img_profile_placeholder
    /** The card's back, where the security code is printed (the IC chip security-code step). */
    const val securityCodeInputImage = R.drawable.security_code_input_image
}
