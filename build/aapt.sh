#!/usr/bin/env bash
# Run by Maven (generate-sources). Unpacks target/aar/*.aar (classes into target/classes),
# runs aapt for R (app + libraries whose code reads its own R) and target/app.ap_,
# and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$PWD
t=$root/target
rm -rf "$t/aar-x" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"

res=() pkgs=()
for aar in "$t"/aar/*.aar; do
  d=$t/aar-x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  readsR=no
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -n 1 | cut -d'"' -f2)
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qo "$j" -d "$t/classes"
    # Does this library's code use <pkg>.R?
    if [ -n "$pkg" ] && grep -qaF "${pkg//.//}/R\$" <(unzip -p "$j"); then readsR=yes; fi
  done
  if [ -d "$d/res" ]; then
    # aapt v1 rejects format= on android: attrs inside styleables (constraintlayout).
    find "$d/res" -path '*/values*/*.xml' -exec perl -pi -e \
      's{<attr\b[^>]*name="android:[^"]*"[^>]*>}{(my $x=$&)=~s/\s+format="[^"]*"//; $x}ge' {} +
    res+=(-S "$d/res")
  fi
  [ "$readsR" = yes ] && pkgs+=("$pkg")
done

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" "${assets[@]}" \
  ${extra:+--extra-packages "$extra"} \
  -J "$t/generated-sources/r" -F "$t/app.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/app.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
PROPS
echo "aapt.sh: R for the app and: ${extra:-none}"
