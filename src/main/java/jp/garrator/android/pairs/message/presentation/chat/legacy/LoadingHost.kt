/*
 * setLoadingVisible maps a boolean onto the host's own showLoading or hideLoading. The view
 * helpers toggle bodyLayout between VISIBLE and GONE, and GONE takes it out of the layout instead
 * of merely hiding it.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy

import android.view.View
import unnamed.ScreenHost

interface LoadingHost : ScreenHost {

    fun showLoading()

    fun hideLoading()

    object LoadingViews {
        fun setLoadingVisible(host: LoadingHost, visible: Boolean) {
            if (visible) {
                host.showLoading()
            } else {
                host.hideLoading()
            }
        }

        fun showLoadingView(host: LoadingHost) {
            host.binding.loadingView.visibility = View.VISIBLE
        }

        fun hideLoadingView(host: LoadingHost) {
            host.binding.loadingView.visibility = View.GONE
        }
    }
}
