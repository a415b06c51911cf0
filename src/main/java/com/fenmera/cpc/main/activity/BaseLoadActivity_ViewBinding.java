/*
 * Fills the four annotated view fields of BaseLoadActivity. Each id is looked up in the given root
 * view and cast to its field type, and ButterKnife's findRequiredViewAsType throws, quoting the
 * field name, if a view is absent or of another type. unbind does nothing, so the fields stay set.
 */
package com.fenmera.cpc.main.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.telvodor.tiaotiaoandroid.R;
import com.fenmera.cpc.view.LoadErrorContentView;
import com.fenmera.cpc.view.TopBar;

import butterknife.internal.Utils;

public class BaseLoadActivity_ViewBinding implements Unbinder {

    public BaseLoadActivity_ViewBinding(BaseLoadActivity activity, View view) {
        activity.mTopBarLayout = Utils.findRequiredViewAsType(view, R.id.top_bar_layout, "field 'mTopBarLayout'", RelativeLayout.class);
        activity.mLECView = Utils.findRequiredViewAsType(view, R.id.err_load_content_view, "field 'mLECView'", LoadErrorContentView.class);
        activity.mTopBar = Utils.findRequiredViewAsType(view, R.id.top_bar, "field 'mTopBar'", TopBar.class);
        activity.mCustomTopViewStub = Utils.findRequiredViewAsType(view, R.id.id_custom_top_layout, "field 'mCustomTopViewStub'", ViewStub.class);
    }

    @Override
    public void unbind() {
    }
}
