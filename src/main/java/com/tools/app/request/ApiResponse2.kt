/*
 * Gson model of a JSON response envelope. The error code, result count, message and log id stay
 * private, so outside code can only read the parsed image-translation result.
 */
package com.tools.app.request

import com.google.gson.annotations.SerializedName

class ApiResponse2 {
    /* 错误号 */
    @SerializedName("error_code")
    private var errorCode: Int? = 0

    /* 结果个数 */
    @SerializedName("result_num")
    private var resultNum: Int? = errorCode

    /* 通用错误信息 */
    @SerializedName("error_msg")
    private var errorMessage: String? = null

    /* log_id */
    @SerializedName("log_id")
    private var logId: String? = null

    /* 识别结果 */
    @SerializedName("data")
    var data: ImageTranslateResult? = null
        /**
         * Callers can only read data. Gson fills it by reflection when it parses.
         */
        private set

}
