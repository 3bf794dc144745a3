// Stand-in for Honor in-app purchases (com.hihonor.iap, Honor IAP SDK), see com.hihonor.iap.sdk.Iap:
// the stand-in's calls finish at once, so a task is created complete and its listeners run as they
// are added.
package com.hihonor.iap.sdk.tasks

import com.hihonor.iap.framework.data.ApiException

fun interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}

fun interface OnFailureListener {
    fun onFailure(e: ApiException)
}

class Task<T> private constructor(private val value: T?, val exception: ApiException?) {
    val isSuccessful get() = exception == null

    fun addOnSuccessListener(listener: OnSuccessListener<T>): Task<T> {
        @Suppress("UNCHECKED_CAST")
        if (exception == null) listener.onSuccess(value as T)
        return this
    }

    fun addOnFailureListener(listener: OnFailureListener): Task<T> {
        exception?.let { listener.onFailure(it) }
        return this
    }

    companion object {
        @JvmStatic
        fun <T> forResult(result: T) = Task(result, null)

        @JvmStatic
        fun <T> forException(e: ApiException) = Task<T>(null, e)
    }
}
