/*
 * Wraps an Android PointerIcon with value equality. Two wrappers are equal only when both are
 * exactly AndroidPointerIcon holding equal icons, and hashCode reuses the icon's hashCode.
 */
package unnamed

import android.view.PointerIcon

internal class AndroidPointerIcon(
  val pointerIcon: PointerIcon
) : PointerIconWrapper {

  override fun equals(other: kotlin.Any?): Boolean {
    if (this === other) return true
    // A null other has a null class, which never matches, so equals(null) returns false.
    if (other?.javaClass != AndroidPointerIcon::class.java) return false

    other as AndroidPointerIcon

    if (pointerIcon != other.pointerIcon) return false

    return true
  }

  override fun hashCode(): kotlin.Int {
    return pointerIcon.hashCode()
  }

  override fun toString(): String {
    return "AndroidPointerIcon(pointerIcon=${pointerIcon})"
  }
}
