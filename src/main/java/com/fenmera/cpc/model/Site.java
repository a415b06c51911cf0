/*
 * Builds a serializable site configuration from a JSON object. Text and integer settings are read
 * directly. The app scheme list comes from the config, or falls back to four built-in schemes.
 * Because every read uses an opt method, missing keys never throw.
 */
package com.fenmera.cpc.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import unnamed.ErrorReporter;

public class Site implements Serializable {
    private static final long serialVersionUID = -3166225077376326722L;

    public String scripts;
    public String siteName;
    public int siteVersionLine;
    public String appDownloadUrl;
    public String detailScheme;
    public String selfDownloadUrl;
    public int downloadAppControl;
    public int enableLocalAppControl;

    /**
     * The static default array is initialized before any instance is built, even though it is
     * declared below.
     */
    public List<String> appSchemes = new ArrayList(Arrays.asList(sDefaultBlockScheme));

    public Site(JSONObject appConfig) {
        // 解析文本
        scripts = appConfig.optString("scripts");
        // Absent keys read as an empty string or as 0.
        siteName = appConfig.optString("siteName");
        siteVersionLine = appConfig.optInt("siteVersionLine");
        appDownloadUrl = appConfig.optString("appDownloadUrl");
        detailScheme = appConfig.optString("detailScheme");
        selfDownloadUrl = appConfig.optString("selfDownloadUrl");
        downloadAppControl = appConfig.optInt("downloadAppControl");
        enableLocalAppControl = appConfig.optInt("enableLocalAppControl");

        try {
            appSchemes = new ArrayList<>();

            // A null result, meaning the key is absent or not an array, selects the default
            // schemes.
            JSONArray appScheme = appConfig.optJSONArray("appScheme");
            if(appScheme==null){
                appSchemes.addAll(new ArrayList(Arrays.asList(sDefaultBlockScheme)));
            }else{
                for(int i=0;i<appScheme.length();i++){
                    appSchemes.add(appScheme.optString(i));
                }
            }
        } catch (Exception e) {
            // The error is swallowed, so appSchemes keeps whatever entries were added before the
            // failure.
            ErrorReporter.report(e);
        }
    }

    private static final String[] sDefaultBlockScheme = new String[]
            {"itaobao://", "taobao://", "tmall://", "itmall://"};
}
