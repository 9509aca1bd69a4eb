#!/usr/bin/env bash
# Stops the stand-in servers started by stubs/start.sh.
cd "$(dirname "$0")/servers"
P=target/standin.pid
[ -f "$P" ] || { echo "stand-ins not running"; exit 0; }
PID=$(cat "$P")
kill "$PID" 2>/dev/null && for i in $(seq 1 20); do kill -0 "$PID" 2>/dev/null || break; sleep 0.25; done
kill -9 "$PID" 2>/dev/null || true
rm -f "$P"
echo "stand-ins stopped"
