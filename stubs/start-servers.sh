#!/bin/bash
# Starts the XMPP server (prosody) in the background on 127.0.0.1 and waits until it listens.
#   stubs/start-servers.sh            prosody only (for the tests, which start the API server in-process)
#   stubs/start-servers.sh --api [PORT]  also the replacement API server in the foreground (default port 8080)
#   stubs/start-servers.sh --stop     stops the prosody this script started
# Environment: PROSODY_RUN (run folder, default /tmp/chuanbang-prosody), PROSODY_C2S_PORT (default 5222),
# STUBSERVER_CLASSES (where stubs/server is compiled to, default /tmp/chuanbang-stubserver-classes).
set -e
here=$(cd "$(dirname "$0")" && pwd)
export PROSODY_RUN="${PROSODY_RUN:-/tmp/chuanbang-prosody}"
port="${PROSODY_C2S_PORT:-5222}"
cfg="$here/prosody/prosody.cfg.lua"
pidfile="$PROSODY_RUN/started.pid"

if [ "$1" = "--stop" ]; then
    [ -f "$pidfile" ] && kill "$(cat "$pidfile")" 2>/dev/null && rm -f "$pidfile"
    exit 0
fi

listening() { (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null; }

mkdir -p "$PROSODY_RUN/data" "$PROSODY_RUN/certs"
if listening; then
    echo "something already listens on 127.0.0.1:$port; not starting prosody"
else
    # a new start begins with no accounts and no stored offline messages of earlier runs
    rm -rf "$PROSODY_RUN/data" && mkdir -p "$PROSODY_RUN/data"
    prosody --config "$cfg" -F >"$PROSODY_RUN/stdout.log" 2>&1 &
    echo $! >"$pidfile"
    i=0
    until listening; do
        i=$((i + 1))
        if [ $i -gt 100 ] || ! kill -0 "$(cat "$pidfile")" 2>/dev/null; then
            echo "prosody did not start; see $PROSODY_RUN/stdout.log and $PROSODY_RUN/prosody.log" >&2
            exit 1
        fi
        sleep 0.1
    done
    echo "prosody listens on 127.0.0.1:$port (pid $(cat "$pidfile")), config $cfg"
fi

if [ "$1" = "--api" ]; then
    classes="${STUBSERVER_CLASSES:-/tmp/chuanbang-stubserver-classes}"
    mkdir -p "$classes"
    javac -d "$classes" "$here"/server/java/stubserver/*.java
    exec java -cp "$classes" stubserver.StubServer "${2:-8080}" "$cfg"
fi
