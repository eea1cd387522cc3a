#!/bin/bash
# Unpacks the AARs Maven copied to target/aar (test-only ones to target/aar-test): classes onto the class path,
# res/ to one aapt run that writes R.java for the app and every AAR package and the apk Robolectric reads.
set -e
cd "$(dirname "$0")/../.."
# The app's Cordova has CordovaArgs.getLength() (MediaController.initUi reads every arg); cordova-android lacks it.
a=node_modules/cordova-android/framework/src/org/apache/cordova/CordovaArgs.java
grep -q getLength $a || sed -i 's/^    \/\/ Pass through the basics/    public int getLength() {\n        return baseArgs.length();\n    }\n\n&/' $a
t=$PWD/target; S=(); P=()
rm -rf $t/aarx $t/r; mkdir -p $t/aarx $t/r $t/classes $t/test-classes
for a in $t/aar/*.aar $t/aar-test/*.aar; do
  [ -f "$a" ] || continue
  d=$t/aarx/$(basename $a .aar); mkdir -p $d; (cd $d && jar xf $a)
  out=$t/classes; [[ $a == */aar-test/* ]] && out=$t/test-classes
  [ -f $d/classes.jar ] && (cd $out && jar xf $d/classes.jar && rm -rf META-INF)
  [[ $a == */aar-test/* ]] && continue
  [ -d $d/res ] && S+=(-S $d/res)
  P+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I ${1:-/usr/share/android-framework-res/framework-res.apk} \
  -S src/main/res "${S[@]}" --extra-packages $(IFS=:; echo "${P[*]}") -J $t/r -F $t/resources.ap_
