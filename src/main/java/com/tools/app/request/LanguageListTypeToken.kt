/*
 * Keeps the full generic type so Gson can build ApiResponse with LanguageListResponse data.
 */
package com.tools.app.request

import com.google.gson.reflect.TypeToken
import com.tools.app.db.LanguageListResponse

class LanguageListTypeToken : TypeToken<ApiResponse<LanguageListResponse>>() {}
