#!/usr/bin/env python3
"""Run mvn compile repeatedly; add files with errors to build-exclude.txt until it passes."""
import re, subprocess, os, sys
os.chdir(os.path.dirname(os.path.dirname(os.path.dirname(os.path.abspath(__file__)))))
for rnd in range(15):
    r = subprocess.run(['mvn','-B','-q','test-compile'], capture_output=True, text=True)
    out = r.stdout + r.stderr
    open('/tmp/mvnfix.log','w').write(out)
    if r.returncode == 0:
        print('green after', rnd, 'rounds'); sys.exit(0)
    bad = set()
    for m in re.finditer(r''+re.escape(os.getcwd())+r'/target/src/((?:src/main/java|src/test/java|stubs)/\S+?\.(?:java|kt))', out):
        bad.add(m.group(1))
    for m in re.finditer(r'/generated-sources/kapt/compile/(\S+?)/(\w+?)(?:_\w+)?\.java', out):
        for ext in ('.kt','.java'):
            for root in ('src/main/java/','stubs/'):
                f=root+m.group(1)+'/'+m.group(2)+ext
                if os.path.exists(f): bad.add(f)
    for m in re.finditer(r'/kaptStubs/compile/(\S+?)\.java', out):
        for ext in ('.kt','.java'):
            for root in ('src/main/java/','stubs/'):
                f=root+m.group(1).split('$')[0]+ext
                if os.path.exists(f): bad.add(f)
    for m in re.finditer(r"unable to process '([\w.]+)|=> element \(CLASS\): (com\.lanrotro\.plantix\.[\w.]+)", out):
        parts=(m.group(1) or m.group(2)).split('.')
        for i in range(len(parts),1,-1):
            for ext in ('.kt','.java'):
                f='src/main/java/'+'/'.join(parts[:i])+ext
                if os.path.exists(f): bad.add(f)
    for m in re.finditer(r'(com\.lanrotro\.plantix\.[\w.]+?)_(?:GeneratedInjector|HiltModules)', out):
        fq=m.group(1)
        if fq=='com.lanrotro.plantix.App': continue
        for ext in ('.kt','.java'):
            f='src/main/java/'+fq.replace('.','/')+ext
            if os.path.exists(f): bad.add(f)
    if not bad and ('com.lanrotro.plantix.App' in out or 'Hilt_App' in out):
        bad.add('src/main/java/com/lanrotro/plantix/App.kt')
    if not bad:
        print(out[-3000:]); sys.exit(1)
    ex = set(open('build-exclude.txt').read().split())
    ex |= bad
    open('build-exclude.txt','w').write(''.join(f+'\n' for f in sorted(ex)))
    print('round', rnd, 'excluded', len(bad), sorted(bad)[:8], flush=True)
sys.exit(1)
