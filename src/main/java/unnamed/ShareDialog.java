/*
 * A share sheet anchored to the bottom of the screen that shows a grid of share targets and routes
 * the chosen one to a sharing action. The constructor copies deal and share data into fields,
 * takes the first share type as the starting one, and builds the window and grid. A grid tap goes
 * through chooseShareType, which records shareType; dispatchByEntryType then decides whether
 * default text is filled in, and dispatchShare calls the method for that target. The image-based
 * targets download shareImg off the main thread, scale it to a thumbnail and fall back to a
 * bundled drawable on failure. entryType and shareType are shared state read by many of these
 * steps and are written to preferences before a share call.
 */
package unnamed;

import com.telvodor.tiaotiaoandroid.R;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlavik.cd.framework.model.Deal;
import com.garlavik.cd.share.activity.QQShareActivity;
import com.garlavik.cd.share.activity.WeiboShareActivity;
import com.tencent.tauth.Tencent;
import com.garlavik.cd.share.model.ShareInfo;
import com.garlavik.cd.share.view.CreatePasswordShareDialog;

import okhttp3.ResponseBody;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.functions.Function;

public class ShareDialog extends BaseDialog {
    /**
     * Starts as an empty string but is replaced by shareInfo.da_dian_h5 whenever shareInfo is
     * non-null, even when that value is null.
     */
    public String daDianH5 = "";

    /**
     * Stays empty when no deal is given; it is passed to QQShareActivity, written to preferences
     * and handed to the password dialog.
     */
    public String dealIdText = "";

    public TextView subtitleView;
    public TextView titleView;
    public TextView tipView;

    public Deal deal;
    public int entryType;
    public String shareBigPic;
    public String shareContent;
    public String shareImg;

    /**
     * Target code: 1 and 2 both end in shareToWechat (2 with isTimeline true), 3 is shareToWeibo,
     * 4 and 5 are the two QQShareActivity paths, 6 is copyLink, 7 is password share and 8 is the
     * QR dialog.
     */
    public int shareType;
    public String shareSourceH5;
    public String shareTitle;
    public String shareUrl;

    /**
     * shareTypes must be non-null and hold at least one element, because its first entry becomes
     * the starting shareType before setupWindow builds the grid from the whole array.
     */
    public ShareDialog(Context context, Deal deal, ShareInfo shareInfo, int entryType, int[] shareTypes) {
        super(context, R.style.framework_share_dialog_style);
        if (deal != null) {
            this.deal = deal;
            dealIdText = String.valueOf(deal.getId());
        }
        if (shareInfo != null) {
            shareTitle = shareInfo.share_title;
            shareImg = shareInfo.getShareImg();
            shareBigPic = shareInfo.share_big_pic;
            // Strips a JSON-array style wrapper from the content, so ["Buy now"] becomes Buy now;
            // getShareContent must return non-null here.
            shareContent = shareInfo.getShareContent().replace("[\"", "").replace("\"]", "");
            shareUrl = shareInfo.share_new_url;
            daDianH5 = shareInfo.da_dian_h5;
            // Copied only when non-null, so shareSourceH5 otherwise keeps its default of null.
            if (shareInfo.share_source_h5 != null) {
                shareSourceH5 = shareInfo.share_source_h5;
            }
        }
        this.entryType = entryType;
        shareType = shareTypes[0];
        setupWindow(shareTypes);
    }

