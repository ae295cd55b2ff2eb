#!/usr/bin/env python3
"""Fixpoint: find the set of files under src/main/java + stubs that compile together (kotlinc + javac,
no annotation processing). Writes the exclusion list. Usage: shrink.py [--start excl.txt] [--out build-exclude.txt]"""
import os, re, subprocess, sys, glob, time, argparse
ap=argparse.ArgumentParser(); ap.add_argument('--start'); ap.add_argument('--out', default='build-exclude.txt')
ap.add_argument('--direct',action='store_true',help='exclude only files with errors, no cascade'); ap.add_argument('--keep', help='file of paths that must stay excluded'); ap.add_argument('--extra-src', default='target/generated-sources/r')
a=ap.parse_args()
os.chdir(os.path.dirname(os.path.dirname(os.path.dirname(os.path.abspath(__file__)))))
M=os.path.expanduser('~/.m2/repository')
KC=':'.join([f'{M}/org/jetbrains/kotlin/kotlin-compiler/2.1.21/kotlin-compiler-2.1.21.jar',
 f'{M}/org/jetbrains/kotlin/kotlin-stdlib/2.1.21/kotlin-stdlib-2.1.21.jar',
 f'{M}/org/jetbrains/kotlin/kotlin-script-runtime/2.1.21/kotlin-script-runtime-2.1.21.jar',
 f'{M}/org/jetbrains/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar',
 f'{M}/org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar',
 f'{M}/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/kotlinx-coroutines-core-jvm-1.8.0.jar','/root/.m2/repository/org/jetbrains/annotations/13.0/annotations-13.0.jar'])
AA=f'{M}/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar'
CP='target/libs/classes:'+open('target/libs/jars.txt').read().rstrip(':')
W='/tmp/shrink'; os.makedirs(W, exist_ok=True)
allf=sorted(subprocess.run(['bash','-c','find src/main/java stubs -name "*.java" -o -name "*.kt" 2>/dev/null'],capture_output=True,text=True).stdout.split())
keep=set(open(a.keep).read().split()) if a.keep else set()
excl=set(open(a.start).read().split()) & set(allf) if a.start else set()
excl|=keep
extra=sorted(glob.glob(a.extra_src+'/**/*.java',recursive=True))+['target/generated-sources/buildconfig/com/lanrotro/plantix/BuildConfig.java']
# static map: FQN -> file, and file -> package
pkg={}; text={}
for f in allf:
    t=open(f,encoding='utf-8',errors='replace').read(); text[f]=t
    m=re.search(r'^\s*package\s+([\w.]+)',t,re.M); pkg[f]=m.group(1) if m else ''
def fqn(f): return pkg[f]+'.'+os.path.basename(f).rsplit('.',1)[0]
byfqn={fqn(f):f for f in allf}
twins={}
for f in allf: twins.setdefault(fqn(f),[]).append(f)
users={}  # file -> set of files that reference it
for f in allf:
    t=text[f]
    for imp in re.findall(r'^\s*import\s+(?:static\s+)?([\w.]+)',t,re.M):
        parts=imp.split('.')
        for i in range(len(parts),1,-1):
            g=byfqn.get('.'.join(parts[:i]))
            if g:
                for t in twins['.'.join(parts[:i])]: users.setdefault(t,set()).add(f)
                break
samepkg={}
for f in allf: samepkg.setdefault(pkg[f],[]).append(f)
for p,fs in samepkg.items():
    names={os.path.basename(f).rsplit('.',1)[0]:f for f in fs}
    for f in fs:
        words=set(re.findall(r'\b[A-Z]\w*\b',text[f]))-set(i.split('.')[-1] for i in re.findall(r'^\s*import\s+([\w.]+)',text[f],re.M))
        for n,g in names.items():
            if g!=f and n in words: users.setdefault(g,set()).add(f)
def cascade(bad):
    stack=list(bad); out=set(bad)
    while stack:
        g=stack.pop()
        # a class that stands twice (same name in two files) is left out only when every copy is
        if any(t not in out and t not in excl for t in twins.get(fqn(g),[g])): continue
        for u in users.get(g,()):
            if u not in out and u not in excl:
                out.add(u); stack.append(u); reason.setdefault(u,'uses '+os.path.basename(g).rsplit('.',1)[0]+', which is left out')
    return out
def run(cmd,log):
    t=time.time(); r=subprocess.run(cmd,capture_output=True,text=True); open(log,'w').write(r.stdout+r.stderr)
    return r.stdout+r.stderr, time.time()-t
