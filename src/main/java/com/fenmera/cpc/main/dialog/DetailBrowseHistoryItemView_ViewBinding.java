/*
 * Connects a DetailBrowseHistoryItemView to its inflated layout. The constructor looks up each of
 * the five required views by ID in source, casts it to the field's type and stores it on the
 * target. unbind later clears those fields and then the target reference.
 */
package com.fenmera.cpc.main.dialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telvodor.tiaotiaoandroid.R;

import butterknife.internal.Utils;

public class DetailBrowseHistoryItemView_ViewBinding<T extends DetailBrowseHistoryItemView> implements Unbinder {
  protected T target;

  @UiThread
  public DetailBrowseHistoryItemView_ViewBinding(T target, View source) {
    this.target = target;

    // A missing ID or a view of another type makes this lookup throw, with the field named in the
    // message.
    target.imgBrowsehistoryItem = Utils.findRequiredViewAsType(source, R.id.img_browsehistory_item, "field 'imgBrowsehistoryItem'", ImageView.class);
    target.tvBrowsehistoryItem = Utils.findRequiredViewAsType(source, R.id.tv_browsehistory_item, "field 'tvBrowsehistoryItem'", TextView.class);
    target.tvBrowsehistoryItemPrice = Utils.findRequiredViewAsType(source, R.id.tv_browsehistory_item_price, "field 'tvBrowsehistoryItemPrice'", TextView.class);
    target.tvBrowsehistoryItemListPrice = Utils.findRequiredViewAsType(source, R.id.tv_browsehistory_item_list_price, "field 'tvBrowsehistoryItemListPrice'", TextView.class);
    target.detailBrowsehistoryItemViewWidth = Utils.findRequiredViewAsType(source, R.id.detail_browsehistory_item_view_width, "field 'detailBrowsehistoryItemViewWidth'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is cleared at the end, a second unbind fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBrowsehistoryItem = null;
    target.tvBrowsehistoryItem = null;
    target.tvBrowsehistoryItemPrice = null;
    target.tvBrowsehistoryItemListPrice = null;
    target.detailBrowsehistoryItemViewWidth = null;

    this.target = null;
  }
}
