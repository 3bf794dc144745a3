/*
 * Captures the generic ApiResponse<User?> type so Gson can deserialise its data.
 */
package com.tools.pay

import app.billing.model.User
import app.billing.api.ApiResponse
import com.google.gson.reflect.TypeToken

internal class ResponseTypeToken : TypeToken<ApiResponse<User?>?>()
