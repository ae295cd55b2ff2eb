#!/usr/bin/env bash
# One kotlinc pass over every source (+R); prints the most common unresolved names and files with errors.
cd "$(dirname "$0")/../.."
M=$HOME/.m2/repository
KC=$(grep '^KC=' build/exclusions/check.sh | cut -d= -f2-)
KC=$(eval echo $KC)
CP=target/libs/classes:$(cat target/libs/jars.txt)
find src/main/java stubs -name '*.kt' -o -name '*.java' | grep -v -F -f build/exclusions/keep.txt > /tmp/es.files
find target/generated-sources/r target/generated-sources/buildconfig -name '*.java' >> /tmp/es.files
java -Xmx8g -cp $KC org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -d /tmp/es.out -cp $CP -jvm-target 17 -nowarn -no-stdlib -no-reflect \
  -Xplugin=target/kotlin-plugins/kotlin-parcelize-compiler.jar $(cat /tmp/es.files) > /tmp/es.log 2>&1
grep -oE "error: unresolved reference '[A-Za-z_]+'" /tmp/es.log | sort | uniq -c | sort -rn | head -${1:-60}
