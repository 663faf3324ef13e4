package stubserver;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/** Creates XMPP accounts on a local prosody with prosodyctl; does nothing without a configuration path. */
public final class Prosody {
    public final String config;
    public final String domain;

    public Prosody(String config, String domain) {
        this.config = config;
        this.domain = domain;
    }

    public boolean enabled() {
        return config != null && !config.isEmpty();
    }

    /** Registers (or re-registers with the same password) uid@domain; returns false if prosodyctl failed. */
    public boolean register(String uid, String password) {
        if (!enabled()) return false;
        try {
            Process p = new ProcessBuilder("prosodyctl", "--config", config, "register", uid, domain, password)
                    .redirectErrorStream(true).start();
            p.getInputStream().readAllBytes();
            return p.waitFor(30, TimeUnit.SECONDS) && p.exitValue() == 0;
        } catch (IOException e) {
            return false;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }
}
