#!/usr/bin/env bash
# Does the Android part of the build that Maven has no plug-in for: unpacks the AARs that
# maven-dependency-plugin copied to target/aar (their classes onto the class path, their res/ for aapt),
# links src/main/res with every library's res/ through Debian's aapt into R classes and a resource
# package, and writes the test_config.properties through which Robolectric finds them.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
AAR=$T/aar
X=$T/aar-unpacked
GEN=$T/generated-sources/r
mkdir -p "$X" "$T/classes" "$GEN" "$T/android-test-config/com/android/tools" "$T/android-assets"

res_args=()
packages=()
for a in "$AAR"/*.aar; do
  n=$(basename "$a" .aar)
  d=$X/$n
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$a" -d "$d"
    touch "$d/.done"
  fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && { unzip -qq -o "$j" -d "$T/classes" -x 'META-INF/*' || [ $? -eq 11 ]; }
  done
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
  if [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    [ -n "$p" ] && packages+=("$p")
  fi
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -v '^com.soldatra.android$' | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$GEN" ${extra:+--extra-packages "$extra"} -F "$T/resources.ap_"

cat > "$T/android-test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(pwd)/$T/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_merged_assets=$(pwd)/$T/android-assets
android_custom_package=com.soldatra.android
PROPS
