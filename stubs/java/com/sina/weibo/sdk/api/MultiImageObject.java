// Stand-in for the old Weibo SDK's image list part (com.sina.weibo.sdk.api.MultiImageObject).
package com.sina.weibo.sdk.api;

import android.net.Uri;

import java.util.ArrayList;

public class MultiImageObject {
    public ArrayList<Uri> imageList;

    public void setImageList(ArrayList<Uri> imageList) {
        this.imageList = imageList;
    }

    @Override
    public String toString() {
        return String.valueOf(imageList);
    }
}
