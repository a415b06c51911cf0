package com.fenmera.cpc.main.youxuan

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import unnamed.AppConstants

class YouxuanFloatView : ImageView {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

    }

    /**
     * Shows or hides this image from a list position and item count.
     */
    fun updateVisibility(position: Int, itemCount: Int) {
        // Visible only when itemCount is at least youxuanMinCount and above 5, and position is 5
        // through itemCount-1; with 10 items, positions 5–9 show it.
        if ((itemCount >= AppConstants.youxuanMinCount && (itemCount > 5 && (position in 5..(itemCount - 1)))))
            visibility = View.VISIBLE
        else
            visibility = View.GONE
    }
}
