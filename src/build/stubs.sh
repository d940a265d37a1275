#!/usr/bin/env bash
# Points the hosts that the code fetches from at this machine, for the web-API stand-in
# (stubs/jp/co/weltalin/android/webapi/WebApiServer.java):
#   <out>/hosts      each host named in a URL under src/main, mapped to 127.0.0.1 (-Djdk.net.hosts.file)
#   <out>/stubs.p12  a self-signed certificate for those names, with its key: the server's key store
#                    and the tests' trust store (javax.net.ssl.keyStore / trustStore, password changeit)
# Usage: stubs.sh <basedir> <out> <java.home>
set -euo pipefail
base=$1 out=$2 java=$3
mkdir -p "$out"
hosts=$(grep -rhoE 'https?://[A-Za-z0-9-]+(\.[A-Za-z0-9-]+)+' "$base/src/main" | sed -E 's#^https?://##' | tr 'A-Z' 'a-z' | sort -u)
{ echo "127.0.0.1 localhost $(hostname)"; for h in $hosts; do echo "127.0.0.1 $h"; done; } > "$out/hosts.new"
if [ -f "$out/stubs.p12" ] && cmp -s "$out/hosts.new" "$out/hosts"; then rm "$out/hosts.new"; exit 0; fi
mv "$out/hosts.new" "$out/hosts"
rm -f "$out/stubs.p12"
san=$(for h in localhost $hosts; do printf 'dns:%s,' "$h"; done)
"$java/bin/keytool" -genkeypair -keystore "$out/stubs.p12" \
  -storetype PKCS12 -storepass changeit -alias stubs -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=localhost" -ext "SAN=${san%,}" > "$out/keytool.log" 2>&1 || { cat "$out/keytool.log"; exit 1; }
