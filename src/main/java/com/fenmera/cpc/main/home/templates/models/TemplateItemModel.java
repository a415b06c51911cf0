/*
 * Parses one home page template block from a JSON wrapper into public fields and a list of Module
 * entries. Optional keys are copied only when present. The module array is turned into Module
 * objects in array order, and the views use each list index to pick a slot. The class and its
 * inner Module are Serializable, so a parsed block can travel in a Bundle or Intent.
 */
package com.fenmera.cpc.main.home.templates.models;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;

public class TemplateItemModel implements Serializable {

    private static final long serialVersionUID = -7108167596667896281L;

    public String id;

    public String key;

    public int height;

    public String line_color;

    public String font_color;

    public String bg_color;

    /**
     * Final, so it must be assigned exactly once in the constructor.
     */
    public final String bg_pic;

    public String left_pic;

    public String left_link;

    /**
     * Starts as an empty list and is replaced only when the JSON holds a non-empty module array,
     * so views can call size() without a null check.
     */
    public List<Module> module = new ArrayList<>();

    /**
     * Keys that are absent leave their field at the Java default: null for strings and 0 for
     * height.
     */
    public TemplateItemModel(JsonObjectWrapper object) {
        if (object.has("id")) {
            id = object.getString("id");
        }
        if (object.has("key")) {
            key = object.getString("key");
        }
        if (object.has("height")) {
            height = object.getInt("height");
        }
        if (object.has("line_color")) {
            line_color = object.getString("line_color");;
        }
        if (object.has("font_color")) {
            font_color = object.getString("font_color");
        }
        if (object.has("bg_color")) {
            bg_color = object.getString("bg_color");
        }

        // Read without a has() check because a final field must be assigned on every constructor
        // path.
        bg_pic = object.getString("bg_pic");

        if (object.has("left_pic")) {
            left_pic = object.getString("left_pic");
        }
        if (object.has("left_link")) {
            left_link = object.getString("left_link");
        }

        if (object.has("module")) {
            JsonArrayWrapper  mlist = object.getJsonArray("module");
            // A null or empty array keeps the initial empty list.
            if (mlist != null && mlist.length() > 0) {
                module = new ArrayList<>();
                // Array position i becomes list index i, which the views use to choose the slot
                // for each entry.
                for (int i = 0, size = mlist.length(); i< size; i++) {
                    JsonObjectWrapper mobj = mlist.getJsonObject(i);
                    Module temp = new Module();

                    temp.id = mobj.getString("id");
                    temp.title = mobj.getString("title");
                    temp.pic = mobj.getString("pic");
                    temp.url = mobj.getString("url");

                    String scheme_url = mobj.getString("native_url");
                    if (!TextUtils.isEmpty(scheme_url)) {
                    }

                    module.add(temp);
                }
            }
        }
    }

    /**
     * Inner, non-static class, so each Module belongs to an enclosing TemplateItemModel; id
     * defaults to an empty string rather than null.
     */
    public class Module implements Serializable{
        public String id = "";
        public String title;
        public String pic;
        public String url;
        public String tip;
        public String scheme_url;
        public String type;
    }
}
