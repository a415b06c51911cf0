package com.fenmera.cpc.model

import java.io.Serializable

/**
 * Serializable display flags; only showCorrect defaults to true.
 */
class ViewOption : Serializable {
    var showCorrect = true
    var hideNavBar = false
    var hideNavBottomLine = false
    var openMonitor = false
}
