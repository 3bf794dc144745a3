/*
 * TaskState subclass that requires concrete tasks to implement a process method.
 */
package com.tools.app.request

abstract class TranslateTask : TaskState() {
    abstract fun process()
}
