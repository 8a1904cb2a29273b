#!/bin/bash
# Runs Debian's protoc over src/main/proto. Usage: build/protoc.sh <basedir> <build dir>
set -euo pipefail
gen="$2/generated-sources/proto"
mkdir -p "$gen"
shopt -s nullglob
protos=("$1"/src/main/proto/*.proto)
[ ${#protos[@]} -eq 0 ] || protoc --java_out="$gen" -I "$1/src/main/proto" "${protos[@]}"
