#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes into target/classes, resources to aapt), compiles the app's
# resources with Debian's aapt against Debian's framework-res.apk, and writes the test config that
# Robolectric reads to find the resource package, manifest and assets.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target="$base/target"
framework=/usr/share/android-framework-res/framework-res.apk
manifest="$base/src/main/AndroidManifest.xml"
unpacked="$target/aar-unpacked"
gen="$target/generated-sources/aapt"
mkdir -p "$unpacked" "$target/classes" "$gen"

res_args=()
# The app's own packages whose R class aapt generates from src/main/res (beside the AARs' below).
packages=(com.bratetia.library.uikit com.bratetia.module.launcher com.bratetia.module.mm.auth com.bratetia.module.biometric com.bratetia.module.location.function com.bratetia.module.map com.bratetia.module.shortcut cn.obdavio.sdk.zallero)
[ -d "$base/src/main/res" ] && res_args+=(-S "$base/src/main/res")
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  # MMKV is for kotlinc only (pom.xml): its classes.jar stays out of target/classes.
  [ "$name" = mmkv ] && { unzip -qo "$aar" classes.jar -d "$target/mmkv"; continue; }
  dir="$unpacked/$name"
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && { unzip -qo "$jar" -d "$target/classes" -x 'META-INF/MANIFEST.MF' 2>/dev/null || [ $? -eq 11 ]; }
    done
    if [ -d "$dir/res" ]; then
      # aapt 1 does not know the <id name="x"/> tag of newer AARs.
      { grep -rl '<id name=' "$dir/res" || true; } | xargs -r sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g'
    fi
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -s "$dir/R.txt" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

# The resource package is read by the tests only: its assets are the app's and the tests' own (src/test/assets).
assets_dir="$target/test-assets"
rm -rf "$assets_dir" && mkdir -p "$assets_dir"
for dir in "$base/src/main/assets" "$base/src/test/assets"; do
  if [ -d "$dir" ]; then cp -r "$dir/." "$assets_dir/"; fi
done
assets=(-A "$assets_dir")
extra=$(IFS=:; echo "${packages[*]}")
rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --non-constant-id -M "$manifest" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" -J "$gen" -F "$target/resources.ap_" ${extra:+--extra-packages "$extra"}
# Robolectric lists an assets folder only through its folder entries in the package, which aapt does not write.
asset_dirs="$target/asset-dirs"
rm -rf "$asset_dirs" && mkdir -p "$asset_dirs/assets"
(cd "$assets_dir" && find . -mindepth 1 -type d -exec mkdir -p "$asset_dirs/assets/{}" \;)
jar -u -M -f "$target/resources.ap_" -C "$asset_dirs" assets

# A package whose R class stands in the sources keeps that one.
while read -r r; do
  rel=${r#$base/src/main/java/}; rel=${rel#$base/stubs/}; pkg_dir=$(dirname "$rel")
  rm -f "$gen/$pkg_dir/R.java"
done < <(find "$base/src/main/java" "$base/stubs" -name R.java 2>/dev/null)

mkdir -p "$target/classes/com/android/tools"
cat > "$target/classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
android_merged_assets=$assets_dir
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
EOF
