// Stand-in for the old Weibo SDK's media part base (com.sina.weibo.sdk.api.BaseMediaObject).
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class BaseMediaObject {
    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    public Bitmap thumbImage;

    public void setThumbImage(Bitmap bitmap) {
        thumbImage = bitmap;
    }

    @Override
    public String toString() {
        return "{title=" + title + ", actionUrl=" + actionUrl + "}";
    }
}
