#!/bin/sh
# Unzips the AARs that maven-dependency-plugin copied, puts their classes on the class path and
# makes R (app and libraries) and the resource table with Debian's aapt.
# Usage: sh build/aars.sh <build directory> <framework-res.apk>
set -e
out=$1
framework=$2
mkdir -p "$out/aars" "$out/classes" "$out/generated-sources/r"
res=""
pkgs=""
for a in "$out"/aar-files/*.aar; do
    name=$(basename "$a" .aar)
    dir="$out/aars/$name"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -qo "$a" -d "$dir"
        for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$j" ] && unzip -qo "$j" -d "$out/classes" -x 'META-INF/*'
        done
    fi
    case "$name" in
        androidx.core.*)
            # Its attributes clash with support-compat's: of its resources only the ids its classes
            # use as view tags are taken, and its R is made from the merged table.
            mkdir -p "$out/androidx-core-res/values"
            { echo '<resources>'; grep -o '<item name="[^"]*" type="id"/>' "$dir/res/values/values.xml"; echo '</resources>'; } \
                > "$out/androidx-core-res/values/ids.xml"
            res="$res -S $out/androidx-core-res"
            pkgs="$pkgs:androidx.core"
            continue ;;
    esac
    if [ -d "$dir/res" ] && [ -n "$(ls "$dir/res")" ]; then
        res="$res -S $dir/res"
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        pkgs="$pkgs:$pkg"
    fi
done
assets=""
[ -d src/main/assets ] && assets="-A src/main/assets"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res $assets \
    -I "$framework" -J "$out/generated-sources/r" -F "$out/resources.ap_" \
    --extra-packages "${pkgs#:}"
