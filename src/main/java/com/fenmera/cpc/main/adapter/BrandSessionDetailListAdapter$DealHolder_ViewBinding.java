/*
 * Fills the ten view fields of BrandSessionDetailListAdapter.DealHolder from a list row. Each
 * lookup throws an exception naming the field when the id is missing or the view is of another
 * type. The title view comes from the support library's title id, not the app's own ids. No
 * listeners are attached, so unbind() only nulls the fields and throws on a second call.
 */
package com.fenmera.cpc.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenmera.cpc.R;

import butterknife.internal.Utils;

public class BrandSessionDetailListAdapter$DealHolder_ViewBinding<T extends BrandSessionDetailListAdapter.DealHolder> implements Unbinder {
	protected T target;

	@UiThread
	public BrandSessionDetailListAdapter$DealHolder_ViewBinding(T target, View source) {
		this.target = target;

		target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
		target.title = Utils.findRequiredViewAsType(source, android.support.v4.R.id.title, "field 'title'", TextView.class);
		target.imgSource = Utils.findRequiredViewAsType(source, R.id.img_source, "field 'imgSource'", ImageView.class);
		target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
		target.priceTop = Utils.findRequiredViewAsType(source, R.id.price_top, "field 'priceTop'", LinearLayout.class);
		target.listPrice = Utils.findRequiredViewAsType(source, R.id.list_price, "field 'listPrice'", TextView.class);
		target.imageTagIv = Utils.findRequiredViewAsType(source, R.id.image_tag_iv, "field 'imageTagIv'", ImageView.class);
		// tvActivityName is the view the adapter uses for the deal's bottom label.
		target.tvActivityName = Utils.findRequiredViewAsType(source, R.id.tv_activity_name, "field 'tvActivityName'", TextView.class);
		target.imgActivityLabel = Utils.findRequiredViewAsType(source, R.id.img_activity_label, "field 'imgActivityLabel'", ImageView.class);
		target.tvBaoyou = Utils.findRequiredViewAsType(source, R.id.tv_baoyou, "field 'tvBaoyou'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		// Clearing this.target before the fields makes the binding single-use: a later unbind()
		// finds null and throws.
		T target = this.target;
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
