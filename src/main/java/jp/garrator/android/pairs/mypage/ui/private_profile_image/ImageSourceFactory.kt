/*
 * Builds a navigation direction that targets the private profile image action by its navigation
 * id, with no instance needed.
 */
package jp.garrator.android.pairs.mypage.ui.private_profile_image

import unnamed.IdNavigationDirection
import unnamed.NavigationDirection
import unnamed.NavigationIds

class ImageSourceFactory {
  companion object {
    fun createSource(): NavigationDirection {
      return IdNavigationDirection(NavigationIds.privateProfileImageAction)
    }
  }
}
