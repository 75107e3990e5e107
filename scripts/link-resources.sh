#!/usr/bin/env bash
# Run by Maven in generate-sources (see pom.xml), after dependency:tree wrote target/deps.tgf and
# dependency:copy-dependencies copied every AAR to target/aar/<groupId>.<artifactId>-<version>.aar.
# Puts the AARs' classes on the class paths, links the app's and the libraries' res with aapt v1,
# and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$PWD
fw=/usr/share/android-framework-res/framework-res.apk
t=target; x=$t/aar-x; gen=$t/generated-sources/r; libr=$t/generated-sources/r-lib
rm -rf "$x" "$gen" "$libr" "$t/app-res" "$t/resources.ap_"
mkdir -p "$x" "$gen" "$libr" "$t/classes" "$t/test-classes/com/android/tools"

# Nodes of the verbose tree: "id g:a:type:v:scope ..." (omitted duplicates in parentheses).
declare -A ga_of=()
aars=()   # resolved AARs: g:a:v:scope
while read -r id label; do
  [[ $id == "#" ]] && break
  IFS=: read -r g a type v scope _ <<<"${label#(}"
  ga_of[$id]=$g:$a
  [[ $type == aar && $label != "("* ]] && aars+=("$g:$a:$v:${scope%% *}")
done < $t/deps.tgf
# Dependency order, users before what they use (aapt v1 gives the first -S priority).
order=$(sed '1,/^#$/d' $t/deps.tgf | while read -r from to _; do echo "${ga_of[$from]} ${ga_of[$to]}"; done | tsort)

# Unpack each AAR; its classes go to target/classes (test-scoped ones to target/test-classes).
declare -A dir_of=() pkg_of=()
for entry in "${aars[@]}"; do
  IFS=: read -r g a v scope <<<"$entry"
  d=$x/$g.$a
  unzip -q -o "$t/aar/$g.$a-$v.aar" -d "$d"
  out=$t/classes; [[ $scope == test ]] && out=$t/test-classes
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [[ -f $j ]]; then unzip -q -o "$j" -d "$out"; fi
  done
  [[ $scope == test ]] && continue
  dir_of[$g:$a]=$d
  pkg_of[$g:$a]=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
done

# Library res written by newer tools, made readable for aapt v1.
fix_res() {  # $1: res dir
  find "$1" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*"\s+(name="android:[^"]*")#<attr \1#g' {} +
  find "$1" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
}

# The app's res first (a copy: its layouts may use "@id/x" before "@+id/x"), then the libraries.
cp -r src/main/res $t/app-res
fix_res $t/app-res
args=(-S $t/app-res)
# Library packages whose R some class refers to (androidx.cardview's R is committed in src).
refs=" $( (grep -rhoa '[A-Za-z0-9_/]*/R\$' $t/classes || true) | sort -u | tr '\n' ' ') "
extra=()
for ga in $order; do
  d=${dir_of[$ga]:-}
  [[ -n $d ]] || continue
  if [[ -d $d/res ]]; then fix_res "$d/res"; args+=(-S "$d/res"); fi
  p=${pkg_of[$ga]}
  if [[ $p != androidx.cardview && $refs == *"${p//.//}/R\$ "* ]]; then extra+=("$p"); fi
done
[[ -d src/main/assets ]] && args+=(-A src/main/assets)
extra_csv=$(IFS=:; echo "${extra[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I $fw \
  "${args[@]}" ${extra_csv:+--extra-packages "$extra_csv"} -J $gen -F $t/resources.ap_

# Library R classes: straight to target/classes; only the app's R is left for kotlinc and javac.
app_pkg=$(grep -o 'package="[^"]*"' src/main/AndroidManifest.xml | head -1 | cut -d'"' -f2)
app_r=${app_pkg//.//}/R.java
(cd $gen && find . -name R.java ! -path "./$app_r" -exec cp --parents {} "$root/$libr" \; -delete)
find $libr -name R.java > $t/r-lib.txt
[[ -s $t/r-lib.txt ]] && javac -nowarn -encoding UTF-8 --release 17 -d $t/classes @$t/r-lib.txt

assets=$root/src/main/assets; [[ -d $assets ]] || { assets=$root/$t/no-assets; mkdir -p "$assets"; }
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$assets
android_resource_apk=$root/$t/resources.ap_
android_custom_package=$app_pkg
PROPS
