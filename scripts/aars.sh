#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): the AARs that maven-dependency-plugin copied into
# target/aar-libs/ are unpacked, one folder each; they get their classes.jar (and libs/*.jar) into target/classes, and Debian's aapt
# links src/main/res with every AAR's res/: R.java for the app and for each AAR's package, the resource
# apk (with src/main/assets), and the test_config.properties through which Robolectric loads them.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aar-libs
classes=$target/classes
gen=$target/generated-sources/r
mkdir -p "$classes" "$gen" "$target/test-classes/com/android/tools"
res=() pkgs=()
for a in "$aars"/*.aar; do
  d=${a%.aar}
  if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"; fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    stamp=$d/.$(basename "$j").unpacked
    if [ ! -f "$stamp" ] || [ "$j" -nt "$stamp" ]; then
      (cd "$classes" && unzip -qo "$j") && touch "$stamp"
    fi
  done
  [ "$(basename "$d")" = androidx.test.monitor ] && continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res[@]}" -A "$root/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" ${extra:+--extra-packages "$extra"} -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.velnevia.missouririver
P
