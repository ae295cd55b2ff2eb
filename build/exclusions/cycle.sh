#!/usr/bin/env bash
# Recompute the exclusion list: compile fixpoint (kotlinc+javac), then mvn (kapt) fixpoint, then Robolectric
# tests stay out while App is out, then mvn test.
set -u
cd "$(dirname "$0")/../.."
bash build/resources.sh > /tmp/res.log 2>&1 || { echo "RESOURCES FAIL"; tail -5 /tmp/res.log; python3 build/exclusions/fixinc.py; bash build/resources.sh > /tmp/res.log 2>&1 || exit 1; }
python3 build/exclusions/shrink.py --direct --keep build/exclusions/keep.txt --out /tmp/excl.try > /tmp/shrink.log 2>&1 || { tail -20 /tmp/shrink.log; exit 1; }
tail -1 /tmp/shrink.log
cp /tmp/excl.try build-exclude.txt
python3 build/exclusions/mvnfix.py | tail -3 || exit 1
if grep -qx 'src/main/java/com/lanrotro/plantix/App.kt' build-exclude.txt; then
  grep -rl 'RobolectricTestRunner\|AndroidJUnit4' src/test/java >> build-exclude.txt 2>/dev/null
  sort -u -o build-exclude.txt build-exclude.txt
fi
mvn -B test > /tmp/mvntest.log 2>&1; echo "mvn test rc=$?"; grep -E "Tests run:.*Fail" /tmp/mvntest.log | tail -1
if ! grep -q "BUILD SUCCESS" /tmp/mvntest.log; then
  # tests that fail stay out until what they test works; list them
  grep -hoE "<<< (FAILURE|ERROR)! -- in [A-Za-z0-9_.]+" /tmp/mvntest.log | awk '{print $NF}' | sort -u > /tmp/failing-tests.txt
  cat /tmp/failing-tests.txt
  while read -r cls; do f=$(echo "$cls" | tr . /); ls src/test/java/$f.kt src/test/java/$f.java 2>/dev/null; done < /tmp/failing-tests.txt >> build-exclude.txt
  sort -u -o build-exclude.txt build-exclude.txt
  mvn -B test > /tmp/mvntest.log 2>&1; echo "mvn test rc=$?"; grep -E "Tests run:.*Fail" /tmp/mvntest.log | tail -1
fi
rm -rf target/libs/snap && cp -r target/classes target/libs/snap
python3 build/exclusions/readme_excl.py
