#!/bin/bash
# Unpacks the aars that maven copied (copy-dependencies, repository layout) and runs aapt over the
# app's res/ and every aar's res/: R classes for the app and each library package, and the resource
# apk that Robolectric loads. Usage: build/aars.sh <basedir> <build dir>
set -euo pipefail
base=$1; out=$2
unpack() { # <dir of copied aars> <classes dir>
  find "$1" -name '*.aar' 2>/dev/null | sort | while read -r aar; do
    dir="$out/aar/$(echo "${aar#$1/}" | tr / _)"
    if [ ! -d "$dir" ]; then mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"; fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
  done
}
mkdir -p "$out/classes" "$out/test-classes"
unpack "$out/aars" "$out/classes"
unpack "$out/test-aars" "$out/test-classes"
args=(); pkgs=()
for dir in "$out"/aar/*/; do
  case "$dir" in "$out"/aar/androidx_*) continue;; esac  # androidx res clash with the support libs' own
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    args+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
gen="$out/generated-sources/r"
mkdir -p "$gen"
aapt package -f -m -J "$gen" -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${args[@]}" \
  "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --auto-add-overlay \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$out/resources.ap_"
cfg="$out/test-classes/com/android/tools"
mkdir -p "$cfg"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.teldaren.com\n' \
  "$base/src/main/AndroidManifest.xml" "$out/resources.ap_" > "$cfg/test_config.properties"
