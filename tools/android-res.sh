#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs that maven-dependency-plugin copied to target/aar,
# puts their classes where javac and surefire see them, and runs Debian's aapt once over the app's
# resources and every AAR's resources, writing one R.java for each package that needs it.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
unpacked=$target/aar-unpacked
gen=$target/generated-sources/r
mkdir -p "$unpacked" "$target/classes" "$target/test-classes" "$gen"
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$framework" ] || { echo "aapt and android-framework-res are needed (apt-get install aapt android-framework-res)" >&2; exit 1; }

res_args=()
packages=(com.ixnemex.yanghuadaquan com.hc.base)
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$unpacked/$name
    classes=$target/classes
    case "$name" in androidx.test.*) classes=$target/test-classes ;; esac
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir"; mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$classes" -x 'META-INF/*'
        done
        touch "$dir/.done"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        [ -n "$pkg" ] && packages+=("$pkg")
    fi
done

tmp=$target/aapt-r
rm -rf "$tmp"; mkdir -p "$tmp"
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" --auto-add-overlay \
    -I "$framework" -J "$tmp" -F "$target/resources.ap_" | { grep -v "^Invalid ID 0x00000000\.$" || true; }
r=$(find "$tmp" -name R.java | head -1)
for pkg in $(printf '%s\n' "${packages[@]}" | sort -u); do
    out=$gen/${pkg//.//}
    mkdir -p "$out"
    sed "s/^package .*;/package $pkg;/" "$r" > "$out/R.java.new"
    cmp -s "$out/R.java.new" "$out/R.java" && rm "$out/R.java.new" || mv "$out/R.java.new" "$out/R.java"
done
