#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin
# copied every AAR to target/aar-files/{main,test}/<groupId>.<artifactId>.aar
# 0. unzip each AAR to target/aars/{main,test}/<groupId>.<artifactId>/
# 1. AAR classes.jar (+ libs/*.jar) -> target/classes (main) / target/test-classes (test)
# 2. aapt: R.java for the app and every AAR package (same ids) + a binary resources apk
# 3. com/android/tools/test_config.properties for Robolectric's binary resources mode
set -euo pipefail
BASE="$1"; TARGET="$2"; FRAMEWORK_RES="$3"
MANIFEST="$BASE/src/main/AndroidManifest.xml"
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

mkdir -p "$TARGET/classes" "$TARGET/test-classes/com/android/tools" "$TARGET/generated-sources/r"

# unzip target/aar-files/{main,test}/<groupId>.<artifactId>.aar -> target/aars/{main,test}/<groupId>.<artifactId>/
rm -rf "$TARGET/aars"
for scope in main test; do
  mkdir -p "$TARGET/aars/$scope"
  for f in "$TARGET/aar-files/$scope"/*.aar; do
    [ -f "$f" ] || continue
    d="$TARGET/aars/$scope/$(basename "$f" .aar)"
    unzip -qo "$f" -d "$d"
  done
done

unpack_classes() { # $1 = aar root dir, $2 = destination
  local aar="$1" dest="$2" j
  for j in "$aar/classes.jar" "$aar"/libs/*.jar; do
    [ -f "$j" ] && unzip -qqo "$j" -d "$dest"
  done
  return 0
}

RES_ARGS=(-S "$BASE/src/main/res")
PKGS=()
for aar in "$TARGET"/aars/main/*/; do
  aar=${aar%/}
  unpack_classes "$aar" "$TARGET/classes"
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    RES_ARGS+=(-S "$aar/res")
  fi
  [ -f "$aar/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] || continue
  # a package that already has a hand-written R in src must not get a generated one
  [ -f "$BASE/src/main/java/${pkg//.//}/R.java" ] && continue
  PKGS+=("$pkg")
done
for aar in "$TARGET"/aars/test/*/; do
  [ -d "$aar" ] && unpack_classes "${aar%/}" "$TARGET/test-classes"
done

EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")

aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK_RES" \
  --extra-packages "$EXTRA" \
  -J "$TARGET/generated-sources/r" \
  -F "$TARGET/resources.ap_"

cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$TARGET/resources.ap_
android_custom_package=$APP_PKG
PROPS
