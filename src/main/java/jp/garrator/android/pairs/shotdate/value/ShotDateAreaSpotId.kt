/*
 * What the ids of a date area and of a date spot share: their raw value, by which the area-spot list keys its rows.
 */
package jp.garrator.android.pairs.shotdate.value

interface ShotDateAreaSpotId {
    val rawValue: Long
}
