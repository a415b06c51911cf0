/*
 * Attaches a DealHolder to its row view by finding ten child views by id and storing each in the
 * matching holder field; unbind then nulls every one of them. Each lookup throws if the id is
 * missing from the inflated row or the view has a different type, so the row layout and these
 * fields must change together.
 */
package com.fenmera.cpc.main.embassador.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenmera.cpc.R;

import butterknife.internal.Utils;

public class EmbCategoryListAdapter$DealHolder_ViewBinding<T extends EmbCategoryListAdapter.DealHolder>
  implements Unbinder
{
  protected T target;
  
  @UiThread
  public EmbCategoryListAdapter$DealHolder_ViewBinding(T target, View view)
  {
    this.target = target;
    target.image = Utils.findRequiredViewAsType(view, R.id.image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
    target.imgSource = Utils.findRequiredViewAsType(view, R.id.img_source, "field 'imgSource'", ImageView.class);
    target.price = Utils.findRequiredViewAsType(view, R.id.price, "field 'price'", TextView.class);
    // priceTop is a LinearLayout, so the view with this id must stay that type or construction
    // fails.
    target.priceTop = Utils.findRequiredViewAsType(view, R.id.price_top, "field 'priceTop'", LinearLayout.class);
    target.listPrice = Utils.findRequiredViewAsType(view, R.id.list_price, "field 'listPrice'", TextView.class);
    target.imageTagIv = Utils.findRequiredViewAsType(view, R.id.image_tag_iv, "field 'imageTagIv'", ImageView.class);
    target.tvActivityName = Utils.findRequiredViewAsType(view, R.id.tv_activity_name, "field 'tvActivityName'", TextView.class);
    target.imgActivityLabel = Utils.findRequiredViewAsType(view, R.id.img_activity_label, "field 'imgActivityLabel'", ImageView.class);
    target.tvBaoyou = Utils.findRequiredViewAsType(view, R.id.tv_baoyou, "field 'tvBaoyou'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is read and then cleared before the fields, so a repeated unbind throws instead of
    // clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.imgSource = null;
    target.price = null;
    target.priceTop = null;
    target.listPrice = null;
    target.imageTagIv = null;
    target.tvActivityName = null;
    target.imgActivityLabel = null;
    target.tvBaoyou = null;
  }
}
