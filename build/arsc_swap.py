"""Permutes resource type ids of the app package (0x7f) in a compiled .ap_: aapt v1 insists on attr at
type 1, the code wants anim at 1 and attr at 4. Usage: arsc_swap.py in.ap_ out.ap_ [1:4 4:1 ...]
Rewrites resources.arsc (type chunks, their order and the type-name pool, every reference/attribute value,
bag keys and parents) and every binary XML (resource map, typed attribute and CDATA values)."""
import struct, sys, zipfile

STRING_POOL, TABLE, XML, XML_CDATA, XML_START, XML_RESOURCE_MAP = 0x1, 0x2, 0x3, 0x104, 0x102, 0x180
PACKAGE, TYPE, TYPE_SPEC = 0x200, 0x201, 0x202
REF_TYPES = {0x01, 0x02, 0x07, 0x08}  # reference, attribute, dynamic reference, dynamic attribute
FLAG_COMPLEX, NO_ENTRY = 0x1, 0xFFFFFFFF


def chunks(buf, start, end):
    """(type, headerSize, offset, size) of the chunks laid one after another in buf[start:end]."""
    while start < end:
        ctype, hsize, size = struct.unpack_from("<HHI", buf, start)
        yield ctype, hsize, start, size
        start += size


class Swapper:
    def __init__(self, perm):
        self.perm = perm

    def res_id(self, rid):
        if rid >> 24 == 0x7F and (rid >> 16 & 0xFF) in self.perm:
            return rid & 0xFF00FFFF | self.perm[rid >> 16 & 0xFF] << 16
        return rid

    def fix_id(self, buf, off):
        struct.pack_into("<I", buf, off, self.res_id(struct.unpack_from("<I", buf, off)[0]))

    def fix_value(self, buf, off):
        """A Res_value (size, res0, dataType, data) at off."""
        if buf[off + 3] in REF_TYPES:
            self.fix_id(buf, off + 4)

    # ---- resources.arsc
    def table(self, data):
        buf = bytearray(data)
        _, hsize, _, size = next(chunks(buf, 0, len(buf)))
        out = bytearray(buf[:hsize])
        for ctype, _, off, csize in chunks(buf, hsize, size):
            part = buf[off:off + csize]
            if ctype == PACKAGE and struct.unpack_from("<I", part, 8)[0] == 0x7F:
                part = self.package(part)
            out += part
        return bytes(out)

    def package(self, buf):
        hsize = struct.unpack_from("<H", buf, 2)[0]
        type_strings = struct.unpack_from("<I", buf, 268)[0]
        head, by_type, order = buf[:hsize], {}, []
        for ctype, _, off, csize in chunks(buf, hsize, len(buf)):
            part = bytearray(buf[off:off + csize])
            if ctype == STRING_POOL and off == type_strings:
                self.swap_type_names(part)
            if ctype in (TYPE, TYPE_SPEC):
                tid = self.perm.get(part[8], part[8])
                part[8] = tid
                if ctype == TYPE:
                    self.type_entries(part)
                by_type.setdefault(tid, []).append(part)
            else:
                order.append(part)  # the two string pools (and a library chunk) come first
        for tid in sorted(by_type):
            order += by_type[tid]
        out = head + b"".join(order)
        struct.pack_into("<I", out, 4, len(out))
        return out

    def swap_type_names(self, pool):
        """Type name i+1 is string i: permute the string offsets, the data stays as it is."""
        hsize, count = struct.unpack_from("<HxxxxI", pool, 2)
        offs = list(struct.unpack_from(f"<{count}I", pool, hsize))
        new = list(offs)
        for old_id, new_id in self.perm.items():
            new[new_id - 1] = offs[old_id - 1]
        struct.pack_into(f"<{count}I", pool, hsize, *new)

    def type_entries(self, buf):
        hsize = struct.unpack_from("<H", buf, 2)[0]
        count, start = struct.unpack_from("<II", buf, 12)
        for i in range(count):
            eoff = struct.unpack_from("<I", buf, hsize + 4 * i)[0]
            if eoff == NO_ENTRY:
                continue
            e = start + eoff
            esize, flags = struct.unpack_from("<HH", buf, e)
            if flags & FLAG_COMPLEX:
                self.fix_id(buf, e + 8)  # parent
                n = struct.unpack_from("<I", buf, e + 12)[0]
                maps = range(e + esize, e + esize + 12 * n, 12)
                for m in maps:
                    self.fix_id(buf, m)  # bag key (attr)
                    self.fix_value(buf, m + 4)
                # the runtime wants bag keys in ascending order, as aapt wrote them
                items = sorted((bytes(buf[m:m + 12]) for m in maps), key=lambda b: struct.unpack_from("<I", b)[0])
                buf[e + esize:e + esize + 12 * n] = b"".join(items)
            else:
                self.fix_value(buf, e + esize)

    # ---- binary XML
    def xml(self, data):
        buf = bytearray(data)
        hsize = struct.unpack_from("<H", buf, 2)[0]
        for ctype, nhsize, off, csize in chunks(buf, hsize, len(buf)):
            if ctype == XML_RESOURCE_MAP:
                for p in range(off + nhsize, off + csize, 4):
                    self.fix_id(buf, p)
            elif ctype == XML_START:
                ext = off + nhsize
                astart, asize, acount = struct.unpack_from("<HHH", buf, ext + 8)
                for a in range(ext + astart, ext + astart + asize * acount, asize):
                    self.fix_value(buf, a + 12)
            elif ctype == XML_CDATA:
                self.fix_value(buf, off + nhsize + 4)
        return bytes(buf)


def main(src, dst, pairs):
    perm = {int(a, 0): int(b, 0) for a, b in (p.split(":") for p in pairs or ["1:4", "4:1"])}
    assert sorted(perm) == sorted(perm.values()), "not a permutation"
    s = Swapper(perm)
    with zipfile.ZipFile(src) as zin, zipfile.ZipFile(dst, "w") as zout:
        for info in zin.infolist():
            data = zin.read(info)
            if info.filename == "resources.arsc":
                data = s.table(data)
            elif info.filename.endswith(".xml") and data[:2] == b"\x03\x00":
                data = s.xml(data)
            zout.writestr(info, data)


if __name__ == "__main__":
    main(sys.argv[1], sys.argv[2], sys.argv[3:])
