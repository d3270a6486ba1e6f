#!/bin/sh
# Regenerates the stand-in server's TLS key pair (server.jks), its trust store (truststore.jks) and the hosts file; password "changeit".
set -e
cd "$(dirname "$0")"
HOSTS="app-server.example api.example server.example api.service.example backend.example app.example api.server.example pay.example gifts.example chatserver.example media.example privacy-host.example terms-host.example"
SAN=""
for h in $HOSTS; do SAN="${SAN}dns:$h,"; done
rm -f server.jks truststore.jks server.crt
keytool -genkeypair -alias stubserver -keyalg RSA -keysize 2048 -validity 36500 -dname "CN=stub server" \
  -ext "SAN=${SAN}ip:127.0.0.1" -keystore server.jks -storetype JKS -storepass changeit -keypass changeit
keytool -exportcert -alias stubserver -keystore server.jks -storepass changeit -file server.crt
keytool -importcert -noprompt -alias stubserver -file server.crt -keystore truststore.jks -storetype JKS -storepass changeit
rm -f server.crt
{ echo "# Hosts file for the stand-in server: every host name the app uses points at 127.0.0.1"; for h in $HOSTS; do echo "127.0.0.1 $h"; done; } > hosts
