/*
 * Builds a vertical grid of icon-and-title entries from a template model. The init block slices
 * the module list into line_num rows of circle_num entries, createLine inflates one row and fills
 * its slots, and bindModule adds an image and caption to each slot and wires its click. Background
 * and caption colours come from the template, with white and black as fallbacks.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.telvodor.tiaotiaoandroid.R
import com.bumptech.glide.Glide
import com.fenmera.cpc.main.templates.models.TemplateItemModel

class TemplateRowLayout(
    context: Context,
    private val templateItem: TemplateItemModel
) : BaseLinearLayout(context) {

    init {
        val lineCount = templateItem.line_num
        val itemCount = templateItem.circle_num
        val modules = templateItem.module

        orientation = LinearLayout.VERTICAL
        setBackgroundColor(MessageUtils.parseColor(templateItem.bg_color, Color.WHITE))
        layoutParams = LinearLayout.LayoutParams(AppSetup.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)

        // Row i takes modules from i*circle_num up to (i+1)*circle_num, and a row whose slice
        // would run past the end of the list is skipped. With 3 lines of 4 and 10 modules, rows
        // 0..3 and 4..7 are added and row 8..11 is dropped.
        for (i in 0 until lineCount) {
            val startIndex = i * itemCount
            val endIndex = startIndex + itemCount

            if (endIndex <= modules.size) {
                val line = createLine(modules.subList(startIndex, endIndex))
                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // The bottom margin goes only on the row with the last index, so if that row is
                // skipped no row gets it.
                if (i == lineCount - 1) {
                    params.bottomMargin = AppSetup.dpToPx(10)
                }
                addView(line, params)
            }
        }
    }

    fun createLine(modules: List<TemplateItemModel.Module>): View {
        val lineView = LayoutInflater.from(context).inflate(R.layout.native_template_t13_line, this, false)

        // The row layout has five fixed slots; the first four are filled when there are at least
        // four modules, and the fifth only when there are exactly five.
        if (modules.size >= 4) {
            bindModule(
                lineView.findViewById<LinearLayout>(R.id.itemView1),
                modules[0]
            )
            bindModule(
                lineView.findViewById<LinearLayout>(R.id.itemView2),
                modules[1]
            )
            bindModule(
                lineView.findViewById<LinearLayout>(R.id.itemView3),
                modules[2]
            )
            bindModule(
                lineView.findViewById<LinearLayout>(R.id.itemView4),
                modules[3]
            )
        }

        if (modules.size == 5) {
            bindModule(
                lineView.findViewById<LinearLayout>(R.id.itemView5),
                modules[4]
            )
        }

        // The fifth slot is hidden only when there are exactly four modules.
        if (modules.size == 4) {
            lineView.findViewById<LinearLayout>(R.id.itemView5).visibility = View.GONE
        } else {
            lineView.findViewById<LinearLayout>(R.id.itemView5).visibility = View.VISIBLE
        }

        return lineView
    }

    fun bindModule(container: LinearLayout, module: TemplateItemModel.Module) {
        val imageView = ImageView(context)
        val titleView = TextView(context)

        // The icon side is 100/750 of the screen width in integer pixels; for example, 1080 px
        // gives 144.
        val imageSize = AppSetup.getScreenWidth() * 100 / 750
        val imageParams = LinearLayout.LayoutParams(imageSize, imageSize)
        imageParams.bottomMargin = AppSetup.dpToPx(5)
        imageView.layoutParams = imageParams

        Glide.with(imageView.getContext()).load(nullToEmpty(module.pic)).into(imageView)
        titleView.setText(nullToEmpty(module.title))
        titleView.setTextSize(11f)
        titleView.setTextColor(MessageUtils.parseColor(templateItem.font_color, Color.BLACK))
        titleView.gravity = Gravity.CENTER

        container.addView(imageView)
        container.addView(titleView)

        // indexOf returns the first equal module in the full list, so equal duplicates report the
        // same index.
        val clickIndex = templateItem.module.indexOf(module)
        container.setOnClickListener { onModuleClick(module, clickIndex) }
    }

    fun nullToEmpty(text: String?): String = text ?: ""
}
