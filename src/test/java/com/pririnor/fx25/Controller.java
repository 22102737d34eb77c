/*
 * Owns one external python3 process serving the port path named by gnu.io.rxtx.SerialPorts and
 * given IMAGE's path. start launches it unless one is still alive and waits for the path to
 * appear; pause freezes it; stop kills it and waits. All three share the process field and are
 * synchronized on the class.
 */
package com.pririnor.fx25;

import java.io.File;

/**
 * Runs the controller stand-in, stubs/fx25_controller.py, on the port the build names in
 * gnu.io.rxtx.SerialPorts.
 */
public final class Controller {

    public static final String PORT = System.getProperty("gnu.io.rxtx.SerialPorts");
    public static final File IMAGE = new File("target/fx25-firmware.bin");

    private static Process process;

    private Controller() {
    }

    public static synchronized void start() throws Exception {
        if (process != null && process.isAlive()) {
            return;
        }
        File link = new File(PORT);
        // A path left from an earlier run is deleted first, so the wait below ends only once the
        // new process creates it; after 10000 ms start returns anyway, without error.
        link.delete();
        process = new ProcessBuilder("python3", "stubs/fx25_controller.py", PORT, IMAGE.getPath()).inheritIO().start();
        final Process started = process;
        Runtime.getRuntime().addShutdownHook(new Thread(started::destroy));
        long end = System.currentTimeMillis() + 10000;
        while (!link.exists() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
    }

    /** The controller keeps its port open but answers nothing. */
    public static synchronized void pause() throws Exception {
        // The suspended process stays alive, so start would return at once; getting a working
        // controller back needs stop, then start.
        new ProcessBuilder("kill", "-STOP", String.valueOf(process.pid())).start().waitFor();
    }

    public static synchronized void stop() throws Exception {
        process.destroyForcibly();
        process.waitFor();
    }
}
