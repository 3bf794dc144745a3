package com.callaren.phonelogin.data

/**
 * Marks the login SDK's data holders.
 */
interface Bean
