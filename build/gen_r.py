"""Writes R.java (public static final constants) into target/generated-sources/r for every package the code
reads R from, and for every library AAR with an R.txt. Usage: gen_r.py <aapt R.txt> <type permutation, e.g. 1:4,4:1>
Values come from aapt's R.txt with the type ids permuted as arsc_swap.py did to the table.
App packages get the app's own resources (src/main/res) plus every name the code reads; a library package
gets the names of its own R.txt (styleables rebuilt from their attrs, as Gradle does) plus, if the code
names that package, the names the code reads."""
import glob, os, re, shutil, sys
from collections import defaultdict

OUT = "target/generated-sources/r"
SOURCES = ["src/main/java", "stubs"]
APP_PACKAGES = ["com.peat.GartenBank", "com.peat.GartenBank.diagnosis", "com.peat.GartenBank.sade",
                "com.lanrotro.plantix", "com.lanrotro.plantix.res", "com.lanrotro.plantix.ui", "butterknife"]
LINE = re.compile(r"int(\[\])? (\w+) (\w+) (.*)")


def read_rtxt(path):
    """{(type, name): value string} in file order."""
    out = {}
    for line in open(path):
        m = LINE.match(line.strip())
        if m:
            out[(m.group(2), m.group(3))] = m.group(4)
    return out


def swap(perm, text):
    def one(m):
        rid = int(m.group(0), 16)
        t = rid >> 16 & 0xFF
        return "0x%08x" % (rid & 0xFF00FFFF | perm[t] << 16) if rid >> 24 == 0x7F and t in perm else m.group(0)
    return re.sub(r"0x[0-9a-fA-F]{8}", one, text)


def scan_code(types):
    """(packages whose R the code reads, (type, name) pairs it reads)."""
    packages, names = set(), set()
    imp = re.compile(r"^import\s+([\w.]+)\.R(?:[.$]\w+)?(?:\s+as\s+\w+)?\s*;?\s*$", re.M)
    fqn = re.compile(r"\b([a-z]\w*(?:\.\w+)+)\.R[.$][a-z]+\b")
    local = re.compile(r"(?<![\w.])R[.$][a-z]+\.\w")
    ref = re.compile(r"(?<![\w])(%s)\.(\w+)" % "|".join(sorted(types)))
    for root in SOURCES:
        for path in glob.glob(f"{root}/**/*.*", recursive=True):
            if not path.endswith((".java", ".kt")):
                continue
            text = open(path, encoding="utf-8", errors="replace").read()
            imports = imp.findall(text)
            packages.update(imports, fqn.findall(text))
            pkg = re.search(r"^package\s+([\w.]+)", text, re.M)
            if pkg and local.search(text) and not re.search(r"^import\s+[\w.]+\.R\s*;?\s*$", text, re.M):
                packages.add(pkg.group(1))
            names.update(ref.findall(text))
    packages.discard("android")
    return packages, names


def app_names():
    """(type, name) of the app's own resources in src/main/res."""
    names = set()
    for path in glob.glob("src/main/res/*/*"):
        folder = os.path.basename(os.path.dirname(path)).split("-")[0]
        text = open(path, encoding="utf-8", errors="replace").read() if path.endswith(".xml") else ""
        if folder == "values":
            for tag, typ, name in re.findall(r'<(\w[\w-]*)\s[^>]*?(?:type="(\w+)"[^>]*?)?name="([\w.:]+)"', text):
                names.add((typ or tag.replace("string-array", "array").replace("integer-array", "array")
                           .replace("declare-styleable", "styleable"), name.replace(".", "_")))
        else:
            names.add((folder, os.path.basename(path).split(".")[0]))
        names.update(("id", n) for n in re.findall(r'"@\+id/(\w+)"', text))
    return names


