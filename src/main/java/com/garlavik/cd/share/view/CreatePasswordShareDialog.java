/*
 * Builds a shareable text for a deal and lets the user paste it into another app. setupContent
 * runs from the constructor: it lays out the view, binds it, and Base64-encodes "1-token-price"
 * between two $ signs under a header and the bracketed title. The result is stored in passwordText
 * and shown. Tapping either jump view calls openApp, which copies that text only when the target
 * package has a launch intent, then starts it. The dialog is dismissed whether or not the app was
 * found.
 */
package com.garlavik.cd.share.view;

import com.telvodor.tiaotiaoandroid.R;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import unnamed.BaseDialog;
import unnamed.ClipboardUtils;
import unnamed.ToastUtils;

public class CreatePasswordShareDialog extends BaseDialog {

    @BindView(R.id.tv_password_content)
    public TextView tvPasswordContent;
    @BindView(R.id.tv_jump_to_qq)
    public TextView tvJumpToQq;
    @BindView(R.id.tv_jump_to_weixin)
    public TextView tvJumpToWeixin;

    public String passwordText;

    public CreatePasswordShareDialog(Context context, String token, String price, String title) {
        super(context, R.style.framework_dialog_style);
        setupContent(token, price, title);
    }

    public final void copyPassword() {
        // The single-space regex strips every space, including any inside the title, while the
        // newlines stay; passwordText must already be set by setupContent.
        ClipboardUtils.copyToClipboard(passwordText.replaceAll(" ", ""));
    }

    public final void setupContent(String token, String price, String title) {
        setContentView(R.layout.share_layer_create_password_dialog);
        // Binding must follow setContentView, because the views it looks up exist only after the
        // layout is inflated.
        ButterKnife.bind(this);
        StringBuilder sb = new StringBuilder();
        sb.append("复制这条信息，打开“优选APP”即可看到\n【");
        sb.append(title);
        sb.append("】\n$");
        String commandStr = "1-" + token + "-" + price;
        // For example, token "abc" and price "9.9" give "1-abc-9.9", and NO_WRAP keeps the encoded
        // text on one line so the $ delimiters stay adjacent to it.
        String result = Base64.encodeToString(commandStr.getBytes(), Base64.NO_WRAP);
        sb.append(result);
        sb.append("$");
        passwordText = sb.toString();
        tvPasswordContent.setText(passwordText);
    }

    @OnClick({R.id.tv_jump_to_qq, R.id.tv_jump_to_weixin})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_jump_to_qq) {
            openApp("com.tencent.mobileqq", "QQ");
        } else if (id == R.id.tv_jump_to_weixin) {
            openApp("com.tencent.mm", "微信");
        }
    }

    /**
     * A null launch intent means no launchable package, so a toast names the app and nothing is
     * copied.
     */
    public final void openApp(String packageName, String appName) {
        Intent intent = getHostContext().getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null){
            ToastUtils.show(getHostContext(), "未安装" + appName);
        } else {
            copyPassword();
            getHostContext().startActivity(intent);
        }
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}
