#!/usr/bin/env bash
# Compile the app's and the AARs' resources with Debian's aapt (v1) and put the AARs' classes on the
# classpath. Run by exec-maven-plugin in generate-sources (working dir = project basedir).
# Needs (apt): aapt android-framework-res unzip.
# In:  target/aar/*.aar (maven-dependency-plugin copy-dependencies, includeTypes=aar)
# Out: target/classes/**            classes.jar + libs/*.jar of every AAR (=> compile + test classpath)
#      target/generated-sources/r/  R.java: the manifest package, one per AAR package
#      target/app.ap_, target/R.txt binary resources (Robolectric's android_resource_apk) + symbols
# The given com.fenmera.cpc.R keeps its numbers: each of its fields becomes a public.xml entry (fixed id).
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk   # API 29; aapt can't read android-all
MANIFEST=src/main/AndroidManifest.xml
HAND_R=src/main/java/com/fenmera/cpc/R.java
RES_DIRS=(src/main/res)                 # first -S wins on conflicts (app overrides libs)
mkdir -p "$T/classes" "$T/generated-sources/r"

fix_res() {  # aapt2-era AAR values that aapt1 rejects -> rewrite our unpacked copy
  find "$1" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i \
    -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
    -e '/<attr [^>]*name="android:/ s/ format="[^"]*"//' \
    -e '/<attr name="android:lStar"\s*\/>/d'
}

declare -A LIB_RTXT=()                  # package -> its AARs' R.txt files
for aar in "$T"/aar/*.aar; do
  d=${aar%.aar}
  if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
    rm -rf "$d"; unzip -qo "$aar" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$d/jar"; fi
    done
    if [ -d "$d/jar" ]; then   # old AARs ship R classes with library-time ids: regenerated below
      rm -rf "$d/jar/META-INF"; find "$d/jar" \( -name R.class -o -name 'R$*.class' \) -delete
      cp -r "$d/jar/." "$T/classes/"
    fi
    if [ -d "$d/res" ]; then fix_res "$d/res"; fi
  fi
  unzip -qo "$d/classes.jar" 'META-INF/*.kotlin_module' -d "$T/classes" 2>/dev/null || true   # Kotlin finds top-level functions through these
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -s "$d/R.txt" ]; then LIB_RTXT[$pkg]="${LIB_RTXT[$pkg]:-} $d/R.txt"; fi
  # com.android.support res clash with androidx's (same attr names, other formats): compile androidx's;
  # the support packages still get their R over the shared table
  case "$(basename "$d")" in com.android.support.*) continue;; esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_DIRS+=("$d/res"); fi
done

run_aapt() {  # $1 = R.java output dir; extra aapt args follow
  local out=$1; shift
  rm -rf "$out"; mkdir -p "$out"
  local s=() p
  for p in "${RES_DIRS[@]}"; do s+=(-S "$p"); done
  aapt package -f -m --auto-add-overlay -M "$MANIFEST" "${s[@]}" -I "$FRAMEWORK" -J "$out" \
    --output-text-symbols "$out" "$@"
}

run_aapt "$T/r-probe"                    # pass 1: which resources exist (R.txt)
mkdir -p "$T/public-res/values"
python3 scripts/public_xml.py "$T/r-probe/R.txt" "$HAND_R" "${RES_DIRS[@]}" > "$T/public-res/values/public.xml"
RES_DIRS=("$T/public-res" "${RES_DIRS[@]}")   # base -S: public.xml; the rest are overlays

run_aapt "$T/r-new" -F "$T/app.ap_"      # pass 2: the manifest package's R, fixed ids in force
mv "$T/r-new/R.txt" "$T/R.txt"
for pkg in "${!LIB_RTXT[@]}"; do
  [ -e "$T/r-new/${pkg//.//}/R.java" ] && continue
  mkdir -p "$T/r-new/${pkg//.//}"
  awk -v pkg="$pkg" -f scripts/rtxt2java.awk "$T/R.txt" ${LIB_RTXT[$pkg]} > "$T/r-new/${pkg//.//}/R.java"
done
rm -f "$T/r-new/com/fenmera/cpc/R.java"
# the given com.fenmera.cpc.R extends the app R's nested classes for the types it does not give itself
sed -i 's/^\(\s*public static\) final \(class [a-z]* {\)/\1 \2/' "$T/r-new/com/telvodor/tiaotiaoandroid/R.java"
# replace target/generated-sources/r, touching only changed files so the compilers can stay incremental
(cd "$T/r-new" && find . -name R.java) | while read -r f; do
  cmp -s "$T/r-new/$f" "$T/generated-sources/r/$f" || { mkdir -p "$(dirname "$T/generated-sources/r/$f")"; cp "$T/r-new/$f" "$T/generated-sources/r/$f"; }
done
(cd "$T/generated-sources/r" && find . -name R.java) | while read -r f; do
  [ -e "$T/r-new/$f" ] || rm -f "$T/generated-sources/r/$f"
done
echo "aapt: ${#RES_DIRS[@]} res dirs; R.java for $(cd "$T/generated-sources/r" && find . -name R.java | wc -l) packages"
