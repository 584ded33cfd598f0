#!/usr/bin/env bash
# Android resources for a Maven build, called from pom.xml (antrun, phase generate-sources) as
#   aapt.sh <basedir> <target>
# Needs Debian's aapt, android-framework-res and unzip (apt-get install aapt android-framework-res unzip).
#  1. unzips every AAR listed in <target>/aars.txt (dependency:build-classpath, includeTypes=aar) and each
#     AAR's classes.jar and libs/*.jar into <target>/classes, so javac and surefire see them;
#  2. compiles the app's res plus every AAR's res with aapt v1 into <target>/resources.ap_ (read by
#     Robolectric via test_config.properties) and writes an R.java for each library package whose classes
#     use <pkg>.R into <target>/generated-sources/r;
#  3. if the app has its own src/main/java/<pkg>/R.java, pins every id it names with a generated
#     public.xml, and does not emit aapt's R.java for the app package.
set -euo pipefail
base=$1; target=$2
fw=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
manifest=$base/src/main/AndroidManifest.xml
appres=$base/src/main/res
aar=$target/aar; gen=$target/generated-sources/r; extra=$target/res-extra
rm -rf "$aar" "$gen" "$extra"
mkdir -p "$aar" "$gen" "$extra/ids/values" "$extra/pin/values" "$extra/sym" "$target/classes"
apppkg=$(grep -o 'package="[^"]*"' "$manifest" | head -1 | cut -d'"' -f2)
appR=$base/src/main/java/${apppkg//.//}/R.java

# 1. AARs -------------------------------------------------------------------------------------------
RES_ARGS=(); RES_DIRS=(); R_PKGS=()
for f in $(tr ':' ' ' < "$target/aars.txt"); do
  d=$aar/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$target/classes"; fi
  done
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -f "$d/classes.jar" ] && unzip -p "$d/classes.jar" '*.class' | grep -ac "${pkg//.//}/R\\$" > /dev/null; then
    R_PKGS+=("$pkg")
  fi
  if [ -d "$d/res" ]; then
    # aapt v1 fix-ups: aapt2's <id name=".."/> shorthand; format= on re-declared android: attrs
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    RES_ARGS+=(-S "$d/res"); RES_DIRS+=("$d/res")
  fi
done
# no module descriptors or jar signatures in the output directory
rm -rf "$target/classes/module-info.class" "$target/classes/META-INF/versions" "$target"/classes/META-INF/*.{SF,RSA,DSA}

# aapt v1 cannot forward-reference @id/x before its @+id/x: declare every id (and every R.id) up front
{ grep -rhoE '@\+id/[A-Za-z0-9_]+' "$appres" "${RES_DIRS[@]}" 2>/dev/null | sed 's#@+id/##' || true
  if [ -f "$appR" ]; then
    awk '/static final class id /{f=1;next} f&&/^ *}/{f=0} f&&/ int /{s=$0;sub(/ *=.*/,"",s);sub(/.* /,"",s);print s}' "$appR"
  fi
} | sort -u | { echo '<resources>'; sed 's#.*#  <item type="id" name="&"/>#'; echo '</resources>'; } > "$extra/ids/values/ids.xml"

aapt_() {
  aapt package -f --auto-add-overlay --no-version-vectors -M "$manifest" "$@" -S "$appres" "${RES_ARGS[@]}" \
    -S "$extra/ids" -I "$fw"
}

# 3. public.xml from the hand-written R.java ---------------------------------------------------------
PIN=(); at=1
if [ -f "$appR" ]; then
  # R.java entries as "type name value" (styleables are arrays of attr ids, not resources)
  awk '/static final class [a-z]+ / { t = $0; sub(/.*class /, "", t); sub(/ .*/, "", t); next }
       t != "styleable" && /static (final )?int [A-Za-z0-9_]+ *= *[0-9]+;/ {
         s = $0; sub(/.*static (final )?int /, "", s); n = s; sub(/ *=.*/, "", n); v = s; sub(/.*= */, "", v); sub(/;.*/, "", v)
         print t, n, v }' "$appR" > "$extra/pins.txt"
  # what exists: a first aapt pass without pins; aapt fails on a public.xml entry it cannot find
  # ("Public symbol layout/x declared here is not defined."), so such entries are left out with a warning
  aapt_ -J "$extra/sym" --output-text-symbols "$extra/sym"
  awk 'NR == FNR { have[$2 " " $3] = 1; next } !(($1 " " $2) in have) { print "aapt.sh: WARNING: R." $1 "." $2 " has no resource, not pinned" > "/dev/stderr"; next } 1' \
    "$extra/sym/R.txt" "$extra/pins.txt" > "$extra/pins-found.txt"
  # aapt v1 aborts unless attr is type 0x01 ("First type is not attr!"); aapt2, where such an R.java comes
  # from, puts attr at 0x03. Pin attrs at 0x7f01NNNN (and whatever R.java has at 0x01 at the attr type)
  # and let SwapTypes.java swap the two type ids in resources.ap_ and the library R.java files afterwards.
  at=$(awk '$1 == "attr" { printf "%d", int($3 / 65536) % 256; exit }' "$extra/pins.txt"); at=${at:-1}
  # style names have dots where R.java has underscores
  grep -rhoE '<style name="[^"]+"' "$appres" "${RES_DIRS[@]}" 2>/dev/null | cut -d'"' -f2 | sort -u > "$extra/styles.txt" || true
  awk -v at="$at" -v styles="$extra/styles.txt" '
    BEGIN { while ((getline l < styles) > 0) { k = l; gsub(/\./, "_", k); m[k] = l }; print "<resources>" }
    { t = $1; n = $2; v = $3; ty = int(v / 65536) % 256
      if (t == "style" && (n in m)) n = m[n]
      if (ty == at) v -= (at - 1) * 65536; else if (ty == 1) v += (at - 1) * 65536
      printf "  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", t, n, v }
    END { print "</resources>" }' "$extra/pins-found.txt" > "$extra/pin/values/public.xml"
  PIN=(-S "$extra/pin")
fi

# 2. compile -----------------------------------------------------------------------------------------
# aapt v1 would write the same ~2.4 MB of symbols into every --extra-packages R.java; have it write one
# library R.java and make the others empty subclasses of it (a getstatic on androidx.core.R$attr finds the
# inherited field), which keeps javac at ~2 s instead of ~10 s.
first=${R_PKGS[0]:-}
aapt_ "${PIN[@]}" -m -J "$gen" ${first:+--extra-packages "$first"} -F "$target/resources.ap_"
if [ "$at" != 1 ]; then
  java "$base/build/SwapTypes.java" "$target/resources.ap_" "$gen" 1 "$at"
fi
if [ -f "$appR" ]; then rm -f "$gen/${apppkg//.//}/R.java"; fi   # the app keeps its own R.java
if [ -n "$first" ]; then
  first_r=$gen/${first//.//}/R.java
  sed -i -E 's/^    public static final class ([a-z_]+) \{/    public static class \1 {/' "$first_r"
  inner=$(grep -oE '^    public static class [a-z_]+ ' "$first_r" | awk '{print $4}')
  for p in "${R_PKGS[@]:1}"; do
    mkdir -p "$gen/${p//.//}"
    { echo "package $p;"; echo "public final class R {"
      for c in $inner; do echo "  public static final class $c extends $first.R.$c {}"; done
      echo "}"; } > "$gen/${p//.//}/R.java"
  done
fi
echo "aapt.sh: $target/resources.ap_ from app res + ${#RES_DIRS[@]} AAR res dirs; R classes for: ${R_PKGS[*]}"
