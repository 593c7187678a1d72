/*
 * Models each kind of purchasable product: a one-off point purchase under Outright and several
 * recurring plans under Subscription. Each variant supplies a title resource id, the action to
 * take once a purchase completes, and the address of its purchase page built from WebViewUrls and
 * a PageViewLogSourceKey. It also builds analytics events through createViewEvent,
 * createPurchaseEvent and createConversion, where a null result means that category records no
 * such event. Variants are Parcelable data classes, so only their constructor properties are
 * written to a Parcel; the shared extras bundle is rebuilt each time an instance is constructed.
 */
package jp.garrator.android.pairs.payment.value

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import jp.garrator.android.pairs.core.main.legacy.android.entity.payment.PurchaseTargetType
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey

import kotlinx.parcelize.Parcelize

import androidx.core.os.bundleOf
import unnamed.StringResources2
import unnamed.WebViewUrls

/**
 * Being sealed, a when over ProductCategory can cover every variant without an else branch, so
 * adding a variant forces each such when to handle it.
 */
sealed class ProductCategory : Parcelable {
    // Parameters attached to the view events of in-app billing products
    protected val extras = bundleOf("type" to "iab")

    /**
     * Integer resource id for the screen title; every variant defaults it to a StringResources2
     * entry, but callers may pass another id.
     */
    abstract val title: Int

    /**
     * Tells the caller what to do after a successful purchase; only Point defaults to Reload and
     * only LikeFilter to Close, while all other plans default to MembershipStatus.
     */
    abstract val completeAction: CompleteAction

    /**
     * The key is forwarded unchanged to a variant-specific WebViewUrls page method, so the
     * returned name depends on both the category and the key.
     */
    abstract fun getLogSourceName(stringProvider: WebViewUrls, key: PageViewLogSourceKey): String

    /**
     * Returns null for categories that log no view event, so callers must null-check before
     * sending.
     */
    abstract fun createViewEvent(): Event.Feature?

    abstract fun createPurchaseEvent(target: PurchaseTargetType): Event.Action2?

    abstract fun createConversion(target: PurchaseTargetType): Event.Conversion?

    enum class CompleteAction {
        // Nothing here is an enum entry, not Kotlin's Nothing type used by FemaleRegularPlan.
        MembershipStatus, Reload, Close, Nothing;
    }

    /**
     * Single-purchase products; Point is currently its only variant.
     */
    sealed class Outright : ProductCategory() {
        /**
         * Point is the only outright product and the only one whose completeAction defaults to
         * Reload.
         */
        @Parcelize
        data class Point(
            override val title: Int = StringResources2.pointTitle,
            override val completeAction: CompleteAction = CompleteAction.Reload
        ) : Outright() {
            override fun getLogSourceName(stringProvider: WebViewUrls, key: PageViewLogSourceKey): String {
                return stringProvider.point(key)
            }

            override fun createViewEvent(): Event.Feature {
                // Reuses the shared extras bundle, so the view event always carries type set to
                // iab.
                return Event.Feature.Point(extras)
            }

            override fun createPurchaseEvent(target: PurchaseTargetType): Event.Action2 {
                // A new bundle is built per call, keyed plan with target.productName, so each
                // purchase event names the specific plan bought.
                return Event.Action2.Point(target, bundleOf("plan" to target.productName))
            }

            override fun createConversion(target: PurchaseTargetType): Event.Conversion {
                return Event.Conversion.Point(target)
            }
        }
    }

    /**
     * Recurring plans; each overrides all three event factories, and some return null for view and
     * purchase events.
     */
    sealed class Subscription : ProductCategory() {
        /**
         * Logs only a conversion, since its view and purchase factories return null.
         */
        @Parcelize
        data class PrivateMode(
            override val title: Int = StringResources2.privateModeTitle,
            override val completeAction: CompleteAction = CompleteAction.MembershipStatus
        ) : Subscription() {
            override fun getLogSourceName(stringProvider: WebViewUrls, key: PageViewLogSourceKey): String {
                return stringProvider.privateMode(key)
            }

            override fun createViewEvent(): Event.Feature? {
                return null
            }

            override fun createPurchaseEvent(target: PurchaseTargetType): Event.Action2? {
                return null
            }

            override fun createConversion(target: PurchaseTargetType): Event.Conversion {
                return Event.Conversion.PrivateMode(target)
            }
        }

