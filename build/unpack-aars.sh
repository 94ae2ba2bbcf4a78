#!/usr/bin/env bash
# Run by the pom (generate-sources) with the AAR files of the dependencies: unpacks each, puts its
# classes in target/classes, then runs aapt (the app's resources first) for the R classes and
# target/resources.ap_, which Robolectric loads.
set -e
aar=target/aar
mkdir -p $aar target/r target/classes
libres=()
pkgs=()
for f in "$@"; do
    d=$aar/$(basename "$f" .aar)
    rm -rf "$d"
    unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d target/classes
    done
    [ -d "$d/res" ] || continue
    # aapt v1 reads no <id name=...>, no format on an android: attr, and no @id/ to a new id.
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's/<id name=/<item type="id" name=/g;
        s/(<attr [^>]*name="android:[^"]*"[^>]*) format="[^"]*"/\1/g;
        s/(<attr[^>]*) format="[^"]*"([^>]*name="android:)/\1\2/g' {} +
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    libres+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
    -M src/main/AndroidManifest.xml -S src/main/res "${libres[@]}" -J target/r \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F target/resources.ap_
javac -nowarn -d target/classes $(find target/r -name R.java)
