/*
 * Reads the os.name and os.arch system properties once, when the class loads, and keeps
 * lower-cased prefix or equality tests in static flags that the getters only return.
 */
package com.pririnor.fx25.util;

/**
 * Operating system and architecture detector
 *
 */
public class OS {

    private static final boolean osWindows = System.getProperty("os.name").toLowerCase().startsWith("windows");
    private static final boolean osLinux = System.getProperty("os.name").toLowerCase().startsWith("linux");
    private static final boolean osMacOsX = System.getProperty("os.name").toLowerCase().startsWith("mac os x");
    /**
     * Only the exact values x86, i386 and i686 count as 32-bit, while any arch containing x86_64
     * counts as 64-bit; a name such as amd64 leaves both flags false.
     */
    private static final boolean x86arch = System.getProperty("os.arch").toLowerCase().equals("x86") || System.getProperty("os.arch").toLowerCase().equals("i386") || System.getProperty("os.arch").toLowerCase().equals("i686");
    private static final boolean x64arch = System.getProperty("os.arch").toLowerCase().contains("x86_64");

    public static boolean isOsLinux() {
        return osLinux;
    }

    public static boolean isOsMacOsX() {
        return osMacOsX;
    }

    public static boolean isOsWindows() {
        return osWindows;
    }

    public static boolean isX64Arch() {
        return x64arch;
    }

    public static boolean isX86Arch() {
        return x86arch;
    }
}
