#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied, puts their classes on the class path
# (target/classes, or target/test-classes for test-only AARs), runs aapt to generate R.java for the
# app and every library package, packages the merged resources into target/resources.ap_ and writes
# com/android/tools/test_config.properties for Robolectric's binary resources mode.
set -euo pipefail
BASEDIR="${1:?basedir}"
cd "$BASEDIR"
T="${2:-$(pwd)/target}"
AAPT="${AAPT:-aapt}"
FRAMEWORK="${ANDROID_JAR:-/usr/share/android-framework-res/framework-res.apk}"
APP_PKG="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)"
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install -y android-framework-res" >&2; exit 1; }

# unzip is much faster than one `jar xf` JVM per archive; jar (always in the JDK) is the fallback
if command -v unzip >/dev/null 2>&1; then x() { unzip -q -o "$1" -d "$2"; }; else x() { (cd "$2" && jar xf "$1"); }; fi

unpack() { # $1 = dir of .aar files, $2 = where the unpacked AARs go, $3 = class output dir
  local src="$1" out="$2" classes="$3" aar name
  mkdir -p "$out" "$classes"
  for aar in "$src"/*.aar; do
    [ -e "$aar" ] || continue
    name="$(basename "$aar" .aar)"
    if [ ! -d "$out/$name" ] || [ "$aar" -nt "$out/$name" ]; then
      rm -rf "$out/$name"; mkdir -p "$out/$name"
      x "$aar" "$out/$name"
      for j in "$out/$name/classes.jar" "$out/$name"/libs/*.jar; do
        [ -f "$j" ] || continue
        x "$j" "$classes"
      done
      rm -rf "$classes/META-INF/MANIFEST.MF"
    fi
  done
}
unpack "$T/aar-files" "$T/aars" "$T/classes"
unpack "$T/aar-files-test" "$T/aars-test" "$T/test-classes"

# aapt v1 does not read some AAPT2-only syntax found in AAR res (macro, id, fraction dimens, formats on
# android: attrs, v31+ framework attrs); rewrite the unpacked copies (never src/main/res)
LIB_RES=()
for d in "$T"/aars/*/res; do [ -d "$d" ] && LIB_RES+=("$d"); done
# MAX_API: the API level of the -I framework; resource folders qualified above it are dropped, and so
# is android:lStar (API 31), for which R.styleable.*_android_lStar aliases are added after aapt.
MAX_API="${MAX_API:-29}"
FIX_OPTS=(-Dids.out="$T/ids-res" -Dscan.only=src/main/res)
if [ "$MAX_API" -lt 31 ]; then FIX_OPTS+=(-Dmax.api="$MAX_API" -Ddrop.attrs=android:lStar); fi
FIXER="$(cd "$(dirname "$0")" && pwd)/FixAarRes.java"
java "${FIX_OPTS[@]}" "$FIXER" "${LIB_RES[@]}"

# resource dirs: app first (highest priority), then the ids aapt wants declared, then the libraries
RES_ARGS=(-S src/main/res -S "$T/ids-res")
PKGS=()
for d in "$T"/aars/*/; do
  d="${d%/}"
  pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES_ARGS+=(-S "$d/res")
  fi
  # every library package gets an R class (library classes reference <pkg>.R even with no res of their own)
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && PKGS+=("$pkg")
done
EXTRA="$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)"

GEN="$T/generated-sources/r"
rm -rf "$GEN"; mkdir -p "$GEN" "$T/assets-empty" "$T/no-sourcepath"
ASSETS="$(pwd)/src/main/assets"; [ -d "$ASSETS" ] || ASSETS="$T/assets-empty"
set -x
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${RES_ARGS[@]}" -A "$ASSETS" \
  -I "$FRAMEWORK" --extra-packages "$EXTRA" \
  -J "$GEN" -F "$T/resources.ap_"
set +x
if [ "$MAX_API" -lt 31 ]; then java -Ddrop.attrs=android:lStar "$FIXER" --patch-r "$GEN"; fi

CFG="$T/test-classes/com/android/tools"
mkdir -p "$CFG"
ABS="$(pwd)"
cat > "$CFG/test_config.properties" <<PROPS
android_merged_manifest=$ABS/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$ASSETS
android_custom_package=$APP_PKG
PROPS
