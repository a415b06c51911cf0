// Stand-in for the old Weibo SDK's share message (com.sina.weibo.sdk.api.WeiboMultiMessage).
package com.sina.weibo.sdk.api;

/**
 * Only holds a share's text, media and image parts for logging.
 */
public class WeiboMultiMessage {
    public TextObject textObject;
    public BaseMediaObject mediaObject;
    public MultiImageObject multiImageObject;

    @Override
    public String toString() {
        return "WeiboMultiMessage{text=" + (textObject != null ? textObject.text : null)
                + ", media=" + mediaObject + ", images=" + multiImageObject + "}";
    }
}
