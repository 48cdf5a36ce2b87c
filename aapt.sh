# Makes com.sdk.leoapplication.R and target/resources.ap_ from the app's manifest, res/ and assets/
# together with the resources of the androidx aars (run by Maven in generate-sources).
set -euo pipefail
T=$PWD/target
S=() P=
x() { unzip -qo "$1" -d "$2" 2>/dev/null || (mkdir -p "$2" && cd "$2" && jar xf "$1"); }
mkdir -p "$T/classes" "$T/generated-sources/r"
for aar in "$T"/aars/*.aar; do
  a=${aar%.aar}
  x "$aar" "$a"
  [ -f "$a/classes.jar" ] && x "$a/classes.jar" "$T/classes"
  if [ -n "$(ls -A "$a/res" 2>/dev/null)" ]; then
    find "$a/res" -path '*/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/' {} +
    S+=(-S "$a/res")
    P+=:$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$a/AndroidManifest.xml" | head -1)
  fi
done
aapt package -f -m --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk \
  -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" -A src/main/assets \
  --extra-packages "${P#:}" -J "$T/generated-sources/r" -F "$T/resources.ap_"
