/*
 * Attaches the dialog's three view fields when bound and nulls them on unbind, so the dialog can
 * hold no views once unbound.
 */
package com.garlavik.cd.share.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telvodor.tiaotiaoandroid.R;

/**
 * Binds the dialog's views. Both jump views send clicks through doClick to the dialog's
 * single onClick, which tells them apart by view id.
 */
public class CreatePasswordShareDialog_ViewBinding implements Unbinder {
    private CreatePasswordShareDialog target;

    public CreatePasswordShareDialog_ViewBinding(final CreatePasswordShareDialog target, View source) {
        this.target = target;
        // The description string only labels the error that Butter Knife raises when the id is
        // missing from the inflated layout or has the wrong type.
        target.tvPasswordContent = Utils.findRequiredViewAsType(source, R.id.tv_password_content, "field 'tvPasswordContent'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.tv_jump_to_qq, "field 'tvJumpToQq' and method 'onClick'");
        target.tvJumpToQq = Utils.castView(view, R.id.tv_jump_to_qq, "field 'tvJumpToQq'", TextView.class);
        // DebouncingOnClickListener drops rapid repeat taps, so one tap yields at most one app
        // launch and dismiss.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_jump_to_weixin, "field 'tvJumpToWeixin' and method 'onClick'");
        target.tvJumpToWeixin = Utils.castView(view, R.id.tv_jump_to_weixin, "field 'tvJumpToWeixin'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        CreatePasswordShareDialog target = this.target;
        // Unbinding is one-shot: target is nulled right after this check, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the view fields are cleared; passwordText and the click listeners on the views are
        // left in place.
        target.tvPasswordContent = null;
        target.tvJumpToQq = null;
        target.tvJumpToWeixin = null;
    }

}
