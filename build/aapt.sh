#!/usr/bin/env bash
# The Android build step that Maven lacks: puts each unpacked AAR's classes on the class path,
# makes R.java with Debian's aapt from src/main/res and the AARs' res/ (an R for each library's
# own package too), and the resource package that Robolectric reads (test_config.properties).
set -euo pipefail
base=$(cd "${1:-.}" && pwd)
out=${2:-$base/target}
framework=/usr/share/android-framework-res/framework-res.apk
res_args=()
packages=()
for scope in main test; do
  dest=$out/classes
  [ "$scope" = test ] && dest=$out/test-classes
  mkdir -p "$dest"
  for aar in "$out/aar-$scope"/*.aar; do
    [ -f "$aar" ] || continue
    dir=${aar%.aar}/
    [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
    for jar in "$dir"classes.jar "$dir"libs/*.jar; do
      # exit 11: a jar with nothing but META-INF (an umbrella library)
      [ -f "$jar" ] && { unzip -qqo "$jar" -d "$dest" -x 'META-INF/*' >/dev/null 2>&1 || [ $? = 11 ]; }
    done
    if [ "$scope" = main ] && [ -d "$dir"res ] && [ -n "$(ls -A "$dir"res)" ]; then
      res_args+=(-S "${dir}res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir"AndroidManifest.xml | head -n 1)")
    fi
  done
done
extra=$(IFS=:; echo "${packages[*]}")
mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I "$framework" -J "$out/generated-sources/r" ${extra:+--extra-packages "$extra"} \
  -F "$out/resources.ap_"
config=$out/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$base/src/main/assets
android_resource_apk=$out/resources.ap_
android_custom_package=com.minelio.cos
PROPS
