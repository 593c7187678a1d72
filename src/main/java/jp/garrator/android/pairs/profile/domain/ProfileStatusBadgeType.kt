/*
 * Names the kinds of status badge a partner profile can show.
 */
package jp.garrator.android.pairs.profile.domain

enum class ProfileStatusBadgeType {
    Identity,
    Single
}
