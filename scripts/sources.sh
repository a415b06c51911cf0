#!/usr/bin/env bash
# The sources the build compiles: src/main/java (and stubs/java, the stand-ins) copied to target/src-main,
# less the files that build/out-of-build.txt names (one path under src/main/java a line,
# then what the file still waits for). Run by exec-maven-plugin in generate-sources.
set -euo pipefail
T=target/src-main
LIST=build/out-of-build.txt
mkdir -p "$T"
excl=$(mktemp)
sed -e 's/#.*//' -e 's/[[:space:]].*//' -e '/^$/d' -e 's#^#/#' "$LIST" > "$excl"
rsync -a --delete --delete-excluded --exclude-from="$excl" src/main/java/ $( [ -d stubs/java ] && echo stubs/java/ ) "$T/"
echo "sources: $(find "$T" -name '*.java' -o -name '*.kt' | wc -l) files in the build, $(wc -l < "$excl") left out ($LIST)"
rm -f "$excl"
