/*
 * Shows a row of sort options and keeps one of them highlighted. Every handled click goes through
 * onClick, which stores the chosen SortType in mCurrentSortType, recolours the four labels, swaps
 * the two price arrow images and then reports the choice to the optional OnSortChangeListener.
 * Both constructors call inflateViews, which inflates a layout into this view and binds the widget
 * fields before any click can arrive. Price is the only option that toggles; the others ignore
 * repeat clicks.
 */
package com.fenmera.cpc.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.telvodor.tiaotiaoandroid.R

import androidx.core.content.ContextCompat
import unnamed.SortType

class SortView : RelativeLayout, View.OnClickListener {

    /**
     * A null view or an unlisted id falls into the empty else branch and changes nothing. Each
     * branch sets mCurrentSortType before calling the listener, so a listener that reads it
     * already sees the new value.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.sort_tv_default -> {
                // A repeat click on the option already chosen returns early, so the listener is
                // not told twice about the same sort.
                if (mCurrentSortType == SortType.Defaults) {
                    return
                }
                mCurrentSortType = SortType.Defaults
                // Leaving price sorting clears both arrow images, since only price sorting shows a
                // direction.
                mPriceTopView.setImageResource(R.drawable.bg_sort_price_top_unchecked)
                mPriceBottomView.setImageResource(R.drawable.bg_sort_price_bottom_unchecked)
                mSortDefaultTv.setTextColor(ContextCompat.getColor(context, R.color.search_selected_tag_color))
                mSortSaleTv.setTextColor(ContextCompat.getColor(context, R.color.v_title_bg_default))
                mSortPriceTv.setTextColor(ContextCompat.getColor(context, R.color.v_title_bg_default))
                mSortNewTv.setTextColor(ContextCompat.getColor(context, R.color.v_title_bg_default))
                onSortChangeListener?.onSortChanged(SortType.Defaults)
            }
            R.id.sort_tv_new -> {
                if (mCurrentSortType == SortType.News) {
                    return
                }
                mCurrentSortType = SortType.News
                mPriceTopView.setImageResource(R.drawable.bg_sort_price_top_unchecked)
                mPriceBottomView.setImageResource(R.drawable.bg_sort_price_bottom_unchecked)
                mSortDefaultTv.setTextColor(ContextCompat.getColor(context, R.color.v_title_bg_default))
                mSortSaleTv.setTextColor(ContextCompat.getColor(context, R.color.v_title_bg_default))
                mSortPriceTv.setTextColor(ContextCompat.getColor(context, R.color.v_title_bg_default))
                mSortNewTv.setTextColor(ContextCompat.getColor(context, R.color.search_selected_tag_color))
                onSortChangeListener?.onSortChanged(SortType.News)
            }
            R.id.sort_tv_sales -> {
                if (mCurrentSortType == SortType.Sale) {
                    return
                }
                mCurrentSortType = SortType.Sale
                mPriceTopView.setImageResource(R.drawable.bg_sort_price_top_unchecked)
                mPriceBottomView.setImageResource(R.drawable.bg_sort_price_bottom_unchecked)
                mSortDefaultTv.setTextColor(ContextCompat.getColor(context, R.color.v_title_bg_default))
                mSortSaleTv.setTextColor(ContextCompat.getColor(context, R.color.search_selected_tag_color))
                mSortPriceTv.setTextColor(ContextCompat.getColor(context, R.color.v_title_bg_default))
                mSortNewTv.setTextColor(ContextCompat.getColor(context, R.color.v_title_bg_default))
                onSortChangeListener?.onSortChanged(SortType.Sale)
            }
            R.id.sort_price_layout -> {
                // Price sorting toggles between ascending and descending
                if (mCurrentSortType == SortType.PriceUp) {
                    // From PriceUp a click moves to PriceDown and lights only the bottom arrow.
                    mCurrentSortType = SortType.PriceDown
                    mPriceTopView.setImageResource(R.drawable.bg_sort_price_top_unchecked)
                    mPriceBottomView.setImageResource(R.drawable.bg_sort_price_bottom_checked)
                    onSortChangeListener?.onSortChanged(SortType.PriceDown)
                } else {
                    // Any other state, including Defaults and PriceDown, moves to PriceUp. Clicks
                    // therefore cycle Defaults, PriceUp, PriceDown, PriceUp, and unlike the other
                    // options every click here notifies the listener.
                    mCurrentSortType = SortType.PriceUp
                    mPriceTopView.setImageResource(R.drawable.bg_sort_price_top_checked)
                    mPriceBottomView.setImageResource(R.drawable.bg_sort_price_bottom_unchecked)
                    onSortChangeListener?.onSortChanged(SortType.PriceUp)
                }
                // These colours are set after either branch because the price label is highlighted
                // in both directions.
                mSortDefaultTv.setTextColor(ContextCompat.getColor(context, R.color.v_title_bg_default))
                mSortSaleTv.setTextColor(ContextCompat.getColor(context, R.color.v_title_bg_default))
                mSortPriceTv.setTextColor(ContextCompat.getColor(context, R.color.search_selected_tag_color))
                mSortNewTv.setTextColor(ContextCompat.getColor(context, R.color.v_title_bg_default))
            }
            else -> {
            }
        }
    }

    /**
     * Bound by inflateViews during construction; the handled clicks in onClick restyle these
     * labels and arrow images.
     */
    lateinit var mSortDefaultTv: TextView
    lateinit var mSortSaleTv: TextView
    lateinit var mSortPriceTv: TextView
    lateinit var mPriceTopView: ImageView
    lateinit var mPriceBottomView: ImageView
    lateinit var mSortNewTv: TextView
    private var onSortChangeListener: OnSortChangeListener? = null

