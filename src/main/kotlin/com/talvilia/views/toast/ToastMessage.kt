/*
 * Holds one toast's text, display time in milliseconds, and transient flag for the event channel.
 */
package com.talvilia.views.toast

data class ToastMessage(val message: String, val during: Long, var transient: Boolean = true)
