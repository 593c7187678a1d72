/*
 * A search condition option that is shown in a style of its own (premium, ladies or none), as
 * SearchOption2's free word, range and switch options are: the style decides the option's
 * highlight and whether choosing it needs the option that the style names.
 */
package unnamed

import jp.garrator.android.pairs.searchcondition.ui.SearchOption

interface ToggleEligibility {
    val style: SearchOption
}
