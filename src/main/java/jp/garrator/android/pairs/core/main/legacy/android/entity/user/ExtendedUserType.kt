/*
 * Marker interface that extends CoreUserType and declares no members of its own.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.user

interface ExtendedUserType : CoreUserType
