/*
 * One shared Gson instance, so all pay code parses and writes with the same default settings.
 */
package com.tools.pay

import com.google.gson.Gson

/**
 * The one Gson the pay SDK parses and writes with.
 */
object GsonProvider {
    val gson: Gson = Gson()
}
