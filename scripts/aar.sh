#!/bin/bash
# Run by pom.xml at generate-sources, after maven-dependency-plugin has copied the AARs to
# target/aar/main (compile+runtime scope) and target/aar/test (test scope only). It does what the
# Android Gradle plugin would: puts each AAR's classes.jar (and libs/*.jar) on the class path by
# unpacking them into target/classes (test AARs: target/test-classes); links the app's res with every
# main AAR's res using Debian's aapt (v1) into target/resources.ap_ and R.java (final constants) for
# the app package and for each AAR package whose classes read their own R; and writes Robolectric's
# com/android/tools/test_config.properties so its binary resource mode finds that apk.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
# AARs built on the old support library: rewrite them to AndroidX (classes and res XML) with Jetifier, as AGP's
# android.enableJetifier=true would. Names are globs over target/aar/main/*.aar. (Not "every AAR that mentions
# android/support/": androidx.media keeps its android.support.v4.media classes on purpose.)
# copy-dependencies does not overwrite an AAR that is newer than the one in ~/.m2, so skip one already rewritten.
JETIFY=('ucrop-*.aar')
for pat in "${JETIFY[@]}"; do
  for aar in $T/aar/main/$pat; do
    [ -e "$aar" ] || continue
    rm -rf $T/jetify-tmp; mkdir -p $T/jetify-tmp; unzip -qo "$aar" classes.jar -d $T/jetify-tmp
    if unzip -p $T/jetify-tmp/classes.jar | grep -a 'android/support/' >/dev/null; then
      java -cp "$T/jetifier/*" scripts/Jetify.java "$aar" "$aar.jetified"
      mv "$aar.jetified" "$aar"
    fi
  done
done
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  mkdir -p "$out"
  for aar in $T/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    d=${aar%.aar}; rm -rf "$d"; unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$out" || [ $? = 1 ]; fi   # 1 = warnings only
    done
  done
done

S=(); P=()
for d in $T/aar/main/*/; do
  d=${d%/}
  if [ -d "$d/res" ]; then
    # aapt v1 does not know aapt2's <id name="x"/> shorthand (lifecycle, savedstate)
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
    S+=(-S "$d/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -f "$d/classes.jar" ] && unzip -p "$d/classes.jar" | grep -a "${pkg//.//}/R\\$" >/dev/null; then P+=("$pkg"); fi
done
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
A=(); [ -d src/main/assets ] && A=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" "${A[@]}" \
  --extra-packages "$(IFS=:; echo "${P[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$app_pkg
PROPS
