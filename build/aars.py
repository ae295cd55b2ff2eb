"""Takes each AAR in target/aar apart: its classes.jar (and libs/*.jar) into target/classes, which
Maven puts on every class path, and its res/ and manifest into target/aar/<name>/ for aapt."""
import glob, io, os, zipfile

out = "target/classes"
for aar in sorted(glob.glob("target/aar/*.aar")):
    name = os.path.basename(aar)[:-4]
    stamp = f"target/aar/{name}/.done"
    if os.path.exists(stamp):
        continue
    with zipfile.ZipFile(aar) as z:
        for entry in z.namelist():
            if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                with zipfile.ZipFile(io.BytesIO(z.read(entry))) as jar:
                    jar.extractall(out, [e for e in jar.namelist() if not e.startswith("META-INF/MANIFEST")])
            elif entry.startswith("res/") or entry in ("AndroidManifest.xml", "R.txt"):
                z.extract(entry, f"target/aar/{name}")
    os.makedirs(f"target/aar/{name}", exist_ok=True)
    open(stamp, "w").close()
