@file:JvmName("ImageViewsKt")

package unnamed

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Loads url into this view, showing placeholder until it arrives.
 */
fun ImageView.loadImage(context: Context, url: String?, placeholder: Int) {
    // A null url is not checked. With no error image set, Glide keeps the placeholder shown.
    Glide.with(context)
            .load(url)
            .apply(CacheStrategy.DEFAULT)
            .placeholder(placeholder)
            .into(this)
}
