#!/usr/bin/env bash
# Unpacks the support AARs into the class path, makes R with aapt and tells Robolectric where the
# compiled resources are. Called by Maven in the initialize phase with the build folder.
set -euo pipefail
out=$1
root=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/classes" "$out/aar" "$out/generated-sources/r"
res_args=(-S "$root/src/main/res")
packages=()
for aar in "$out"/aars/*.aar; do
    dir="$out/aar/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then
        unzip -q -o "$aar" -d "$dir.tmp"
        for jar in "$dir.tmp"/classes.jar "$dir.tmp"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$out/classes"; fi
        done
        mv "$dir.tmp" "$dir"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" \
    -I "$framework" --extra-packages "$extra" -J "$out/generated-sources/r" -F "$out/resources.ap_"
mkdir -p "$out/classes/com/android/tools"
printf 'android_resource_apk=%s\nandroid_custom_package=com.galnevo.dongti\n' "$out/resources.ap_" \
    > "$out/classes/com/android/tools/test_config.properties"
