/*
 * Builds settings from a JSON object: the cookie_cet flag, a string field, and an optional
 * blacklist. The blacklist maps each domain to the cookie names listed for it. cookieBlackMap
 * stays null unless both blacklist keys are present and cookie_blacklist has at least one entry.
 * isTest is never read from the JSON.
 */
package com.fenmera.cpc.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.JsonArray;
import unnamed.JsonObject;

public class TaoBaoCookie implements Serializable  {
    /**
     * Fixed so saved serialized forms keep loading after the class changes.
     */
    public static final long serialVersionUID = -3166225077376326722L;
    public boolean cookie_cet;
    public String zhe800_h5_tyoe = "1";

    public boolean isTest = false;
    public HashMap<String,ArrayList<String>> cookieBlackMap;

    public TaoBaoCookie(JsonObject jsonObject) {
        cookie_cet = jsonObject.getBoolean("cookie_cet");
        zhe800_h5_tyoe = jsonObject.getString("zhe800_h5_pj");

        if (jsonObject.has("url_blacklist") && jsonObject.has("cookie_blacklist")) {
            //黑名单
            JsonArray cookieArray = jsonObject.getJsonArray("cookie_blacklist");
            if(cookieArray!=null && cookieArray.size() >0){
                // Sized to the entry count to avoid rehashing while filling.
                HashMap<String,ArrayList<String>> blackMap = new HashMap<>(cookieArray.size());
                for (int i = 0, size = cookieArray.size(); i < size; i++) {
                    JsonObject cookieItem = cookieArray.getJsonObject(i);
                    // Null entries are skipped.
                    if(cookieItem == null){
                        continue;
                    }
                    String domain = cookieItem.getString("domain");
                    // An entry without cookie_name still maps its domain, to an empty list.
                    ArrayList<String> cookieNames = new ArrayList<>();
                    JsonArray cookieArrays = cookieItem.getJsonArray("cookie_name");
                    if(cookieArrays!=null && cookieArrays.size() >0) {
                        for (int g = 0; g < cookieArrays.size(); g++) {
                            cookieNames.add(cookieArrays.getString(g));
                        }
                    }
                    // A repeated domain replaces the earlier entry's names.
                    blackMap.put(domain,cookieNames);

                }
                cookieBlackMap = blackMap;
            }
        }
    }
}
