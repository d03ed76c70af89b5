#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that copy-dependencies put in target/aars
# (their classes into target/classes), links their resources with src/main/res through Debian's
# aapt2, writes the R classes that the library code reads, and tells Robolectric where the
# manifest and the linked resources are.
set -euo pipefail
cd "$(dirname "$0")"
top=$PWD
out=$top/target
rm -rf "$out/aar" "$out/res" "$out/generated-sources/r"
mkdir -p "$out/aar" "$out/res" "$out/classes" "$out/test-classes/com/android/tools"

links=()
packages=()
for aar in "$out"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$out/aar/$name
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar" classes.jar libs res R.txt AndroidManifest.xml)
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then (cd "$out/classes" && jar xf "$jar" && rm -rf META-INF); fi
    done
    if [ -d "$dir/res" ]; then
        aapt2 compile --dir "$dir/res" -o "$out/res/$name.zip"
        links+=(-R "$out/res/$name.zip")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

aapt2 compile --dir src/main/res -o "$out/res/app.zip"
aapt2 link -o "$out/resources.ap_" --manifest src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk --auto-add-overlay \
    "${links[@]}" -R "$out/res/app.zip" \
    --java "$out/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")"
# The committed R.java holds the app's own ids; the public.xml entries make the table agree.
rm "$out/generated-sources/r/com/app/camviewer/R.java"

printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
    "$top/src/main/AndroidManifest.xml" "$out/resources.ap_" \
    > "$out/test-classes/com/android/tools/test_config.properties"
