/*
 * Preserves the ApiResponse<CoinResult> generic type for Gson decoding of add results.
 */
package com.tools.pay

import com.google.gson.reflect.TypeToken
import l6.ApiResponse
import m6.CoinResult

internal class AddCoinResponseType : TypeToken<ApiResponse<CoinResult>>()
