#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs (classes into target/classes or
# target/test-classes, resources for aapt), packages every resource with Debian's aapt into one
# resource table with final R ids, and lays out the sources that compile (src/main/java less
# scripts/excluded-sources.txt) in target/generated-sources/app.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

unpack() { # $1: folder of .aar files, $2: classes folder
  for aar in "$T"/aar-files/"$1"/*.aar; do
    [ -e "$aar" ] || continue
    d="$T/aar/$(basename "$aar" .aar)"
    if [ ! -d "$d" ]; then
      mkdir -p "$d"
      unzip -qo "$aar" -d "$d"
      mkdir -p "$2"
      for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -e "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/*' 2>/dev/null || true
      done
      # aapt1 rejects a format on attributes of the android namespace
      if [ -d "$d/res/values" ]; then perl -pi -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g; s/(<attr name="android:[^"]*") format="[^"]*"/$1/g' "$d"/res/values*/*.xml; fi
    fi
  done
}
unpack main "$T/classes"
unpack test "$T/test-classes"

# resources: the app's, the stand-ins', then each main AAR's. The pre-AndroidX support library
# (for material-dialogs) declares the same attributes as AndroidX with other formats: its R classes
# are made from the AndroidX declarations.
res_args=(-S src/main/res)
[ -d stubs/res ] && res_args+=(-S stubs/res)
packages=com.solveria.fskbaselibrary:com.fenrorex.recorder:androidx.databinding
for aar in "$T"/aar-files/main/*.aar; do
  d="$T/aar/$(basename "$aar" .aar)"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [[ "$pkg" != android.support.* ]] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
  [ -n "$pkg" ] && packages="$packages:$pkg"
done
asset_args=()
[ -d src/main/assets ] && asset_args=(-A src/main/assets)
rm -rf "$T/generated-sources/r"
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" "${res_args[@]}" "${asset_args[@]}" \
  --extra-packages "$packages" -J "$T/generated-sources/r" -F "$T/resources.ap_"

# the sources that compile
app="$T/generated-sources/app"
rm -rf "$app"
mkdir -p "$app"
excluded=$(grep -v '^\s*#' scripts/excluded-sources.txt | sed '/^\s*$/d' || true)
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||') | while read -r f; do
  if ! grep -qxF "$f" <<<"$excluded"; then
    mkdir -p "$app/$(dirname "$f")"
    ln -s "$PWD/src/main/java/$f" "$app/$f"
  fi
done
