#!/usr/bin/env bash
# Android resources and AAR classes for a Maven build without the Android SDK.
# Called by exec-maven-plugin in phase generate-sources, after maven-dependency-plugin
# copied the resolved AARs to target/aar/main (compile scope) and target/aar/test.
#
#  1. unpack each AAR to target/aars/NAME (test ones to target/test-aars/NAME)
#  2. extract its classes.jar and libs/*.jar into target/classes (test ones into
#     target/test-classes), where javac and surefire find them
#  3. run Debian's aapt (v1) over src/main/res + every AAR's res/ to make
#       - R.java for the app package, for each extra app package and for every
#         library package (android.support.v7.appcompat.R, ...), all with the same ids
#       - target/app-resources.ap_ : the binary resources (resources.arsc, compiled
#         XML, manifest) that Robolectric loads (see test_config.properties)
#
# usage: android-res.sh BASEDIR BUILDDIR FRAMEWORK_RES_APK [EXTRA_APP_PACKAGES colon-separated]
set -euo pipefail
BASEDIR=$1
BUILD=$2
FRAMEWORK=${3:-/usr/share/android-framework-res/framework-res.apk}
EXTRA_APP_PACKAGES=${4:-}
AAPT=${AAPT:-aapt}
JAR=jar
[ -n "${JAVA_HOME:-}" ] && [ -x "$JAVA_HOME/bin/jar" ] && JAR=$JAVA_HOME/bin/jar

unpack_aars() {   # $1 dir of *.aar files, $2 dir to unpack them in, $3 class output dir
  local src=$1 dst=$2 classes=$3 aar name d j
  mkdir -p "$dst" "$classes"
  [ -d "$src" ] || return 0
  for aar in "$src"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    d=$dst/$name
    if [ ! -f "$d/.unpacked" ] || [ "$aar" -nt "$d/.unpacked" ]; then
      rm -rf "$d"; mkdir -p "$d"
      (cd "$d" && "$JAR" xf "$aar")
      touch "$d/.unpacked"
    fi
    # the stamp lives in the class dir: a cleaned target/classes gets the classes again
    if [ ! -f "$classes/.aar-$name" ] || [ "$d/.unpacked" -nt "$classes/.aar-$name" ]; then
      for j in "$d/classes.jar" "$d"/libs/*.jar; do
        [ -f "$j" ] && (cd "$classes" && "$JAR" xf "$j")
      done
      rm -f "$classes/META-INF/MANIFEST.MF"
      touch "$classes/.aar-$name"
    fi
  done
}

unpack_aars "$BUILD/aar/main" "$BUILD/aars"      "$BUILD/classes"
unpack_aars "$BUILD/aar/test" "$BUILD/test-aars" "$BUILD/test-classes"

# -S order: aapt v1 lets the FIRST -S win, so the app's res comes first, then the
# libraries (at 28.0.0 no two support AARs define one resource differently, so
# their order does not matter). --auto-add-overlay lets the later dirs add resources.
RES_ARGS=(-S "$BASEDIR/src/main/res")
PKGS=()
[ -n "$EXTRA_APP_PACKAGES" ] && IFS=: read -r -a PKGS <<< "$EXTRA_APP_PACKAGES"
for d in "$BUILD"/aars/*/; do
  [ -d "$d" ] || continue
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    [ -n "$p" ] && PKGS+=("$p")
  fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]+"${PKGS[@]}"}" | awk 'NF && !seen[$0]++' | paste -sd: -)
ASSET_ARGS=()
[ -d "$BASEDIR/src/main/assets" ] && ASSET_ARGS=(-A "$BASEDIR/src/main/assets")

GEN=$BUILD/generated-sources/aapt
TMP=$BUILD/aapt-tmp
rm -rf "$TMP"; mkdir -p "$TMP/java" "$GEN"
"$AAPT" package -f -m --auto-add-overlay --no-crunch \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${RES_ARGS[@]}" "${ASSET_ARGS[@]+"${ASSET_ARGS[@]}"}" \
  -J "$TMP/java" \
  ${EXTRA:+--extra-packages "$EXTRA"} \
  -F "$TMP/app-resources.ap_"
mv -f "$TMP/app-resources.ap_" "$BUILD/app-resources.ap_"

# copy only R.java files that changed, so javac's stale-source check stays quiet
(cd "$TMP/java" && find . -name R.java) | while read -r f; do
  if ! cmp -s "$TMP/java/$f" "$GEN/$f"; then mkdir -p "$(dirname "$GEN/$f")"; cp "$TMP/java/$f" "$GEN/$f"; fi
done
(cd "$GEN" && find . -name R.java) | while read -r f; do [ -f "$TMP/java/$f" ] || rm -f "$GEN/$f"; done
rm -rf "$TMP"
echo "aapt: $(( ${#RES_ARGS[@]} / 2 )) res dirs, R classes: ${EXTRA:+$EXTRA:}$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASEDIR/src/main/AndroidManifest.xml" | head -n1)"