def split_styleables(rtxt):
    """{styleable array name: [its index fields]}; a field belongs to the longest array name it starts with."""
    arrays = {n for (t, n), v in rtxt.items() if t == "styleable" and v.startswith("{")}
    kids = {a: [] for a in arrays}
    for (t, n), v in rtxt.items():
        if t == "styleable" and not v.startswith("{"):
            parent = next((n[:i] for i in range(len(n) - 1, 0, -1) if n[i] == "_" and n[:i] in arrays), None)
            if parent:
                kids[parent].append(n)
    return kids


def write_r(package, fields):
    """fields: {type: [(java type, name, value)]}."""
    lines = [f"package {package};", "", "/** Made by the build (build/gen_r.py). */", "public final class R {"]
    for typ in sorted(fields):
        lines.append(f"  public static final class {typ} {{")
        lines += [f"    public static final {jt} {n} = {v};" for jt, n, v in fields[typ]]
        lines.append("  }")
    lines.append("}")
    path = f"{OUT}/{package.replace('.', '/')}/R.java"
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, "w").write("\n".join(lines) + "\n")


def main(rtxt, perm_arg):
    perm = {int(a, 0): int(b, 0) for a, b in (p.split(":") for p in perm_arg.split(","))}
    table = {k: swap(perm, v) for k, v in read_rtxt(rtxt).items()}
    children = split_styleables(table)
    attrs = {name: int(v, 16) for (typ, name), v in table.items() if typ == "attr"}
    attrs.update({"android_" + line.split()[0][5:]: int(line.split()[1], 16)
                  for line in open("target/res-libs/framework.txt") if line.startswith("attr/")})
    types = {typ for typ, _ in table}
    code_packages, code_names = scan_code(types)

    def fields_for(wanted):
        fields = defaultdict(list)
        for typ, name in sorted(k for k in wanted if k in table):
            value = table[(typ, name)]
            if typ == "styleable":
                if value.startswith("{"):
                    fields[typ].append(("int[]", name, value))
                    fields[typ] += [("int", c, table[("styleable", c)]) for c in children[name]]
            else:
                fields[typ].append(("int", name, value))
        return fields

    shutil.rmtree(OUT, ignore_errors=True)
    app_wanted = app_names() | code_names
    app_wanted |= {("styleable", p) for p, cs in children.items() if any(("styleable", c) in app_wanted for c in cs)}
    library = {}
    for manifest in glob.glob("target/aar/*/AndroidManifest.xml"):
        rfile = os.path.join(os.path.dirname(manifest), "R.txt")
        pkg = re.search(r'package="([\w.]+)"', open(manifest).read()).group(1)
        if os.path.exists(rfile) and os.path.getsize(rfile):
            library.setdefault(pkg, {}).update(read_rtxt(rfile))
    packages = sorted(set(APP_PACKAGES) | code_packages | set(library))
    for pkg in packages:
        if pkg not in library:
            write_r(pkg, fields_for(app_wanted))
            continue
        own = library[pkg]
        read = {k for k in code_names if k not in own} if pkg in code_packages else set()
        fields = fields_for({k for k in own if k[0] != "styleable"} | read)
        fields["styleable"] = styleables(own, attrs) + fields.get("styleable", [])
        write_r(pkg, fields)
    print(f"R classes: {len(packages)} packages ({len(library)} libraries)", file=sys.stderr)


def styleables(own, attrs):
    """A library's styleables from its own R.txt attr lists, ids and indices taken from the final table."""
    out = []
    for arr, kids in sorted(split_styleables(own).items()):
        present = sorted((attrs[k[len(arr) + 1:]], k) for k in kids if k[len(arr) + 1:] in attrs)
        out.append(("int[]", arr, "{ " + ", ".join("0x%08x" % i for i, _ in present) + " }"))
        index = {k: i for i, (_, k) in enumerate(present)}
        for k in kids:  # an android attr newer than API 29 falls back to the library attr of that name
            alias = arr + "_" + k[len(arr) + 1:].removeprefix("android_")
            if k in index or alias in index:  # (androidx.core ColorStateListItem_android_lStar)
                out.append(("int", k, str(index.get(k, index.get(alias)))))
    return out


if __name__ == "__main__":
    main(sys.argv[1], sys.argv[2])
