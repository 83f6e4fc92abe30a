/*
 * One shared CoroutineExceptionHandler that writes the failing coroutine context and the full
 * stack trace to standard error.
 */
package com.talvilia.logging

import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Reports an exception that escapes a coroutine of a long-lived scope (such as the toast scope):
 * it is printed with its stack trace, not lost. With a SupervisorJob the scope goes on.
 */
val otherUncaughtExceptionHandler = CoroutineExceptionHandler { context, throwable ->
    System.err.println("Uncaught exception in $context")
    throwable.printStackTrace()
}
