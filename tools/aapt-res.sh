#!/bin/bash
# Compiles app + AAR resources with Debian's aapt (v1) against the Android 10
# framework-res.apk, writes R.java for the app and every AAR package, the resource
# apk Robolectric reads, and com/android/tools/test_config.properties.
#
# Also unzips the AARs that maven-dependency-plugin copied to <build>/aar-files/{main,test}
# and puts their classes (classes.jar, libs/*.jar) into target/classes or target/test-classes.
#
# usage: aapt-res.sh <project.basedir> <project.build.directory> <app package>
set -euo pipefail

base=$1
build=$2
app_pkg=$3

aars=$build/aar
gen=$build/generated-sources/r
apk=$build/resources.apk
cfg_dir=$build/generated-test-resources/robolectric/com/android/tools
framework=/usr/share/android-framework-res/framework-res.apk

command -v unzip >/dev/null || { echo "unzip missing: apt-get install unzip" >&2; exit 1; }

# unzip each AAR into its own folder, then its classes into the class output folder;
# an AAR is unzipped again only when its sha1 changed, folders of AARs no longer copied are removed
unpack() { # <folder of .aar files> <folder for unpacked AARs> <class output folder> [folder to skip names of]
  local from=$1 to=$2 classes=$3 skip=${4:-} f name sum dir
  mkdir -p "$to" "$classes"
  for dir in "$to"/*/; do
    [ -d "$dir" ] || continue
    name=$(basename "$dir")
    [ -e "$from/$name.aar" ] || rm -rf "${to:?}/$name"
  done
  [ -d "$from" ] || return 0
  for f in "$from"/*.aar; do
    [ -e "$f" ] || continue
    name=$(basename "$f" .aar)
    # copy-dependencies with includeScope=test also copies the main AARs: skip those
    if [ -n "$skip" ] && [ -e "$skip/$name.aar" ]; then rm -rf "${to:?}/$name"; continue; fi
    sum=$(sha1sum < "$f")
    if [ "$(cat "$to/$name/.unpacked" 2>/dev/null)" != "$sum" ]; then
      rm -rf "${to:?}/$name"
      unzip -q -o "$f" -d "$to/$name"
      # whole jar, META-INF too: it holds the *.kotlin_module files Kotlin needs for top-level functions
      for jar in "$to/$name/classes.jar" "$to/$name"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$classes"; fi
      done
      echo "$sum" > "$to/$name/.unpacked"
    fi
  done
}
unpack "$build/aar-files/main" "$aars" "$build/classes"
unpack "$build/aar-files/test" "$build/aar-test" "$build/test-classes" "$build/aar-files/main"

command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework missing: apt-get install android-framework-res" >&2; exit 1; }

# the data-binding compiler's replacement (stubs/databinding) turns the <layout> files into the
# plain layouts aapt reads and writes their binding classes; without it, res goes in as it is
res=$base/src/main/res
if [ -f "$base/stubs/databinding/dbc.py" ]; then
  res=$build/res-processed
  python3 "$base/stubs/databinding/dbc.py" "$base/src/main/res" "$res" \
    "$build/generated-sources/databinding" "$base/src/main/java"
fi

res_args=()
pkgs=()
for dir in "$aars"/*/; do
  dir=${dir%/}
  [ -f "$dir/AndroidManifest.xml" ] || continue
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt v1 does not understand some things aapt2 writes into AARs:
    #  1. <id name="x"/>                       -> <item type="id" name="x"/>
    #  2. <attr format="..." name="android:x"/> inside declare-styleable: drop the format
    #     (aapt v1 reads it as a redefinition of the framework attr)
    #  3. forward references "@id/x" in layouts -> "@+id/x"
    find "$dir/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g'
    find "$dir/res" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r sed -i -E 's#"@id/#"@+id/#g'
    res_args+=(-S "$dir/res")
  fi
  # an R class for every library that has resources of its own or uses resources (R.txt)
  if { [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; } || [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | { grep -vxF "$app_pkg" || true; } | paste -sd: -)

rm -rf "$gen" "$apk"
mkdir -p "$gen" "$cfg_dir"

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")

# the app's res comes first: with several -S, the first definition wins
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$res" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" \
  -J "$gen" \
  ${extra:+--extra-packages "$extra"} \
  -F "$apk"

# Robolectric 4.18.1 (DefaultManifestFactory) reads exactly these three keys
cat > "$cfg_dir/test_config.properties" <<EOF
android_resource_apk=$apk
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=$app_pkg
EOF
echo "aapt: $(find "$gen" -name R.java | wc -l) R.java files, $apk"
