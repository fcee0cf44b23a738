#!/bin/bash
# Builds the document engine's stand-in (see engine.c) into $BUILD_DIR/native/lib<name>.so, the
# name being the one EvNative's System.loadLibrary asks for, and links Debian's libcrypto (the
# other library EvNative loads) beside it, so one java.library.path finds both.
set -e
cd "$(dirname "$0")/../.."
T=${BUILD_DIR:-target}
EVNATIVE=src/main/java/com/privenex/office/evengine/EvNative.java
LIB=$(sed -n 's/.*System\.loadLibrary("\([^"]*\)").*/\1/p' $EVNATIVE | grep -vx crypto | head -1)
[ -n "$LIB" ] || { echo "no engine library name in $EVNATIVE" >&2; exit 1; }
JH=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(which javac)")")")}
[ -f "$JH/include/jni.h" ] || JH=$(dirname "$(dirname "$(readlink -f "$(which javac)")")")
mkdir -p $T/native $T/native-src
perl stubs/engine/gen-natives.pl $EVNATIVE stubs/engine/engine.c > $T/native-src/natives.c
gcc -shared -fPIC -O1 -Wall -Wno-unused-parameter -I"$JH/include" -I"$JH/include/linux" \
	-o $T/native/lib$LIB.so stubs/engine/engine.c $T/native-src/natives.c
CRYPTO=$(gcc -print-file-name=libcrypto.so)
[ -f "$CRYPTO" ] || { echo "libcrypto.so not found: install libssl-dev" >&2; exit 1; }
ln -sf "$(readlink -f "$CRYPTO")" $T/native/libcrypto.so
