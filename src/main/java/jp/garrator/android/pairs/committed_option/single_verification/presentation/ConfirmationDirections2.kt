/*
 * Builds the navigation action to the confirmation screen, packing the picked image URI into a
 * Bundle under "image_uri". SingleVerificationConfirmationFragmentArgs reads that key back.
 */
package jp.garrator.android.pairs.committed_option.single_verification.presentation

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import unnamed.R
import unnamed.l92

public class ConfirmationDirections2 {
  public companion object {
    public fun toConfirmation(imageUri: Uri): l92 = ToConfirmation(imageUri)
  }

  private data class ToConfirmation(
    public val imageUri: Uri,
  ) : l92 {
    override val actionId: Int = R.id.to_confirmation

    public override fun a(): Int = actionId

    public override fun b(): Bundle {
      val result = Bundle()
      // Uri implements Parcelable, so it is stored with putParcelable. The Serializable and
      // exception branches cover types that are neither.
      if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
        result.putParcelable("image_uri", this.imageUri as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
        result.putSerializable("image_uri", this.imageUri as Serializable)
      } else {
        throw UnsupportedOperationException(Uri::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }
}
