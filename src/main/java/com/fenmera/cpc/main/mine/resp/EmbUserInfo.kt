/*
 * Groups six nested sections, each defaulting to its own no-argument instance, so no field can be
 * null; only banner can be reassigned.
 */
package com.fenmera.cpc.main.mine.resp

data class EmbUserInfo(
    val balance: Balance = Balance(),
    var banner: Banner = Banner(),
    val order: Order = Order(),
    val settle: Settle = Settle(),
    val subordinate: Subordinate = Subordinate(),
    val verification: Verification = Verification()
)
