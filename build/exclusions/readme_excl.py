#!/usr/bin/env python3
"""Rewrites README.md's last section: every file on build-exclude.txt with why."""
import json, os, re
os.chdir(os.path.dirname(os.path.dirname(os.path.dirname(os.path.abspath(__file__)))))
excl=[l for l in open('build-exclude.txt').read().split() if l]
keep=set(open('build/exclusions/keep.txt').read().split())
try: reasons=json.load(open('/tmp/shrink.reasons.json'))
except Exception: reasons={}
app_out='src/main/java/com/lanrotro/plantix/App.kt' in excl
old_copies={'src/main/java/com/lanrotro/plantix/camera2/CameraActivity.java':'an older copy of diagnosis_camera.CameraActivity (stands twice)',
 'src/main/java/com/lanrotro/plantix/diagnosis/CameraActivity.kt':'an older copy of diagnosis_camera.CameraActivity (stands twice)',
 'src/main/java/com/lanrotro/plantix/data/database/DatabaseInitializer$MigrationProvider.java':'stands twice: the interface is nested in DatabaseInitializer'}
def why(f):
    b=os.path.basename(f)
    if f in old_copies: return old_copies[f]
    if b.startswith('R$'): return 'stands twice: aapt makes the built R class'
    if f in keep: return 'stands twice: kapt generates the built copy'
    if f.startswith('src/test/') and app_out and f not in reasons:
        return 'Robolectric test: needs App, which does not compile yet'
    r=reasons.get(f)
    if r:
        r=r.replace('`','').rstrip('.')
        return 'does not compile: '+r
    return 'does not compile in the full build (kapt/Hilt processing or javac on generated code)'
groups={}
for f in excl:
    groups.setdefault(os.path.dirname(f),[]).append(f)
lines=['## Files left out of the build','',
 f'`build-exclude.txt` names the {len(excl)} files still left out; each is listed here with why. "does not compile" gives the first',
 'error the compiler reports for it; "uses X, which is left out" means it compiles only once X does.','']
for d in sorted(groups):
    lines.append(f'- `{d}/`')
    for f in sorted(groups[d]):
        lines.append(f'  - `{os.path.basename(f)}`: {why(f)}')
p=open('README.md').read()
i=p.index('## Files left out of the build')
open('README.md','w').write(p[:i]+'\n'.join(lines)+'\n')
print(len(excl))
