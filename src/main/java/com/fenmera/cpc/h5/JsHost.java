/*
 * Declares the calls through which JS bridge handling drives its hosting page: title, navigation
 * bar and right buttons, sharing, refresh control, status-bar layout, and starting or finishing
 * activities.
 */
package com.fenmera.cpc.h5;

import android.content.Intent;

import com.garlavik.cd.share.model.ShareInfo;
import com.fenmera.cpc.model.RightButton;

import java.util.List;

/**
 * description：调用js 的 对外接口
 * 尽量规范函数命名 添加前缀 便于查找
 */
public interface JsHost {

    //设置title
    void jsSetTitle(String title);

    void jsSetupRightButtons(List<RightButton> rightButtons);

    void jsHideNavBar(boolean hide);


    void jsOpenShare(ShareInfo shareInfoString);

    //开始正常的跳转 完整跳转 带回调参数
    void jsStartForwardIntentIf();

    void jsFinishActivityIf();

    /**
     * request is the Android request code that identifies the result when it comes back.
     */
    void jsStartActivityForResult(Intent intent, int request);

    void jsCloseNativeRefresh(boolean canRefresh);

    void jsRefreshIfNeed(boolean refresh);


    void jsTopWithStatusBar(boolean topWithStatusBar);

    void jsHideNavBottomLine(boolean hide);

    void jsShowSid(boolean sid);
}
