#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aar, puts
# their classes where javac and surefire see them (target/classes), links the app's resources with
# every library's through aapt into R sources and one resource apk, and tells Robolectric where
# they are (com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf aar-x generated-sources/r && mkdir -p aar-x generated-sources/r classes test-classes/com/android/tools
res=() pkgs=()
for aar in aar/*.aar; do
  dir=aar-x/$(basename "$aar" .aar)
  mkdir -p "$dir" && (cd "$dir" && jar xf "../../$aar")
  [ -f "$dir/classes.jar" ] && (cd classes && jar xf "../$dir/classes.jar" && rm -rf META-INF)
  [ -n "$(ls -A "$dir/res" 2>/dev/null)" ] && res+=(-S "$dir/res")
  [ -s "$dir/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
manifest=$(cd ../src/main && pwd)/AndroidManifest.xml
aapt package -f -m --auto-add-overlay -M "$manifest" -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J generated-sources/r -F resources.ap_
cat > test-classes/com/android/tools/test_config.properties <<END
android_resource_apk=$(pwd)/resources.ap_
android_merged_manifest=$manifest
android_custom_package=norviria.minimoviemaker
END
