/*
 * Binds the twenty-one child views a NativeTemplateT1 uses. There are five items, each with an
 * ImageView, a TextView, a RelativeLayout and a second TextView whose field ends in Num, plus one
 * bottom divider. Each lookup goes by id under source and casts to the declared type, so the
 * layout must contain every id with the matching widget class. No click listeners are attached, so
 * unbind only has to null the fields.
 */
package com.fenmera.cpc.main.home.templates.views;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenmera.cpc.R;

import butterknife.internal.Utils;

public class NativeTemplateT1_ViewBinding<T extends NativeTemplateT1> implements Unbinder {
    protected T target;

    /**
     * Lookups run in the listed order and stop at the first failure. findRequiredViewAsType throws
     * when an id is missing or the view has another class, and its message names the field, which
     * points straight to the broken id. Fields assigned before the failure stay set.
     */
    @UiThread
    public NativeTemplateT1_ViewBinding(T target, View source) {
        this.target = target;

        // Item 1 gets its picture, label and container. Items 2 to 5 repeat the same three-view
        // pattern with their own ids.
        target.imageNativeTemplateT1Item1 = Utils.findRequiredViewAsType(source, R.id.image_native_template_t1_item1, "field 'imageNativeTemplateT1Item1'", ImageView.class);
        target.tvNativeTemplateT1Item1 = Utils.findRequiredViewAsType(source, R.id.tv_native_template_t1_item1, "field 'tvNativeTemplateT1Item1'", TextView.class);
        target.layerNativeTemplateT1Item1 = Utils.findRequiredViewAsType(source, R.id.layer_native_template_t1_item1, "field 'layerNativeTemplateT1Item1'", RelativeLayout.class);
        target.imageNativeTemplateT1Item2 = Utils.findRequiredViewAsType(source, R.id.image_native_template_t1_item2, "field 'imageNativeTemplateT1Item2'", ImageView.class);
        target.tvNativeTemplateT1Item2 = Utils.findRequiredViewAsType(source, R.id.tv_native_template_t1_item2, "field 'tvNativeTemplateT1Item2'", TextView.class);
        target.layerNativeTemplateT1Item2 = Utils.findRequiredViewAsType(source, R.id.layer_native_template_t1_item2, "field 'layerNativeTemplateT1Item2'", RelativeLayout.class);
        target.imageNativeTemplateT1Item3 = Utils.findRequiredViewAsType(source, R.id.image_native_template_t1_item3, "field 'imageNativeTemplateT1Item3'", ImageView.class);
        target.tvNativeTemplateT1Item3 = Utils.findRequiredViewAsType(source, R.id.tv_native_template_t1_item3, "field 'tvNativeTemplateT1Item3'", TextView.class);
        target.layerNativeTemplateT1Item3 = Utils.findRequiredViewAsType(source, R.id.layer_native_template_t1_item3, "field 'layerNativeTemplateT1Item3'", RelativeLayout.class);
        target.imageNativeTemplateT1Item4 = Utils.findRequiredViewAsType(source, R.id.image_native_template_t1_item4, "field 'imageNativeTemplateT1Item4'", ImageView.class);
        target.tvNativeTemplateT1Item4 = Utils.findRequiredViewAsType(source, R.id.tv_native_template_t1_item4, "field 'tvNativeTemplateT1Item4'", TextView.class);
        target.layerNativeTemplateT1Item4 = Utils.findRequiredViewAsType(source, R.id.layer_native_template_t1_item4, "field 'layerNativeTemplateT1Item4'", RelativeLayout.class);
        target.imageNativeTemplateT1Item5 = Utils.findRequiredViewAsType(source, R.id.image_native_template_t1_item5, "field 'imageNativeTemplateT1Item5'", ImageView.class);
        target.tvNativeTemplateT1Item5 = Utils.findRequiredViewAsType(source, R.id.tv_native_template_t1_item5, "field 'tvNativeTemplateT1Item5'", TextView.class);
        target.layerNativeTemplateT1Item5 = Utils.findRequiredViewAsType(source, R.id.layer_native_template_t1_item5, "field 'layerNativeTemplateT1Item5'", RelativeLayout.class);
        // The Num text views are looked up separately from their item groups: item 1's before the
        // divider and items 2 to 5 after it. The order does not matter, since each lookup stands
        // alone.
        target.tvNativeTemplateT1Item1Num = Utils.findRequiredViewAsType(source, R.id.tv_native_template_t1_item1_num, "field 'tvNativeTemplateT1Item1Num'", TextView.class);
        // The divider is fetched without a type check and kept as a plain View.
        target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
        target.tvNativeTemplateT1Item2Num = Utils.findRequiredViewAsType(source, R.id.tv_native_template_t1_item2_num, "field 'tvNativeTemplateT1Item2Num'", TextView.class);
        target.tvNativeTemplateT1Item3Num = Utils.findRequiredViewAsType(source, R.id.tv_native_template_t1_item3_num, "field 'tvNativeTemplateT1Item3Num'", TextView.class);
        target.tvNativeTemplateT1Item4Num = Utils.findRequiredViewAsType(source, R.id.tv_native_template_t1_item4_num, "field 'tvNativeTemplateT1Item4Num'", TextView.class);
        target.tvNativeTemplateT1Item5Num = Utils.findRequiredViewAsType(source, R.id.tv_native_template_t1_item5_num, "field 'tvNativeTemplateT1Item5Num'", TextView.class);
    }

    /**
     * Throws IllegalStateException when called twice, because target is cleared before any field.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here. A field added to one list has to be
        // added to the other, or it will outlive the binding.
        target.imageNativeTemplateT1Item1 = null;
        target.tvNativeTemplateT1Item1 = null;
        target.layerNativeTemplateT1Item1 = null;
        target.imageNativeTemplateT1Item2 = null;
        target.tvNativeTemplateT1Item2 = null;
        target.layerNativeTemplateT1Item2 = null;
        target.imageNativeTemplateT1Item3 = null;
        target.tvNativeTemplateT1Item3 = null;
        target.layerNativeTemplateT1Item3 = null;
        target.imageNativeTemplateT1Item4 = null;
        target.tvNativeTemplateT1Item4 = null;
        target.layerNativeTemplateT1Item4 = null;
        target.imageNativeTemplateT1Item5 = null;
        target.tvNativeTemplateT1Item5 = null;
        target.layerNativeTemplateT1Item5 = null;
        target.tvNativeTemplateT1Item1Num = null;
        target.bottomLine = null;
        target.tvNativeTemplateT1Item2Num = null;
        target.tvNativeTemplateT1Item3Num = null;
        target.tvNativeTemplateT1Item4Num = null;
        target.tvNativeTemplateT1Item5Num = null;
    }
}
