#!/usr/bin/env bash
# Builds what Gradle's Android plugin would: puts each AAR's classes on the class path (target/classes),
# and runs Debian's aapt over the app's res/ and every AAR's res/ to write R.java (the app's and each AAR
# package's) and the resource apk that Robolectric loads (test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
aars=$target/aars
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p $target/classes $target/generated-sources/r $target/test-config/com/android/tools

for file in "$aars"/*.aar; do
    dir=${file%.aar}
    if [ ! -d "$dir" ]; then
        (mkdir -p "$dir" && cd "$dir" && jar xf "../$(basename "$file")")
        # aapt v1 reads ids only as <item type="id" .../>, not the newer <id name="..."/>
        grep -rl '<id name=' "$dir"/res/values* 2>/dev/null | xargs -r sed -i 's/<id name=/<item type="id" name=/g' || true
    fi
done

packages=()
resdirs=()
for aar in "$aars"/*/; do
    name=$(basename "$aar")
    if [ ! -f "$target/classes/.aar-$name" ]; then
        for jar in "$aar"classes.jar "$aar"libs/*.jar; do
            [ -f "$jar" ] && (cd $target/classes && jar xf "../../$jar" && rm -rf META-INF/MANIFEST.MF)
        done
        touch "$target/classes/.aar-$name"
    fi
    # support-compat is there for ARouter's classes only; its res/ clashes with androidx core's
    [ "$name" != support-compat ] && [ -d "${aar}res" ] && [ -n "$(ls -A "${aar}res")" ] && resdirs+=(-S "${aar}res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${aar}AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
    -I "$framework" -J $target/generated-sources/r --extra-packages "$extra" \
    -F $target/resources.apk

root=$(pwd)
cat > $target/test-config/com/android/tools/test_config.properties <<CONF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/$target/resources.apk
android_merged_assets=$root/src/main/assets
android_custom_package=com.app.logistics
CONF
