/*
 * Forwards child-count, child-creation, dimension and resource-id calls directly to the given
 * ViewStructure, adding no logic of its own.
 */
package unnamed

import android.view.ViewStructure

internal object ViewStructureHelper {
  fun addChildCount(viewStructure: ViewStructure, childCount: Int): Int {
    // The platform returns the index of the first newly added child; newChild uses such indexes.
    return viewStructure.addChildCount(childCount)
  }

  fun newChild(viewStructure: ViewStructure, index: Int): ViewStructure? {
    return viewStructure.newChild(index)
  }

  fun setDimens(
      viewStructure: ViewStructure,
      left: Int,
      top: Int,
      scrollX: Int,
      scrollY: Int,
      width: Int,
      height: Int
  ) {
    viewStructure.setDimens(left, top, scrollX, scrollY, width, height)
  }

  fun setId(
      viewStructure: ViewStructure,
      id: Int,
      packageName: String?,
      typeName: String?,
      entryName: String?
  ) {
    viewStructure.setId(id, packageName, typeName, entryName)
  }
}
