#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the support libraries' AARs, puts their
# classes on the class path (target/classes; androidx.test's into target/test-classes), links the
# app's resources with Debian's aapt into R classes and target/resources.ap_ for Robolectric, and
# makes the key pair of the stand-in shop server (stubs/) with the truststore the app's JVM uses.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/aar" "$t"/shop-*.p12 "$t/shop.cer"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes" "$t/generated-sources/r"
res=() pkgs=()
for a in "$t"/aars/*.aar "$t"/test-aars/*.aar; do
    d="$t/aar/$(basename "$a" .aar)"
    unzip -qo "$a" -d "$d"
    out="$t/classes"
    case "$a" in "$t"/test-aars/*) out="$t/test-classes" ;; esac
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -qo "$j" -d "$out"; fi
    done
    if [ "$out" = "$t/classes" ]; then
        if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"

keytool -genkeypair -alias shop -keyalg RSA -keysize 2048 -validity 3650 -dname CN=shop.example \
    -ext SAN=dns:shop.example,dns:demo.shop.example,dns:api.store.example -storetype PKCS12 \
    -keystore "$t/shop-key.p12" -storepass changeit -keypass changeit 2>/dev/null
keytool -exportcert -alias shop -keystore "$t/shop-key.p12" -storepass changeit -file "$t/shop.cer" 2>/dev/null
keytool -importcert -noprompt -alias shop -file "$t/shop.cer" -storetype PKCS12 \
    -keystore "$t/shop-trust.p12" -storepass changeit 2>/dev/null