rnd=0
reason={}
# kapt makes Hilt_X for each @AndroidEntryPoint/@HiltAndroidApp X; this loop runs no kapt, so it compiles
# against stand-in bases (in /tmp only) that extend the base named in the annotation.
HS=W+'/hiltstubs'; subprocess.run(['rm','-rf',HS]); os.makedirs(HS)
hilt={}
for f in allf:
    t=text[f]
    m=re.search(r'@(?:AndroidEntryPoint|HiltAndroidApp)\(\s*([\w.]+)(?:::class|\.class)\s*\)',t)
    if not m: continue
    x=os.path.basename(f).rsplit('.',1)[0]
    if 'Hilt_'+x not in t: continue
    base=m.group(1); simple=base.split('.')[-1]
    imp=[l.strip().rstrip(';') for l in re.findall(r'^\s*import\s+(?!static)([\w.]+\s*;?)\s*$',t,re.M) if l.strip().rstrip(';').split('.')[-1]==simple]
    view=simple.endswith('Layout') or simple.endswith('View')
    body=('constructor(c: android.content.Context) : super(c)\n    constructor(c: android.content.Context, a: android.util.AttributeSet?) : super(c, a)\n    constructor(c: android.content.Context, a: android.util.AttributeSet?, d: Int) : super(c, a, d)' if view else '')
    sup=simple if view else simple+'()'
    if not view and re.search(r'Hilt_'+x+r'\(\s*[^\s)]',t):
        sup=simple; body='constructor() : super()\n    constructor(id: Int) : super(id)'
    src=f"package {pkg[f]}\n"+''.join(f"import {i}\n" for i in imp)+f"abstract class Hilt_{x} : {sup} {{\n    {body}\n}}\n"
    sp=f"{HS}/{pkg[f].replace('.','_')}_Hilt_{x}.kt"; open(sp,'w').write(src); hilt[sp]=f
extra=extra+sorted(hilt)
while True:
    rnd+=1
    inc=[f for f in allf if f not in excl]
    kt=[f for f in inc if f.endswith('.kt')]; jv=[f for f in inc if f.endswith('.java')]
    subprocess.run(['rm','-rf',W+'/k',W+'/j'])
    bad=set()
    if kt:
        open(W+'/kargs','w').write('\n'.join(['-d',W+'/k','-cp',CP,'-jvm-target','17','-nowarn','-no-stdlib','-no-reflect',
          '-Xplugin='+'target/kotlin-plugins/kotlin-parcelize-compiler.jar']+[os.path.abspath(x) for x in kt+jv+extra]))
        out,dt=run(['java','-Xmx5g','-cp',KC,'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler','-cp',CP+':'+f'{M}/org/jetbrains/kotlin/kotlin-stdlib/2.1.21/kotlin-stdlib-2.1.21.jar','@'+W+'/kargs'],W+'/klog')
        for m in re.finditer(r'^(?:e: file://)?(\S+?\.(?:kt|java)):\d+:\d+:? error: (.*)$',out,re.M):
            p=os.path.relpath(os.path.abspath(m.group(1)),os.getcwd())
            hp=os.path.abspath(m.group(1))
            if hp in hilt: p=hilt[hp]
            if p in byfqn.values():
                bad.add(p); reason.setdefault(p,m.group(2)[:160])
        print(f'round {rnd} kotlin {len(kt)} files {dt:.0f}s: {len(bad)} bad',flush=True)
        if not bad and (': error' in out or 'exception' in out.lower()):
            print(out[-3000:]); sys.exit(1)
    if not bad and jv:
        open(W+'/jargs','w').write('\n'.join(['-d',W+'/j','-cp',CP+':'+W+'/k'+':'+f'{M}/org/jetbrains/kotlin/kotlin-stdlib/2.1.21/kotlin-stdlib-2.1.21.jar','-proc:none','-nowarn','-Xmaxerrs','100000','-XDshould-stop.ifError=FLOW','-encoding','UTF-8','-source','17','-target','17']+jv+[e for e in extra if e.endswith('.java')]))
        out,dt=run(['javac','-J-Xmx4g','@'+W+'/jargs'],W+'/jlog')
        for m in re.finditer(r'^(\S+\.java):\d+: error: (.*)$',out,re.M):
            if m.group(1) in byfqn.values():
                bad.add(m.group(1)); reason.setdefault(m.group(1),m.group(2)[:160])
        print(f'round {rnd} java {len(jv)} files {dt:.0f}s: {len(bad)} bad',flush=True)
        if not bad and 'error' in out: print(out[-3000:]); sys.exit(1)
    if not bad: break
    c=set(bad) if a.direct else cascade(bad); excl|=c
    print(f'  excluded {len(c)} (cascade of {len(bad)}), total excluded {len(excl)}',flush=True)
import json; json.dump(reason,open('/tmp/shrink.reasons.json','w'),indent=0)
open(a.out,'w').write(''.join(f+'\n' for f in sorted(excl)))
print('compiling:',len(allf)-len(excl),'excluded:',len(excl))
