/*
 * Lombok-generated data holder for a home page template: a title with its link, a right-hand
 * button, the top banner list, operation slots, bottom tab info, a spec-search caption and a
 * slideshow group.
 */
package com.fenmera.cpc.main.home.templates.models;

import com.fenmera.cpc.model.Banner;
import com.fenmera.cpc.model.BottomTabInfo;
import com.fenmera.cpc.model.GroupObject;
import com.fenmera.cpc.model.OperateModel;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 模板的 Model
 */

@Data
public class TemplateInterfaceModel {

    private String tip; //标题

    private String link;//标题链接

    private String right_tip;//右按钮文字
    private String right_link;//右按钮链接

    private List<Banner> banner; //顶部广告位 banner list

    private ArrayList<OperateModel> model; //banner下方运营位

    private BottomTabInfo tabbar; //底部tabbar 文字和链接

    private String imago_tip;//首页找规格 文案

    private GroupObject slide_group;//幻灯片模块

    /**
     * A null list and an empty list both count as no banner, so callers need no separate null
     * check.
     */
    public boolean hasBanner() { return banner != null && banner.size() > 0; }

    /**
     * Same rule as hasBanner, applied to the operation slots.
     */
    public boolean hasOperate() { return model != null && model.size() > 0; }

}
