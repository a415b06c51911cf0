package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder of a list row that shows nothing (a view type the list does not know).
 */
open class EmptyHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
