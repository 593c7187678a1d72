/*
 * Singleton list item that inflates the compose_item layout. On each bind it sets the ComposeView
 * content from ContentFactory, whatever the position.
 */
package unnamed

import android.view.View

public object ComposeItem : BindingItem<ComposeBinding>() {
    override fun createBinding(view: View): ComposeBinding {
        return ComposeBinding.bind(view)
    }

    override fun bind(binding: ComposeBinding, position: Int) {
        binding.composeView.setContent(ContentFactory.content())
    }

    override fun getLayoutId(): Int {
        return LayoutResources.compose_item
    }

}
