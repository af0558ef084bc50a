#!/usr/bin/env bash
# Starts the app under Robolectric, its host here: serves the API server stand-in (stubs/server) on
# localhost:8089, then runs the launcher, which opens the manifest's MAIN/LAUNCHER activity and
# prints what the home screen and AppData hold.
set -eu
cd "$(dirname "$0")"
python3 -m http.server 8089 --bind 127.0.0.1 --directory stubs/server >/dev/null 2>&1 &
trap "kill $!" EXIT
mvn -B -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false
