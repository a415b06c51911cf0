/*
 * Mutable holder for a template page: banners, operate models, slide group, tab bar and link/tip
 * strings. It has checks that the banner and operate lists exist and are non-empty.
 */
package com.fenmera.cpc.main.templates.models

import com.fenmera.cpc.model.Banner
import com.fenmera.cpc.model.BottomTabInfo
import com.fenmera.cpc.model.GroupObject
import com.fenmera.cpc.model.OperateModel

class TemplateInterfaceModel {
    var banner: List<Banner>? = null
    var model: ArrayList<OperateModel>? = null
    var imago_tip: String? = null
    var slide_group: GroupObject? = null
    var tabbar: BottomTabInfo? = null


    fun hasBanner(): Boolean {
        return banner != null && banner!!.isNotEmpty();
    }

    fun hasOperate(): Boolean {
        return model != null && model!!.isNotEmpty();
    }

    var right_link: String? = null
    var right_tip: String? = null
    var link: String? = null;
    var tip: String? = null;
}
