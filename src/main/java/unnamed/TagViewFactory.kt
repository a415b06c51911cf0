package unnamed

import android.content.Context
import android.graphics.Color
import android.widget.TextView
import com.fenmera.cpc.model.ItemDeal
import com.telvodor.tiaotiaoandroid.R

/**
 * The tag chips of the second-level category page and the label chips of the limit-buy deals.
 */
class TagViewFactory {
    companion object {
        /**
         * Text size 12 is in sp, the unit TextView.setTextSize takes by default.
         */
        fun createTagView(context: Context, tag: String): TextView {
            val tv = TextView(context)
            tv.text = tag
            tv.textSize = 12f
            tv.setTextColor(Color.parseColor("#505050"))
            tv.setBackgroundResource(R.drawable.bg_corner_grey_e6)
            // 10dp at the sides and 4dp above and below, turned into pixels for setPadding.
            val h = AppSetup.dpToPx(context, 10f)
            val v = AppSetup.dpToPx(context, 4f)
            tv.setPadding(h, v, h, v)
            return tv
        }

        /**
         * A deal's label chip in its own colours; a sold-out deal's label has been greyed by the
         * caller.
         */
        fun createLabel(context: Context, tag: ItemDeal.Label, soldOut: Boolean): TextView =
            LabelTagView(context, tag.text, tag.bg_color, tag.border_color, tag.font_color)
    }
}
