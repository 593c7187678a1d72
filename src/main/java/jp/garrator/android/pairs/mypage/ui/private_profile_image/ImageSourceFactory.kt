/*
 * Builds a navigation direction that targets the private profile image action by its navigation
 * id, with no instance needed.
 */
package jp.garrator.android.pairs.mypage.ui.private_profile_image

import unnamed.A3
import unnamed.l92
import unnamed.NavigationIds

class ImageSourceFactory {
  companion object {
    fun createSource(): l92 {
      return A3(NavigationIds.privateProfileImageAction)
    }
  }
}
