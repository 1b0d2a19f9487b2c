#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars (classes into target/classes,
# Robolectric's own into target/test-classes), packs the app's, Capacitor's and the AARs' res and
# assets into target/app.ap_ with Debian's aapt, keeping the ids of the committed R files, writes
# R for the library packages and points Robolectric at the package.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
cap=node_modules/@capacitor/android/capacitor/src/main
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf $t/aar $t/public $t/generated-sources/r
mkdir -p $t/aar $t/public/values $t/generated-sources/r $t/test-classes/com/android/tools

res=(-S src/main/res -S $cap/res)
assets=(-A src/main/assets -A $cap/assets)
packages=com.getcapacitor.android
for aar in $t/aars/*.aar $t/test-aars/*.aar; do
    dir=$t/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    classes=$t/classes
    [[ $aar == $t/test-aars/* ]] && classes=$t/test-classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [[ -f $jar ]] && unzip -qo "$jar" -d $classes
    done
    if [[ -d $dir/res ]]; then
        res+=(-S "$dir/res")
    fi
    if [[ -d $dir/assets ]]; then
        assets+=(-A "$dir/assets")
    fi
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [[ -n $package ]] && packages+=:$package
done
# aapt v1 knows neither <id> nor the android:lStar attribute (API 31) of these AARs' values.
find $t/aar -path '*/res/values*' -name '*.xml' -exec sed -i \
    -e 's/<id name=/<item type="id" name=/g' \
    -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#' {} +

package() {
    aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -I $framework "$@"
}
# A first pass tells which resources exist; the committed ids are then pinned on those.
package "${res[@]}" -F $t/unpinned.ap_
aapt dump resources $t/unpinned.ap_ > $t/unpinned.txt
java build/PublicXml.java $t/unpinned.txt src/main/java/br/com/obtevia/app/R.java \
    src/main/java/androidx/recyclerview/R.java src/main/java/androidx/viewpager/R.java \
    > $t/public/values/public.xml
package -S $t/public "${res[@]}" "${assets[@]}" -F $t/app.ap_ \
    -m -J $t/generated-sources/r --extra-packages $packages --non-constant-id
# The committed R files stand in for these.
rm $t/generated-sources/r/br/com/obtevia/app/R.java $t/generated-sources/r/androidx/recyclerview/R.java \
    $t/generated-sources/r/androidx/viewpager/R.java

cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$t/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=br.com.obtevia.app
EOF
