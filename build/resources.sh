#!/usr/bin/env bash
# Unpacks the aar dependencies that Maven copied to target/aars, puts their classes where javac
# and the tests see them, and makes R and the resource apk from src/main/res and the aars' res
# with Debian's aapt. Robolectric reads the apk through test_config.properties.
set -euo pipefail
t="$PWD/target"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=() packages=()
for aar in "$t"/aars/test/*.aar; do
    name=$(basename "$aar" .aar)
    into="$t/test-classes"
    [ -f "$t/aars/main/$name.aar" ] && into="$t/classes"
    dir="$t/aar/$name"
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$into" -x 'META-INF/*'
    done
    if [ "$into" = "$t/classes" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" --auto-add-overlay \
    --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.garvidex.movie
PROPS
