#!/usr/bin/env bash
# Run by the build (generate-sources): unpacks the AARs (classes onto the class path, res to
# aapt), runs aapt for R and the resource package, copies R to R2 for ButterKnife, and points
# Robolectric at the resource package. $1 is the framework-res.apk aapt links against,
# $2 the build directory.
set -e
T=$2; A=$T/aars
rm -rf $A $T/gen; mkdir -p $A $T/gen $T/classes $T/test-classes/com/android/tools
res=''; pk='unnamed'
for f in $T/aar-files/*.aar; do
  d=$A/$(basename $f .aar); mkdir -p $d; (cd $d && jar xf $f)
  (cd $T/classes && jar xf $d/classes.jar && rm -rf META-INF)
  if [ -d $d/res ]; then res="$res -S $d/res"; fi
  pk="$pk:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | head -1 | cut -d'"' -f2)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  $([ -d src/main/assets ] && echo -A src/main/assets) -I "$1" -J $T/gen --extra-packages $pk -F $T/resources.ap_
sed 's/class R /class R2 /' $T/gen/unnamed/R.java > $T/gen/unnamed/R2.java
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.vellarex.wifipassword\n' \
  "$PWD/src/main/AndroidManifest.xml" "$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
