/*
 * Wires the partner's photo into the chat action bar's menu icon and makes tapping it jump the
 * pager to the profile page. Each menu emitted by the activity's menu state is wired again, and
 * collection restarts whenever the lifecycle re-enters the given state.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy

import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.widget.helper.PicassoHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ResourceIds

/**
 * lifecycle が minActiveState 以上の間、アクションバーのメニューにパートナー画像を設定する。
 */
internal suspend fun LegacyChatActivity.updateActionBarMenu(
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    partner: Partner,
) {
    // repeatOnLifecycle keeps this call suspended until the lifecycle is destroyed, cancelling the
    // block below minActiveState and relaunching it on return.
    lifecycleOwner.repeatOnLifecycle(minActiveState) {
        withContext(Dispatchers.Main) {
            this@updateActionBarMenu.menuState.collect { menu ->
                if (menu == null) return@collect
                // If the menu item or its action view lacks the image, picture is null and neither
                // click nor image is set.
                val picture = menu.findItem(ResourceIds.partnerIconMenu)?.actionView
                    ?.findViewById<ImageView>(ResourceIds.partnerIconImage)
                picture?.setOnClickListener {
                    binding.viewPager.setCurrentItem(ChatViewPagerAdapter.Page.Profile.ordinal)
                }
                val path = partner.committedOptionWithoutBlurOrMainImage.url
                // An empty URL skips loading, leaving whatever the icon already shows.
                if (picture != null && path.isNotEmpty()) {
                    PicassoHelper.load(path, picture, PicassoHelper.Param.SMALL_SQUARE)
                }
            }
        }
    }
}
