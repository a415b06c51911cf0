package unnamed

import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan

class SpanHelper {
    companion object {
        /**
         * The text with the characters from start to end (exclusive) set to sp.
         */
        fun textSizeSpan(text: String, sp: Int, start: Int, end: Int): CharSequence {
            val spannable = SpannableString(text)
            // true makes sp density-independent. setSpan throws when start or end falls outside
            // text.
            spannable.setSpan(AbsoluteSizeSpan(sp, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return spannable
        }
    }
}
