/*
 * Creates the navigation argument for moving from the document sheet to the camera screen.
 * actionFor wraps a document type and a failure count in a private action. The action's code is
 * the navigation ID, and its toBundle writes both values under fixed keys.
 */
package jp.garrator.android.pairs.selfieverification.ui.documents

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import jp.garrator.android.pairs.selfieverification.value.DocumentType
import unnamed.BundleArgs
import unnamed.NavigationIds

public class SelectDocumentsBottomSheetDirections private constructor() {
  private data class ActionSelectDocumentsBottomSheetToCameraFragment(
    public val documentType: DocumentType,
    public val failedCount: Int
  ) : BundleArgs {
    public override val code: Int = NavigationIds.actionSelectDocumentsBottomSheetToCameraFragment

    public override fun toBundle(): Bundle {
      val result = Bundle()
      // The check is on the class, not the value. DocumentType has entries, so it is an enum and
      // therefore Serializable. It takes the Parcelable branch only if it also implements
      // Parcelable, and the exception cannot be reached for it.
      if (Parcelable::class.java.isAssignableFrom(DocumentType::class.java)) {
        result.putParcelable("documentType", this.documentType as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(DocumentType::class.java)) {
        result.putSerializable("documentType", this.documentType as Serializable)
      } else {
        throw UnsupportedOperationException("${DocumentType::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putInt("failedCount", this.failedCount)
      return result
    }
  }

  public companion object {
    /**
     * failedCount defaults to 0, and the sheet's own navigation passes only the type.
     */
    public fun actionFor(documentType: DocumentType, failedCount: Int = 0): BundleArgs =
        ActionSelectDocumentsBottomSheetToCameraFragment(documentType, failedCount)
  }
}
