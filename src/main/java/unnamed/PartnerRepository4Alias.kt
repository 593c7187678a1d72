/*
 * The callers' second name for the partner repository contract, declared in PartnerRepository4.kt
 * as PartnerRepository; jp.garrator.android.pairs.infra.repository.UserRepository implements it.
 */
package unnamed

typealias PartnerRepository4 = PartnerRepository
