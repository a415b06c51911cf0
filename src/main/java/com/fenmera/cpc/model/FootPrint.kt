/*
 * Minimal record pairing an id with a view_type, with no behavior.
 */
package com.fenmera.cpc.model

class FootPrint {
    var id: Int = 0

    var view_type: Int = 0
}
