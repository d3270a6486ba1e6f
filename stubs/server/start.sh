#!/bin/sh
# Starts the stand-in backend server (HTTPS 443, HTTP 80 on 127.0.0.1 unless ports are given): ./stubs/server/start.sh [httpsPort httpPort]
set -e
cd "$(dirname "$0")/../.."
JAR="$HOME/.m2/repository/com/alibaba/fastjson/1.2.83/fastjson-1.2.83.jar"
[ -f "$JAR" ] || mvn -q dependency:get -Dartifact=com.alibaba:fastjson:1.2.83
OUT="${TMPDIR:-/tmp}/stubserver-classes"
mkdir -p "$OUT"
javac -d "$OUT" -cp "$JAR" $(find stubs/server/java -name '*.java')
exec java -cp "$OUT:$JAR" stubserver.StubServer "$@"
