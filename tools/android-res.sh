#!/usr/bin/env bash
# Android resources + R classes for Robolectric unit tests, without the Android SDK / Gradle.
# Run by exec-maven-plugin (generate-sources):  android-res.sh <project basedir> <build dir>
# Needs Debian packages: apt-get update && apt-get install -y aapt android-framework-res unzip
set -euo pipefail

BASE=$1
OUT=$2
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_RES=$BASE/src/main/res
APP_ASSETS=$BASE/src/main/assets
W=$OUT/android                                   # aars-main.txt / aars-all.txt come from maven-dependency-plugin
GEN=$OUT/generated-sources/r                     # added as a source root by build-helper-maven-plugin
CFG=$OUT/generated-test-resources/android/com/android/tools

for tool in aapt unzip; do
  command -v $tool >/dev/null || { echo "android-res.sh: $tool not found; apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$FRAMEWORK" ] || { echo "android-res.sh: $FRAMEWORK not found; apt-get install -y android-framework-res" >&2; exit 1; }

rm -rf "$W/aar" "$W/stub" "$GEN"
mkdir -p "$W/aar" "$W/stub/res/values" "$GEN" "$CFG" "$OUT/classes" "$OUT/test-classes"

list() { { tr ':' '\n' < "$1"; echo; } | sed '/^$/d'; }   # the file has no final newline
pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n 1; }

# 1. Unpack AARs. classes.jar (+ libs/*.jar) -> target/classes (compile/runtime AARs) or
#    target/test-classes (test-only AARs, e.g. androidx.test:monitor). res/ of main AARs -> aapt
#    overlays, in Maven's dependency order (the app's own res/ comes first and wins).
#    A library's manifest package gets an R class if its code references <package>.R.
RES_ARGS=()
PKGS=()
unpack() { # <aar> <class dir> <main:1|0>
  local aar=$1 dest=$2 main=$3 d jar pkg
  d=$W/aar/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest"
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
  [ "$main" = 1 ] || return 0
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt1 does not know AAPT2's <id name="..."/> shorthand (activity, lifecycle, savedstate)
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i 's#<id name=#<item type="id" name=#g' {} +
    RES_ARGS+=(-S "$d/res")
  fi
  pkg=$(pkg_of "$d/AndroidManifest.xml")
  if [ -f "$d/classes.jar" ] && { unzip -p "$d/classes.jar" || true; } | grep -aqF "${pkg//.//}/R\$"; then
    PKGS+=("$pkg")
  fi
}
while read -r aar; do unpack "$aar" "$OUT/classes" 1; done < <(list "$W/aars-main.txt")
while read -r aar; do
  grep -qxF "$aar" <(list "$W/aars-main.txt") || unpack "$aar" "$OUT/test-classes" 0
done < <(list "$W/aars-all.txt")

# 2. Debian's framework-res.apk is Android 10 (API 29); androidx.core >= 1.7 declares
#    <attr name="android:lStar"/> (API 31) in declare-styleable ColorStateListItem. aapt1 accepts a
#    second include package named "android" (id 0x01), so build a tiny one that defines only the
#    missing newer framework attrs at their real, frozen public IDs (android.R.attr.lStar = 0x01010647,
#    see: javap -constants -cp android-all-*.jar 'android.R$attr'). Robolectric's android-all 35
#    resolves these IDs at test time. Add more <attr>/<public> pairs here if aapt reports
#    "unable to find attribute android:XYZ".
cat > "$W/stub/AndroidManifest.xml" <<'XML'
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>
XML
cat > "$W/stub/res/values/attrs.xml" <<'XML'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
XML
aapt package -f -x -M "$W/stub/AndroidManifest.xml" -S "$W/stub/res" -F "$W/stub/framework-extra.apk"

# 3. Compile app + library resources into one resource APK and generate R.java for the app
#    package and every library package (same IDs everywhere).
ASSETS=()
[ -d "$APP_ASSETS" ] && ASSETS=(-A "$APP_ASSETS")
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK" -I "$W/stub/framework-extra.apk" \
  -S "$APP_RES" "${RES_ARGS[@]}" "${ASSETS[@]}" \
  ${EXTRA:+--extra-packages "$EXTRA"} \
  -J "$GEN" -F "$W/resources.apk" \
  > >(grep -v 'nothing matches overlay file' || true) \
  2> >(grep -v 'entry count inconsistent\|is beyond type entryCount' >&2)

# 4. Tell Robolectric (binary resources mode) where the compiled resources are.
cat > "$CFG/test_config.properties" <<PROPS
android_resource_apk=$W/resources.apk
android_merged_manifest=$MANIFEST
android_custom_package=$(pkg_of "$MANIFEST")
PROPS
echo "android-res.sh: resources.apk + R for $(pkg_of "$MANIFEST") ${EXTRA//:/ }"
