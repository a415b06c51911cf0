/*
 * Fills the eight view fields of BrandSessionDetailGridAdapter.DealHolder from a grid cell. Each
 * lookup throws an exception that names the field if the id is missing or the view has the wrong
 * type. No click listeners are attached here, so unbind() only nulls the fields and rejects a
 * second call.
 */
package com.fenmera.cpc.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenmera.cpc.R;

import butterknife.internal.Utils;

public class BrandSessionDetailGridAdapter$DealHolder_ViewBinding<T extends BrandSessionDetailGridAdapter.DealHolder> implements Unbinder {
	protected T target;

	@UiThread
	public BrandSessionDetailGridAdapter$DealHolder_ViewBinding(T target, View source) {
		this.target = target;

		target.imageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'imageIv'", ImageView.class);
		target.tagLeftIv = Utils.findRequiredViewAsType(source, R.id.tag_left_iv, "field 'tagLeftIv'", ImageView.class);
		// Lookups go by id, not by field name: tagBottomTv is filled from the tv_activity_name
		// view.
		target.tagBottomTv = Utils.findRequiredViewAsType(source, R.id.tv_activity_name, "field 'tagBottomTv'", TextView.class);
		target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
		target.originPriceTv = Utils.findRequiredViewAsType(source, R.id.origin_price_tv, "field 'originPriceTv'", TextView.class);
		target.tagRightIv = Utils.findRequiredViewAsType(source, R.id.tag_right_iv, "field 'tagRightIv'", ImageView.class);
		target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
		target.imgSource = Utils.findRequiredViewAsType(source, R.id.img_source, "field 'imgSource'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		// The target is read and this.target is cleared before the fields, so a repeated unbind()
		// finds null and throws instead of clearing twice.
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.imageIv = null;
		target.tagLeftIv = null;
		target.tagBottomTv = null;
		target.priceTv = null;
		target.originPriceTv = null;
		target.tagRightIv = null;
		target.titleTv = null;
		target.imgSource = null;
	}
}
