#!/bin/bash
# Build step for Maven (exec-maven-plugin, generate-sources): unpacks the AARs that
# maven-dependency-plugin copied to target/aar/{main,test}, puts their classes on the class path
# (target/classes, test-only ones in target/test-classes), then makes R and the resource APK with
# Debian's aapt against framework-res.apk. Usage: android.sh <target dir> [extra:packages]
set -e
target=$1
extra=$2
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
unpacked=$target/aar/unpacked
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r" "$unpacked"

res_args=()
packages=()
for aar in "$target"/aar/main/*.aar; do
    dir=$unpacked/$(basename "$aar" .aar)
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
    done
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
for aar in "$target"/aar/test/*.aar; do
    [ -f "$target/aar/main/$(basename "$aar")" ] && continue
    dir=$unpacked/test-$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/test-classes"
    done
done

[ -n "$extra" ] && packages+=(${extra//:/ })
own_res=(-S "$base/src/main/res")
[ -d "$base/stubs/android/res" ] && own_res+=(-S "$base/stubs/android/res")
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra_arg=()
[ ${#packages[@]} -gt 0 ] && extra_arg=(--extra-packages "$(IFS=:; echo "${packages[*]}")")

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" "${own_res[@]}" "${res_args[@]}" "${assets[@]}" \
    -I "$framework" "${extra_arg[@]}" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
