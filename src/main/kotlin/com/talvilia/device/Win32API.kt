/*
 * Reads the handle of the Windows foreground window through a JNA binding to user32. The library
 * is loaded lazily, on the first read of foregroundWindowHandle.
 */
package com.talvilia.device

import com.sun.jna.Library
import com.sun.jna.Native
import com.sun.jna.Pointer

/**
 * Calls into Windows' user32 through JNA. A plain Library (not jna-platform's StdCallLibrary),
 * which is what Windows x64 needs and what also loads a stand-in user32 elsewhere.
 */
object Win32API {
    private interface User32 : Library {
        fun GetForegroundWindow(): Pointer?
    }

    /**
     * Lazy, so a failure to load user32 surfaces on first use and not when Win32API initialises.
     */
    private val user32: User32 by lazy { Native.load("user32", User32::class.java) }

    /**
     * The handle of the window in front, comparable with ComposeWindow.windowHandle; 0 when none.
     */
    val foregroundWindowHandle: Long
        get() = Pointer.nativeValue(user32.GetForegroundWindow())
}
