// Stand-in for the umeng push SDK (com.umeng.message.api), see PushAgent.
package com.umeng.message.api

interface UPushRegisterCallback {
    fun onSuccess(deviceToken: String)
    fun onFailure(errCode: String, errDesc: String)
}
