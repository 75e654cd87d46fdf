#!/usr/bin/env bash
# Unpacks AARs (lists written by dependency:build-classpath), puts their classes on the
# class path (target/classes for main, target/test-classes for test-only AARs), and runs
# aapt over app res + every AAR res: R.java (final ids) + resources apk + Robolectric's
# test_config.properties.
# usage: android-res.sh <basedir> <app package> <extra app R packages, colon separated>
set -euo pipefail
BASE="$1"; APP_PKG="$2"; EXTRA_APP_PKGS="${3:-}"
T="$BASE/target"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

AARS="$T/aar"; GEN="$T/generated-sources/r"
rm -rf "$AARS" "$GEN"; mkdir -p "$AARS" "$GEN" "$T/classes" "$T/test-classes"

split() { tr ':' '\n' < "$1" | grep -v '^$' || true; }
mapfile -t MAIN < <(split "$T/aar-main.txt")
mapfile -t ALL  < <(split "$T/aar-all.txt")

unpack() { # $1 aar  $2 classes dest -> echoes unpack dir
  local aar="$1" dest="$2" name dir
  name=$(basename "$aar" .aar); dir="$AARS/$name"
  [ -e "$dir" ] && { echo "duplicate AAR name $name" >&2; exit 1; }
  mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
  # aapt (v1) rejects two aapt2-isms found in AAR values: <id name=".."/> and a format on android: attrs
  [ -d "$dir/res" ] && find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$j" ] && unzip -qq -o "$j" -d "$dest" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class' 'META-INF/versions/*' \
      2> >(grep -v 'excluded filename not matched' >&2)
  done
  echo "$dir"
}

RES_ARGS=(); PKGS=()
[ -n "$EXTRA_APP_PKGS" ] && PKGS+=(${EXTRA_APP_PKGS//:/ })
for aar in "${MAIN[@]}"; do
  dir=$(unpack "$aar" "$T/classes")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then RES_ARGS+=(-S "$dir/res"); PKGS+=("$pkg"); fi
done
# apklibs (e.g. com.viewpagerindicator:library:2.4.1) carry Java sources + res: rewrite the old
# support-library imports to androidx and compile them with the app (generated-sources/apklib)
APKSRC="$T/generated-sources/apklib"; rm -rf "$APKSRC"; mkdir -p "$APKSRC"
[ -f "$T/apklib.txt" ] && mapfile -t APKLIBS < <(split "$T/apklib.txt") || APKLIBS=()
for lib in "${APKLIBS[@]}"; do
  dir="$AARS/$(basename "$lib" .apklib)"; mkdir -p "$dir"; unzip -q -o "$lib" -d "$dir"
  cp -r "$dir/src/." "$APKSRC/"
  RES_ARGS+=(-S "$dir/res"); PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
find "$APKSRC" -name '*.java' -exec sed -i \
  -e 's/android\.support\.v4\.view\.ViewPager/androidx.viewpager.widget.ViewPager/g' \
  -e 's/android\.support\.v4\.view\.PagerAdapter/androidx.viewpager.widget.PagerAdapter/g' \
  -e 's/android\.support\.v4\.view\./androidx.core.view./g' {} +
# android-all holds @hide members too: a private method of the same name as a hidden protected one
# no longer compiles ("cannot override ... weaker access"); rename it (semantics unchanged)
[ -f "$APKSRC/com/viewpagerindicator/IcsLinearLayout.java" ] && sed -i 's/hasDividerBeforeChildAt/vpiHasDividerBeforeChildAt/g' "$APKSRC/com/viewpagerindicator/IcsLinearLayout.java"

for aar in "${ALL[@]}"; do   # test-only AARs (e.g. androidx.test:monitor)
  # grep reads all its input (no -q): an early exit would fail printf under pipefail
  printf '%s\n' "${MAIN[@]}" | grep -xF "$aar" >/dev/null || unpack "$aar" "$T/test-classes" >/dev/null
done

# aapt (v1) cannot resolve a forward @id/x reference before the @+id/x that creates it later in the
# same file (aapt2 can): declare every @+id of app and AAR res up front in one extra, last res dir
IDS="$T/aapt-ids/res/values"; mkdir -p "$IDS"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$BASE/src/main/res" "$AARS"/*/res 2>/dev/null | sed 's#@+id/##' | sort -u |
    sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'; } > "$IDS/ids.xml"
RES_ARGS+=(-S "$T/aapt-ids/res")

EXTRA=$(printf '%s\n' "${PKGS[@]}" | grep -vx "$APP_PKG" | sort -u | paste -sd: -)
ASSETS="$BASE/src/main/assets"; [ -d "$ASSETS" ] || { ASSETS="$T/empty-assets"; mkdir -p "$ASSETS"; }
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
  -A "$ASSETS" -I "$FRAMEWORK" -J "$GEN" --extra-packages "$EXTRA" \
  --custom-package "$APP_PKG" -F "$T/resources.ap_"

CFG="$T/test-classes/com/android/tools"; mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$ASSETS
android_custom_package=$APP_PKG
PROPS
echo "android-res: ${#MAIN[@]} AARs on the main class path, $(( ${#RES_ARGS[@]} / 2 )) res dirs, R for $(echo "$EXTRA" | tr ':' '\n' | wc -l) extra packages"
