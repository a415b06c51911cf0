/*
 * Sets up a JavaScript-enabled WebView and exposes Java objects to page scripts in one of two
 * ways, chosen by API level. On API 17 and above, addJavascriptInterface goes straight to the
 * platform. Below API 17, objects are kept in mJsInterfaceMap, and a generated javascript: URL,
 * cached in mJsStringCache, defines a window object for each name; each of its functions calls
 * prompt with MSG_PROMPT_HEADER followed by a JSON message. The web clients in this package call
 * injectJavascriptInterfaces on page events, and BaseWebChromeClient.onJsPrompt passes each prompt
 * to handleJsInterface, which decodes the JSON, finds the method by reflection and confirms the
 * prompt with the return value.
 */
package com.fenmera.cpc.h5.webview;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.LogUtil;
import unnamed.MessageUtils;
import unnamed.WebViewConfig;

public class BaseCommonWebView extends WebView {

    public static final boolean DEBUG = false;
    /**
     * Marks a prompt message as a bridge call: the generated script puts it in front, and
     * handleJsInterface strips it before parsing the JSON.
     */
    public static final String MSG_PROMPT_HEADER = "MyApp:";

    /**
     * These are the keys of the JSON object sent through prompt, for example
     * {obj:'Bridge',func:'f',args:[arg0]} for a one-argument call.
     */
    public static final String KEY_INTERFACE_NAME = "obj";
    public static final String KEY_FUNCTION_NAME = "func";
    public static final String KEY_ARG_ARRAY = "args";

    /**
     * Generated JavaScript parameters are named arg0, arg1 and so on, so a two-parameter method
     * becomes function(arg0,arg1).
     */
    public static final String VAR_ARG_PREFIX = "arg";

    public Context mContext;

    /**
     * Object methods named here are neither written into the script nor invoked from a prompt,
     * even when they carry the annotation.
     */
    public final static String[] mFilterMethods = new String[] {
            "getClass", "hashCode", "notify", "notifyAll",
            "equals", "toString", "wait"
    };

    /**
     * Maps interface name to Java object and is filled only below API 17; the same map drives both
     * script generation and prompt dispatch.
     */
    public HashMap<String, Object> mJsInterfaceMap = new HashMap<String, Object>();
    /**
     * Holds the generated javascript: URL. When it is null or empty, injectJavascriptInterfaces
     * rebuilds it from mJsInterfaceMap before loading.
     */
    public String mJsStringCache = null;

    /**
     * The context is fixed separately for the superclass and for init, so with the fix active on
     * API 21–22 mContext and the view's own context are different objects.
     */
    public BaseCommonWebView(Context context) {
        super(getFixedContext(context));
        init(getFixedContext(context));
    }

