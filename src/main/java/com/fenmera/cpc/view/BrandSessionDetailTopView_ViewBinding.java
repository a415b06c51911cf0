/*
 * Copies the four views found by ID into a BrandSessionDetailTopView's fields, and unbind later
 * clears them; each binding can be unbound only once.
 */
package com.fenmera.cpc.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telvodor.tiaotiaoandroid.R;

import butterknife.internal.Utils;

/**
 * Fills the view fields of a BrandSessionDetailTopView.
 */
public class BrandSessionDetailTopView_ViewBinding<T extends BrandSessionDetailTopView> implements Unbinder {
    protected T target;

    @UiThread
    public BrandSessionDetailTopView_ViewBinding(T target, View view) {
        this.target = target;

        // Each lookup throws when the ID is missing or the view is not of the given class, naming
        // the field in the message.
        target.imageIv = Utils.findRequiredViewAsType(view, R.id.image_iv, "field 'imageIv'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(view, R.id.titile_tv, "field 'titleTv'", TextView.class);
        target.messageTv = Utils.findRequiredViewAsType(view, R.id.message_tv, "field 'messageTv'", TextView.class);
        target.timeLeftTv = Utils.findRequiredViewAsType(view, R.id.time_left_tv, "field 'timeLeftTv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call reaches here with target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageIv = null;
        target.titleTv = null;
        target.messageTv = null;
        target.timeLeftTv = null;
    }
}
