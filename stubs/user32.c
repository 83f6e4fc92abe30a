/*
 * Stand-in for Windows' user32 on X11 desktops (not Windows code): JNA loads it as "user32"
 * from jna.library.path, so com.talvilia.device.Win32API runs unchanged off Windows.
 * GetForegroundWindow answers the top-level window that holds the keyboard focus, read from the
 * X server on each call; that is the handle ComposeWindow.windowHandle gives. 0 when none.
 */
#include <X11/Xlib.h>

void *GetForegroundWindow(void) {
    Display *display = XOpenDisplay(NULL);
    if (display == NULL) return 0;
    Window focus, root, parent, *children;
    unsigned int count;
    int revert;
    XGetInputFocus(display, &focus, &revert);
    Window rootWindow = DefaultRootWindow(display);
    /* Walk up from the focused window to the child of the root. */
    while (focus != None && focus != PointerRoot && focus != rootWindow
           && XQueryTree(display, focus, &root, &parent, &children, &count)) {
        if (children != NULL) XFree(children);
        if (parent == root) break;
        focus = parent;
    }
    if (focus == PointerRoot || focus == rootWindow) focus = None;
    XCloseDisplay(display);
    return (void *) focus;
}
