#!/usr/bin/env bash
# Starts the fusion server stand-in, launches the app under Robolectric as Android would and plays
# the Unity side from a calls file, one call a line. Usage: ./start.sh CALLS_FILE [SERVER_CONFIG_JSON]
set -euo pipefail
cd "$(dirname "$0")"
calls=$(realpath "${1:?usage: ./start.sh CALLS_FILE [SERVER_CONFIG_JSON]}")
config=""
if [ $# -ge 2 ]; then config=$(realpath "$2"); fi
mvn -q -B test -Dtest=StartRunner -Dsurefire.failIfNoSpecifiedTests=false \
    -Dcalls="$calls" -Dserver.config="$config"
