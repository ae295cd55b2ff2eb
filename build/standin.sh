#!/usr/bin/env bash
# Makes the stand-in server's key store, the trust store holding its certificate, and the hosts file that
# points the app's backend hosts at this machine (target/standin/). Run from the repo root. The run then takes:
#   -Djdk.net.hosts.file=target/standin/hosts -Djavax.net.ssl.trustStore=target/standin/truststore.p12
#   -Djavax.net.ssl.trustStorePassword=standin
set -euo pipefail
dir=target/standin
pass=standin  # also StandInServer.PASSWORD
# The app's own backend hosts: APIClient base URL, APE API, shop API, translation, image CDNs.
hosts=(service.example service-dev.example api.service.example api-dev.service.example
       shop-api.example shop-api.dev.example translate-functions.example
       content.imagecdn.example content.imagehost.example media.example)
# localhost and this machine's name too: the hosts file replaces name resolution in the JVM.
line="127.0.0.1 localhost $HOSTNAME ${hosts[*]}"
if [ -f "$dir/keystore.p12" ] && [ -f "$dir/truststore.p12" ] && [ "$(cat "$dir/hosts" 2>/dev/null)" = "$line" ]; then
  exit 0
fi
rm -rf "$dir" && mkdir -p "$dir"
san=$(printf 'dns:%s,' "${hosts[@]}")
keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=standin" \
  -ext "SAN=${san%,}" -storetype PKCS12 -keystore "$dir/keystore.p12" -storepass "$pass" -keypass "$pass" 2>/dev/null
keytool -exportcert -rfc -alias standin -keystore "$dir/keystore.p12" -storepass "$pass" -file "$dir/standin.pem" 2>/dev/null
keytool -importcert -noprompt -alias standin -file "$dir/standin.pem" -storetype PKCS12 \
  -keystore "$dir/truststore.p12" -storepass "$pass" 2>/dev/null
echo "$line" > "$dir/hosts"
