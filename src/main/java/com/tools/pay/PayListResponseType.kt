/*
 * Preserves ApiResponse<List<SkuItem>> generics for Gson decoding.
 */
package com.tools.pay

import com.google.gson.reflect.TypeToken
import l6.ApiResponse
import m6.SkuItem

internal class PayListResponseType : TypeToken<ApiResponse<List<SkuItem>>>()