    interface OnSortChangeListener {
        fun onSortChanged(sort: SortType)
    }

    /**
     * Starts as Defaults. Because it is public, outside code can assign it without any restyling
     * or listener call.
     */
    var mCurrentSortType = SortType.Defaults

    /**
     * Chooses the layout in inflateViews. Only the (Context, Boolean) constructor sets it, so a
     * view built through the AttributeSet constructor always gets the non-list layout.
     */
    private var forList: Boolean = false

    /**
     * The flag must be assigned before inflateViews runs, because inflateViews reads it to pick
     * the layout.
     */
    constructor(context: Context, forList: Boolean) : super(context) {
        this.forList = forList
        inflateViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateViews()
    }

    fun inflateViews() {
        val view = if (forList) {
            LayoutInflater.from(context).inflate(R.layout.sort_view_forlist, this)!!
        } else {
            LayoutInflater.from(context).inflate(R.layout.sort_view, this)!!
        }
        mSortDefaultTv = view.findViewById<TextView>(R.id.sort_tv_default)
        mSortSaleTv = view.findViewById<TextView>(R.id.sort_tv_sales)
        mSortPriceTv = view.findViewById<TextView>(R.id.sort_tv_price)
        mSortNewTv = view.findViewById<TextView>(R.id.sort_tv_new)
        mPriceTopView = view.findViewById<ImageView>(R.id.sort_price_top)
        mPriceBottomView = view.findViewById<ImageView>(R.id.sort_price_bottom)

        mSortDefaultTv.setOnClickListener(this)
        mSortSaleTv.setOnClickListener(this)
        mSortNewTv.setOnClickListener(this)
        // Price clicks are caught on the surrounding layout rather than on the price label, which
        // is why onClick matches sort_price_layout.
        view.findViewById<View>(R.id.sort_price_layout).setOnClickListener(this)
    }

    /**
     * Replaces any earlier listener. Passing null stops notifications, while clicks still update
     * the highlight.
     */
    fun setOnItemClickListener(listener: OnSortChangeListener?) {
        onSortChangeListener = listener
    }
}
