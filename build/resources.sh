#!/usr/bin/env bash
# Compiles the app's resources with the AARs' res (aapt v1) and writes R for every package.
set -euo pipefail
mkdir -p target/generated-sources/r
