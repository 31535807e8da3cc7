#!/usr/bin/env bash
# Starts the app: builds it, starts the backend stand-in (stubs/server) on 127.0.0.1:18686, then launches the
# app in Robolectric from its launcher and takes the user's actions from standard input (see README.md).
# Options: -Djverify.sim=NUMBER names a SIM number for one-tap login.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q -ntp test-compile </dev/null
mvn -B -q -ntp dependency:build-classpath -Dmdep.outputFile=target/classpath.txt </dev/null >/dev/null
cp="target/test-classes:target/classes:$(cat target/classpath.txt)"
java -cp "$cp" backend.BackendServer </dev/null &
backend=$!
trap 'kill $backend 2>/dev/null' EXIT
java -Drobolectric.usePreinstrumentedJars=false -Drobolectric.logging=stderr "$@" -cp "$cp" \
    org.junit.runner.JUnitCore host.AppConsole 2>/dev/null
