/*
 * Base type for navigation actions; every action must be Parcelable.
 */
package jp.garrator.android.pairs.core.main.navigation

import android.os.Parcelable

interface Action : Parcelable
