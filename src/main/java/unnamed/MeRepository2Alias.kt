/*
 * The callers' second name for the current user's repository contract, declared in MeRepository2.kt
 * as MeRepository; jp.garrator.android.pairs.infra.repository.MeRepository implements it.
 */
package unnamed

typealias MeRepository2 = MeRepository
