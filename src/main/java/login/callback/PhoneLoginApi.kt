/*
 * Declares Retrofit suspend POST endpoints for login and for sending a login SMS code. Both calls
 * take the same pkg, tk, os and type query parameters and a OneKeyLoginRequestBean body. Both
 * return a OneKeyLoginResultBean, and must be called from a coroutine.
 */
package login.callback

import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.callaren.phonelogin.data.OneKeyLoginResultBean
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface PhoneLoginApi {

    /**
     *  登录接口
     */
    @POST("/api/v1/user/login")
    suspend fun login(
        @Query("pkg") pkg: String,
        @Query("tk") tk: String,
        @Query("os") os: String,
        @Query("type") type: Int,
        @Body body: OneKeyLoginRequestBean
    ): OneKeyLoginResultBean


    /**
     *  发送验证码
     */
    @POST("/api/v1/user/send/login/sms")
    suspend fun sendLoginSms(
        @Query("pkg") pkg: String,
        @Query("tk") tk: String,
        @Query("os") os: String,
        @Query("type") type: Int,
        @Body body: OneKeyLoginRequestBean
    ): OneKeyLoginResultBean

}
