#!/usr/bin/env bash
# Prepares the build (run by Maven at generate-sources):
#  1. the AARs (copied by maven-dependency-plugin into target/aar-files) are unpacked, their classes into target/classes;
#  2. aapt links the app's resources with the AARs' resources, packs the app's assets and writes R for every package;
#  3. the three source roots are copied to target/src, less the files named in left-out.txt; the copies of the
#     files that use Lombok are delomboked, as Kotlin, which compiles first, must see their accessors;
#  4. Robolectric is told where the linked resources and the manifest are;
#  5. the stand-in native libraries (stubs/native) are built for the tests' java.library.path.
set -euo pipefail
base="$1"
lombok="${2:-}"
t="$base/target"
fw=/usr/share/android-framework-res/framework-res.apk
manifest="$base/001_com/src/main/AndroidManifest.xml"

# the AARs' classes and resources are unpacked again when the set of AARs changes
aars=$(ls "$t/aar-files")
# 1. library classes (META-INF kept for Kotlin's module files; signatures and multi-release parts dropped)
if [ "$(cat "$t/aars/.unpacked" 2>/dev/null)" != "$aars renamed-kotlin-modules" ]; then
  mkdir -p "$t/classes/META-INF"
  rm -f "$t"/classes/META-INF/*.kotlin_module
  for a in "$t"/aar-files/*.aar; do
    d="$t/aars/$(basename "$a" .aar)/"
    mkdir -p "$d"
    unzip -qo "$a" -d "$d"
    for j in "$d"classes.jar "$d"libs/*.jar; do
      if [ -f "$j" ]; then
        unzip -qo "$j" -d "$t/classes" || [ $? -eq 1 ]   # 1: a warning, such as an empty jar
        # Kotlin's module files under the library's name, as two libraries may name theirs alike (rxbinding 3 and 4)
        for m in "$t"/classes/META-INF/*.kotlin_module; do
          case "$(basename "$m")" in aar-*) ;; *) if [ -f "$m" ]; then mv "$m" "$t/classes/META-INF/aar-$(basename "$d")-$(basename "$m")"; fi ;; esac
        done
      fi
    done
  done
  rm -rf "$t"/classes/META-INF/*.SF "$t"/classes/META-INF/*.RSA "$t"/classes/META-INF/*.DSA "$t/classes/META-INF/versions"
  echo "$aars renamed-kotlin-modules" > "$t/aars/.unpacked"
fi

# 2. resources: the framework here is API 29, so library resources for newer APIs are left out of the copy
if [ "$(cat "$t/aar-res/.fixed" 2>/dev/null)" != "$aars" ]; then
  rm -rf "$t/aar-res"
  mkdir -p "$t/aar-res"
  for d in "$t"/aars/*/; do
    if [ ! -d "$d/res" ] || [ -z "$(ls -A "$d/res")" ]; then continue; fi
    name=$(basename "$d")
    cp -r "$d/res" "$t/aar-res/$name"
    find "$t/aar-res/$name" -maxdepth 1 -type d -regex '.*-v3[0-9]' -exec rm -rf {} +
    python3 "$base/buildtools/fix_res.py" "$t/aar-res/$name"
  done
  echo "$aars" > "$t/aar-res/.fixed"
fi
res_args=(-S "$base/001_com/src/main/res")
for d in "$t"/aar-res/*/; do res_args+=(-S "$d"); done
pkgs="com.fs:com.fs.handover_protocol"
for m in "$t"/aars/*/AndroidManifest.xml; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1)
  if [ -n "$pkg" ]; then pkgs="$pkgs:$pkg"; fi
done
rm -rf "$t/generated-sources/aapt"
mkdir -p "$t/generated-sources/aapt"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$manifest" "${res_args[@]}" -I "$fw" \
  -A "$base/001_com/src/main/assets" \
  -J "$t/generated-sources/aapt" --extra-packages "$pkgs" -F "$t/resources.ap_"
# androidx.core reads ColorStateListItem_android_lStar, which the copy above lacks: it reads the app attr lStar
find "$t/generated-sources/aapt" -name R.java -exec \
  sed -i 's/^\( *public static final int ColorStateListItem_\)lStar = \([0-9]*\);/&\n\1android_lStar = \2;/' {} +

# 3. sources less the left-out list
rm -rf "$t/src"
for r in 001_com 002_com 003_v9; do
  mkdir -p "$t/src/$r/src/main"
  cp -r "$base/$r/src/main/java" "$t/src/$r/src/main/"
done
sed -e '/^\s*#/d' -e '/^\s*$/d' "$base/left-out.txt" | while IFS= read -r p; do rm -f "$t/src/$p"; done
if [ -n "$lombok" ]; then
  { grep -rl --include=*.java '^import lombok' "$t/src" || true; } | while IFS= read -r f; do
    rm -rf "$t/delombok" && java -jar "$lombok" delombok -q -e UTF-8 -d "$t/delombok" "$f" >/dev/null 2>&1 || true
    if [ -f "$t/delombok/$(basename "$f")" ]; then cp "$t/delombok/$(basename "$f")" "$f"; fi
  done
fi

# 4. Robolectric reads this from the test class path
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$t/resources.ap_
android_custom_package=com.fs.activities
PROPS

# 5. empty stand-ins for the native libraries that FsApplication loads
mkdir -p "$t/native"
for lib in fs sqlcipher; do
  gcc -shared -fPIC -o "$t/native/lib$lib.so" "$base/stubs/native/empty.c"
done
