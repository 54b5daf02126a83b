package com.l99;

import android.graphics.Rect;
import android.hardware.display.DisplayManagerGlobal;
import android.view.DisplayInfo;
import android.view.Gravity;
import android.view.IWindow;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import java.util.Map;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWindowManagerGlobal;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric's window manager, except that a window is kept on the display, as a device's window
 * manager keeps it. Robolectric gives a window the display's size at its x/y offset as given, so the
 * bottom sheets that set y to the display height (DialogUtil) lay out below the screen, where the
 * navigation bar's insets take all their width.
 */
@Implements(value = WindowManagerGlobal.class, isInAndroidSdk = false)
public class OnScreenWindowManagerGlobal extends ShadowWindowManagerGlobal {

    @Override
    protected WindowSessionDelegate createWindowSessionDelegate() {
        return new WindowSessionDelegate() {
            @Override
            protected int relayout(Object[] args) {
                Object info = null;
                for (Object arg : args) {
                    if (arg instanceof IWindow) {
                        info = ((Map<?, ?>) ReflectionHelpers.getField(this, "windows")).get(arg);
                    }
                }
                if (info != null && !Boolean.getBoolean("robolectric.windowManager.useRequestedSize")) {
                    int displayId = ReflectionHelpers.getField(info, "displayId");
                    boolean given = false;
                    for (int i = 0; i < args.length; i++) {
                        if (args[i] instanceof WindowManager.LayoutParams) {
                            // a copy, so that the app's own attributes keep their offset
                            WindowManager.LayoutParams copy = new WindowManager.LayoutParams();
                            copy.copyFrom((WindowManager.LayoutParams) args[i]);
                            args[i] = onDisplay(copy, displayId);
                            given = true;
                        }
                    }
                    if (!given) {
                        onDisplay(ReflectionHelpers.getField(info, "attrs"), displayId);
                    }
                }
                return super.relayout(args);
            }
        };
    }

    /** Moves the window's offset so that the window, as large as Robolectric makes it, fits the display. */
    private static WindowManager.LayoutParams onDisplay(WindowManager.LayoutParams attrs, int displayId) {
        if ((attrs.flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0) {
            return attrs;
        }
        DisplayInfo display = DisplayManagerGlobal.getInstance().getDisplayInfo(displayId);
        Rect frame = new Rect(0, 0, attrs.width > 0 ? attrs.width : display.logicalWidth,
                attrs.height > 0 ? attrs.height : display.logicalHeight);
        frame.offsetTo(attrs.x, attrs.y);
        Gravity.applyDisplay(attrs.gravity, new Rect(0, 0, display.logicalWidth, display.logicalHeight), frame);
        attrs.x = frame.left;
        attrs.y = frame.top;
        return attrs;
    }
}
