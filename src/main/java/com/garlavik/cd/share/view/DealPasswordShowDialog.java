/*
 * Shows a full-screen dialog for one deal: its image, its title (the short title when present),
 * and its price with a smaller currency sign and decimals. setupView does all layout, binding and
 * filling, and it runs from the constructor and again from updateDeal, so one dialog can be reused
 * for another deal and token. The detail view builds a web detail URL from the token and an env
 * flag taken from the account, opens it through the scheme router, and dismisses. The cancel view
 * only dismisses.
 */
package com.garlavik.cd.share.view;

import com.telvodor.tiaotiaoandroid.R;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garlavik.cd.common.account.AccountManager;
import com.garlavik.cd.framework.okhttp.model.ItemDeal;

import unnamed.AppSetup;
import unnamed.BaseDialog;
import unnamed.UrlConstants;
import com.bumptech.glide.Glide;
import unnamed.SchemeRouter;
import unnamed.ShareReporter;

public class DealPasswordShowDialog extends BaseDialog {
    @BindView(R.id.deal_img)
    public ImageView dealImg;
    @BindView(R.id.deal_title)
    public TextView dealTitle;
    @BindView(R.id.deal_price)
    public TextView dealPrice;
    @BindView(R.id.tv_jump_to_dealdetail)
    public TextView tvJumpToDealdetail;
    @BindView(R.id.root_rl)
    public RelativeLayout rootRl;

    public ItemDeal deal;
    public String token;

    public DealPasswordShowDialog(Context context, ItemDeal deal, String token) {
        super(context, R.style.framework_dialog_style);
        this.deal = deal;
        this.token = token;
        setupView();
    }

    public final void setupView() {

        // Copying the current attributes first keeps every other window setting and changes only
        // width and height to fill the screen.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

        setCanceledOnTouchOutside(false);
        setContentView(R.layout.share_layer_deal_password_dialog);

        ButterKnife.bind(this);

        // The root layout is also sized to the screen's pixel size from AppSetup, so the content
        // fills the window and not only the window itself.
        ViewGroup.LayoutParams layoutParams = rootRl.getLayoutParams();
        layoutParams.width = AppSetup.getScreenWidth();
        layoutParams.height = AppSetup.getScreenHeight();
        rootRl.setLayoutParams(layoutParams);

        Glide.with(getContext()).load(deal.getDeal_image_url()).into(dealImg);
        String name = "";
        // An empty or null short title falls back to the full title.
        if(ShareReporter.isEmptyOrNull(deal.getShort_title())) {
            name = deal.getTitle();
        } else {
            name = deal.getShort_title();
        }
        dealTitle.setText(name);
        String content = "￥" + ShareReporter.formatPercent(deal.getPrice());

        SpannableString span = new SpannableString(content);
        // The final true makes 16 a size in dip, and the span 0..1 covers only the currency sign.
        span.setSpan(new AbsoluteSizeSpan(16, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // currency sign and decimal part get the smaller text size
        if(content.indexOf(".") != -1) {
            // For content "￥12.50" the dot is at index 3, so indices 4 to 6 ("50") get the smaller
            // size; a price with no dot keeps only the sign small.
            span.setSpan(new AbsoluteSizeSpan(16, true), content.indexOf(".") + 1, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        dealPrice.setText(span);
    }

    /**
     * Rebuilding through setupView re-inflates and rebinds the layout, so views bound earlier are
     * replaced.
     */
    public void updateDeal(ItemDeal deal, String token) {
        this.deal = deal;
        this.token = token;
        setupView();
    }

    @OnClick({R.id.tv_jump_to_dealdetail, R.id.iv_cancel})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_cancel) {
            dismiss();
        } else if (id == R.id.tv_jump_to_dealdetail) {
            // For token "abc" this gives baseUrl + "/jxh5/detail?token=abc&env=", followed by 2
            // for an emb user and 1 otherwise.
            String url = UrlConstants.baseUrl + "/jxh5/detail?token=" + token + "&env=";
            if (AccountManager.instance().isEmbUser()) {
                url += "2";
            } else {
                url += "1";
            }
            SchemeRouter.open(getHostContext(), url);
            dismiss();
        }
    }
}
