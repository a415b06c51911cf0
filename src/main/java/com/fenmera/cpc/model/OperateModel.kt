/*
 * Pairs an integer type with an optional GroupObject and an optional TemplateItemModel, both null
 * by default.
 */
package com.fenmera.cpc.model

import com.fenmera.cpc.main.templates.models.TemplateItemModel

class OperateModel {
    var type = 0
    var slide_group: GroupObject? = null
    var operate: TemplateItemModel? = null
}