    public BaseCommonWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
        init(getFixedContext(context));
    }

    public BaseCommonWebView(Context context, AttributeSet attrs, int defStyle) {
        super(getFixedContext(context), attrs, defStyle);
        init(getFixedContext(context));
    }

    /**
     * Returns the context unchanged unless MessageUtils.needsContextFix() is true and the API
     * level is 21 or 22; in that case it returns a context built from an empty Configuration.
     */
    public static Context getFixedContext(Context context) {
        if (MessageUtils.needsContextFix()) {
            if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT < 23) {
                context = context.createConfigurationContext(new Configuration());
            }
        }
        return context;
    }

    /**
     * Applies fixed settings, then registers interfaces, strips platform interfaces and runs the
     * subclass hook, in that order. Because init runs from the constructor, an override of
     * initJavascriptInterface or otherSetting runs before the subclass's field initialisers.
     */
    public void init(Context context) {
        mContext = context;
        setInitialScale(70);
        WebSettings settings = getSettings();
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(false);

        settings.setUseWideViewPort(true);
        settings.setTextZoom(100);
        settings.setLoadWithOverviewMode(true);

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // Accepting third-party cookies is a per-WebView setting that exists from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        }

        // Lets media play without a tap. The setter exists from API 17, which is exactly what the
        // check > 16 matches.
        if (Build.VERSION.SDK_INT > 16) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        setHorizontalScrollBarEnabled(false);

        //如果是4.4的手机，硬件加速关闭
        if (Build.VERSION.SDK_INT == 19 && WebViewConfig.isHardwareOff) {
            android.util.Log.d("zzh ", "CommonWebView is hardwareoff");
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // Below API 17 this only records objects in mJsInterfaceMap; nothing reaches the page
        // until injectJavascriptInterfaces runs on a later page event.
        initJavascriptInterface();

        removeUnScureInterface();

        otherSetting();

    }

    /**
     * 其他webview的设置，在过写方法里面实现
     */
    public void otherSetting() {
    }

    /**
     * 初始化webview的jsinterface。子类视需要，调用addJavascriptInterface()方法添加。
     */
    public void initJavascriptInterface() {
        // Exposes the Context itself under the name WebViewJavascriptBridge. Below API 17, only
        // its annotated methods outside mFilterMethods are generated and callable.
        addJavascriptInterface(mContext, "WebViewJavascriptBridge");
    }

    /**
     * Applies on API 11 to 16 and calls super directly, because the override here would only edit
     * mJsInterfaceMap below API 17 instead of removing the platform's own interfaces.
     */
    private void removeUnScureInterface() {
        if (hasHoneycomb() && !hasJellyBeanMR1()) {
            super.removeJavascriptInterface("searchBoxJavaBridge_");
            super.removeJavascriptInterface("accessibility");
            super.removeJavascriptInterface("accessibilityTraversal");
        }
    }

    /**
     * 封装addJavascriptInterface方法。4.2以下版本会通过加载js的方式注入接口。
     */
    @Override
    public void addJavascriptInterface(Object object, String name) {

        // A null or empty name is ignored on every API level.
        if (TextUtils.isEmpty(name)) {
            return;
        }

        // Below API 17 the object is only stored, and a later object under the same name replaces
        // the earlier one.
        if (!hasJellyBeanMR1()) {
            mJsInterfaceMap.put(name, object);
        } else {
            super.addJavascriptInterface(object, name);
        }
    }

    /**
     * 封装removeJavascriptInterface方法。4.2以下版本会通过加载js的方式移除接口。
     */
    @Override
    public void removeJavascriptInterface(String name) {
        // Clearing the cache forces the script to be rebuilt from the reduced map and loaded at
        // once. If the map becomes empty, the script is null and CommonWebView.loadUrl skips it.
        if (!hasJellyBeanMR1()) {
            mJsInterfaceMap.remove(name);
            mJsStringCache = null;
            injectJavascriptInterfaces();
        } else {
            super.removeJavascriptInterface(name);
        }
    }

    /**
     * This is the entry point called from the clients' page callbacks, and it acts only on
     * CommonWebView instances. On API 17 and above the map stays empty, so the script is null and
     * no load happens.
     */
    public void injectJavascriptInterfaces(WebView webView) {
        if (webView instanceof CommonWebView) {
            injectJavascriptInterfaces();
        }
    }

    /**
     * Reuses the cached script when there is one and otherwise builds it first; in both cases the
     * script is loaded again on every call.
     */
    private void injectJavascriptInterfaces() {
        LogUtil.debug("xieby", "injectJavascriptInterfaces______________________________");
        if (!TextUtils.isEmpty(mJsStringCache)) {
            loadJavascriptInterfaces();
        } else {
            mJsStringCache = genJavascriptInterfacesString();
            loadJavascriptInterfaces();
        }
    }

    /**
     * Builds one self-invoking javascript: URL containing one block per interface, and returns
     * null for an empty map. An exception from one interface stops the loop, but the partial
     * script is still closed and returned.
     */
    private String genJavascriptInterfacesString() {
        if (mJsInterfaceMap.size() == 0) {
            mJsStringCache = null;
            return mJsStringCache;
        }
        Map.Entry<String, Object> entry = null;
        Iterator<Map.Entry<String, Object>> it = mJsInterfaceMap.entrySet().iterator();
        StringBuilder sb = new StringBuilder();
        sb.append("javascript:(function JsAddJavascriptInterface_(){");
        try {
            while (it.hasNext()) {
                entry = it.next();
                createJsMethod(entry.getKey(), entry.getValue(), sb);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        sb.append("})()");
        return sb.toString();
    }

    /**
     * For name B and an annotated String f(String a), this appends:
     * if(typeof(window.B)!='undefined'){}else { window.B={ f:function(arg0) { return
     * prompt('MyApp:'+JSON.stringify({obj:'B',func:'f',args:[arg0]})); }, };}. An existing
     * window.B is left as it is, so repeated injection does not redefine it.
     */
    private void createJsMethod(String interfaceName, Object obj, StringBuilder webViewHack) {
        if (TextUtils.isEmpty(interfaceName) || obj == null || webViewHack == null) {
            return;
        }
        Class<?> clazz = obj.getClass();
        webViewHack.append("if(typeof(window.").append(interfaceName).append(")!='undefined'){");
        webViewHack.append("}else {");
        webViewHack.append("    window.").append(interfaceName).append("={");
        boolean bFilter = true;
        // getMethods lists public methods, inherited ones included; filtered names and methods
        // without the annotation are skipped.
        for (Method method : clazz.getMethods()) {
            String name = method.getName();
            bFilter = filterMethods(name) || !isBridgeMethod(method);
            if (bFilter) {
                continue;
            }
            webViewHack.append("        ").append(name).append(":function(");
            // Writes the parameters as arg0 to arg(n-1) separated by commas, so a method with no
            // parameters gets function().
            int argCount = method.getParameterTypes().length;
            if (argCount > 0) {
                int max = argCount - 1;
                for (int i = 0; i < max; i++) {
                    webViewHack.append(VAR_ARG_PREFIX).append(i).append(",");
                }
                webViewHack.append(VAR_ARG_PREFIX).append(max);
            }
            webViewHack.append(") {");
            // Only non-void methods return the prompt's string, which is the value
            // handleJsInterface confirms.
            if (method.getReturnType() != void.class) {
                webViewHack.append("            return ").append("prompt('").append(MSG_PROMPT_HEADER).append("'+");
            } else {
                webViewHack.append("            prompt('").append(MSG_PROMPT_HEADER).append("'+");
            }
            webViewHack.append("JSON.stringify({");
            webViewHack.append(KEY_INTERFACE_NAME).append(":'").append(interfaceName).append("',");
            webViewHack.append(KEY_FUNCTION_NAME).append(":'").append(name).append("',");
            webViewHack.append(KEY_ARG_ARRAY).append(":[");
            if (argCount > 0) {
                int max = argCount - 1;
                for (int i = 0; i < max; i++) {
                    webViewHack.append(VAR_ARG_PREFIX).append(i).append(",");
                }
                webViewHack.append(VAR_ARG_PREFIX).append(max);
            }
            webViewHack.append("]})");
            webViewHack.append(");");
            webViewHack.append("        }, ");
        }
        webViewHack.append("    };");
        webViewHack.append("}");
    }

    /**
     * The name must match an entry in mFilterMethods exactly, including case.
     */
    private boolean filterMethods(String name) {
        for (String method : mFilterMethods) {
            if (method.equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 只开放带有 JavascriptInterface 注解的方法，其他方法不暴露给网页。
     */
    private boolean isBridgeMethod(Method method) {
        return method.isAnnotationPresent(JavascriptInterface.class);
    }

    /**
     * Finds the Java method from the types of the decoded arguments, refuses filtered or
     * unannotated methods, invokes the method and confirms the prompt with the result's toString.
     * Returns true only when invocation succeeds; an unknown interface, a missing method or any
     * exception cancels the prompt and returns false.
     */
    private boolean invokeJSInterfaceMethod(JsPromptResult result, String interfaceName, String methodName, Object[] argsValue) {
        boolean succeed = false;
        Object obj = mJsInterfaceMap.get(interfaceName);
        if (obj == null) {
            result.cancel();
            return false;
        }

        // With no arguments, argsType stays null, and getMethod treats null as an empty parameter
        // list.
        Class<?>[] argsType = null;
        int count = argsValue == null ? 0 : argsValue.length;
        if (count > 0) {
            argsType = new Class[count];
            for (int i = 0; i < count; i++) {
                argsType[i] = getClassFromJsonObject(argsValue[i]);
            }
        }

        try {
            // The lookup is exact on the mapped types. For example, JSON args ['x', 3, true] look
            // for (String, int, boolean), so a method declared with long parameters is not found.
            Method method = obj.getClass().getMethod(methodName, argsType);
            if (filterMethods(methodName) || !isBridgeMethod(method)) {
                result.cancel();
                return false;
            }
            Object ret = method.invoke(obj, argsValue);
            String returnValue = "";
            // A null return value confirms the prompt with an empty string.
            boolean isEmpty = ret == null ||
                    ret.getClass() == void.class;
            if (!isEmpty) {
                returnValue = ret.toString();
            }
            result.confirm(returnValue);
            succeed = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 最后调用cancel()方法，避免弹框
        result.cancel();
        return succeed;
    }

    /**
     * Maps a decoded JSON value to the parameter type used for the lookup: Integer becomes int,
     * Boolean becomes boolean, and everything else, including Long, Double and JSONObject, becomes
     * String.
     */
    private Class<?> getClassFromJsonObject(Object obj) {
        Class<?> cls = obj.getClass();
        if (cls == Integer.class) {
            cls = int.class;
        } else if (cls == Boolean.class) {
            cls = boolean.class;
        } else {
            cls = String.class;
        }
        return cls;
    }

    /**
     * Goes through the overridable loadUrl, so in CommonWebView the script is sent with
     * WebViewHeadSetting.headMap, and a null script is skipped.
     */
    private void loadJavascriptInterfaces() {
        loadUrl(mJsStringCache);
    }

    /**
     * Handles only messages that start with MSG_PROMPT_HEADER; any other message returns false
     * without touching result. For 'MyApp:{"obj":"B","func":"f","args":[1]}', the JSON part is
     * parsed, args becomes [1], and B.f(int) is invoked.
     */
    public boolean handleJsInterface(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (!message.startsWith(MSG_PROMPT_HEADER)) {
            return false;
        }

        String jsonStr = message.substring(MSG_PROMPT_HEADER.length());
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            String interfaceName = jsonObj.getString(KEY_INTERFACE_NAME);
            String methodName = jsonObj.getString(KEY_FUNCTION_NAME);
            // getJSONArray throws when args is missing, so the array is never null here; an empty
            // array leaves methodArgs null.
            JSONArray jsonArgArray = jsonObj.getJSONArray(KEY_ARG_ARRAY);

            Object[] methodArgs = null;
            if (jsonArgArray != null) {
                int count = jsonArgArray.length();
                if (count > 0) {
                    methodArgs = new Object[count];
                    for (int i = 0; i < count; i++) {
                        methodArgs[i] = jsonArgArray.get(i);
                    }
                }
            }
            boolean succeed = invokeJSInterfaceMethod(result, interfaceName, methodName, methodArgs);
            if (succeed) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after a failed call or a parse error: the prompt is cancelled, and returning
        // false lets onJsPrompt go on with its own checks.
        result.cancel();
        return false;
    }

    /**
     * Android 4.2（API 17）及以上
     */
    private boolean hasJellyBeanMR1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    /**
     * Android 3.0（API 11）及以上
     */
    private boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

}
