#!/usr/bin/env bash
# Builds the stand-in servers (stubs/servers) and starts them in the background: cloud 8080, OSS 8081, MQTT 1883,
# simulated frames. Pid in stubs/servers/target/standin.pid, log in stubs/servers/target/standin.log.
set -euo pipefail
cd "$(dirname "$0")/servers"
T=target
if [ -f "$T/standin.pid" ] && kill -0 "$(cat "$T/standin.pid")" 2>/dev/null; then
  echo "stand-ins already running (pid $(cat "$T/standin.pid"))"; exit 0
fi
mvn -B -q -f pom.xml package
nohup java -cp "$T/classes:$(cat "$T/classpath.txt")" com.lorralia.immers.standin.Main > "$T/standin.log" 2>&1 &
echo $! > "$T/standin.pid"
for i in $(seq 1 120); do
  if (exec 3<>/dev/tcp/127.0.0.1/8080) 2>/dev/null; then echo "stand-ins started (pid $(cat "$T/standin.pid"))"; exit 0; fi
  if ! kill -0 "$(cat "$T/standin.pid")" 2>/dev/null; then echo "stand-ins failed to start:"; cat "$T/standin.log"; exit 1; fi
  sleep 0.5
done
echo "stand-ins did not answer on 8080 in time; see $T/standin.log"; exit 1
