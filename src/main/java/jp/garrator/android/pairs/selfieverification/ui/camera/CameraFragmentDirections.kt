/*
 * Creates the navigation action from the camera screen to the age verification birthday screen. It
 * packs the document type, the local and uploaded image URIs and the failed count into a Bundle
 * under fixed string keys. The action class is private, so callers get it only as NavDirections
 * through toAgeVerificationBirthday.
 */
package jp.garrator.android.pairs.selfieverification.ui.camera

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import jp.garrator.android.pairs.selfieverification.value.DocumentType
import unnamed.NavDirections
import unnamed.R

class CameraFragmentDirections {
  private data class ActionCameraFragmentToAgeVerificationBirthdayFragment(
    val documentType: DocumentType,
    val imageUri: String,
    val uploadImageUri: String,
    val failedCount: Int
  ) : NavDirections {
    override val actionId: Int = R.id.action_to_ageVerificationBirthday

    /**
     * A new Bundle is built on every read. If DocumentType were both Parcelable and Serializable,
     * it would be stored as Parcelable.
     */
    override val arguments: Bundle
      @Suppress("UNCHECKED_CAST")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(DocumentType::class.java)) {
          result.putParcelable("documentType", this.documentType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DocumentType::class.java)) {
          result.putSerializable("documentType", this.documentType as Serializable)
        } else {
          throw UnsupportedOperationException(DocumentType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("imageUri", this.imageUri)
        result.putInt("failedCount", this.failedCount)
        result.putString("uploadImageUri", this.uploadImageUri)
        return result
      }
  }

  companion object {
    /**
     * All four values are required, so callers pass failedCount explicitly even though the camera
     * arguments default it to 0.
     */
    fun toAgeVerificationBirthday(
      documentType: DocumentType,
      imageUri: String,
      uploadImageUri: String,
      failedCount: Int
    ): NavDirections = ActionCameraFragmentToAgeVerificationBirthdayFragment(documentType, imageUri,
        uploadImageUri, failedCount)
  }
}
