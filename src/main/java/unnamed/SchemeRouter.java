/*
 * Routes app URLs to screens by building an Android Intent and starting it. openUrl is the central
 * path. Web addresses go to an in-app web page, a second host prefix is rewritten to the kujia
 * one, and the query is stripped. The remaining path then picks a branch that copies query
 * parameters into extras before startIntent launches it. The static routes table is keyed by
 * query-free paths and serves findRoute, isKnownScheme and hasRouteType, which openUrlOrFallback
 * uses to choose between two URLs. Throughout, a requestCode of -1 means a plain start rather than
 * a start for a result.
 */
package unnamed;

import com.telvodor.tiaotiaoandroid.R;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.garlavik.cd.framework.model.DialogInfo;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class SchemeRouter {

    /**
     * 包含 scheme 的路由表
     */
    public static final HashMap<String, RouteInfo> routes = new HashMap<>();

    static {
        // Every entry passes a null class name, so RouteInfo never attempts a class lookup for
        // these routes.
        routes.put("kujia://", new RouteInfo(1, null));                                               // 启动应用首页
        routes.put("kujia://m.kujia.com/h5/page", new RouteInfo(2, null));                            // 打开通用的 H5 页面
        routes.put("kujia://m.kujia.com/mid/tbdetail", new RouteInfo(4, null));                       // 淘宝宝贝详情
        routes.put("kujia://m.kujia.com/mid/tbuland", new RouteInfo(5, null));                        // 淘宝领券页
        routes.put("kujia://m.kujia.com/mid/search", new RouteInfo(7, null));                         // 跳转到搜索栏
        routes.put("kujia://m.kujia.com/mid/category_list", new RouteInfo(8, null));                  // 跳转到二级分类页
        routes.put("kujia://m.kujia.com/mid/settingpage", new RouteInfo(9, null));                    // 进入至设置
        routes.put("kujia://m.kujia.com/mid/msg_flow", new RouteInfo(10, null));                      // 消息流
        routes.put("kujia://m.kujia.com/forward/qq", new RouteInfo(11, null));                        // 打开 QQ
        routes.put("kujia://m.kujia.com/forward/wechatdialog", new RouteInfo(12, null));              // 启动微信弹窗
        routes.put("kujia://m.kujia.com/mid/ninedotnine/baoyou", new RouteInfo(13, null));            // 九点九包邮入口
        routes.put("kujia://m.kujia.com/mid/flashsale", new RouteInfo(15, null));                     // 限时秒
        routes.put("kujia://m.kujia.com/mid/brandshoplist", new RouteInfo(16, null));                 // 品牌店铺列表
        routes.put("kujia://m.kujia.com/mid/mainpage", new RouteInfo(17, null));                      // 打开首页，可带分类名
        routes.put("kujia://m.kujia.com/forward/jd/url", new RouteInfo(18, null));                    // 京东商品
        routes.put("kujia://m.kujia.com/forward/custom/taobao/shoppingcart", new RouteInfo(19, null)); // 打开淘宝购物车
        routes.put("kujia://m.kujia.com/forward/brandshopwebpage", new RouteInfo(20, null));          // 店铺
    }

    /**
     * Scans every entry's value in turn and reports whether any route carries this id. Ids 3, 6
     * and 14 appear nowhere in the table, so they return false.
     */
    public static boolean hasRouteType(int typeId) {
        for (Map.Entry<String, RouteInfo> routeEntry : routes.entrySet()) {
            int key = routeEntry.getValue().typeId;
            if (typeId == key) {
                return true;
            }
        }
        return false;
    }

    public static void launchMainActivity(Context context) {
        // Only the component is taken from the package's launch intent. The new MAIN/LAUNCHER
        // intent then targets that same entry screen.
        Intent lauchIntent = context.getPackageManager().getLaunchIntentForPackage(
            context.getPackageName()
        );
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(lauchIntent.getComponent());
        // Added unconditionally because the context here may be an Application or a Service rather
        // than an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean openWebPage(
        Context context,
        String url,
        Intent intent,
        int requestCode
    ) {
        // Reuses the caller's intent, so any extras already on it travel along with the URL.
        intent.setAction("com.telvodor.tiaotiaoandroid.ACTION_WEB_COMMON");
        intent.putExtra("extra_url", url);

        // Added even for Activity contexts. The method always reports true, whatever startIntent
        // does, unless that call throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startIntent(context, intent, requestCode);
        return true;
    }

    public static void openSecondMessage(Context context, Intent intent, String url) {

        Uri uri = Uri.parse(url);

        // Both values are null when the query lacks them.
        String typeStr = uri.getQueryParameter("type");
        String title = uri.getQueryParameter("title");

        int type = 0;
        try {
            // A missing or non-numeric type makes parseInt throw, and the catch leaves the type at
            // 0. For example, "?type=3" gives 3 and "?type=abc" gives 0.
            type = Integer.parseInt(typeStr);
        } catch (Exception e) {

        }

        intent.setAction("com.telvodor.tiaotiaoandroid.ACTION_SECOND_MSG");
        intent.putExtra("extra_type", type);
        intent.putExtra("extra_title", title);

        // openUrl has already added this flag for any non-Activity context, so this matters only
        // when the method is called directly.
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // Starts directly rather than through startIntent, so no request code applies on this
        // path.
        context.startActivity(intent);
    }

    public static RouteInfo findRoute(String url) {
        if (url.contains("?")) {
            url = url.substring(0, url.indexOf("?"));
        }
        return routes.get(url);
    }

    public static String buildH5PageUrl(String title, String url) {
        // Builds a link for the h5/page branch of openUrl, which reads the same title and url
        // parameters back.
        String template = "kujia://m.kujia.com/h5/page?title=%s&url=%s";
        return String.format(
            template,
            URLEncoder.encode(title),
            URLEncoder.encode(url)
        );
    }

    public static boolean isKnownScheme(String url) {
        // Gives true only for paths present in routes, after the query is removed.
        RouteInfo routeInfo = findRoute(url);
        return routeInfo != null;
    }

    public static void openUrlOrFallback(Context context, String url, String fallbackUrl) {
        // The fallback wins only when it is non-empty and listed in routes. Otherwise the primary
        // url is opened if it is non-empty, and when neither qualifies nothing is started.
        if (!TextUtils.isEmpty(fallbackUrl) && isKnownScheme(fallbackUrl)) {
            SchemeRouter.open(context, fallbackUrl);
        } else if (!TextUtils.isEmpty(url)) {
            SchemeRouter.open(context, url);
        }
    }

    public static boolean open(Context context, String url) {
        // Passing null lets openUrl create a fresh intent.
        return open(context, url, null);
    }

    public static boolean open(final Context context, final String url, Intent originIntent) {
        // -1 tells startIntent to use a plain start even when the context is an Activity.
        return openUrl(context, url, originIntent, -1);
    }

    public static boolean openUrl(final Context context, final String url, Intent originIntent, int requestCode) {
        // Null context and empty url are rejected before any intent is touched.
        if (context == null || StringUtil.isEmpty(url)) {
            return false;
        }

        // The caller's intent is modified in place, so its existing action, data, extras and flags
        // carry into whatever branch runs.
        Intent intent = originIntent;
        if (intent == null) {
            intent = new Intent();
        }
        if (!(context instanceof Activity)) {
            // 如果不是在 Activity 中打开，则添加 FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        if (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://")) {
            return openWebPage(context, url, intent, requestCode);
        }

        // The shop's own scheme names the same routes under another host.
        String cmdStr = url.replace("shopapp://m.shop.example/", "kujia://m.kujia.com/");

        // Neither prefix contains '?', so url and cmdStr either both have one or both don't. That
        // is why testing url and cutting cmdStr agree.
        if (url.contains("?")) {
            cmdStr = cmdStr.substring(0, cmdStr.indexOf("?"));
        }

        if ("kujia://".equals(cmdStr)) {

            launchMainActivity(context);

            return true;
        } else if ("kujia://m.kujia.com/h5/page".equals(cmdStr)) {            // APP 内部打开Webview
            // The only branch that returns false from its own catch. The other try blocks print
            // the exception and fall through to the final false.
            try {
                Uri uri = Uri.parse(url);
                String url_name = uri.getQueryParameter("url");                // url
                String title = uri.getQueryParameter("title");                // title
                intent.setAction("com.telvodor.tiaotiaoandroid.ACTION_WEB_COMMON");
                intent.putExtra("extra_url", url_name);
                intent.putExtra("extra_title", title);

                startIntent(context, intent, requestCode);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        // 淘宝宝贝详情
        else if ("kujia://m.kujia.com/mid/tbdetail".equals(cmdStr)) {
            try {
                Uri uri = Uri.parse(url);
                intent.setAction("com.telvodor.tiaotiaoandroid.ACTION_TAOBAO_TEMP");

                String id = uri.getQueryParameter("dealid");                // dealid
                String dealType = uri.getQueryParameter("dealType");        // dealtype
                String taobaoId = uri.getQueryParameter("taobao_id");        // taobao_id
                intent.putExtra("extra_tao_page_type", 3);
                // A missing or non-numeric dealid or dealType makes parseInt throw. The catch then
                // skips the start entirely.
                intent.putExtra("extra_deal_id", Integer.parseInt(id));
                intent.putExtra("extra_taobao_id", taobaoId);
                intent.putExtra("extra_view_type", Integer.parseInt(dealType));
                // Four branches share this one action and are told apart by extra_type: 1 here, 2
                // for the coupon path, 3 and 4 for the two forward/ paths below.
                intent.putExtra("extra_type", 1);

                startIntent(context, intent, requestCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 淘宝领券页
        else if ("kujia://m.kujia.com/mid/tbuland".equals(cmdStr)) {
            try {
                Uri uri = Uri.parse(url);
                // 设置动作action
                intent.setAction("com.telvodor.tiaotiaoandroid.ACTION_TAOBAO_TEMP");

                String id = uri.getQueryParameter("dealid");                // dealid
                String dealType = uri.getQueryParameter("dealType");        // dealtype
                String taobao_id = uri.getQueryParameter("taobao_id");        // taobao_id
                String uland_url = uri.getQueryParameter("uland_url");        // uland_url

                // The same parse rules as the detail branch apply: both ids must be numeric or
                // nothing starts.
                intent.putExtra("extra_deal_id", Integer.parseInt(id));
                intent.putExtra("extra_taobao_id", taobao_id);
                intent.putExtra("extra_view_type", Integer.parseInt(dealType));
                intent.putExtra("extra_coupon_url", uland_url);
                intent.putExtra("extra_type", 2);

                startIntent(context, intent, requestCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 启动微信
        else if ("weixin://".equals(cmdStr)) {
            try {
                LogUtil.debug("SchemeHelper", "weixin:// open weixin");
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startIntent(context, intent, requestCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 二级分类页
        else if ("kujia://m.kujia.com/mid/category_list".equals(cmdStr)) {
            try {
                Uri uri = Uri.parse(url);
                String url_name = uri.getQueryParameter("category_name");    // category_name
                String title = uri.getQueryParameter("title");                // title
                intent.putExtra("extra_url_name", url_name);
                intent.putExtra("extra_title", title);
                intent.setAction("com.telvodor.tiaotiaoandroid.ACTION_SECONDARY_LIST");
                startIntent(context, intent, requestCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 搜索栏
        else if ("kujia://m.kujia.com/mid/search".equals(cmdStr)) {
            // This branch and those for settings, bargain, flash-sale, shop-list and cart have no
            // try block. A failure in startIntent propagates to the caller.
            intent.setAction("com.telvodor.tiaotiaoandroid.ACTION_SEARCH_ENTRY");
            startIntent(context, intent, requestCode);
        }
        // 设置
        else if ("kujia://m.kujia.com/mid/settingpage".equals(cmdStr)) {
            intent.setAction("com.telvodor.tiaotiaoandroid.ACTION_TO_SETTING");
            startIntent(context, intent, requestCode);
        }
        // 九块九包邮
        else if ("kujia://m.kujia.com/mid/ninedotnine/baoyou".equals(cmdStr)) {
            intent.setAction("com.telvodor.tiaotiaoandroid.ACTION_BAOYOU");
            startIntent(context, intent, requestCode);
        }
        // 限时秒
        else if ("kujia://m.kujia.com/mid/flashsale".equals(cmdStr)) {
            intent.setAction("com.telvodor.tiaotiaoandroid.ACTION_LIMIT_BUY");
            startIntent(context, intent, requestCode);
        }
        // 消息流
        else if ("kujia://m.kujia.com/mid/msg_flow".equals(cmdStr)) {
            // The type and title are parsed inside openSecondMessage, and requestCode is not
            // passed on.
            openSecondMessage(context, intent, url);
        }
        // 品牌店铺列表
        else if ("kujia://m.kujia.com/mid/brandshoplist".equals(cmdStr)) {
            intent.setAction("com.telvodor.tiaotiaoandroid.ACTION_OPEN_SHOPLIST");
            startIntent(context, intent, requestCode);
        }
        // 淘宝购物车
        else if ("kujia://m.kujia.com/forward/custom/taobao/shoppingcart".equals(cmdStr)) {
            intent.setAction("com.telvodor.tiaotiaoandroid.ACTION_TAOBAO_CART_TEMP");
            startIntent(context, intent, requestCode);
        }
        // QQ
        else if ("kujia://m.kujia.com/forward/qq".equals(cmdStr)) {
            try {

                // The query parameter is read only when the app check passes. Otherwise a toast is
                // shown and nothing starts.
                boolean installQQ = MessageUtils.isQqInstalled(context);

                if (installQQ) {
                    Uri uri = Uri.parse(url);
                    String qq = uri.getQueryParameter("qq");                // qq

                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(MessageUtils.buildQQUri(qq));
                    startIntent(context, intent, requestCode);
                } else {
                    ToastUtils.show(R.string.framework_contact_qq_not_install);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 微信弹窗
        else if ("kujia://m.kujia.com/forward/wechatdialog".equals(cmdStr)) {
            try {
                Uri uri = Uri.parse(url);
                String id = uri.getQueryParameter("id");                // id
                String imgUrl = uri.getQueryParameter("imgUrl");        // imgUrl
                String pos_type = uri.getQueryParameter("pos_type");    // pos_type
                String pos_value = uri.getQueryParameter("pos_value");    // pos_value

                // Each value is copied under the same key name as its query parameter. Absent
                // parameters become null string extras.
                intent.putExtra("id", id);
                intent.putExtra("imgUrl", imgUrl);
                intent.putExtra("pos_type", pos_type);
                intent.putExtra("pos_value", pos_value);

                intent.setAction("com.telvodor.tiaotiaoandroid.ACTION_WECHAT_DIALOG");
                startIntent(context, intent, requestCode);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 支付宝
        else if ("kujia://m.kujia.com/forward/alipay".equals(cmdStr)) {
            try {
                String aliUrl = url;
                // url is already known to be non-empty here, so aliUrl always becomes the url
                // query parameter, which may be null.
                if (!TextUtils.isEmpty(url)) {
                    aliUrl = Uri.parse(url).getQueryParameter("url");
                }

                boolean installAli = MessageUtils.isAlipayInstalled(context);

                // When the app is present but the parameter is missing, nothing starts and no
                // message is shown.
                if (installAli) {
                    if (!TextUtils.isEmpty(aliUrl)) {
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(aliUrl));
                        startIntent(context, intent, requestCode);
                    }
                } else {
                    ToastUtils.show("\u8bf7\u5148\u4e0b\u8f7d\u652f\u4ed8\u5b9d\u9886\u53d6\u7ea2\u5305\u54e6~");
                    // No action is set on this path, so the intent keeps whatever action it
                    // arrived with.
                    intent.setData(Uri.parse("https://d.alipay.com"));
                    startIntent(context, intent, requestCode);
                }


            } catch (Exception e) {

            }
        }
        // 首页，可带分类名
        else if ("kujia://m.kujia.com/mid/mainpage".equals(cmdStr)) {
            try {
                Uri uri = Uri.parse(url);
                String urlNameMain = uri.getQueryParameter("category_name");    // category_name

                // Normalized so the receiving screen always gets a non-null string, empty when no
                // category is given.
                if (TextUtils.isEmpty(urlNameMain))
                    urlNameMain = "";

                intent.putExtra("extra_go_home", true);
                intent.putExtra("extra_home_url_name", urlNameMain);
                intent.setAction("com.telvodor.tiaotiaoandroid.ACTION_OPEN_HOME");

                // setFlags replaces every flag set so far, including those on a caller-supplied
                // intent, with just these two.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startIntent(context, intent, requestCode);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // 京东
        else if ("kujia://m.kujia.com/forward/jd/url".equals(cmdStr)) {
            try {
                Uri uri = Uri.parse(url);
                // 设置动作action
                intent.setAction("com.telvodor.tiaotiaoandroid.ACTION_TAOBAO_TEMP");


                String jd_url = uri.getQueryParameter("url");        //jd 商品 url

                intent.putExtra("extra_url", jd_url);
                // Passes the url parameter under the same extra key the web page path uses,
                // distinguished by type 3.
                intent.putExtra("extra_type", 3);

                startIntent(context, intent, requestCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 店铺页
        else if ("kujia://m.kujia.com/forward/brandshopwebpage".equals(cmdStr)) {
            try {
                Uri uri = Uri.parse(url);
                String jd_url = uri.getQueryParameter("url");        // url
                String jd_shop_id = uri.getQueryParameter("sellerid");        // sellerid
                String jd_title = uri.getQueryParameter("title");        // title

                // 设置动作action
                intent.setAction("com.telvodor.tiaotiaoandroid.ACTION_TAOBAO_TEMP");

                intent.putExtra("extra_url", jd_url);
                intent.putExtra("extra_seller_id", jd_shop_id);
                intent.putExtra("extra_title", jd_title);
                // Type 4 on the shared action, carrying a seller id and title in addition to the
                // url.
                intent.putExtra("extra_type", 4);

                startIntent(context, intent, requestCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Any unmatched scheme is handed to the system as a view request with the original
            // url, not the rewritten cmdStr.
            try {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startIntent(context, intent, requestCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    public static void startIntent(Context context, Intent intent, int requestCode) {
        // A request code from a non-Activity context is dropped, and the call falls back to a
        // plain start.
        if (context instanceof Activity && requestCode != -1) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    public static void showGlobalDialog(Context context, DialogInfo dialogInfo) {
        Intent dialogIntent = new Intent("com.telvodor.tiaotiaoandroid.ACTION_GLOBAL_DIALOG");
        dialogIntent.putExtra("extra_dialog_info", dialogInfo);
        // setFlags sets exactly these two flags on the new intent. NEW_TASK lets this start from
        // any kind of context.
        dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(dialogIntent);
    }

    /**
     * Keeps only the numeric type id, which hasRouteType matches against.
     */
    public static final class RouteInfo {
        public final int typeId;

        public RouteInfo(int typeId, String className) {
            this(typeId, className, false);
        }

        public RouteInfo(int typeId, String className, boolean singleTop) {
            // A non-null class name is only checked by trying to load it, and a failure is printed
            // without stopping construction.
            if (className != null) {
                try {
                    Class.forName(className);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            this.typeId = typeId;
        }
    }

}
