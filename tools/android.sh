#!/usr/bin/env bash
# Prepares what Maven cannot: fetches the AAR libraries, unpacks them, merges their classes
# into target/android/aars.jar, and runs Debian's aapt over src/main/res and the AARs' res
# to make the R classes (target/android/gen) and the resource apk that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
out=${ANDROID_OUT:-target/android}
fw=/usr/share/android-framework-res/framework-res.apk
rm -rf "$out/gen" "$out/unpacked" && mkdir -p "$out/aars" "$out/gen" "$out/unpacked"
mvn -q -B -f tools/aars.xml dependency:copy -Daar.dir="$PWD/$out/aars"
res_args=() pkgs=()
for aar in "$out"/aars/*.aar; do
  d="$out/unpacked/$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$d" 'classes.jar' 'res/*' 'libs/*.jar' AndroidManifest.xml 2>/dev/null || true
  # aapt v1 knows no <id name=".."/> tag: write it as the item it stands for
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  find "$d" -path '*/res/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/' {} +
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
done
python3 - "$out" <<'PY'
import glob, sys, zipfile
out = sys.argv[1]
seen = set()
with zipfile.ZipFile(f"{out}/aars.jar", "w", zipfile.ZIP_DEFLATED) as merged:
    for jar in sorted(glob.glob(f"{out}/unpacked/*/classes.jar") + glob.glob(f"{out}/unpacked/*/libs/*.jar")):
        with zipfile.ZipFile(jar) as z:
            for name in z.namelist():
                if name not in seen and not name.endswith("/") and (not name.startswith("META-INF/") or name.endswith(".kotlin_module")):
                    seen.add(name)
                    merged.writestr(name, z.read(name))
PY
# R for the app's own packages whose R.java is not in the tree, and for every library.
own=$(tr '\n' ':' < tools/r-packages.txt)
extra=$(printf '%s:' "${pkgs[@]}")
aapt package -f -m --auto-add-overlay -J "$out/gen" -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" -A src/main/assets -I "$fw" -F "$out/resources.ap_" \
  --extra-packages "${own}${extra%:}"
python3 tools/swap_res_types.py "$out/resources.ap_" "$out/gen"
