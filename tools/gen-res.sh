#!/bin/bash
# Build step (generate-sources): unpacks the AARs, compiles the resources with Debian's aapt into
# R classes for every package the code imports and a resource table for Robolectric, and builds the
# document engine's stand-in library (stubs/engine) when its source is there.
set -e
T=${BUILD_DIR:-target}
A=${AAR_DIR:-$T}
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/generated-sources/r
if [ "$A" = "$T" ]; then
  for f in $T/aar-files/*.aar; do d=$T/aar/$(basename $f .aar); [ -d $d ] || { mkdir -p $d; unzip -qo $f -d $d; }; done
  for a in $T/aar/*; do [ -f $a/classes.jar ] && { unzip -qo $a/classes.jar -x "META-INF/*" -d $T/classes || [ $? = 11 ]; }; done
fi
RES=""; PKGS=""
for a in $A/aar/*; do
  [ -d $a/res ] && [ -n "$(ls $a/res)" ] || continue
  RES="$RES -S $a/res"
  PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $a/AndroidManifest.xml)"
done
# packages whose R the project's code imports beside the app's own
PKGS="$PKGS:com.privenex.akaribbon:com.talralin.library:com.talralin.library.standard.korea:com.privenex.httpmodule"
PKGS="$PKGS:com.privenex.uilibrary:lib.folderpicker:com.microsoft.onedrivesdk:android.support.v4"
rm -rf $T/generated-sources/r/*
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res $RES -A src/main/assets -I $FW -F $T/resources.ap_ --extra-packages ${PKGS#:}
# The R classes are compiled here, apart from the sources: four R classes of the first commit share
# their names and stay out of the build (see README).
javac -nowarn -d $T/classes $(find $T/generated-sources/r -name R.java)
mkdir -p $T/test-classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.word.office.document.word.reader\n' \
  "$PWD/$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $T/test-classes/com/android/tools/test_config.properties
if [ -f stubs/engine/build.sh ]; then bash stubs/engine/build.sh; fi
