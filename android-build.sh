#!/usr/bin/env bash
# Maven's generate-sources step for the Android parts: unpacks the AARs that Maven copied to
# target/aar-main and target/aar-test (classes into target/classes or target/test-classes), runs
# aapt once over the app's res and every AAR's res (R sources and the resource apk), and writes the
# config that tells Robolectric where the manifest and resources are.
# Usage: bash android-build.sh <framework-res.apk> <app package>
set -euo pipefail
framework=$1
package=$2
t=$PWD/target
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/aapt"

unpack() { # aar, folder for its classes
    local name dir jar
    name=$(basename "$1" .aar)
    dir=$t/aar/$name
    if [ ! -d "$dir" ]; then
        unzip -qo "$1" -d "$dir"
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/*'
        done
    fi
    echo "$dir"
}

args=() packages=()
for aar in "$t"/aar-main/*/*.aar; do
    dir=$(unpack "$aar" "$t/classes")
    if [ -d "$dir/res" ]; then
        args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
    [ -d "$dir/assets" ] && args+=(-A "$dir/assets")
done
for aar in "$t"/aar-test/*/*.aar; do
    [ -e "$t/aar-main/$(basename "$(dirname "$aar")")" ] || unpack "$aar" "$t/test-classes" > /dev/null
done

extra=$(IFS=:; echo "${packages[*]}")
if ! aapt package -f -m --auto-add-overlay -I "$framework" -M src/main/AndroidManifest.xml \
        -S src/main/res "${args[@]}" --extra-packages "$extra" \
        -J "$t/generated-sources/aapt" -F "$t/resources.ap_" > "$t/aapt.log" 2>&1; then
    cat "$t/aapt.log" >&2
    exit 1
fi

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=$package
PROPS
