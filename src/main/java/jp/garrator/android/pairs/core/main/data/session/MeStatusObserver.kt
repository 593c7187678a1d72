/*
 * Turns the stream of the current Me into change events. Each pipeline folds emissions into a
 * MeHolder through scan, which keeps the previous and latest Me, then lets through only emissions
 * where a watched field changed. The age-proof pipeline is launched on the app scope only when
 * start is called. The premium and can-read-message flows start only when a caller collects them.
 * The first Me only seeds the holder, so the starting state never counts as a change.
 */
package jp.garrator.android.pairs.core.main.data.session

import android.app.Application
import android.os.Bundle
import com.facebook.appevents.AppEventsLogger
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.java.value.AgeProofStatus
import kotlinx.coroutines.flow.*
import unnamed.AppCoroutineScope
import unnamed.AppsFlyerTracker
import unnamed.MeRepository2

class MeStatusObserver(
    private val application: Application,
    private val scope: AppCoroutineScope,
    private val meRepository: MeRepository2,
    private val appsFlyerRepository: AppsFlyerTracker,
) {
    fun start() {
        observeAgeProofStatusChangeEvent()
    }

    private fun observeAgeProofStatusChangeEvent() {
        meRepository.observeMe()
            .filter { it.isFemale }
            .scan(MeHolder()) { me, newMe ->
                me.apply { update(newMe) }
            }
            .filter { it.hasNewMe() }
            .filter { it.isAgeProofBecameVerified() }
            .map { it.getNewMe() }
            .onEach { me ->
                appsFlyerRepository.trackAgeProofVerified(application)
                val bundle = Bundle()
                bundle.putString("fb_content_type", "age_proof")
                AppEventsLogger.newLogger(application)
                    .logEvent("fb_mobile_purchase", bundle)
            }.launchIn(scope)
    }

    fun observePremiumStatusChangeEvent(): Flow<Unit> {
        return meRepository.observeMe()
            .scan(MeHolder()) { me, newMe ->
                me.apply { update(newMe) }
            }
            .filter { it.hasNewMe() }
            .filter { it.isPremiumStatusChanged() }
            .map {}
    }

    fun canReadMessageChangeEvent(): Flow<Unit> {
        return meRepository.observeMe()
            .scan(MeHolder()) { me, newMe ->
                me.apply { update(newMe) }
            }
            .filter { it.hasNewMe() }
            .filter { it.isCanReadMessageChanged() }
            .map {}
    }

    // Keeps the previous and the latest Me so that status changes can be detected.
    data class MeHolder(
        private var old: Me? = null,
        private var new: Me? = null,
    ) {
        fun hasNewMe(): Boolean {
            return new != null
        }

        fun getNewMe(): Me? {
            return new
        }

        /**
         * The first Me fills old and the second fills new; after that each Me shifts new into old.
         * For emissions A, B, C the holder holds (A, null), then (A, B), then (B, C).
         */
        fun update(newMe: Me) {
            when {
                old == null -> {
                    old = newMe
                }
                this.new == null -> {
                    this.new = newMe
                }
                else -> {
                    old = this.new
                    this.new = newMe
                }
            }
        }

        /**
         * True only for the step where the previous status was not Verified and the latest one is.
         */
        fun isAgeProofBecameVerified(): Boolean =
            old?.ageProofStatus !== AgeProofStatus.Verified && new?.ageProofStatus === AgeProofStatus.Verified

        fun isPremiumStatusChanged() =
            old?.premiumStatus != new?.premiumStatus

        fun isCanReadMessageChanged(): Boolean =
            old?.canReadMessage != new?.canReadMessage
    }
}
