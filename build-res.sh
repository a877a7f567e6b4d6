#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin
# copied the AARs into target/aar/{main,test}.
#  - unpacks each AAR; its classes.jar (+ libs/*.jar) go into target/classes
#    (test AARs: target/test-classes), which are on the compile/test class paths;
#  - runs aapt v1 over the app's res + every AAR's res: R.java for the app
#    package and every library package (constant ids: the app switches on them) into
#    target/generated-sources/r, and the resource apk target/app-res.apk that
#    Robolectric loads (see src/test/resources/com/android/tools/test_config.properties).
set -euo pipefail
T="$1"
B="$(cd "$(dirname "$0")" && pwd)"
FW=/usr/share/android-framework-res/framework-res.apk
X="$T/aar/x"
rm -rf "$X" "$T/generated-sources/r"
mkdir -p "$X" "$T/classes" "$T/test-classes" "$T/generated-sources/r"

res=() pkgs=()
unpack() {  # $1 = aar file, $2 = where its classes go; sets $d
  d="$X/$(basename "$1" .aar)"
  unzip -q -o "$1" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$2"; fi
  done
}
for a in "$T"/aar/main/*.aar; do
  unpack "$a" "$T/classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  # an R class is only needed for libraries whose code uses resources (non-empty R.txt)
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  fi
done
for a in "$T"/aar/test/*.aar; do
  if [ -f "$a" ]; then unpack "$a" "$T/test-classes"; fi
done

# First -S wins on a duplicate, so the app's res overrides the libraries'; libraries come in
# file-name order (here only 5 duplicates, all identical). --auto-add-overlay is required:
# without it every -S after the first may only override, not add ("appears in overlay but
# not in the base package").
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" \
  -S "$B/src/main/res" "${res[@]}" \
  -I "$FW" \
  -J "$T/generated-sources/r" \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" \
  -F "$T/app-res.apk"
