#!/usr/bin/env bash
# Run by Maven at generate-sources (see pom.xml), with the local repository's path as $1.
# Unpacks each AAR that target/aars.txt lists (its classes into target/classes), then has Debian's
# aapt make com.taldavik.shoplibs.R and the compiled resources that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
repo=$1
out=target
res=(-S src/main/res)
extra=()
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
for aar in $(tr ':' ' ' < "$out/aars.txt"); do
  dir="$out/aar/${aar#"$repo"/}"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out/classes"
  fi
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  # a library whose code reads its own R gets that R too
  if [ -s "$dir/R.txt" ]; then
    extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" \
  --custom-package com.taldavik.shoplibs \
  --extra-packages "$(IFS=:; echo "${extra[*]}")" \
  -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$out/resources.ap_
android_custom_package=com.taldavik.shoplibs
EOF
