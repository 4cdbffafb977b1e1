#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin has copied
# every AAR (and apklib), direct and transitive, to target/aar-files/<scope>/<groupId>.<artifactId>-<version>.aar.
#  1. unzips each AAR to target/aar/<scope>/<name>/, and its classes.jar (+ libs/*.jar) into
#     target/classes (compile scope) or target/test-classes (test scope, e.g. androidx.test:monitor),
#     which is how javac and surefire get them: Maven puts no AAR on a class path; an apklib's src/
#     goes to target/generated-sources/apklib, compiled with the app;
#  2. runs Debian's aapt (v1) over src/main/res plus every compile-scoped AAR's res/ (the app's res wins;
#     AARs whose file name matches the regex $ANDROID_RES_SKIP are left out of that, not of the R classes):
#     R.java for the app package and for each library package with resources (--extra-packages),
#     into target/generated-sources/r, and the resources APK target/resources.ap_ that Robolectric loads
#     (see src/test/resources/com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."

T=target
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$FRAMEWORK_RES" ]; then
  echo "aapt, unzip or $FRAMEWORK_RES missing: run 'bash tools/setup.sh' first" >&2
  exit 1
fi

rm -rf "$T/aar" "$T/generated-sources/r" "$T/generated-sources/apklib"
mkdir -p "$T/aar" "$T/generated-sources/r" "$T/generated-sources/apklib" "$T/classes" "$T/test-classes"

res_args=()
asset_args=()
packages=()
count=0
for scope in compile test; do
  [ -d "$T/aar-files/$scope" ] || continue
  for aar in "$T/aar-files/$scope"/*.aar "$T/aar-files/$scope"/*.apklib; do
    [ -f "$aar" ] || continue
    count=$((count + 1))
    dir="$T/aar/$scope/$(basename "$aar")"; dir="${dir%.*}"
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    dest="$T/classes"
    if [ "$scope" = test ]; then dest="$T/test-classes"; fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] || continue
      # old libraries bundle a stale copy of the support library (e.g. viewpagerindicator's
      # libs/android-support-v4.jar): it would overwrite the 28.0.0 classes
      case "$(basename "$jar")" in android-support-*.jar) echo "android-resources: skipping $jar"; continue;; esac
      unzip -qo "$jar" -d "$dest"
    done
    if [ "$scope" != compile ]; then continue; fi
    # an apklib ships Java sources: compile them with the app
    if [ -d "$dir/src" ]; then cp -r "$dir/src/." "$T/generated-sources/apklib/"; fi
    # javac sees android-all's @hide members, which the SDK's android.jar hides: ViewPagerIndicator's private
    # IcsLinearLayout.hasDividerBeforeChildAt() clashes with LinearLayout's hidden protected one
    f="$T/generated-sources/apklib/com/viewpagerindicator/IcsLinearLayout.java"
    if [ -f "$f" ]; then sed -i 's/hasDividerBeforeChildAt/vpiHasDividerBeforeChildAt/g' "$f"; fi
    has_res=false
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then has_res=true; fi
    if $has_res; then
      if [[ "$(basename "$dir")" =~ ${ANDROID_RES_SKIP:-^$} ]]; then
        echo "android-resources: not giving $(basename "$dir")/res to aapt (ANDROID_RES_SKIP)"
      else
        res_args+=(-S "$dir/res")
      fi
    fi
    if [ -d "$dir/assets" ] && [ -n "$(ls -A "$dir/assets")" ]; then asset_args+=(-A "$dir/assets"); fi
    # a library whose R.txt lists resources gets its own R class, as the Android Gradle plugin does
    # (an apklib has no R.txt: then, if it has resources)
    if [ -s "$dir/R.txt" ] || { [ ! -e "$dir/R.txt" ] && $has_res; }; then
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  done
done
if [ -d src/main/assets ]; then asset_args=(-A src/main/assets "${asset_args[@]}"); fi
extra=$(printf '%s\n' "${packages[@]}" | grep -v '^$' | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" \
  "${asset_args[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$T/generated-sources/r" \
  --extra-packages "$extra" \
  -F "$T/resources.ap_"

echo "android-resources: $count AARs/apklibs unpacked; R.java for the app and ${extra//:/, }"
