/*
 * A sealed base, so callers can branch exhaustively over mission failures.
 */
package jp.garrator.android.pairs.profile_mission.domain

sealed class ProfileMissionException : RuntimeException()
