/*
 * Plain holder of a tag's numeric id, name and url_name.
 */
package com.fenmera.cpc.model.resp

class SecondTags {
    var id: Int = 0
    var name: String? = null
    var url_name: String? = null
}
