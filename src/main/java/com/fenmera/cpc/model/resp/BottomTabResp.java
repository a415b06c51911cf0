/*
 * Holds a bottom tab bar setup: a Result with colours, a tab type and a list of tab items, each
 * with text, icon URLs, an action and a list of ButtonItems. Lombok @Data generates the accessors,
 * equals, hashCode and toString. Result and BottomTabItem are inner (non-static) classes, so
 * creating one directly needs an enclosing BottomTabResp instance. ButtonItem is static and
 * Parcelable, so it can be passed between Android components on its own.
 */
package com.fenmera.cpc.model.resp;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class BottomTabResp extends BaseResp{

    private Result result;

    @Data
    public class Result{

        private int id;

        private String bg_color;

        private String before_click_color;

        private String after_click_color;

        private int tab_type;

        private List<BottomTabItem> items;
    }

    @Data
    public class BottomTabItem{

        private String text;// 底部菜单文字

        private String before_click_icon;

        private String after_click_icon;

        private int action_type;

        private String action; //点击时触发的活动

        private ArrayList<ButtonItem> buttons;  //用户定义的图片和布局

        private Bitmap bitmapBefore;

        private Bitmap bitmapAfter;
    }

    @Data
    public static class ButtonItem implements Parcelable{
        private int button_type;

        private String show_text;

        private String click_icon;

        private String link_url; // 点击后触发的活动

        private Bitmap bitmapButton;

        /**
         * Reads the fields in exactly the order writeToParcel writes them: an int, three strings,
         * then the bitmap. Changing one order without the other garbles every field after the
         * change.
         */
        protected ButtonItem(Parcel in) {
            button_type = in.readInt();
            show_text = in.readString();
            click_icon = in.readString();
            link_url = in.readString();
            bitmapButton = in.readParcelable(Bitmap.class.getClassLoader());
        }

        /**
         * Static nested class with a static CREATOR, so items can be rebuilt from a parcel
         * without an enclosing BottomTabResp.
         */
        public static final Creator<ButtonItem> CREATOR = new Creator<ButtonItem>() {
            @Override
            public ButtonItem createFromParcel(Parcel in) {
                return new ButtonItem(in);
            }

            @Override
            public ButtonItem[] newArray(int size) {
                return new ButtonItem[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(button_type);
            dest.writeString(show_text);
            dest.writeString(click_icon);
            dest.writeString(link_url);
            // A null bitmap is written as a null marker, which readParcelable in the constructor
            // turns back into null.
            dest.writeParcelable(bitmapButton, flags);
        }
    }
}
