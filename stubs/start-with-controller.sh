#!/usr/bin/env bash
# Starts the editor against the controller stand-in (stubs/fx25_controller.py) on a
# pseudo-terminal, with the 14400-baud shim (stubs/baud14400.c) preloaded. The port is
# target/ttyFX25; a firmware update is written to target/fx25-firmware.bin. Build the jar first.
set -eu
cd "$(dirname "$0")/.."
gcc -shared -fPIC -o target/libbaud14400.so stubs/baud14400.c -ldl
rm -f target/ttyFX25
python3 stubs/fx25_controller.py "$PWD/target/ttyFX25" target/fx25-firmware.bin &
controller=$!
trap 'kill $controller' EXIT
while [ ! -e target/ttyFX25 ]; do sleep 0.1; done
LD_PRELOAD="$PWD/target/libbaud14400.so" java -Dgnu.io.rxtx.SerialPorts="$PWD/target/ttyFX25" -jar target/fx25.jar
