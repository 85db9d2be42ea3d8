#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs' classes into target/classes and
# target/test-classes, and runs aapt once for R.java and the resource apk Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/aar-res
# unzip exits 11 when the jar has no META-INF to leave out
jar_into() { unzip -qo "$1" -d "$2" -x 'META-INF/*' || [ $? -eq 11 ]; }
unpack() { # aar-dir classes-dir
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); tmp=$T/aar-x/$name
    rm -rf "$tmp"; mkdir -p "$tmp"; unzip -qo "$aar" -d "$tmp"
    if [ -f "$tmp/classes.jar" ]; then jar_into "$tmp/classes.jar" "$2"; fi
    for j in "$tmp"/libs/*.jar; do if [ -e "$j" ]; then jar_into "$j" "$2"; fi; done
    if [ -d "$tmp/res" ] && [ -n "$(find "$tmp/res" -type f | head -1)" ]; then
      RES="$RES -S $tmp/res"
    fi
  done
}
RES=""
unpack $T/aars/main $T/classes
MAINRES=$RES
unpack $T/aars/test $T/test-classes
ASSETS=""; [ -d src/main/assets ] && ASSETS="-A src/main/assets"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $MAINRES $ASSETS \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages android.support.compat:android.support.coordinatorlayout:android.support.mediacompat:android.support.v7.appcompat:android.support.v7.recyclerview:com.facebook.drawee \
  -F $T/resources.ap_
# The first commit holds com.lanravan.morelanguage.Manifest; keep that one.
rm -f $T/generated-sources/r/com/lanravan/morelanguage/Manifest.java
