#!/bin/bash
# android-prep.sh AAPT FRAMEWORK_RES MANIFEST APP_RES TARGET_DIR R_PACKAGE
# Unpacks the AARs Maven resolved onto the class paths and runs aapt: R for the app and every
# library package, and the binary resource apk Robolectric reads.
set -euo pipefail
AAPT=$1 FW=$2 MANIFEST=$3 APP_RES=$4 T=$5 R_PKG=$6
R_OUT=$T/generated-sources/r
APK_OUT=$T/resources.ap_

extract() { # extract AAR_FILES_DIR CLASSES_DEST
  local files=$1 dest=$2 a d j
  mkdir -p "$dest"
  [ -d "$files" ] || return 0
  for a in "$files"/*.aar; do
    [ -e "$a" ] || continue
    d=$T/aar/$(basename "$a" .aar)
    rm -rf "$d"; mkdir -p "$d"
    (cd "$d" && jar xf "$a")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && (cd "$dest" && jar xf "$j")
    done
    rm -rf "$dest/META-INF/MANIFEST.MF"
    if [ "$dest" = "$T/classes" ]; then echo "$d" >> "$T/aar/.main-list"; fi
  done
}
rm -rf "$T/aar"; mkdir -p "$T/aar"; : > "$T/aar/.main-list"
extract "$T/aar-files" "$T/classes"            # compile + test class path (compiler output dir)
extract "$T/aar-test-files" "$T/test-classes"  # test class path only (androidx.test:monitor ...)

S_ARGS=(-S "$APP_RES")
PKGS=()
while read -r d; do
  [ -d "$d/res" ] && S_ARGS+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PKGS+=("$p")
done < "$T/aar/.main-list"
EXTRA=$(IFS=:; echo "${PKGS[*]}")
A_ARGS=()
ASSETS=$(dirname "$MANIFEST")/assets
[ -d "$ASSETS" ] && A_ARGS=(-A "$ASSETS")
rm -rf "$R_OUT"; mkdir -p "$R_OUT"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" --custom-package "$R_PKG" "${S_ARGS[@]}" ${A_ARGS[@]+"${A_ARGS[@]}"} -I "$FW" \
  ${EXTRA:+--extra-packages "$EXTRA"} \
  -J "$R_OUT" -F "$APK_OUT"
# aapt -m also writes Manifest.java (custom <permission>s) into every package; the app ships its
# own Manifest.java, so drop the generated ones (else: "duplicate class ...Manifest").
find "$R_OUT" -name Manifest.java -delete
