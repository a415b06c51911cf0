/*
 * Assigns twenty views from the NativeTemplateT1 layout to fields on the target. These are an
 * ImageView, a TextView and a RelativeLayout container for each of five items, plus a separate
 * number TextView for each item. Every lookup is required and typed, so binding fails if any id is
 * missing from the layout or points to a view of another class. No click listeners are set here,
 * so any click handling for these items has to be wired elsewhere.
 */
package com.fenmera.cpc.main.templates.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telvodor.tiaotiaoandroid.R;

import butterknife.internal.Utils;

public class NativeTemplateT1_ViewBinding implements Unbinder {
    /**
     * The target's fields are assigned directly from another class, so they must stay non-private.
     */
    public NativeTemplateT1_ViewBinding(NativeTemplateT1 target, View view) {
        // Item 1's picture, text and container. The quoted string names the field in the error
        // raised when the view cannot be found or cast.
        target.imageNativeTemplateT1Item1 = Utils.findRequiredViewAsType(view, R.id.image_native_template_t1_item1, "field 'imageNativeTemplateT1Item1'", ImageView.class);
        target.tvNativeTemplateT1Item1 = Utils.findRequiredViewAsType(view, R.id.tv_native_template_t1_item1, "field 'tvNativeTemplateT1Item1'", TextView.class);
        target.layerNativeTemplateT1Item1 = Utils.findRequiredViewAsType(view, R.id.layer_native_template_t1_item1, "field 'layerNativeTemplateT1Item1'", RelativeLayout.class);
        // Item 2 follows the same pattern as item 1. Renaming an id in the layout requires
        // changing both the R.id constant and the description used in the error.
        target.imageNativeTemplateT1Item2 = Utils.findRequiredViewAsType(view, R.id.image_native_template_t1_item2, "field 'imageNativeTemplateT1Item2'", ImageView.class);
        target.tvNativeTemplateT1Item2 = Utils.findRequiredViewAsType(view, R.id.tv_native_template_t1_item2, "field 'tvNativeTemplateT1Item2'", TextView.class);
        target.layerNativeTemplateT1Item2 = Utils.findRequiredViewAsType(view, R.id.layer_native_template_t1_item2, "field 'layerNativeTemplateT1Item2'", RelativeLayout.class);
        // Item 3 follows the same pattern, with the image, text and container bound in that order.
        target.imageNativeTemplateT1Item3 = Utils.findRequiredViewAsType(view, R.id.image_native_template_t1_item3, "field 'imageNativeTemplateT1Item3'", ImageView.class);
        target.tvNativeTemplateT1Item3 = Utils.findRequiredViewAsType(view, R.id.tv_native_template_t1_item3, "field 'tvNativeTemplateT1Item3'", TextView.class);
        target.layerNativeTemplateT1Item3 = Utils.findRequiredViewAsType(view, R.id.layer_native_template_t1_item3, "field 'layerNativeTemplateT1Item3'", RelativeLayout.class);
        // Item 4 follows the same pattern.
        target.imageNativeTemplateT1Item4 = Utils.findRequiredViewAsType(view, R.id.image_native_template_t1_item4, "field 'imageNativeTemplateT1Item4'", ImageView.class);
        target.tvNativeTemplateT1Item4 = Utils.findRequiredViewAsType(view, R.id.tv_native_template_t1_item4, "field 'tvNativeTemplateT1Item4'", TextView.class);
        target.layerNativeTemplateT1Item4 = Utils.findRequiredViewAsType(view, R.id.layer_native_template_t1_item4, "field 'layerNativeTemplateT1Item4'", RelativeLayout.class);
        // Item 5 is the last of the five item groups. The layout must define all five groups,
        // because no lookup here is optional.
        target.imageNativeTemplateT1Item5 = Utils.findRequiredViewAsType(view, R.id.image_native_template_t1_item5, "field 'imageNativeTemplateT1Item5'", ImageView.class);
        target.tvNativeTemplateT1Item5 = Utils.findRequiredViewAsType(view, R.id.tv_native_template_t1_item5, "field 'tvNativeTemplateT1Item5'", TextView.class);
        target.layerNativeTemplateT1Item5 = Utils.findRequiredViewAsType(view, R.id.layer_native_template_t1_item5, "field 'layerNativeTemplateT1Item5'", RelativeLayout.class);
        // The five number TextViews are bound after all the item groups, one per item, in the same
        // order from 1 to 5.
        target.tvNativeTemplateT1Item1Num = Utils.findRequiredViewAsType(view, R.id.tv_native_template_t1_item1_num, "field 'tvNativeTemplateT1Item1Num'", TextView.class);
        target.tvNativeTemplateT1Item2Num = Utils.findRequiredViewAsType(view, R.id.tv_native_template_t1_item2_num, "field 'tvNativeTemplateT1Item2Num'", TextView.class);
        target.tvNativeTemplateT1Item3Num = Utils.findRequiredViewAsType(view, R.id.tv_native_template_t1_item3_num, "field 'tvNativeTemplateT1Item3Num'", TextView.class);
        target.tvNativeTemplateT1Item4Num = Utils.findRequiredViewAsType(view, R.id.tv_native_template_t1_item4_num, "field 'tvNativeTemplateT1Item4Num'", TextView.class);
        target.tvNativeTemplateT1Item5Num = Utils.findRequiredViewAsType(view, R.id.tv_native_template_t1_item5_num, "field 'tvNativeTemplateT1Item5Num'", TextView.class);
    }

    public void unbind() {
    }
}
