#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied, puts their classes on the class path
# (target/classes) and packages the app's and the libraries' resources with aapt2 for Robolectric.
# Usage: android-resources.sh <basedir> <build dir> <android-all jar for aapt2 -I>
set -euo pipefail
base=$1; out=$2; framework=$3
aars=$out/aars; unpacked=$out/aar; gen=$out/generated-sources/r; work=$out/aapt
# Nothing to do when the package is newer than every input.
if [ -f "$out/resources.ap_" ] && [ -z "$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" \
    "$base/src/main/java/com/syrovik/R.java" "$aars" "$0" -newer "$out/resources.ap_" -print -quit)" ]; then
  exit 0
fi
rm -rf "$unpacked" "$gen" "$work"; mkdir -p "$unpacked" "$gen" "$work" "$out/classes"
packages=(); flats=()
# Debian's aapt2 predates <macro>: put each macro's value where @macro/name stands, then drop the macros.
expand_macros() {
  grep -rqs '<macro ' "$1" || return 0
  python3 - "$1" <<'PY'
import pathlib, re, sys
files = list(pathlib.Path(sys.argv[1]).rglob("*.xml"))
macro = re.compile(r'\s*<macro name="([^"]+)">([^<]*)</macro>')
values = {m[0]: m[1] for f in files for m in macro.findall(f.read_text())}
def expand(text):
    return re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: expand(values[m[1]]), text)
for f in files:
    text = f.read_text()
    if "macro" in text:
        f.write_text(expand(macro.sub("", text)))
PY
}
for aar in "$aars"/*/*.aar; do
  name=$(basename "$aar" .aar); dir=$unpacked/$name
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out/classes"
  for lib in "$dir"/libs/*.jar; do [ -f "$lib" ] && unzip -q -o "$lib" -d "$out/classes"; done
  package=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  packages+=("$package")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    expand_macros "$dir/res"
    aapt2 compile --dir "$dir/res" -o "$work/$name.flata"
    flats+=(-R "$work/$name.flata")
  fi
done
# The app's own R.java is committed: its numbers are pinned, and the generated one is dropped.
awk '/static final class/ { type = $5 }
     /public static int/ { sub(";", "", $6); printf "com.syrovik:%s/%s = 0x%08x\n", type, $4, $6 }' \
  "$base/src/main/java/com/syrovik/R.java" > "$work/stable-ids.txt"
aapt2 compile --dir "$base/src/main/res" -o "$work/app.flata"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -v '^com.syrovik$' | paste -sd: -)
aapt2 link --auto-add-overlay --no-version-vectors -I "$framework" \
  --manifest "$base/src/main/AndroidManifest.xml" --stable-ids "$work/stable-ids.txt" \
  "${flats[@]}" -R "$work/app.flata" --extra-packages "$extra" --java "$gen" -o "$out/resources.ap_"
rm -f "$gen/com/syrovik/R.java"