    /**
     * Type 5 path: unlike shareViaQqChecked it starts QQShareActivity without checking that the
     * client is installed; with no network it only shows a toast.
     */
    public final void shareViaQq() {
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtils.show(getHostContext(), R.string.framework_label_net_error);
        } else {
            QQShareActivity.startShare((Activity) getHostContext(), shareContent, shareUrl, shareImg, shareTitle, entryType, shareType, daDianH5, shareSourceH5, dealIdText);
            onShareComplete();
        }
    }

    public final void shareToWeibo() {
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtils.show(getHostContext(), R.string.framework_label_net_error);
        } else {
            WeiboShareActivity.startShare((Activity) getHostContext(), shareTitle, shareContent, shareImg, shareUrl);
            onShareComplete();
        }
    }

    /**
     * A clipboard failure is caught and printed, but the toast, the success broadcast and
     * onShareComplete still run afterwards; the toast is skipped for entryType 8 and 11.
     */
    public final void copyLink() {
        try {
            ((ClipboardManager) getHostContext().getSystemService("clipboard")).setText(shareUrl);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if (entryType != 8 && entryType != 11) {
            ToastUtils.show(getHostContext(), "\u6210\u529f\u590d\u5236\u94fe\u63a5");
        }
        ShareReporter.sendShareSuccessBroadcast();
        onShareComplete();
    }

    /**
     * Downloads shareImg on the io scheduler, decodes it, and switches to the main thread to call
     * shareToWechat with a 200 by 200 thumbnail and isTimeline false; a failed download or an
     * empty shareImg uses the bundled logo drawable instead.
     */
    public final void shareImageToWechat() {
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtils.show(getHostContext(), R.string.framework_label_net_error);
        } else {
            logShareEntrance();
            if (!TextUtils.isEmpty(shareImg)) {
                ApiClient.getInstance().getMainService()
                        .download(shareImg)
                        .flatMap(new Function<ResponseBody, Observable<Bitmap>>() {
                            @Override
                            public Observable<Bitmap> apply(ResponseBody responseBody) {
                                // When decoding fails, decodeStream yields null, and RxJava 2
                                // rejects a null item in just, so the error reaches onError and
                                // the logo fallback is used.
                                return Observable.just(BitmapFactory.decodeStream(responseBody.byteStream()));
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DisposableObserver<Bitmap>() {

                            @Override
                            public void onNext(Bitmap value) {
                                shareToWechat(shareTitle, createThumbnail(value, false), shareContent, shareUrl, false);

                            }

                            @Override
                            public void onError(Throwable e) {
                                shareToWechat(shareTitle, createThumbnailFromDrawable(AppContext.get().getResources().getDrawable(R.drawable.share_dialog_prize_logo), false), shareContent, shareUrl, false);

                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            } else {
                shareToWechat(shareTitle, createThumbnailFromDrawable(AppContext.get().getResources().getDrawable(R.drawable.share_dialog_prize_logo), false), shareContent, shareUrl, false);
            }
        }
    }



    /**
     * Rechecks the network because it can run after an asynchronous download has finished. The
     * entry type, share type, deal id and source are written to preferences before
     * WxApiProvider.share is called; a false result shows a toast, and onShareComplete runs either
     * way.
     */
    public final void shareToWechat(String pShareTitle, Bitmap bitmap, String pShareContent, String shareUrl, boolean isTimeline) {
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtils.show(getHostContext(), R.string.framework_label_net_error);
            return;
        }
        PreferenceHelper.getInstance().putInt("extra_entry_type", entryType);
        PreferenceHelper.getInstance().putInt("extra_share_type", shareType);
        PreferenceHelper.getInstance().putString("extra_deal_id", !ShareReporter.isEmptyOrNull(shareSourceH5) ? shareSourceH5 : "");
        PreferenceHelper.getInstance().putString("extra_deal_id", dealIdText);
        PreferenceHelper.getInstance().putString("extra_share_source_h5", shareSourceH5);
        PreferenceHelper.getInstance().putBoolean("extra_is_v2", false);
        if (!Boolean.valueOf(WxApiProvider.share(pShareTitle, bitmap, pShareContent, shareUrl, isTimeline)).booleanValue()) {
            ToastUtils.show(getHostContext(), "\u8bf7\u5b89\u88c5\u5fae\u4fe1\u5ba2\u6237\u7aef\uff01");
        }
        onShareComplete();
    }

    /**
     * Same flow as shareImageToWechat, except that every shareToWechat call passes isTimeline
     * true, and the network failure returns early instead of using an else branch.
     */
    @SuppressLint("CheckResult")
    public final void shareImageToWechatMoments() {
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtils.show(getHostContext(), R.string.framework_label_net_error);
            return;
        }
        logShareEntrance();
        if (!TextUtils.isEmpty(shareImg)) {
            ApiClient.getInstance().getMainService()
                    .download(shareImg)
                    .flatMap(new Function<ResponseBody, Observable<Bitmap>>() {
                        @Override
                        public Observable<Bitmap> apply(ResponseBody responseBody) {
                            return Observable.just(BitmapFactory.decodeStream(responseBody.byteStream()));
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<Bitmap>() {

                        @Override
                        public void onNext(Bitmap value) {
                            shareToWechat(shareTitle, createThumbnail(value, false), shareContent, shareUrl, true);

                        }

                        @Override
                        public void onError(Throwable e) {
                            shareToWechat(shareTitle, createThumbnailFromDrawable(AppContext.get().getResources().getDrawable(R.drawable.share_dialog_prize_logo), false), shareContent, shareUrl, true);

                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            shareToWechat(shareTitle, createThumbnailFromDrawable(AppContext.get().getResources().getDrawable(R.drawable.share_dialog_prize_logo), false), shareContent, shareUrl, true);
        }
    }

    public void logShareEntrance() {
        PreferenceHelper.getInstance().putInt("share_entrance_type", entryType);
    }

    /**
     * Falls back to the list from ShareInfo.getShareTypes when StringUtil.isAnyEmpty judges the
     * given array empty.
     */
    public final void setupShareTypes(int[] shareTypes) {
        if (StringUtil.isAnyEmpty((Object) shareTypes)) {
            setupShareGrid(ShareInfo.getShareTypes());
        } else {
            setupShareGrid(shareTypes);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * entryType 11 goes to showShareAsDefault, which skips the default title and content filling;
     * 5 and every other value go to prepareAndShare.
     */
    public void dispatchByEntryType() {
        switch (entryType) {
            case 5:
                prepareAndShare();
                return;
            case 11:
                showShareAsDefault();
                return;
            default:
                prepareAndShare();
                return;
        }
    }

    /**
     * Scales to exactly 200 by 200 pixels regardless of aspect ratio, with filtering; the source
     * is recycled only when isRecycle is true, and null input gives null.
     */
    public final Bitmap createThumbnail(Bitmap bitmap, boolean isRecycle) {
        if (bitmap != null) {
            Bitmap res = Bitmap.createScaledBitmap(bitmap, 200, 200, true);
            if (isRecycle) {
                bitmap.recycle();
            }
            return res;
        }
        return null;
    }

    /**
     * The drawable must be a BitmapDrawable or the cast throws; the same 200 by 200 scaling,
     * optional recycling and null handling apply.
     */
    public final Bitmap createThumbnailFromDrawable(Drawable drawable, boolean isRecycle) {
        if (drawable != null) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            Bitmap res = Bitmap.createScaledBitmap(bitmap, 200, 200, true);
            if (isRecycle)
                bitmap.recycle();
            return res;

        }
        return null;
    }

    public final void onShareComplete() {
    }

    /**
     * For entryType 2 with a non-empty shareBigPic, the QR target 8 is appended to a copied array,
     * so {1, 2, 6} becomes {1, 2, 6, 8}.
     */
    public final void setupShareGrid(int[] shareTypes) {
        if (entryType == 2 && !TextUtils.isEmpty(shareBigPic)) {
            int[] newShareTypes = new int[(shareTypes.length + 1)];
            int length = shareTypes.length;
            int i = 0;
            while (i < length) {
                newShareTypes[i] = shareTypes[i];
                i++;
            }
            newShareTypes[shareTypes.length] = 8;
            shareTypes = newShareTypes;
        }
        GridView grid = findViewById(R.id.gird);
        ShareTypeAdapter adapter = new ShareTypeAdapter(shareTypes);
        // Maps the tapped grid position back to its type code through the adapter, so cell order
        // always follows array order.
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                chooseShareType(adapter.getShareType(i));
            }
        });
        grid.setAdapter(adapter);
    }

    public final void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public final void setupWindow(int[] shareTypes) {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width -1 is MATCH_PARENT, height -2 is WRAP_CONTENT and gravity 80 is Gravity.BOTTOM, so
        // the dialog spans the screen width at the bottom.
        lp.width = -1;
        lp.height = -2;
        lp.gravity = 80;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.framework_share_dialog_style);
        window.setDimAmount(0.6f);
        // The layout must be set before setupShareTypes and the findViewById calls below, because
        // they look up views inside it.
        setContentView(R.layout.share_layer_v4110_share_dialog);
        setupShareTypes(shareTypes);
        titleView = findViewById(R.id.tv_share_title);
        subtitleView = findViewById(R.id.tv_share_subtitle);
        tipView = findViewById(R.id.tv_share_tip);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ShareDialog.this.isShowing()) {
                    ShareDialog.this.dismiss();
                }
            }
        });
        // entryType 99 swaps the title text and reveals the subtitle and tip views.
        if (entryType == 99) {
            titleView.setText(R.string.share_revive_title);
            subtitleView.setVisibility(View.VISIBLE);
            tipView.setVisibility(View.VISIBLE);
        }
    }

    public final boolean isQqInstalled(Activity activity) {
        return Tencent.create(activity, "YOUR_QQ_APP_ID").isQqInstalled();
    }

    /**
     * Calls onBeforeShare, then routes codes 1 to 6 to their share methods; 7, 8 and unknown codes
     * do nothing here, since chooseShareType handles 7 and 8 on its own.
     */
    public final void dispatchShare() {
        onBeforeShare();
        if (shareType == 1) {
            shareImageToWechat();
        } else if (shareType == 2) {
            shareImageToWechatMoments();
        } else if (shareType == 4) {
            shareViaQqChecked();
        } else if (shareType == 5) {
            shareViaQq();
        } else if (shareType == 6) {
            copyLink();
        } else if (shareType == 3) {
            shareToWeibo();
        }
    }

    public final void onBeforeShare() {

    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }

    @Override
    public void show() {
        // Lets a touch outside the dialog cancel it.
        setCanceledOnTouchOutside(true);
        super.show();
    }

    /**
     * Codes 1 to 6 go through dispatchByEntryType, 7 opens password share and 8 the QR dialog; any
     * other code leaves shareType unchanged. The dialog is dismissed afterwards in every case if
     * it is showing.
     */
    public final void chooseShareType(int shareType) {
        switch (shareType) {
            case 1:
                this.shareType = 1;
                dispatchByEntryType();
                break;
            case 2:
                this.shareType = 2;
                dispatchByEntryType();
                break;
            case 3:
                this.shareType = 3;
                dispatchByEntryType();
                break;
            case 4:
                this.shareType = 4;
                dispatchByEntryType();
                break;
            case 5:
                this.shareType = 5;
                dispatchByEntryType();
                break;
            case 6:
                this.shareType = 6;
                dispatchByEntryType();
                break;
            case 7:
                this.shareType = 7;
                showPasswordShare();
                break;
            case 8:
                this.shareType = 8;
                showQrCodeDialog();
                break;
        }
        if (isShowing()) {
            dismiss();
        }
    }

    public final void showQrCodeDialog() {
        if (!TextUtils.isEmpty(shareBigPic)) {
            new QrCodeDialog(getHostContext(), shareBigPic).show();
        }
    }

    /**
     * Fills a null or empty title and content from app string resources before dispatching, so the
     * share calls receive non-empty text.
     */
    public final void prepareAndShare() {
        if (StringUtil.isEmpty(shareTitle)) {
            shareTitle = AppContext.get().getString(R.string.share_app_common_title);
        }
        if (StringUtil.isEmpty(shareContent)) {
            shareContent = AppContext.get().getString(R.string.share_app_common_content);
        }

        setShareUrl(shareUrl);
        dispatchShare();
    }

    /**
     * Forces entryType 26, which reaches the default branch of dispatchByEntryType and therefore
     * prepareAndShare.
     */
    public void showShareForType(int shareType) {
        this.entryType = 26;
        this.shareType = shareType;
        dispatchByEntryType();
    }

    /**
     * Does nothing without a deal; otherwise uses the short title unless it is null or empty, in
     * which case the full title is used.
     */
    public final void showPasswordShare() {
        if (deal == null) return;
        new CreatePasswordShareDialog(getHostContext(), dealIdText, String.valueOf(deal.getView_type()),
                ShareReporter.isEmptyOrNull(deal.getShort_title()) ? deal.getTitle() : deal.getShort_title()
        ).show();
    }

    /**
     * Sets entryType to 5 before dispatching, so the later share calls and preferences see 5
     * rather than 11.
     */
    public final void showShareAsDefault() {
        entryType = 5;
        setShareUrl(shareUrl);
        dispatchShare();
    }

    /**
     * Type 4 path: checks the network first, then whether the client is installed, showing a toast
     * for either failure and only starting QQShareActivity when both pass.
     */
    public final void shareViaQqChecked() {
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtils.show(getHostContext(), R.string.framework_label_net_error);
        } else if (!isQqInstalled((Activity) getHostContext())) {
            ToastUtils.show(getHostContext(), "\u8bf7\u5b89\u88c5QQ\u5ba2\u6237\u7aef\uff01");
        } else {
            QQShareActivity.startShare((Activity) getHostContext(), shareContent, shareUrl, shareImg, shareTitle, entryType, shareType, daDianH5, shareSourceH5, dealIdText);
            onShareComplete();
        }
    }

    /**
     * Grid adapter over the type-code array; each cell shows an icon and a label chosen by its
     * code.
     */
    public class ShareTypeAdapter extends BaseAdapter {
        public int[] shareTypes;

        public class ViewHolder {
            public ImageView icon;
            public TextView label;

            public ViewHolder() {
            }
        }

        public ShareTypeAdapter(int[] shareTypes) {
            this.shareTypes = shareTypes;
        }

        public int getShareType(int position) {
            return shareTypes[position];
        }

        @Override
        public int getCount() {
            return shareTypes.length;
        }

        @Override
        public Object getItem(int i) {
            return Integer.valueOf(shareTypes[i]);
        }

        @Override
        public long getItemId(int i) {
            return (long) i;
        }

        /**
         * Reuses a recycled view when it carries a ViewHolder tag; otherwise it inflates a new
         * cell and stores the holder in its tag.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null || view.getTag() == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(getHostContext()).inflate(R.layout.share_layer_share_item, null);
                holder.icon = view.findViewById(R.id.type_img);
                holder.label = view.findViewById(R.id.type_tv);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Codes outside 1 to 8 leave the holder's icon and label as they were.
            switch (shareTypes[i]) {
                case 1:
                    holder.icon.setBackgroundResource(R.drawable.share_bg_weixin);
                    holder.label.setText("\u597d\u53cb/\u7fa4");
                    break;
                case 2:
                    holder.icon.setBackgroundResource(R.drawable.share_bg_wx_friends);
                    holder.label.setText("\u670b\u53cb\u5708");
                    break;
                case 3:
                    holder.icon.setBackgroundResource(R.drawable.share_bg_sina);
                    holder.label.setText("\u65b0\u6d6a\u5fae\u535a");
                    break;
                case 4:
                    holder.icon.setBackgroundResource(R.drawable.share_bg_qq);
                    holder.label.setText("QQ\u597d\u53cb");
                    break;
                case 5:
                    holder.icon.setBackgroundResource(R.drawable.share_bg_qq_zone);
                    holder.label.setText("QQ\u7a7a\u95f4");
                    break;
                case 6:
                    holder.icon.setBackgroundResource(R.drawable.share_bg_url);
                    holder.label.setText("\u590d\u5236\u94fe\u63a5");
                    break;
                case 7:
                    holder.icon.setBackgroundResource(R.drawable.share_bg_password);
                    holder.label.setText("\u53e3\u4ee4\u5206\u4eab");
                    break;
                case 8:
                    holder.icon.setBackgroundResource(R.drawable.share_qrcode);
                    holder.label.setText("\u4e8c\u7ef4\u7801");
                    break;
            }
            return view;
        }
    }
}
