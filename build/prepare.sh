#!/usr/bin/env bash
# Build step run by Maven (generate-sources): jetifies the support-library artifacts, puts every
# AAR's classes on the class path, links the resources with aapt (making R) and writes the config
# from which Robolectric reads them. Usage: prepare.sh <jetifier class path> <framework-res.apk>
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf $T/jetified $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/test-classes/com/android/tools

# unzip <archive> <dir>, with the JDK's jar tool
x() { mkdir -p "$2"; (cd "$2" && jar xf "$1"); }

java -cp "$1" build/Jetify.java $T/jetified $T/support/*
for f in $T/aars/*.aar $T/jetified/*; do
  case $f in
    *.jar) x "$PWD/$f" $T/classes ;;
    *.aar) x "$PWD/$f" $T/aar/$(basename "$f" .aar) ;;
  esac
done

res=(); pkgs=()
for d in $T/aar/*/; do
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && x "$PWD/$j" $T/classes; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    # androidx.core keeps its given R (numeric ids fixed in src/main/java/androidx/core/R.java).
    [ "$pkg" != androidx.core ] && pkgs+=("$pkg")
  fi
done

rm -rf $T/classes/META-INF

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I "$2" -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=cn.drarivel.custom
PROPS
