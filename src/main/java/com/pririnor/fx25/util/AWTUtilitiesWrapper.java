/*
 * Static helpers over java.awt for window translucency: ask the default screen device whether a
 * kind is supported, and set a window's opacity.
 */
package com.pririnor.fx25.util;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Window;

/**
 * Window translucency through the java.awt API
 */
public class AWTUtilitiesWrapper {

    public static final GraphicsDevice.WindowTranslucency TRANSLUCENT = GraphicsDevice.WindowTranslucency.TRANSLUCENT;

    public static boolean isTranslucencySupported(GraphicsDevice.WindowTranslucency kind) {
        return GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().isWindowTranslucencySupported(kind);
    }

    public static void setWindowOpacity(Window window, float opacity) {
        // Window.setOpacity throws unless opacity lies in 0.0 to 1.0 and, below 1.0, the window is
        // undecorated and TRANSLUCENT is supported.
        window.setOpacity(opacity);
    }
}
