package com.fenmera.cpc.main.templates.models;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单个模版数据对象
 */
public class TemplateItemModel implements Serializable {
    public static final long serialVersionUID = -7108167596667896281L;

    public String id;               // 模版id
    public String key;              // 模版key值
    public int height;              // 模块高度
    public String line_color;       // 画线颜色
    public String font_color;       // 字体颜色
    public int circle_num;
    public int line_num;
    public String left_pic;         // 左侧图片
    public String left_link;        // 左侧图片链接
    public List<Module> module = new ArrayList<>();
    public String bg_color;         // 模块背景色
    public final String bg_pic;     // 模块背景图片

    /**
     * Optional keys are read only when present, so a missing key leaves the field at its default:
     * null, or 0 for the ints.
     */
    public TemplateItemModel(JSONObject jo) throws JSONException {
        if (jo.has("id")) {
            this.id = jo.getString("id");
        }
        if (jo.has("key")) {
            this.key = jo.getString("key");
        }
        if (jo.has("height")) {
            this.height = jo.getInt("height");
        }
        if (jo.has("line_color")) {
            this.line_color = jo.getString("line_color");
        }
        if (jo.has("font_color")) {
            this.font_color = jo.getString("font_color");
        }
        if (jo.has("bg_color")) {
            bg_color = jo.getString("bg_color");
        }

        // Like the fields above, bg_pic is optional; as a final field it is assigned on every path,
        // with null when the key is missing.
        bg_pic = jo.has("bg_pic") ? jo.getString("bg_pic") : null;

        if (jo.has("left_pic")) {
            this.left_pic = jo.getString("left_pic");
        }
        if (jo.has("left_link")) {
            this.left_link = jo.getString("left_link");
        }
        if (jo.has("module")) {
            JSONArray array = jo.getJSONArray("module");

            // An empty or null array leaves module as the empty list from the field initializer,
            // so views can call size() without a null check.
            if (array != null && array.length() > 0) {
                module = new ArrayList<>();

                // Each entry must be an object: id, title, pic and url are read without has()
                // checks. type, label, label_color and tip are never set here and stay null;
                // scheme_url is taken from native_url when that key is present and non-empty.
                for (int i = 0, len = array.length(); i < len; i++) {
                    JSONObject moduleJO = array.getJSONObject(i);
                    Module module = new Module();
                    module.id = moduleJO.getString("id");
                    module.title = moduleJO.getString("title");
                    module.pic = moduleJO.getString("pic");
                    module.url = moduleJO.getString("url");
                    String nativeUrl = moduleJO.optString("native_url");
                    if (!TextUtils.isEmpty(nativeUrl)) module.scheme_url = nativeUrl;
                    this.module.add(module);
                }
            }
        }
    }

    /**
     * Module is an inner class, so each instance keeps a reference to its enclosing
     * TemplateItemModel; serializing a Module also serializes that outer model.
     */
    public class Module implements Serializable {

        /**
         * id defaults to an empty string rather than null, unlike the other fields.
         */
        public String id = "";
        public String title;
        public String pic;
        public String url;
        public String type;
        public String label;            // 标签内容
        public String label_color;      // 标签颜色
        public String tip;
        public String scheme_url;
    }
}
