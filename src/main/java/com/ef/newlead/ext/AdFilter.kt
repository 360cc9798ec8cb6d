/*
 * Drops every ad item whose action equals "signupflow" in any letter case.
 */
package com.ef.newlead.ext

import com.ef.newlead.data.model.databean.AdItem

fun withoutSignupFlow(items: List<AdItem>): List<AdItem> {
    return items.filter { !"signupflow".equals(it.action, ignoreCase = true) }
}