        @Parcelize
        data class Premium(
            override val title: Int = StringResources2.premiumTitle,
            override val completeAction: CompleteAction = CompleteAction.MembershipStatus
        ) : Subscription() {
            override fun getLogSourceName(stringProvider: WebViewUrls, key: PageViewLogSourceKey): String {
                return stringProvider.premium(key)
            }

            /**
             * Like Point, sends the shared iab extras rather than a per-call bundle.
             */
            override fun createViewEvent(): Event.Feature {
                return Event.Feature.Premium(extras)
            }

            override fun createPurchaseEvent(target: PurchaseTargetType): Event.Action2 {
                return Event.Action2.Premium(target, bundleOf("plan" to target.productName))
            }

            override fun createConversion(target: PurchaseTargetType): Event.Conversion {
                return Event.Conversion.Premium(target)
            }
        }
        /**
         * Same event pattern as PrivateMode: conversion only.
         */
        @Parcelize
        data class Ladies(
            override val title: Int = StringResources2.ladiesTitle,
            override val completeAction: CompleteAction = CompleteAction.MembershipStatus
        ) : Subscription() {
            override fun getLogSourceName(stringProvider: WebViewUrls, key: PageViewLogSourceKey): String {
                return stringProvider.ladys(key)
            }

            override fun createViewEvent(): Event.Feature? {
                return null
            }

            override fun createPurchaseEvent(target: PurchaseTargetType): Event.Action2? {
                return null
            }

            override fun createConversion(target: PurchaseTargetType): Event.Conversion {
                return Event.Conversion.Ladies(target)
            }
        }

        @Parcelize
        data class Paid(
            override val title: Int = StringResources2.paidTitle,
            override val completeAction: CompleteAction = CompleteAction.MembershipStatus
        ) : Subscription() {
            override fun getLogSourceName(stringProvider: WebViewUrls, key: PageViewLogSourceKey): String {
                return stringProvider.paid(key)
            }

            /**
             * Paid logs all three event kinds, mirroring Premium with its own Event types.
             */
            override fun createViewEvent(): Event.Feature {
                return Event.Feature.Paid(extras)
            }

            override fun createPurchaseEvent(target: PurchaseTargetType): Event.Action2 {
                return Event.Action2.Paid(target, bundleOf("plan" to target.productName))
            }

            override fun createConversion(target: PurchaseTargetType): Event.Conversion {
                return Event.Conversion.Paid(target)
            }
        }

        /**
         * Conversion-only, like PrivateMode and Ladies.
         */
        @Parcelize
        data class CommitMembership(
            override val title: Int = StringResources2.commitMembershipTitle,
            override val completeAction: CompleteAction = CompleteAction.MembershipStatus
        ) : Subscription() {
            override fun getLogSourceName(stringProvider: WebViewUrls, key: PageViewLogSourceKey): String {
                return stringProvider.committedOption(key)
            }

            override fun createViewEvent(): Event.Feature? {
                return null
            }

            override fun createPurchaseEvent(target: PurchaseTargetType): Event.Action2? {
                return null
            }

            override fun createConversion(target: PurchaseTargetType): Event.Conversion {
                return Event.Conversion.CommitMembership(target)
            }
        }

        /**
         * isDowngradeMode is a constructor property, so it survives parcelling; here it only
         * changes the log source name, not the events.
         */
        @Parcelize
        data class LikeFilter(
            override val title: Int = StringResources2.likeFilterTitle,
            override val completeAction: CompleteAction = CompleteAction.Close,
            val isDowngradeMode: Boolean = false
        ) : Subscription() {
            override fun getLogSourceName(stringProvider: WebViewUrls, key: PageViewLogSourceKey): String {
                return stringProvider.likeFilter(key, isDowngradeMode)
            }

            override fun createViewEvent(): Event.Feature? {
                return null
            }

            /**
             * The return type is narrowed to the concrete Purchase2, which Kotlin allows as a
             * covariant override; callers holding a LikeFilter get a non-null event without
             * casting.
             */
            override fun createPurchaseEvent(target: PurchaseTargetType): Event.Action2.LikeFilterAction.Purchase2 {
                return Event.Action2.LikeFilterAction.Purchase2(target)
            }

            /**
             * Narrowed to LikeFilter.Purchase; unlike the other plans, no plan bundle is
             * attached to the event.
             */
            override fun createConversion(target: PurchaseTargetType): Event.Conversion.LikeFilter.Purchase {
                return Event.Conversion.LikeFilter.Purchase(target)
            }
        }

        /**
         * All three event factories declare Nothing?, so their only possible value is null and
         * this plan sends no analytics events.
         */
        @Parcelize
        data class FemaleRegularPlan(
            override val title: Int = StringResources2.femaleRegularPlanTitle,
            override val completeAction: CompleteAction = CompleteAction.MembershipStatus
        ) : Subscription() {
            override fun getLogSourceName(stringProvider: WebViewUrls, key: PageViewLogSourceKey): String {
                return stringProvider.femaleRegularPlan(key)
            }

            override fun createViewEvent(): Nothing? {
                return null
            }

            override fun createPurchaseEvent(target: PurchaseTargetType): Nothing? {
                return null
            }

            /**
             * Expression body with the same Nothing? type; the result is null on every call.
             */
            override fun createConversion(target: PurchaseTargetType): Nothing? = null
        }
    }
}
