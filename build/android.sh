#!/usr/bin/env bash
# Puts the AARs' classes on the class path and links the resources with Debian's aapt2 (called by Maven at initialize).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target; X=$T/aar-x; FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $X $T/classes $T/generated-sources/r
pkgs=(com.renvivel com.renvivel.View com.dratelor.publicutils cn.jiguang.imui); libs=()
for aar in $T/aar/*.aar; do
  n=$(basename "$aar" .aar); d=$X/$n
  if [ ! -f $d/.done ]; then
    rm -rf $d; mkdir -p $d; unzip -qo "$aar" -d $d
    [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $T/classes
    for j in $d/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
    if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then aapt2 compile --dir $d/res -o $d/res.zip; fi
    touch $d/.done
  fi
  [ -f $d/res.zip ] && { libs+=($d/res.zip); pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)); }
done
rm -f $T/app-res.zip
aapt2 compile --dir src/main/res -o $T/app-res.zip
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt2 link -o $T/res.apk -I $FW --manifest src/main/AndroidManifest.xml --java $T/generated-sources/r \
  --auto-add-overlay --extra-packages "$extra" "${libs[@]}" -R $T/app-res.zip
