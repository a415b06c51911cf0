/*
 * Posts one share to Weibo, either several local images with text or a webpage card. startShare
 * passes title, content, picture and link; startImageShare passes content and image Uris. Both
 * start the activity with no transition animation. onCreate installs the SDK, registers a
 * WbShareHandler and reads the extras. It then shares the images and finishes, or loads the
 * picture with Glide and shares from the Glide callback, or finishes at once. Results come back
 * through onNewIntent, which hands them to the handler so one of the three WbShareCallback methods
 * shows a toast.
 */
package com.garlavik.cd.share.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.MultiImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;

import java.util.ArrayList;

import unnamed.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import unnamed.BitmapUtil;

/**
 * Transparent activity that sends one Weibo share and closes itself once it is sent; result callbacks
 * only show toasts.
 */
public class WeiboShareActivity extends Activity implements WbShareCallback {
    /**
     * Created and registered in onCreate before any share; every share and the result handling in
     * onNewIntent go through it.
     */
    public WbShareHandler shareHandler;

    public String title;
    public String pic;
    public String content;
    public String link;
    public ArrayList<Uri> images;

    public static void startShare(Activity activity, String title, String content, String pic, String link) {
        Intent intent = new Intent(activity, WeiboShareActivity.class);
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_content", content);
        intent.putExtra("extra_pic", pic);
        intent.putExtra("extra_link", link);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    public static void startImageShare(Activity activity, String content, ArrayList<Uri> images) {
        Intent intent = new Intent(activity, WeiboShareActivity.class);
        intent.putParcelableArrayListExtra("extra_images", images);
        intent.putExtra("extra_content", content);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Scales to a fixed 200x200, so the aspect ratio is not kept, then passes the result to
     * BitmapUtil.compress with the width and 32 * 1024 = 32768 and decodes the returned bytes into
     * a new Bitmap. The recycled flag frees only the scaled copy, never the input. A null input
     * returns null, which gives a webpage with no thumbnail.
     */
    public final Bitmap createThumbnail(Bitmap imageObject, boolean recycled) {
        if (null != imageObject) {
            int width = 200, height = 200;
            Bitmap bitmap = Bitmap.createScaledBitmap(imageObject, width, height, true);
            byte[] blob = BitmapUtil.compress(bitmap, width, 32 * 1024, false);
            Bitmap thumbnairBitmap = BitmapFactory.decodeByteArray(blob, 0, blob.length);
            if (recycled) {
                bitmap.recycle();
            }
            return thumbnairBitmap;
        }
        return null;
    }

    public final MultiImageObject buildMultiImageObject(ArrayList<Uri> imageList) {
        MultiImageObject multiImageObject = new MultiImageObject();
        multiImageObject.setImageList(imageList);
        return multiImageObject;
    }

    public final TextObject buildTextObject(String text) {
        TextObject textObject = new TextObject();
        textObject.text = text;
        return textObject;
    }

    public final WebpageObject buildWebpageObject(String title, String content, Bitmap bitmap, String url) {
        WebpageObject object = new WebpageObject();
        // A fresh GUID is generated on each call, so each message built here gets its own
        // identifier.
        object.identify = Utility.generateGUID();
        object.title = title;
        object.description = content;
        object.setThumbImage(createThumbnail(bitmap, false));
        object.actionUrl = url;
        return object;
    }

    /**
     * Sends text plus the image list with no media object; onCreate finishes right after this
     * returns.
     */
    public final void shareMultiImage(String content, ArrayList<Uri> images) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.textObject = buildTextObject(content);
        weiboMessage.multiImageObject = buildMultiImageObject(images);
        shareHandler.shareMessage(weiboMessage, true);
    }

    /**
     * The failure path sends the webpage object alone with a null thumbnail, while the success
     * path also attaches a text object holding the content.
     */
    public final void shareWebpage(final String title, final String content, String imageUrl, final String url) {
        // The share is sent from the image callback, which then finishes the activity.
        Glide.with(this).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                WebpageObject object = buildWebpageObject(title, content, null, url);
                WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                weiboMessage.mediaObject = object;
                shareHandler.shareMessage(weiboMessage, true);
                finish();
            }

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                WebpageObject object = buildWebpageObject(title, content, resource, url);
                WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                weiboMessage.textObject = buildTextObject(content);
                weiboMessage.mediaObject = object;
                shareHandler.shareMessage(weiboMessage, true);
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        super.onCreate(savedInstanceState);

        // The SDK must be installed before the WbShareHandler below is built and registered.
        WbSdk.install(this, new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "www.redirect.example",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
        shareHandler = new WbShareHandler(this);
        shareHandler.registerApp();
        shareHandler.setProgressColor(0xff33b5e5);
        Intent intent = getIntent();
        // With a null Intent every field stays null, so no share is sent and the activity
        // finishes.
        if (intent != null) {
            title = intent.getStringExtra("extra_title");
            pic = intent.getStringExtra("extra_pic");
            link = intent.getStringExtra("extra_link");
            content = intent.getStringExtra("extra_content");
            images = intent.getParcelableArrayListExtra("extra_images");
        }
        // Images take precedence over a link. Only the webpage branch returns early, because the
        // Glide callback finishes the activity later, while the other two paths reach finish()
        // here.
        if (null != images) {
            shareMultiImage(content, images);
        } else if (!TextUtils.isEmpty(link)) {
            shareWebpage(title, content, pic, link);
            return;
        }
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Lets the handler read the share result from the returned Intent and call this activity's
        // WbShareCallback methods.
        shareHandler.doResultIntent(intent, this);
    }

    @Override
    public void onWbShareSuccess() {
        ToastUtils.show(this, "分享成功");
    }

    @Override
    public void onWbShareCancel() {
        ToastUtils.show(this, "取消分享");
    }

    @Override
    public void onWbShareFail() {
        ToastUtils.show(this, "分享失败");
    }
}
