#!/usr/bin/env bash
# Android resources for the Maven build (no Gradle here): unpacks the AARs that Maven resolved,
# puts their classes where javac and the tests see them, runs Debian's aapt over the app's and the
# AARs' res to make R (for the app and every library package) and the resource apk, and writes the
# test_config.properties that Robolectric reads.  Usage: android-res.sh <target dir>
set -euo pipefail
T=$(cd "$1" && pwd); B=$(dirname "$T"); X=$T/aar/x
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$X" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/aar/ids/values"
split() { { tr ':' '\n' < "$1"; echo; } | sed '/^$/d'; }

unpack() { # $1 = aar file; prints the unpacked folder
  local d=$X/$(basename "$1" .aar)
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$1" -d "$d"
    if [ -d "$d/res" ]; then # what this aapt can't read of resources written by newer tools
      find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E \
        -e 's#<id name="([^"]*)" ?/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
    fi
    touch "$d/.done"
  fi
  echo "$d"
}

classes() { # $1 = unpacked aar, $2 = classes folder
  for j in "$1"/classes.jar "$1"/libs/*.jar; do [ -f "$j" ] && unzip -qq -o "$j" -d "$2" -x 'META-INF/*' 2>/dev/null; done
  return 0
}

res=(-S "$B/src/main/res"); pkgs=()
while read -r aar; do
  d=$(unpack "$aar"); classes "$d" "$T/classes"
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -n "$p" ] && pkgs+=("$p")
done < <(split "$T/aar/main.txt")
while read -r aar; do # AARs that only the tests use (androidx.test:monitor, which Robolectric brings)
  grep -qF "$aar" "$T/aar/main.txt" || classes "$(unpack "$aar")" "$T/test-classes"
done < <(split "$T/aar/test.txt")

# every id named anywhere, declared up front so that a forward @id/x resolves
{ echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  for s in "${res[@]}"; do [ "$s" = -S ] || grep -rhoE '@\+?id/[A-Za-z0-9_]+' "$s" 2>/dev/null || true; done |
    sed -E 's#@\+?id/##' | sort -u | sed 's#.*#<item type="id" name="&"/>#'
  echo '</resources>'; } > "$T/aar/ids/values/ids.xml"
res+=(-S "$T/aar/ids")

extra=$(printf '%s\n' "${pkgs[@]}" | grep -vx 'com.galleza.xqsh' | sort -u | paste -sd: -)
mkdir -p "$T/assets"; [ -d "$B/src/main/assets" ] && cp -r "$B/src/main/assets/." "$T/assets/"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$B/src/main/AndroidManifest.xml" -I "$FW" \
  -F "$T/resources.ap_" -J "$T/generated-sources/r" --output-text-symbols "$T/generated-sources/r" \
  --extra-packages "$extra" -A "$T/assets" "${res[@]}"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_assets=$T/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.galleza.xqsh
P
