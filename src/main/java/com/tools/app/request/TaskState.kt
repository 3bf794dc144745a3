package com.tools.app.request

/**
 * success stays null while the task runs; onReset lets subclasses clear progress, success and
 * payload.
 */
abstract class TaskState {

    // 当前任务进度
    var progress: Float = 0f

    // 当前任务成功 / 失败
    var success: Boolean? = null

    // 当前任务附带数据
    var payload: Any? = null

    // 状态信息
    var message: String = ""

    /**
     * 任务开始
     */
    abstract fun onStart()

    /**
     * 任务结束
     */
    abstract fun onStop()

    open fun onReset() {}
}
