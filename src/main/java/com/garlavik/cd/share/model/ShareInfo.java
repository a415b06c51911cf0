/*
 * Parses a share description from a JSON string into public fields. share_type comes from "source"
 * and defaults to 5, and a numeric _ga.share_source overrides it. The other _ga entries are
 * flattened into da_dian_h5 as "key:value" pairs joined by commas. getShareMethod turns the
 * comma-separated share_platform into an int array filtered against the supported types 1 to 6.
 * Empty or unparsable input falls back to getShareTypes, which reads the "share_platforms"
 * preference or returns all six types.
 */
package com.garlavik.cd.share.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.PreferenceHelper;
import unnamed.StringUtil;

public class ShareInfo {

    public String share_title;
    public String share_small_pic;
    public String content;
    public String share_new_url;
    public String share_link;
    public String share_method;
    public int share_type;
    public String share_big_pic;
    public String id;
    public String middle_page;
    public String recommend_link;
    public String recommend_pic;
    public JSONArray images;
    public String share_source_h5;
    public String da_dian_h5 = "";

    /**
     * Throws on invalid JSON or a non-integer "source"; any key that is absent leaves its field
     * null.
     */
    public ShareInfo(String json) throws Exception {
        JSONObject jsonObject = new JSONObject(json);
        if (jsonObject.has("id")) {
            id = jsonObject.optString("id");
        }
        if (jsonObject.has("title")) {
            share_title = jsonObject.optString("title");
        }
        if (jsonObject.has("out_url")) {
            share_new_url = jsonObject.optString("out_url");
        }
        if (jsonObject.has("content")) {
            content = jsonObject.optString("content");
        }
        if (jsonObject.has("pic_url")) {
            share_small_pic = jsonObject.optString("pic_url");
        }
        if (jsonObject.has("pic_big_url")) {
            share_big_pic = jsonObject.optString("pic_big_url");
        }
        if (jsonObject.has("middle_page")) {
            middle_page = jsonObject.optString("middle_page");
        }
        if (jsonObject.has("share_platform")) {
            share_method = jsonObject.optString("share_platform");
        }
        if (jsonObject.has("source")) {
            share_type = Integer.parseInt(jsonObject.optString("source"));
        } else {
            share_type = 5;
        }
        if (jsonObject.has("_ga")) {
            JSONObject gaObject = jsonObject.optJSONObject("_ga");
            if (gaObject.has("share_source")) {
                share_source_h5 = gaObject.optString("share_source");
                // Example: share_source "3" sets share_type to 3; "abc" is stored in
                // share_source_h5 but leaves share_type as it was.
                if (!StringUtil.isEmpty(share_source_h5) && isStringPsInt(share_source_h5)) {
                    share_type = Integer.parseInt(share_source_h5);
                }
            }
            //遍历字符串
            StringBuffer buffer = new StringBuffer();
            String s;
            Iterator<String> iterator = gaObject.keys();
            // Example: _ga {"a":"1","share_source":"2","b":"x"} yields "a:1,b:x"; pair order
            // follows the keys() iteration order.
            while (iterator.hasNext()) {
                s = iterator.next();
                String str = gaObject.getString(s);
                if (!s.equals("share_source")) {
                    buffer.append(s + ":" + str + ",");
                }
            }
            // Removes the trailing comma; when share_source was the only key the buffer is empty
            // and da_dian_h5 becomes "".
            if (buffer.toString().contains(",")) {
                da_dian_h5 = buffer.substring(0, buffer.lastIndexOf(","));
            } else {
                da_dian_h5 = buffer.toString();
            }
        }
    }

    /**
     * Truncates toward zero, giving 0 to seed - 1 for a positive seed.
     */
    private int getRandomNum(int seed) {
        return (int) (Math.random() * seed);
    }

    public String getShareContent() {
        return content;
    }

    public String getShareImg() {
        // Returns "" instead of null or empty so callers always get a string.
        return StringUtil.isEmpty(share_small_pic) ? "" : share_small_pic;
    }

    /**
     * Example: "1,3,9" gives [1, 3]. The single-value branch does no support check, so "9" gives
     * [9]. "7,8" gives an empty array, and any non-integer piece, as in "1,,2", falls back to
     * getShareTypes.
     */
    public int[] getShareMethod() {
        int[] ints;
        try {
            if (!StringUtil.isEmpty(share_method)) {
                if (share_method.contains(",")) {
                    String[] strings = share_method.split(",");
                    List<Integer> methods = new ArrayList<>();
                    int o;
                    for (String s : strings) {
                        o = Integer.parseInt(s);
                        if (isTypeSupported(o)) {
                            methods.add(o);
                        }
                    }
                    ints = new int[methods.size()];
                    for (int i = 0; i < methods.size(); i++) {
                        ints[i] = methods.get(i);
                    }
                    return ints;
                } else {
                    return ints = new int[]{Integer.parseInt(share_method)};
                }
            } else {
                return getShareTypes();
            }
        } catch (Exception e) {
            return getShareTypes();
        }
    }

    /**
     * getShareTypes returns this array itself rather than a copy.
     */
    public static final int[] TYPE_USER_CHOOSE = new int[]{1, 2, 3, 4, 5, 6};
    public static final String DEFAULT_PLATFORMS = "1,2,3,4,5,6";

    /**
     * Preference values are not checked against the supported types; one bad entry makes the whole
     * result fall back to all six.
     */
    public static int[] getShareTypes() {
        String share_platforms = PreferenceHelper.getInstance().getString("share_platforms", "");
        if (!TextUtils.isEmpty(share_platforms)) {
            try {
                String[] platforms = share_platforms.split(",");
                int[] ints = new int[platforms.length];
                for (int i = 0; i < platforms.length; i++) {
                    ints[i] = Integer.valueOf(platforms[i]);
                }
                return ints;
            } catch (Exception e) {
                e.printStackTrace();
                return TYPE_USER_CHOOSE;
            }
        }
        return TYPE_USER_CHOOSE;
    }

    /**
     * Also returns false for numbers outside the int range, since parseInt throws for them.
     */
    private boolean isStringPsInt(String string) {
        try {
            Integer.parseInt(string);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private boolean isTypeSupported(int type) {
        for (int i : TYPE_USER_CHOOSE) {
            if (i == type) {
                return true;
            }
        }
        return false;
    }
}
