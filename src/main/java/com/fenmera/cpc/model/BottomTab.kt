/*
 * Holds one tab's text, before- and after-click icon strings, an action string with an integer
 * type, bitmaps and optional ButtonItem entries. Only ButtonItem is Parcelable: writeToParcel and
 * the Parcel constructor handle its five fields in one fixed order, so any added or reordered
 * field must change both.
 */
package com.fenmera.cpc.model

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

class BottomTab {
    /**
     * These vals have no setter or constructor here, so they stay null or 0 unless written
     * reflectively.
     */
    val text : String? = null
    val before_click_icon : String? = null
    val after_click_icon : String? = null
    val action : String? = null
    /**
     * The default of 0 matches none of the ACTION_TYPE constants.
     */
    val action_type : Int = 0
    /**
     * Transient, so field-based serializers that honor the modifier skip both bitmaps.
     */
    @Transient var bitmapBefore : Bitmap? = null
    @Transient var bitmapAfter : Bitmap? = null
    val buttons: ArrayList<ButtonItem>? = null

    companion object {
        val ACTION_TYPE_HOME = 1
        val ACTION_TYPE_H5 = 2
        val ACTION_TYPE_MINE = 3
        val ACTION_TYPE_BAOYOU = 4
    }

    /**
     * Because of the private setters, only the Parcel constructor fills these properties.
     */
    class ButtonItem() : Parcelable {

        var button_type : Int = 0
            private set
        var show_text : String? = null
            private set
        var click_icon : String? = null
            private set
        var link_url : String? = null
            private set
        @Transient var bitmapButton : Bitmap? = null
            private set

        // Reads the fields in the same order writeToParcel writes them
        constructor(parcel: Parcel) : this() {
            button_type = parcel.readInt()
            show_text = parcel.readString()
            click_icon = parcel.readString()
            link_url = parcel.readString()
            // readParcelable returns null when a null bitmap was written.
            bitmapButton = parcel.readParcelable(Bitmap::class.java.classLoader)
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel?.writeInt(button_type)
            parcel?.writeString(show_text)
            parcel?.writeString(click_icon)
            parcel?.writeString(link_url)
            parcel?.writeParcelable(bitmapButton, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Named CREATOR so Android's Parcel machinery finds the static creator field that
         * Parcelable requires.
         */
        companion object CREATOR : Parcelable.Creator<ButtonItem> {
            override fun createFromParcel(parcel: Parcel): ButtonItem {
                return ButtonItem(parcel)
            }

            override fun newArray(size: Int): Array<ButtonItem?> {
                return arrayOfNulls(size)
            }
        }

    }

}
