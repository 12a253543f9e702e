#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes on the class path and compiles
# src/main/res with theirs through Debian's aapt: R for the app and every library package,
# and the resource .ap_ that Robolectric loads.
set -euo pipefail
T=$1 FRAMEWORK=$2
cd "$(dirname "$0")"
mkdir -p "$T/aar" "$T/classes" "$T/aar-test-classes" "$T/generated-sources/r"
res=() pkgs=()
for kind in main test; do
  for a in "$T/aars/$kind"/*.aar; do
    [ -e "$a" ] || continue
    d="$T/aar/$(basename "$a" .aar)"
    out="$T/classes"; [ "$kind" = test ] && out="$T/aar-test-classes"
    if [ ! -d "$d" ]; then
      unzip -qo "$a" -d "$d"
      for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -d "$out" -x META-INF/MANIFEST.MF; done
      if [ -d "$d/res" ]; then
        # aapt 10 reads <id name=".."/> as no item, and knows no android:lStar
        find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E \
          -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
          -e '/<attr name="android:lStar"/d' {} +
      fi
    fi
    [ "$kind" = main ] || continue
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      res+=(-S "$d/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors --extra-packages "$extra" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_"
# Core looks up ColorStateListItem_android_lStar, which aapt could not generate
find "$T/generated-sources/r" -name R.java -exec sed -i -E \
  's/^( *)public static( final)? int ColorStateListItem_lStar *= *([0-9]+);/&\n\1public static\2 int ColorStateListItem_android_lStar = \3;/' {} +
