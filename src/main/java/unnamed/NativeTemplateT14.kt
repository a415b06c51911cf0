/*
 * Builds a template block that is only a full-width coloured spacer whose height scales with
 * screen width. The scaling uses integer arithmetic: a height of 40 on a 1080 px wide screen gives
 * 43200 / 750 = 57 px, with the fraction dropped.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.fenmera.cpc.main.templates.models.TemplateItemModel

class NativeTemplateT14 constructor(context: Context, model: TemplateItemModel)
    : BaseLinearLayout(context) {

    private fun init(item: TemplateItemModel) {
        val height = item.height
        val bgColor = item.bg_color

        // height is given for a 750 wide design
        val viewHeight = height * AppSetup.getScreenWidth() / 750

        val space = View(context)
        // parseColor is passed a fixed fallback colour for bg_color.
        space.setBackgroundColor(MessageUtils.parseColor(bgColor, 0xFFF6F6F6.toInt()))
        addView(space, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewHeight))
    }

    init {
        init(model)
    }
}
