/*
 * Stand-in for a rooted phone's root shell (the `su` binary): runs the command it is given with
 * `sh -c` on this machine and returns what it printed. `granted` = false plays a phone without
 * root (exec then returns null). Replaces the device's su, which does not exist on the JVM.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class RootShell {

    /** Whether the user granted root (false: no root shell can be opened). */
    public static volatile boolean granted = true;

    /** Runs the command as the root shell would; its standard output, or null without root. */
    public static String exec(String command) {
        if (!granted) {
            return null;
        }
        try {
            Process process = new ProcessBuilder("sh", "-c", command).redirectErrorStream(false).start();
            InputStream in = process.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            process.waitFor();
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
