/*
 * Extends BottomNavigationView with a static helper that attaches a NavigationBadgeView to one tab
 * of any bottom navigation view. The helper reaches the tab through the menu view and its item
 * view found by menu id, adds a new badge there and hands it back for the caller to update.
 */
package jp.garrator.android.pairs.top.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import unnamed.Logger5
import unnamed.NavigationBadgeView

public class TopBottomNavigationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BottomNavigationView(context, attrs, defStyleAttr) {

   public companion object {
      // The first child of the navigation view is its menu view; the tab is looked up there by its menu item id.
      public fun addBadgeView(view: BottomNavigationView, itemId: Int): NavigationBadgeView {
         val itemView: View = view.getChildAt(0)
         val itemTab: BottomNavigationMenuView = itemView as BottomNavigationMenuView
         val menuItemView: ViewGroup = itemTab.findViewById<BottomNavigationItemView>(itemId)!!
         val context: Context = view.context
         val rootView = NavigationBadgeView(context)

         try {
            menuItemView.addView(rootView)
         } catch (e: NoSuchFieldException) {
            Logger5.e(e, e.message)
         } catch (e: IllegalAccessException) {
            Logger5.e(e, e.message)
         }

         // The badge is returned whether or not adding it succeeded, because a caught failure is
         // only logged.
         return rootView
      }
   }
}
