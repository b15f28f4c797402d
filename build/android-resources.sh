#!/usr/bin/env bash
# Build step run by the pom (generate-sources): takes each AAR's classes.jar onto the class path
# (target/classes, or target/test-classes for the test AARs), links src/main/res with the AARs'
# res/ through Debian's aapt, compiles the R classes of the app's and the AARs' packages (and
# butterknife's R2) into target/classes, and packs the resource APK that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGES="com.obraren.main com.obraren.business com.obraren.sceneadsdk com.obraren.sceneadsdk.base
  com.obraren.sceneadsdk.support com.obraren.sceneadsdk.csjcore com.obraren.sceneadsdk.baiducore
  com.obraren.vipgift.push com.obraren.wallpaper com.obraren.outsidead com.quavafen.charge
  cn.obraren.company.base com.obraren.web com.oppo.news"

rm -rf $T/aar-res $T/r-src
mkdir -p $T/aar-res $T/r-src $T/classes $T/test-classes
for aar in $T/aar-test/*.aar; do
  unzip -qo "$aar" classes.jar -d $T/aar-res/test && unzip -qo $T/aar-res/test/classes.jar -d $T/test-classes
done
res=() packages=()
for aar in $T/aar/*.aar; do
  d=$T/aar-res/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d" classes.jar AndroidManifest.xml 'res/*' 2>/dev/null || true
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  [ -d "$d/res" ] || continue
  res+=(-S "$d/res")
  # aapt 1 reads neither <id name=".."/> in values, nor a format given again to an android:
  # attribute, nor a forward @id/ reference: the copies that are linked are adapted.
  find "$d/res" -path '*/values*/*.xml' -exec sed -i -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[a-z|]*" name="android:#<attr name="android:#g' {} +
  find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
done
# ARouter's api still names support-library classes: their androidx names, as Jetifier gives them
python3 build/jetify.py $(grep -rl 'android/support/' $T/classes/com/alibaba/android/arouter)
extra=$(echo $APP_PACKAGES "${packages[@]}" | tr ' ' '\n' | sort -u | paste -sd:)
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  "${assets[@]}" -I $FRAMEWORK -J $T/r-src --extra-packages "$extra" -F $T/resources.ap_
# butterknife's R2: R's ids as the constants that its annotations need
sed 's/public final class R /public final class R2 /' $T/r-src/com/obraren/main/R.java > $T/r-src/com/obraren/main/R2.java
javac -nowarn -encoding UTF-8 -d $T/classes $(find $T/r-src -name '*.java')

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
EOF
