/*
 * Attaches a SubjectHolder to its row view by finding its image, title, slogan and tag views by id
 * and storing them in the holder; unbind nulls them again. A missing id or a wrong view type makes
 * the constructor throw.
 */
package com.fenmera.cpc.main.embassador.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenmera.cpc.R;

import butterknife.internal.Utils;

public class EmbCategoryListAdapter$SubjectHolder_ViewBinding<T extends EmbCategoryListAdapter.SubjectHolder>
  implements Unbinder
{
  protected T target;
  
  @UiThread
  public EmbCategoryListAdapter$SubjectHolder_ViewBinding(T target, View view)
  {
    this.target = target;
    target.image = Utils.findRequiredViewAsType(view, R.id.image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
    // The layout id is tv_slogon while the field is tvSlogan, so renaming one does not rename the
    // other.
    target.tvSlogan = Utils.findRequiredViewAsType(view, R.id.tv_slogon, "field 'tvSlogan'", TextView.class);
    target.imageTagIv = Utils.findRequiredViewAsType(view, R.id.image_tag_iv, "field 'imageTagIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.tvSlogan = null;
    target.imageTagIv = null;
  }
}
