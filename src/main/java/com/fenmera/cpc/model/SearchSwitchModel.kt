/*
 * Mutable switches: three booleans starting false and one integer starting at zero.
 */
package com.fenmera.cpc.model

class SearchSwitchModel {
    var showPdd2: Boolean = false
    var pddBenanType: Int = 0
    var showJd: Boolean = false
    var showPresale: Boolean = false
}
