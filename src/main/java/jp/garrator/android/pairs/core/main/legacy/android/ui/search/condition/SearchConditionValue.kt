/*
 * Models the current choice for one search condition as a sealed set of Serializable variants.
 * Each variant turns its choice into display text through a Context and reports whether anything
 * is chosen. When nothing is set, value() shows a placeholder string resource (ANY, or ANY2 for
 * free words), and isSetValue() lets callers tell a real choice from that placeholder.
 */
package jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition

import android.content.Context
import java.io.Serializable
import unnamed.StringResources2

sealed class SearchConditionValue : Serializable {
    
    abstract fun value(context: Context): String
    
    abstract fun isSetValue(): Boolean
    
    data class Single(val master: MasterSelectionType?) : SearchConditionValue() {
    
        override fun value(context: Context): String {
            // A null selection or a null name both fall back to ANY, and isSetValue checks the
            // same chain, so the two always agree.
            return master?.master()?.name ?: context.getString(StringResources2.ANY)
        }
        
        override fun isSetValue(): Boolean {
            return master?.master()?.name != null
        }
    }
    
    data class Multiple(val masters: List<MasterSelectionType>) : SearchConditionValue() {
    
        override fun value(context: Context): String {
            return if (masters.isEmpty()) {
                context.getString(StringResources2.ANY)
            } else {
                // Names are joined in list order with the SLASH resource, so two choices A and B
                // give "A<SLASH>B".
                masters.joinToString(separator = context.getString(StringResources2.SLASH)) { it.master().name }
            }
        }
    
        override fun isSetValue(): Boolean {
            return masters.isNotEmpty()
        }
    }
    
    data class Range(val higher: MasterSelectionType?, val lower: MasterSelectionType?) : SearchConditionValue() {
    
        override fun value(context: Context): String {
            val anyStr = context.getString(StringResources2.ANY)
            // ANY appears alone only when both bounds are missing. With one bound open, ANY takes
            // its place, so a lower bound alone gives "lowerName<TO>ANY".
            if (higher == null && lower == null) return anyStr
        
            val lowerStr = lower?.master()?.name ?: anyStr
            val higherStr = higher?.master()?.name ?: anyStr
        
            // The lower bound is shown first even though the constructor takes higher first.
            return listOf(lowerStr, higherStr)
                .joinToString(separator = context.getString(StringResources2.TO))
        }
    
        override fun isSetValue(): Boolean {
            // This is true when either bound exists even if its name is null, which is looser than
            // the check in Single.
            return lower != null || higher != null
        }
    }
    
    data class FreeWord(val master: String) : SearchConditionValue() {
    
    
        override fun value(context: Context): String {
            // Only an empty string counts as unset, so a string of spaces is shown as it is.
            return if (master.isNotEmpty()) master else context.getString(StringResources2.ANY2)
        }
    
        override fun isSetValue(): Boolean {
            return master.isNotEmpty()
        }
    }
	
	data class DistanceSeekBar(val master: MasterSelectionType?, val isEnable: Boolean) : SearchConditionValue() {
	
		override fun value(context: Context): String {
			// This follows Single, and isEnable plays no part in the text or in the set check.
			return master?.master()?.name ?: context.getString(StringResources2.ANY)
		}
		
		override fun isSetValue(): Boolean {
			return master?.master()?.name != null
		}
	}
	
	data class State(val country: List<MasterSelectionType>, val states: List<MasterSelectionType>, val isEnable: Boolean) : SearchConditionValue() {
		
		override fun value(context: Context): String {
			// Only states drives the text and isSetValue, and country is carried but not shown.
			return if (states.isEmpty()) {
				context.getString(StringResources2.ANY)
			} else {
				states.joinToString(separator = context.getString(StringResources2.SLASH)) { it.master().name }
			}
		}
		
		override fun isSetValue(): Boolean {
			return states.isNotEmpty()
		}
	}
}
