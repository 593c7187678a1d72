/*
 * Supplies the row types of a consent screen, each pairing a layout id with a binder that fills
 * its view binding. A consent row hosts its own vertical list of TextItem rows, while a links row
 * hosts a horizontal list of LinkItem buttons ending in one ButtonItem. Every tap goes to a shared
 * Listener passed in by the caller.
 */
package unnamed

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import jp.garrator.android.pairs.core.main.legacy.java.value.UserConsent

/**
 * Sealed so the set of row types is fixed, and each subclass fixes its binding type through T.
 */
internal sealed class ConsentListItem<T : ViewBinding> : BindingItem<T>() {
    class ConsentItem(
        private val userConsent: UserConsent,
    ) : ConsentListItem<ConsentBinding>() {

        /**
         * On each bind the nested list gets a new adapter and a vertical layout manager, and on the
         * first bind of its view a spacing decoration, before its rows are set.
         */
        override fun bind(viewBinding: ConsentBinding, position: Int) {
            viewBinding.title.text = userConsent.text

            val consentAdapter = GroupAdapter<GroupieViewHolder>()

            viewBinding.descriptions.run {
                adapter = consentAdapter
                layoutManager = LinearLayoutManager(viewBinding.root.context, RecyclerView.VERTICAL, false)
                if (itemDecorationCount == 0) {
                    addItemDecoration(SpacingDecoration(size = SpacingDp.Small))
                }
            }

            // One TextItem per description string, in order; an empty list leaves the nested list
            // with no rows.
            consentAdapter.update(userConsent.textDescriptions.map { TextItem(text = it) })
        }

        override fun initializeViewBinding(view: View): ConsentBinding {
            return ConsentBinding.bind(view)
        }

        override fun getLayoutId(): Int {
            return Layoutid.consent
        }
    }

    /**
     * Has nothing to bind; the spacer layout alone supplies the gap.
     */
    class SpacerItem : ConsentListItem<SpacerBinding>() {
        override fun bind(viewBinding: SpacerBinding, position: Int) {
        }

        override fun initializeViewBinding(view: View): SpacerBinding {
            return SpacerBinding.bind(view)
        }

        override fun getLayoutId(): Int {
            return Layoutid.spacer
        }
    }

    /**
     * Its label comes from a string resource, not from constructor data, and a click calls
     * listener.onButtonClick with no arguments.
     */
    class ButtonItem(
        private val listener: ConsentNavigator,
    ) : ConsentListItem<ButtonBinding>() {

        override fun bind(viewBinding: ButtonBinding, position: Int) {
            viewBinding.button.text = viewBinding.root.context.getString(StringId.topic_usevest_cwt_title)
            // The method reference matches the click listener's View parameter, which
            // onButtonClick then ignores.
            viewBinding.button.setOnClickListener(::onButtonClick)
        }

        private fun onButtonClick(view: View) {
            listener.openFacebookPage()
        }

        override fun initializeViewBinding(view: View): ButtonBinding {
            return ButtonBinding.bind(view)
        }

        override fun getLayoutId(): Int {
            return Layoutid.button
        }
    }

    /**
     * Reuses the button layout and binding, but shows the given text and hands both text and url
     * back to the listener on click.
     */
    class LinkItem(
        private val listener: ConsentNavigator,
        private val text: String,
        private val url: String,
    ) : ConsentListItem<ButtonBinding>() {

        override fun bind(viewBinding: ButtonBinding, position: Int) {
            viewBinding.button.text = text
            viewBinding.button.setOnClickListener(::onLinkClick)
        }

        private fun onLinkClick(view: View) {
            listener.openWebPage(title = text, url = url)
        }

        override fun initializeViewBinding(view: View): ButtonBinding {
            return ButtonBinding.bind(view)
        }

        override fun getLayoutId(): Int {
            return Layoutid.button
        }
    }

    class ConsentLinksItem(
        private val listener: ConsentNavigator,
        private val userConsents: List<UserConsent>,
    ) : ConsentListItem<ConsentListBinding>() {

        /**
         * Builds the nested horizontal list each time it is bound, turning every consent into a
         * link button.
         */
        override fun bind(viewBinding: ConsentListBinding, position: Int) {
            val context = viewBinding.root.context

            val consentAdapter = GroupAdapter<GroupieViewHolder>()

            viewBinding.recyclerView.run {
                adapter = consentAdapter
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                if (itemDecorationCount == 0) {
                    addItemDecoration(GroupDividerDecoration(context = context))
                }
            }

            val linkItems = userConsents.map {
                LinkItem(
                    listener = listener,
                    text = it.linkText,
                    url = it.linkUrl,
                )
            }

            val buttonItem = ButtonItem(listener = listener)

            // The action button always comes last: two consents give link, link, button, and no
            // consents give the button alone.
            val items = linkItems + buttonItem

            consentAdapter.update(items)
        }

        override fun initializeViewBinding(view: View): ConsentListBinding {
            return ConsentListBinding.bind(view)
        }

        override fun getLayoutId(): Int {
            return Layoutid.consent_list
        }
    }

    class TextItem(
        private val text: String,
    ) : ConsentListItem<TextBinding>() {

        override fun bind(viewBinding: TextBinding, position: Int) {
            // The text is placed as an argument of a formatted resource string rather than shown
            // raw.
            viewBinding.text.text = viewBinding.root.context.getString(StringId.numeric_description, text)
        }

        override fun initializeViewBinding(view: View): TextBinding {
            return TextBinding.bind(view)
        }

        override fun getLayoutId(): Int {
            return Layoutid.text
        }
    }

    class ConsentSummaryItem(
        private val consents: List<UserConsent>,
    ) : ConsentListItem<ConsentSummaryBinding>() {

        override fun bind(viewBinding: ConsentSummaryBinding, position: Int) {
            val context = viewBinding.root.context
            // Each consent's text is joined with a separator taken from resources, and the joined
            // string fills the formatted summary; consents A and B give the argument A, separator,
            // B.
            viewBinding.summary.text = context.getString(
                StringId.global_select_category_title,
                consents.joinToString(separator = context.getString(StringId.global_connection_err_desc)) { it.text },
            )
        }

        override fun initializeViewBinding(view: View): ConsentSummaryBinding {
            return ConsentSummaryBinding.bind(view)
        }

        override fun getLayoutId(): Int {
            return Layoutid.consent_summary
        }
    }
}
