/*
 * Captures the full generic type ApiResponse<BlackStatus> for Gson deserialization.
 */
package com.tools.pay

import app.billing.api.ApiResponse
import com.google.gson.reflect.TypeToken
import app.billing.model.BlackStatus

class LoginResponseType : TypeToken<ApiResponse<BlackStatus>>()
