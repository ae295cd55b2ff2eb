"""Copies each library AAR's res (target/aar/<name>/res) to target/res-libs/<name>/res in a form aapt v1
takes with framework-res API 29. Skips AARs already done."""
import glob, hashlib, os, re, shutil, subprocess, sys
import xml.etree.ElementTree as ET

FW = "/usr/share/android-framework-res/framework-res.apk"
OUT = "target/res-libs"
ANDROID = "{http://schemas.android.com/apk/res/android}"
version = hashlib.sha1(open(__file__, "rb").read()).hexdigest()


def framework_names():
    """Public 'type/name' of framework-res (API 29), cached with their ids in target/res-libs/framework.txt."""
    cache = f"{OUT}/framework.txt"
    os.makedirs(OUT, exist_ok=True)
    if not os.path.exists(cache):
        dump = subprocess.run(["aapt", "dump", "resources", FW], capture_output=True, text=True).stdout
        names = re.findall(r"spec resource (0x\w+) android:(\w+/\S+): flags=0x4", dump)
        with open(cache, "w") as f:
            f.write("".join(f"{name} {rid}\n" for rid, name in sorted(set(names))))
    return {line.split()[0] for line in open(cache)}


KNOWN = framework_names()
REF = re.compile(r"[@?]\+?android:(?:(\w+)/)?([\w.]+)")


def known_ref(value):
    """False if value holds an @android:/?android: reference unknown to API 29."""
    return all(f"{t or 'attr'}/{n}" in KNOWN for t, n in REF.findall(value or ""))


def known_attr(name):
    return not name.startswith("android:") or f"attr/{name[8:]}" in KNOWN


def register_namespaces(path):
    for _, (prefix, uri) in ET.iterparse(path, events=["start-ns"]):
        if not re.match(r"ns\d+$", prefix):
            ET.register_namespace(prefix, uri)


def clean_values(path, macros):
    register_namespaces(path)
    tree = ET.parse(path)  # the default parser drops comments
    root = tree.getroot()
    for el in list(root):
        if el.tag in ("macro", "staging-public-group", "staging-public-group-final", "overlayable", "public"):
            root.remove(el)
            continue
        if el.tag == "id":
            el.tag = "item"
            el.set("type", "id")
        if el.tag == "dimen" and (el.text or "").strip().endswith("%"):
            el.tag = "item"
            el.set("type", "dimen")
            el.set("format", "fraction")
        if el.tag == "declare-styleable":
            seen = set()
            for attr in list(el):
                name = attr.get("name", "")
                if name in seen or not known_attr(name):
                    el.remove(attr)
                    continue
                seen.add(name)
                if name.startswith("android:"):
                    attr.attrib.pop("format", None)
                    attr[:] = []
                    attr.text = None
        elif el.tag == "attr" and not known_attr(el.get("name", "")):
            root.remove(el)
            continue
        for item in el.iter():
            if item.text:
                item.text = inline(item.text, macros)
        if not known_ref(el.get("parent")) or not known_ref(el.text):
            root.remove(el)
            continue
        for item in list(el):
            if item.tag == "item" and (not known_attr(item.get("name", "")) or not known_ref(item.text)):
                el.remove(item)
    tree.write(path, encoding="utf-8", xml_declaration=True)


def inline(text, macros):
    while "@macro/" in text:
        text = re.sub(r"@macro/(\w+)", lambda m: macros[m.group(1)], text)
    return text


ATTR = re.compile(r'\s+([\w:]+)="([^"]*)"')


def clean_xml(path, macros):
    text = open(path, encoding="utf-8").read()

    def keep(m):
        name, value = m.group(1), m.group(2)
        return m.group(0) if known_attr(name) and known_ref(value) else ""

    fixed = ATTR.sub(keep, inline(text, macros)).replace('"@id/', '"@+id/')
    if fixed != text:
        open(path, "w", encoding="utf-8").write(fixed)


def too_new(folder):
    m = re.search(r"-v(\d+)$", folder)
    return m is not None and int(m.group(1)) >= 30


def sanitize(name):
    src, dst = f"target/aar/{name}/res", f"{OUT}/{name}/res"
    shutil.rmtree(f"{OUT}/{name}", ignore_errors=True)
    shutil.copytree(src, dst, ignore=lambda d, names: [n for n in names if d == src and too_new(n)])
    macros = {}
    for path in glob.glob(f"{dst}/values*/*.xml"):
        for el in ET.parse(path).getroot().iter("macro"):
            macros[el.get("name")] = (el.text or "").strip()
    for path in glob.glob(f"{dst}/*/*.xml"):
        if os.path.basename(os.path.dirname(path)).startswith("values"):
            clean_values(path, macros)
        else:
            clean_xml(path, macros)


for res in sorted(glob.glob("target/aar/*/res")):
    name = res.split("/")[2]
    stamp = f"{OUT}/{name}/.done"
    if os.path.exists(stamp) and open(stamp).read() == version \
            and os.path.getmtime(stamp) >= os.path.getmtime(f"target/aar/{name}/.done"):
        continue
    sanitize(name)
    open(stamp, "w").write(version)
    print("sanitised", name, file=sys.stderr)
