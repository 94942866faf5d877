#!/usr/bin/env bash
# Part of the Maven build (generate-sources): takes the unpacked AARs' classes onto the class path
# (target/classes), runs Debian's aapt over the app's res/ and the AARs' res/ to make R and the
# resource package, and tells Robolectric where they are.
set -e
cd "$(dirname "$0")/.."
T=$PWD/target
mkdir -p "$T/classes" "$T/generated-sources/r"
res=() pkgs=()
for f in "$T"/aar/*.aar; do
  a=${f%.aar}
  if [ ! "$a" -nt "$f" ]; then
    rm -rf "$a"; unzip -qo "$f" -d "$a"
    # newer AARs write what Debian's aapt 1 cannot read: <id .../>, formats on android: attrs, ids used before they
    # are made, android:lStar (API 31; kept as a local attr so that the R field the library reads stands)
    [ -d "$a/res" ] && find "$a/res" -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
      -e 's#<attr name="android:lStar"/>#<attr format="float" name="android_lStar"/>#' \
      -e 's/format="[a-z|]*" name="android:/name="android:/g' -e 's#"@id/#"@+id/#g' {} +
  fi
  [ -f "$a/classes.jar" ] && unzip -qo "$a/classes.jar" -d "$T/classes"
  for j in "$a"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  if [ -d "$a/res" ]; then
    res+=(-S "$a/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$a/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" --extra-packages "$extra" -F "$T/resources.ap_"
mkdir -p "$T/classes/com/android/tools"
cat > "$T/classes/com/android/tools/test_config.properties" <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.telvanex.radio.east.timor
END
