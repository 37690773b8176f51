#!/bin/bash
# Unpacks the AARs given as arguments, puts their classes into target/classes,
# links all resources with aapt into target/resources.ap_ and compiles the R classes.
set -e
# target/classes is wiped too: kapt sees it, and stale Dagger classes there stop Dagger regenerating sources
rm -rf target/aar target/gen target/classes && mkdir -p target/aar target/classes target/gen
res=(-S src/main/res) pkgs=core2.maz.com.core2
for aar in "$@"; do
  d=target/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d target/classes
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
done
sed -i 's/<id name=/<item type="id" name=/' target/aar/*/res/values*/*.xml  # aapt 1 knows no <id> tag
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" -J target/gen -F target/resources.ap_
javac -nowarn -d target/classes $(find target/gen -name R.java)
