// Stand-in for HMS Core's call failure (com.huawei.hms.common.ApiException), which no registry here
// serves.
package com.huawei.hms.common

import com.huawei.hms.support.api.client.Status

open class ApiException(val status: Status) : Exception("${status.statusCode}: ${status.statusMessage}") {
    val statusCode get() = status.statusCode
}
