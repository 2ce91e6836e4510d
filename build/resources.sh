#!/usr/bin/env bash
# Run by the build (generate-sources): unpacks each AAR that Maven copied to target/aars, puts its
# classes into target/classes, and runs aapt over the app's and the AARs' resources, which makes
# the R sources and target/resources.ap_ (read by Robolectric). The test scope's AARs (Robolectric's)
# only give their classes to target/test-classes.
set -euo pipefail
mkdir -p target/test-classes
for aar in target/aars/test/*.aar; do
  unzip -q -o -d target/aars/test "$aar" classes.jar
  unzip -q -o -d target/test-classes target/aars/test/classes.jar
done
aars=target/aars out=target/classes gen=target/generated-sources/r
mkdir -p "$out" "$gen"
res=() pkgs=()
for aar in "$aars"/*.aar; do
  dir="${aar%.aar}"
  rm -rf "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$out"; fi
  done
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J "$gen" \
  -F target/resources.ap_ --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
