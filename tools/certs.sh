#!/usr/bin/env bash
# Run by Maven (phase generate-test-resources): the stand-in server's self-signed certificate for
# every host in stubs/hosts, and the trust store the test and run JVMs are given. Made again when stubs/hosts changes.
set -euo pipefail
cd "$(dirname "$0")/.."
dir=target/certs
[ "$dir/truststore.p12" -nt stubs/hosts ] && exit 0
rm -rf "$dir"
mkdir -p "$dir"
san=$(awk '!/^#/ && NF > 1 { printf "%sdns:%s", sep, $2; sep="," }' stubs/hosts)
keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -dname "CN=stand-in server" -ext "SAN=$san" \
  -validity 3650 -keystore "$dir/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit
keytool -exportcert -alias standin -keystore "$dir/server.p12" -storepass changeit -rfc -file "$dir/server.crt"
keytool -importcert -noprompt -alias standin -file "$dir/server.crt" -keystore "$dir/truststore.p12" \
  -storetype PKCS12 -storepass changeit
