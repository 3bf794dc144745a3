package login.callback

import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.callaren.phonelogin.data.OneKeyLoginResultBean
import http.Body
import http.Post
import http.Query2

/**
 * Both calls take the same query parameters and request body type, and both return the same result
 * type.
 */
interface PhoneLoginApi {

    /**
     *  登录接口
     */
    @Post("/api/v1/user/login")
    suspend fun login(
        @Query2("pkg") pkg: String,
        @Query2("tk") tk: String,
        @Query2("os") os: String,
        @Query2("type") type: Int,
        @Body body: OneKeyLoginRequestBean
    ): OneKeyLoginResultBean


    /**
     *  发送验证码
     */
    @Post("/api/v1/user/send/login/sms")
    suspend fun sendLoginSms(
        @Query2("pkg") pkg: String,
        @Query2("tk") tk: String,
        @Query2("os") os: String,
        @Query2("type") type: Int,
        @Body body: OneKeyLoginRequestBean
    ): OneKeyLoginResultBean

}
