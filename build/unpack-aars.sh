#!/usr/bin/env bash
# Unpacks classes.jar and libs/*.jar of every AAR in $1 into the class folder $2 (Maven puts no AAR classes
# on a class path). Skips the work when the folder is newer than every AAR.
set -euo pipefail
aars=$1 out=$2
stamp="$out/.unpacked"
if [ -f "$stamp" ] && [ -z "$(find "$aars" -name '*.aar' -newer "$stamp")" ]; then exit 0; fi
rm -rf "$out" && mkdir -p "$out"
tmp=$(mktemp -d)
trap 'rm -rf "$tmp"' EXIT
for aar in "$aars"/*.aar; do
  rm -rf "$tmp"/* && unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' -d "$tmp" 2>/dev/null || true
  for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' -d "$out" || [ $? -eq 1 ]; fi  # 1: a warning (an empty jar)
  done
done
touch "$stamp"
