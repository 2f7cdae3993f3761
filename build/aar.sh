#!/usr/bin/env bash
# Puts the AARs' classes on the class path, makes R for the app and for every library whose
# classes use their own R, and the resource apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$PWD
target=${1:-$base/target}
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools" "$target/aar-unpacked"
# unpack AAR CLASSES_DIR: unzips the AAR into $dir and its classes.jar into CLASSES_DIR
unpack() {
    dir=$target/aar-unpacked/$(basename "$1" .aar)
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$1" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d "$2"
    fi
}
res_args=()
packages=()
for aar in "$target"/aar/*.aar; do
    unpack "$aar" "$target/classes"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
# AARs that only the tests bring (Robolectric's androidx.test ones): classes for the tests alone.
for aar in "$target"/aar-test/*.aar; do
    [ -e "$target/aar/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes"
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
    -J "$target/generated-sources/r" \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" -S "$base/stubs/res" "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.pokermanagerapp
PROPS
