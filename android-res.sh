#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the library aars copied to target/aars, puts
# their classes on the classpath (target/classes), and compiles the app's resources with Debian's
# aapt into R classes (target/generated-sources/r) and the resource apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
target=target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/aar" "$target/classes" "$target/generated-sources/r" src/main/assets

res_args=(-S src/main/res)
packages=()
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aar/$name"
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && { unzip -q -o "$jar" -d "$target/classes" -x "META-INF/*" || [ $? -eq 11 ]; }
    done
    if [ -d "$dir/res" ]; then
        # aapt v1 rejects some newer resource forms: rewrite them, and drop API 31 folders.
        rm -rf "$dir"/res/*-v31
        find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
            -e 's#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item type="dimen" name="\1">\2</item>#g' {} +
        find "$dir/res" -path '*/values*/*.xml' -exec perl -0pi -e \
            's#<attr format="[^"]*" (name="android:[^"]+")#<attr $1#g; s#(<attr name="android:[^"]+") format="[^"]*"#$1#g' {} +
        find "$dir/res" -path '*/layout*/*.xml' -exec perl -0pi -e \
            's#"\@id/#"\@+id/#g' {} +
        res_args+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
    "${res_args[@]}" -A src/main/assets -J "$target/generated-sources/r" \
    ${extra:+--extra-packages "$extra"} -F "$target/resources.ap_"

config="$target/test-classes/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_custom_package=com.solmetor.pixelgun.airplanes.modsmcpe
EOF
