#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to T/aars (T: the build folder, target by default), puts their
# classes on the class path (T/classes) and links the app's resources with theirs into
# T/app-res.apk, writing R to T/generated-sources/r.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar-x $T/flat $T/generated-sources/r
mkdir -p $T/aar-x $T/flat $T/classes $T/generated-sources/r
links=() packages=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-x/$name
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --dir "$dir/res" -o $T/flat/$name.zip
    links+=(-R $T/flat/$name.zip)
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
aapt2 compile --dir src/main/res -o $T/flat/app.zip
aapt2 link -o $T/app-res.apk --manifest src/main/AndroidManifest.xml -I $FW "${links[@]}" \
  -R $T/flat/app.zip --auto-add-overlay --no-version-vectors \
  --java $T/generated-sources/r --extra-packages "$(IFS=:; echo "${packages[*]}")"
# The first commit's R$ classes and R.java stand in for these.
rm -f $T/generated-sources/r/com/rr/mzqine/R.java
perl -0pi -e 's/\n  public static final class (layout|string) \{.*?\n  \}//sg' \
  $T/generated-sources/r/androidx/constraintlayout/widget/R.java
