/*
 * CHANNEL is a compile-time constant, so every flag is fixed in the build: Huawei on, Honor off
 * and the account entry off.
 */
package features

/**
 * What the store flavour offers. This build is the Huawei flavour (App passes channel "huawei"):
 * Huawei sign-in and pay (channel 5) on, Honor (channel 7) off.
 */
object FeatureFlags {
    private const val CHANNEL = "huawei"

    fun isHuaweiEnabled(): Boolean = CHANNEL == "huawei"

    fun isHonorEnabled(): Boolean = CHANNEL == "honor"

    /** The subscription-management page (SubInfo). */
    fun isSubManageEnabled(): Boolean = true

    /** The find-account entry (VipAccountDialog), which the Huawei flavour replaces by a contact. */
    fun isAccountEnabled(): Boolean = !isHuaweiEnabled()
}
