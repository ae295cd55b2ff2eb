#!/usr/bin/env bash
# Compiles the app's resources with the AARs' res (aapt v1) and writes R for every package.
# Run from the repo root. Output: target/resources.ap_ (types anim/attr swapped back, see arsc_swap.py),
# R sources in target/generated-sources/r, and Robolectric's test_config.properties in target/classes.
set -euo pipefail
export RES=${RES:-src/main/res}
MANIFEST=src/main/AndroidManifest.xml
FW=/usr/share/android-framework-res/framework-res.apk
APK=target/resources.ap_
CONFIG=target/classes/com/android/tools/test_config.properties
STAMP=target/aapt/.done

python3 build/sanitize_res.py
if [ "$(cat "$STAMP" 2>/dev/null)" = "$RES" ] && [ -f "$APK" ] && [ -f "$CONFIG" ] && [ -d target/generated-sources/r ] && [ -z "$(find "$RES" \
    src/main/assets "$MANIFEST" src/main/java stubs build target/res-libs -newer "$STAMP" -print -quit 2>/dev/null)" ]; then
  echo "resources up to date"
  exit 0
fi

rm -rf target/aapt && mkdir -p target/aapt/java
args=(-M "$MANIFEST" -I "$FW" --auto-add-overlay --min-sdk-version 23 --target-sdk-version 34)
[ -d "$RES" ] && args+=(-S "$RES")
for d in target/res-libs/*/res; do args+=(-S "$d"); done
[ -d src/main/assets ] && args+=(-A src/main/assets)
# public.xml pins attr at type 1 and anim at type 4 (aapt v1 wants attr first); arsc_swap.py swaps them back.
if ! aapt package -f "${args[@]}" -F target/aapt/unswapped.ap_ -m -J target/aapt/java \
    --output-text-symbols target/aapt > target/aapt/log 2>&1; then
  grep -v "nothing matches overlay file" target/aapt/log >&2
  exit 1
fi
python3 build/arsc_swap.py target/aapt/unswapped.ap_ "$APK" 1:4 4:1
python3 build/gen_r.py target/aapt/R.txt 1:4,4:1

mkdir -p "$(dirname "$CONFIG")"
cat > "$CONFIG" <<EOF
android_resource_apk=$PWD/$APK
android_merged_manifest=$PWD/$MANIFEST
android_custom_package=com.peat.GartenBank
EOF
echo "$RES" > "$STAMP"
