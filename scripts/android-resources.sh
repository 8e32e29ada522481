#!/usr/bin/env bash
# Prepares what the Android Gradle plugin would: the AARs' classes on the class paths, their
# resources and the app's linked by aapt2 into target/resources.ap_, and the R classes.
# Usage: android-resources.sh AAPT2 FRAMEWORK_RES_APK AAR_DIR TEST_AAR_DIR TARGET_DIR R_DIR
set -euo pipefail
aapt2=$1 framework=$2 aars=$3 test_aars=$4 target=$5 rdir=$6
base=$(cd "$(dirname "$0")/.." && pwd)
work=$target/aar-unpacked
rm -rf "$work" "$rdir"
mkdir -p "$work" "$rdir" "$target/classes" "$target/test-classes" "$target/flat"

# Packages whose R classes are in the sources (they keep their pinned ids).
own_r="androidx.cardview androidx.lifecycle.ktx androidx.lifecycle.runtime androidx.lifecycle.viewmodel.savedstate"
packages=()
links=()
unpack() { # aar, classes destination
    local name dir
    name=$(basename "$1" .aar)
    dir=$work/$name
    unzip -qo "$1" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2"
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$2"; done
    return 0
}
for aar in "$aars"/*.aar; do
    unpack "$aar" "$target/classes"
    dir=$work/$(basename "$aar" .aar)
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        "$aapt2" compile --dir "$dir/res" -o "$target/flat/$(basename "$dir").flata"
        links+=(-R "$target/flat/$(basename "$dir").flata")
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        case " $own_r " in *" $pkg "*) ;; *) packages+=("$pkg") ;; esac
    fi
done
for aar in "$test_aars"/*.aar; do
    unpack "$aar" "$target/test-classes"
done
# Their Kotlin module files are newer than this compiler reads.
rm -f "$target/test-classes/META-INF/"*.kotlin_module

"$aapt2" compile --dir "$base/src/main/res" -o "$target/flat/app.flata"
extra=$(IFS=:; echo "${packages[*]}")
"$aapt2" link -o "$target/resources.ap_" -I "$framework" \
    --manifest "$base/src/main/AndroidManifest.xml" --auto-add-overlay --no-version-vectors \
    "${links[@]}" -R "$target/flat/app.flata" \
    --java "$rdir" --extra-packages "$extra"
