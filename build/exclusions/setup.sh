#!/usr/bin/env bash
# Prepares what the exclusion tools compile against: the library classes (target/libs/classes) and the jar
# class path (target/libs/jars.txt). Run once after a fresh checkout, from anywhere in the repo.
set -euo pipefail
cd "$(dirname "$0")/../.."
mvn -B -q generate-sources
mkdir -p target/libs
mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/libs/cp.txt -Dmdep.includeScope=compile
tr ':' '\n' < target/libs/cp.txt | grep -v '\.aar$' | tr '\n' ':' > target/libs/jars.txt
rm -rf target/libs/classes && cp -r target/classes target/libs/classes
