/*
 * Carries exposure-tracking attributes for one position on a page, using empty-string defaults so
 * that neither serializer writes null. toJsonString builds JSON by hand: the two index fields are
 * written unquoted as numbers, and skid and iaid are URL-encoded. toString builds the same keys
 * through JSONObject, keeping every value as a quoted string and leaving skid and iaid raw. Both
 * constructors that take arguments skip null arguments and keep the defaults. clone gives a
 * shallow copy through Object.clone.
 */
package com.garlavik.cd.statistic.expose;

import android.text.TextUtils;

import java.io.Serializable;
import java.net.URLEncoder;

import org.json.JSONObject;

public class ExposeBean implements Serializable, Cloneable {
    public boolean isNeedExpose = false;
    public boolean isNeedListVersion = false;
    
    /**
     * refer, exposeVersion, scheme and pushId are held here but written by neither serializer.
     */
    public String posType = "";
    public String posValue = "";
    public String refer = "";
    public String exposeVersion = "";
    public String modelname = "";
    public String modelItemIndex = "";
    public String modelId = "";
    public String modelIndex = "";
    public String lastPostType = "";
    public String clickseq = "";
    public String static_key_id = "";
    public String item_attribute_id = "";
    public String list_version = "";
    public String sourcetype = "";
    /**
     * visit_type is the only field whose default is not empty, so a fresh bean reports
     * "page_view".
     */
    public String visit_type = "page_view";
    public String scheme = "";
    public String pushId = "";

    @Override
    public Object clone() throws CloneNotSupportedException {
        // The copy is shallow, but every field is a String or boolean, so changing a field on the
        // copy leaves the original alone.
        return super.clone();
    }

    public ExposeBean() {
    }

    public String toJsonString(){
        String skid = "";
        String iaid = "";

        // The index fields are written unquoted, so an empty value would leave a bare colon; this
        // assignment changes the fields themselves, so toString run afterwards also shows "0".
        if (TextUtils.isEmpty(modelIndex)){
            modelIndex = "0";
        }

        if (TextUtils.isEmpty(modelItemIndex)){
            modelItemIndex = "0";
        }

        StringBuffer sb = new StringBuffer();
        sb.append("{");

        sb.append("\"");
        sb.append("pos_type");
        sb.append("\":\"");
        sb.append(posType);
        sb.append("\",");

        sb.append("\"");
        sb.append("pos_value");
        sb.append("\":\"");
        sb.append(posValue);
        sb.append("\",");

        sb.append("\"");
        sb.append("model_name");
        sb.append("\":\"");
        sb.append(modelname);
        sb.append("\",");

        sb.append("\"");
        sb.append("model_item_index");
        // No quotes here: modelItemIndex "3" becomes "model_item_index":3.
        sb.append("\":");
        sb.append(modelItemIndex);
        sb.append(",");

        sb.append("\"");
        sb.append("model_id");
        sb.append("\":\"");
        sb.append(modelId);
        sb.append("\",");

        sb.append("\"");
        sb.append("model_index");
        sb.append("\":");
        sb.append(modelIndex);
        sb.append(",");

        sb.append("\"");
        sb.append("sourcetype");
        sb.append("\":\"");
        sb.append(sourcetype);
        sb.append("\",");

        sb.append("\"");
        sb.append("last_pos_value");
        sb.append("\":\"");
        sb.append(lastPostType);
        sb.append("\",");

        sb.append("\"");
        sb.append("list_version");
        sb.append("\":\"");
        sb.append(list_version);
        sb.append("\",");

        sb.append("\"");
        sb.append("clickseq");
        sb.append("\":\"");
        sb.append(clickseq);
        sb.append("\",");

        // UTF-8 URL encoding turns "a b" into "a+b". If an exception is thrown, any value not yet
        // encoded stays "", and null input counts as such a failure.
        try {
            skid = URLEncoder.encode(static_key_id,"UTF-8");
            iaid = URLEncoder.encode(item_attribute_id,"UTF-8");
        }catch (Exception e){
            e.printStackTrace();
        }

        sb.append("\"");
        sb.append("skid");
        sb.append("\":\"");
        sb.append(skid);
        sb.append("\",");

        sb.append("\"");
        sb.append("iaid");
        sb.append("\":\"");
        sb.append(iaid);
        sb.append("\",");

        sb.append("\"");
        sb.append("visit_type");
        sb.append("\":\"");
        sb.append(visit_type);
        sb.append("\",");

        // Every pair ends with a comma, so the last one is dropped before the closing brace.
        sb.deleteCharAt(sb.length() - 1);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public String toString() {
        // Any exception during put makes the whole result an empty string, not partial JSON.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pos_type", posType);
            jsonObject.put("pos_value", posValue);
            jsonObject.put("model_name", modelname);
            jsonObject.put("model_item_index", modelItemIndex);
            jsonObject.put("model_id", modelId);
            jsonObject.put("model_index", modelIndex);
            jsonObject.put("sourcetype", sourcetype);
            jsonObject.put("last_pos_value", lastPostType);
            jsonObject.put("list_version", list_version);
            jsonObject.put("clickseq", clickseq);
            jsonObject.put("skid", static_key_id);
            jsonObject.put("iaid", item_attribute_id);
            jsonObject.put("visit_type", visit_type);
        } catch (Exception e) {
            return "";
        }
        return jsonObject.toString();
    }

    /**
     * Null arguments leave the matching fields at their defaults; modelname keeps its empty
     * default here.
     */
    public ExposeBean(boolean isNeedExpose, boolean isNeedListVersion, String posType, String posValue, String refer,
                      String pushId) {
        this.isNeedExpose = isNeedExpose;
        this.isNeedListVersion = isNeedListVersion;
        if (posType != null){
            this.posType = posType;
        }
        if (posValue != null) {
            this.posValue = posValue;
        }
        if (refer != null) {
            this.refer = refer;
        }
        if (pushId != null) {
            this.pushId = pushId;
        }
    }

    /**
     * Same as the constructor above, plus modelname, which is also skipped when null.
     */
    public ExposeBean(boolean isNeedExpose, boolean isNeedListVersion, String posType, String posValue, String refer,
                      String pushId, String modelname) {
        this.isNeedExpose = isNeedExpose;
        this.isNeedListVersion = isNeedListVersion;
        if (posType != null){
            this.posType = posType;
        }
        if (posValue != null) {
            this.posValue = posValue;
        }
        if (refer != null) {
            this.refer = refer;
        }
        if (pushId != null) {
            this.pushId = pushId;
        }
        if (modelname != null) {
            this.modelname = modelname;
        }
    }
}
