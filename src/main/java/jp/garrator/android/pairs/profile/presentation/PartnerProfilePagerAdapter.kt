/*
 * Supplies one PartnerProfileFragment page per PartnerContent entry, building each page from the
 * shared profile source and that entry's partner id. Callers can also look up the Partner shown at
 * a given page position.
 */
package jp.garrator.android.pairs.profile.presentation

import androidx.fragment.app.Fragment

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerContent
import jp.garrator.android.pairs.core.main.legacy.ui.source.MultiplePartnerProfileSource

import unnamed.FragmentAdapter

internal class PartnerProfilePagerAdapter(
    fragment: Fragment,
    private val source: MultiplePartnerProfileSource,
    private val contents: List<PartnerContent>,
) : FragmentAdapter(
    fragment,
) {

    override fun getItemCount() = contents.size

    override fun createFragment(
        position: Int,
    ): Fragment = PartnerProfileFragment.Companion.createInstance(
        source = source,
        partnerId = contents[position].partner.id,
    )

    /**
     * A position outside 0 until contents.size throws IndexOutOfBoundsException, as it does in
     * createFragment.
     */
    fun getPartner(position: Int): Partner {
        return contents[position].partner.toDetailPartner()
    }
}
