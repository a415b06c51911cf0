/*
 * Attaches a BannerHolder to its row view: the constructor finds the image view by id and stores
 * it in the holder, and unbind clears it so the holder no longer refers to the view.
 */
package com.fenmera.cpc.main.embassador.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.fenmera.cpc.R;

import butterknife.internal.Utils;

public class EmbCategoryListAdapter$BannerHolder_ViewBinding<T extends EmbCategoryListAdapter.BannerHolder>
  implements Unbinder
{
  protected T target;
  
  @UiThread
  public EmbCategoryListAdapter$BannerHolder_ViewBinding(T target, View view)
  {
    this.target = target;
    target.image = Utils.findRequiredViewAsType(view, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is cleared just below, a second unbind call fails here rather than passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}
