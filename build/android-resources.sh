#!/usr/bin/env bash
# Run by Maven at generate-sources: unpacks the AARs that dependency:copy-dependencies put in
# target/aars, builds the question bank from its SQL, and has Debian's aapt make R for the app and
# every AAR package, and the resources .ap_ that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/aar" "$T/assets" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/assets" "$T/generated-sources/r"

packages=(cn.nortarix.base)
res=()
for aar in "$T"/aars/*.aar; do
    dir="$T/aar/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$dir"
    # classes go onto the compile and test classpath; META-INF stays for Kotlin's module files
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes"
    done
    if [ -d "$dir/res" ]; then
        # aapt 10 only knows the <item type="id"> form
        { grep -rlZ '<id name=' "$dir/res" || true; } | xargs -0 -r sed -i -E 's#<id name="([^"]+)"[^/]*/>#<item type="id" name="\1"/>#g'
        res+=(-S "$dir/res")
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done

cp -r src/main/assets/. "$T/assets/"
sqlite3 "$T/assets/jiakao2.db" < src/main/sql/jiakao2.sql

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -A "$T/assets" -F "$T/resources.ap_" -J "$T/generated-sources/r" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
