#!/bin/bash
# Unpacks the AARs that Maven copied, rewrites the two support-library SDKs to AndroidX (what Jetifier
# does), puts every library class on the class path and runs aapt to make R and the resource package.
# Usage: prepare.sh <build dir> <framework-res.apk> <jarjar class path>
set -euo pipefail
out=$1; framework=$2; jarjar_cp=$3
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$out/aar" "$out/classes" "$out/test-classes" "$out/assets"

for aar in $(find "$out/aars" -name '*.aar' | sort); do
  name=$(basename "$aar" .aar)
  dir="$out/aar/$name"
  [ -f "$dir/.done" ] && continue
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  case "$name" in
    facebook-*|play-services-auth-*)
      java -cp "$jarjar_cp" org.pantsbuild.jarjar.Main process "$base/build/jetify.rules" "$dir/classes.jar" "$dir/classes-x.jar" >/dev/null
      mv "$dir/classes-x.jar" "$dir/classes.jar"
      if [ -d "$dir/res/layout" ]; then
        sed -i 's/android\.support\.v7\.widget\.CardView/androidx.cardview.widget.CardView/g;
                s/android\.support\.v7\.widget\.AppCompatImageView/androidx.appcompat.widget.AppCompatImageView/g' "$dir"/res/layout/*.xml
      fi;;
  esac
  case "$aar" in
    */androidx/test/*) dest="$out/test-classes";;
    *) dest="$out/classes";;
  esac
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest" -x 'META-INF/MANIFEST.MF'
  done
  touch "$dir/.done"
done

left=$(grep -rlE 'android/support/(v[47]|annotation|customtabs)/' "$out/classes/com/facebook" "$out/classes/com/google/android/gms/auth" --include='*.class' || true)
[ -z "$left" ] || { echo "support-library references left: $left" | head; exit 1; }

res_args=(-S "$base/src/main/res")
for r in $(find "$out/aar" -mindepth 2 -maxdepth 2 -type d -name res | sort); do
  case "$r" in */aar/monitor-*|*/aar/espresso-*) continue;; esac
  [ -n "$(ls -A "$r")" ] && res_args+=(-S "$r")
done
extra=androidx.appcompat:androidx.appcompat.resources:androidx.browser:androidx.cardview:androidx.coordinatorlayout:androidx.core:androidx.fragment:androidx.recyclerview:androidx.transition:androidx.viewpager2:com.google.android.material:com.bumptech.glide:com.facebook.common:com.facebook.login:com.google.android.gms.base:com.google.android.gms.common:me.dm7.barcodescanner.core:com.welcometw.ntbus
rm -rf "$out/generated-sources/r"; mkdir -p "$out/generated-sources/r"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" -J "$out/generated-sources/r" -F "$out/resources.ap_" \
  --custom-package com.zenrarix.userappv3.general --extra-packages "$extra" 2>&1 | grep -v "^warning\|W/ResourceType\|Unable to add\|overlay" || true
[ -f "$out/generated-sources/r/com/zenrarix/userappv3/general/R.java" ] || { echo "aapt failed"; exit 1; }

mkdir -p "$out/test-classes/com/android/tools"
merged_assets="$out/assets"; [ -d "$base/src/main/assets" ] && merged_assets="$base/src/main/assets"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_merged_assets=$merged_assets
android_custom_package=com.zenrarix.userappv3.general
PROPS
