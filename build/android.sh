#!/usr/bin/env bash
# Android build step that Maven lacks: puts each AAR's classes on the class path (main AARs into
# target/classes, test-only ones into target/test-classes), runs Debian's aapt once over the app's
# resources and every main AAR's resources (R.java for the app and each library package, and the
# resource apk), and tells Robolectric where the binary resources are.
set -euo pipefail
base="$(cd "$(dirname "$0")/.." && pwd)"
t="$base/target"
mkdir -p "$t/classes" "$t/test-classes" "$t/aar/x" "$t/generated-sources/r" "$base/src/main/assets"
res=(-S "$base/src/main/res")
pkgs=()
for a in "$t"/aar/all/*.aar; do
  n=$(basename "$a" .aar)
  d="$t/aar/x/$n"
  [ -d "$d" ] || { mkdir -p "$d"; unzip -qo "$a" -d "$d"; }
  out="$t/test-classes"
  if [ -f "$t/aar/main/$n.aar" ]; then
    out="$t/classes"
    if [ -d "$d/res" ]; then
      res+=(-S "$d/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  fi
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  -A "$base/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
  -F "$t/app.ap_" -J "$t/generated-sources/r" --extra-packages "$extra"
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$base/src/main/assets
android_resource_apk=$t/app.ap_
android_custom_package=com.belnenor.videos.amazing.wallpapers
PROPS
