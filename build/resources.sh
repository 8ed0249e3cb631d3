#!/usr/bin/env bash
# Build step of pom.xml: unpacks the AARs that Maven copied to target/aars (their classes into the
# output folders) and makes R for the app, the ad library and the AARs with Debian's aapt.
set -euo pipefail
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$FRAMEWORK" ]; then
    apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip
fi
T=$PWD/target
res=(-S src/main/res)
packages=cn.seltelor.adgeek
for scope in main test; do
    out=$T/classes; [ $scope = test ] && out=$T/test-classes
    mkdir -p "$out"
    for aar in "$T"/aars/$scope/*.aar; do
        [ -f "$aar" ] || continue
        dir=${aar%.aar}
        rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*' >/dev/null 2>&1
        done
        if [ $scope = main ]; then
            [ -n "$(ls -A "$dir/res" 2>/dev/null)" ] && res+=(-S "$dir/res")
            [ -s "$dir/R.txt" ] && packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        fi
    done
done
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" "${res[@]}" \
    -J "$T/generated-sources/r" --extra-packages "$packages" -F "$T/resources.ap_"
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<CONF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=cn.seltelor.hashtexttool
CONF
