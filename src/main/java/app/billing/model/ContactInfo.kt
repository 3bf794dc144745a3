/*
 * Gson model of support phone numbers and emails for each wallet vendor, plus a generic contact
 * and contact_email pair. Every field is nullable and defaults to null.
 */
package app.billing.model

import com.google.gson.annotations.SerializedName

class ContactInfo {
    //华为钱包客服手机号
    @SerializedName("hw_contact")
    val hwContact: String? = null

    //华为钱包客服邮箱
    @SerializedName("hw_contact_email")
    val hwContactEmail: String? = null

    //荣耀钱包客服手机号
    @SerializedName("honor_contact")
    val honorContact: String? = null

    //荣耀钱包客服邮箱
    @SerializedName("honor_contact_email")
    val honorContactEmail: String? = null

    //小米钱包客服手机号
    @SerializedName("xm_contact")
    private val xmContact: String? = null

    //小米钱包客服邮箱
    @SerializedName("xm_contact_email")
    private val xmContactEmail: String? = null

    //客服手机号
    @SerializedName("contact")
    val contact: String? = null

    //客服邮箱
    @SerializedName("contact_email")
    val contactEmail: String? = null
}
