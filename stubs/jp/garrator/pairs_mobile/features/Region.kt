/*
 * Stand-in for the regions of the shared features module, which no registry serves: the two
 * regions that unnamed/Region.kt gives its version numbers to.
 */
package jp.garrator.pairs_mobile.features

enum class Region { jp, kr }
