# Run by pom.xml with the aar libraries: unpacks them, makes R and the resource package with aapt,
# and adds the Java that cordova-plugin-wechat's install hook puts into an app.
set -e
test -d node_modules || npm ci --ignore-scripts
rm -rf target/aar target/gen
mkdir -p target/aar target/classes target/gen/xu/li/cordova/wechat
for a in "$@"; do
  d=target/aar/$(basename $a .aar)
  unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d target/classes
  if test -d $d/res; then
    res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
  fi
done
# this aapt knows no <id> tag
sed -i 's/<id name=/<item type="id" name=/' target/aar/*/res/values/values.xml
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J target/gen -F target/app.apk --extra-packages ${pkgs#:}
w=node_modules/cordova-plugin-wechat/src/android
cp $w/Wechat.java $w/Util.java target/gen/xu/li/cordova/wechat
e=target/gen/com/zenmevo/resident/gksstgkbyjicwcpz2f/wxapi
mkdir -p $e
sed 's/^package __PACKAGE_NAME__;/package com.zenmevo.resident.gksstgkbyjicwcpz2f.wxapi;/' $w/EntryActivity.java > $e/EntryActivity.java
