#!/usr/bin/env bash
# Starts the integrator with its stand-ins, all on localhost: the Bitrix24 REST webhook stand-in
# (stubs/bitrix24) with the deals file given (stubs/bitrix24/negocios.json by default), GreenMail
# standalone for SMTP, and the program with the Pervasive PSQL stand-in (stubs/pervasive) on its
# classpath and trusting the Bitrix24 stand-in's certificate. When the program ends, so do the two
# servers.
# Usage: bash stubs/iniciar.sh [DEALS.json]
set -euo pipefail
cd "$(dirname "$0")/.."

NEGOCIOS="${1:-stubs/bitrix24/negocios.json}"
PORTA_BITRIX="${PORTA_BITRIX:-8443}"
TOKEN_BITRIX="${TOKEN_BITRIX:-token-exemplo}"
PORTA_SMTP=3025
GREENMAIL_VERSAO=2.1.13
CHAVES=target/bitrix24-localhost.p12

mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test
mvn -q -B dependency:copy -Dartifact=com.icegreen:greenmail-standalone:$GREENMAIL_VERSAO -DoutputDirectory=target
CLASSPATH_TESTE="target/test-classes:target/classes:$(cat target/classpath.txt)"

java -cp "$CLASSPATH_TESTE" bitrix24.ServidorBitrix24 "$PORTA_BITRIX" "$TOKEN_BITRIX" "$NEGOCIOS" "$CHAVES" &
PID_BITRIX=$!
java -Dgreenmail.setup.test.smtp -Dgreenmail.setup.test.imap -Dgreenmail.hostname=127.0.0.1 \
     -Dgreenmail.auth.disabled -Dgreenmail.verbose -jar target/greenmail-standalone-$GREENMAIL_VERSAO.jar &
PID_GREENMAIL=$!
trap 'kill $PID_BITRIX $PID_GREENMAIL 2>/dev/null || true' EXIT

for porta in "$PORTA_BITRIX" "$PORTA_SMTP"; do
    until (echo > /dev/tcp/127.0.0.1/"$porta") 2>/dev/null; do
        kill -0 $PID_BITRIX $PID_GREENMAIL
        sleep 0.5
    done
done

java -Djavax.net.ssl.trustStore="$CHAVES" -Djavax.net.ssl.trustStorePassword=bitrix24 -Dfile.encoding=UTF-8 \
     -cp "$CLASSPATH_TESTE" integrador.FrIntegrador
