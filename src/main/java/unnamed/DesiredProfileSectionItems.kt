/*
 * The rows around the desired profiles in the partner profile's list: a header with the section's
 * title, a divider between two entries, and the footer space that closes the block.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.xwray.groupie.viewbinding.BindableItem

object DesiredProfileHeaderItem : BindableItem<ViewBinding>() {
    override fun getLayout(): Int = R.layout.item_profile_section_text

    override fun initializeViewBinding(view: View): ViewBinding = ViewBinding { view }

    override fun bind(viewBinding: ViewBinding, position: Int) {
        viewBinding.root.findViewById<TextView>(R.id.text)!!.setText(R.string.profile_desired_profile_header)
    }
}

object DesiredProfileDividerItem : BindableItem<ViewBinding>() {
    override fun getLayout(): Int = R.layout.item_profile_divider

    override fun initializeViewBinding(view: View): ViewBinding = ViewBinding { view }

    override fun bind(viewBinding: ViewBinding, position: Int) = Unit
}

object DesiredProfileFooterItem : BindableItem<ViewBinding>() {
    override fun getLayout(): Int = R.layout.item_profile_footer_space

    override fun initializeViewBinding(view: View): ViewBinding = ViewBinding { view }

    override fun bind(viewBinding: ViewBinding, position: Int) = Unit
}
