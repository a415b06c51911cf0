/*
 * Puts the tvMessage text view of a LoadingDialogFragmentV2 layout into the fragment's field and
 * clears it on unbind. The constructor throws if the id is missing or is not a TextView, and a
 * second unbind throws.
 */
package com.garlavik.cd.framework.view.dialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenmera.cpc.R;
import butterknife.internal.Utils;

public class LoadingDialogFragmentV2_ViewBinding<T extends LoadingDialogFragmentV2> implements Unbinder {
    protected T target;

    @UiThread
    public LoadingDialogFragmentV2_ViewBinding(T target, View source) {
        this.target = target;

        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    }

    @Override
    public void unbind() {
        // The local copy lets the field be nulled first while the fragment's field is still
        // cleared afterwards.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMessage = null;
    }
}
