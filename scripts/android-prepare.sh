#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to <build>/aars (classes into <build>/classes),
# runs Debian's aapt once over the app's and every AAR's resources (R.java for
# com.solvovik, android.forms and each library package; <build>/resources.ap_)
# and writes Robolectric's test_config.properties pointing at them.
set -euo pipefail
cd "$(dirname "$0")/.."
build=${1:-target}
mkdir -p "$build/aar" "$build/classes" "$build/generated-sources/r" "$build/test-classes/com/android/tools"
res_args=()
packages=android.forms
for aar in "$build"/aars/*.aar; do
    dir="$build/aar/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$build/classes" 
        done
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
    fi
done
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$build/generated-sources/r" --extra-packages "$packages" \
    -F "$build/resources.ap_"
cat > "$build/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$build" && pwd)/resources.ap_
android_custom_package=com.solvovik
PROPS
