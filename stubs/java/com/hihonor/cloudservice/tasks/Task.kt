// Stand-in for Honor account sign-in (com.hihonor.cloudservice, Honor ID SDK), see
// HonorIdSignInManager: a task is created complete and its listeners run as they are added.
package com.hihonor.cloudservice.tasks

fun interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}

fun interface OnFailureListener {
    fun onFailure(e: Exception)
}

class Task<T> private constructor(private val value: T?, val exception: Exception?) {
    val isSuccessful get() = exception == null

    val result: T
        get() {
            if (exception != null) throw IllegalStateException(exception)
            @Suppress("UNCHECKED_CAST")
            return value as T
        }

    fun addOnSuccessListener(listener: OnSuccessListener<T>): Task<T> {
        if (exception == null) listener.onSuccess(result)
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
        fun <T> forException(e: Exception) = Task<T>(null, e)
    }
}
