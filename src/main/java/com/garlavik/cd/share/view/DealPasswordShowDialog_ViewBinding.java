/*
 * Connects the deal dialog's five view fields and two click targets on bind, and nulls those
 * fields on unbind.
 */
package com.garlavik.cd.share.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telvodor.tiaotiaoandroid.R;

/**
 * Binds four fields and two click targets, all routed through doClick to the dialog's
 * onClick.
 */
public class DealPasswordShowDialog_ViewBinding implements Unbinder {
    private DealPasswordShowDialog target;

    public DealPasswordShowDialog_ViewBinding(final DealPasswordShowDialog target, View source) {
        this.target = target;
        // Each lookup fails with an error naming the field when the id is absent or of another
        // type, so the layout must contain all of these views.
        target.dealImg = Utils.findRequiredViewAsType(source, R.id.deal_img, "field 'dealImg'", ImageView.class);
        target.dealTitle = Utils.findRequiredViewAsType(source, R.id.deal_title, "field 'dealTitle'", TextView.class);
        target.dealPrice = Utils.findRequiredViewAsType(source, R.id.deal_price, "field 'dealPrice'", TextView.class);
        // The detail view is both a field and a click target, so it is looked up once and then
        // cast.
        View view = Utils.findRequiredView(source, R.id.tv_jump_to_dealdetail, "field 'tvJumpToDealdetail' and method 'onClick'");
        target.tvJumpToDealdetail = Utils.castView(view, R.id.tv_jump_to_dealdetail, "field 'tvJumpToDealdetail'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rootRl = Utils.findRequiredViewAsType(source, R.id.root_rl, "field 'rootRl'", RelativeLayout.class);
        // The cancel view gets a listener but no field, so unbind has nothing to clear for it.
        view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'onClick'");
        // Both listeners debounce, so a quick double tap cannot open the detail page twice or
        // dismiss twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        DealPasswordShowDialog target = this.target;
        // A second unbind throws, because target is set to null just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the fields are nulled; the listeners remain on the views and still hold the dialog.
        target.dealImg = null;
        target.dealTitle = null;
        target.dealPrice = null;
        target.tvJumpToDealdetail = null;
        target.rootRl = null;
    }

}
