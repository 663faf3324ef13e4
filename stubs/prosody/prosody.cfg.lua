-- Prosody for the replacement back-end: loopback only, plain passwords, no TLS.
-- Run files go to $PROSODY_RUN (default /tmp/chuanbang-prosody); stubs/start-servers.sh creates it.
local run = ENV_PROSODY_RUN or "/tmp/chuanbang-prosody"

run_as_root = true
pidfile = run .. "/prosody.pid"
data_path = run .. "/data"
certificates = run .. "/certs"
interfaces = { "127.0.0.1" }
c2s_ports = { tonumber(ENV_PROSODY_C2S_PORT or "5222") }
s2s_ports = { }
component_ports = { }
http_ports = { }
https_ports = { }
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_plain"
log = { info = run .. "/prosody.log"; error = run .. "/prosody.err" }
modules_enabled = { "roster"; "saslauth"; "disco"; "ping"; "register"; "offline"; "legacyauth" }
modules_disabled = { "tls" }

VirtualHost "localhost"

Component "conference.localhost" "muc"
