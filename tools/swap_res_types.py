#!/usr/bin/env python3
"""Swaps two type ids of package 0x7f in an aapt resource apk and in the R.java files aapt wrote.

Debian's aapt v1 always gives the attr type the id 0x01, but the R.java files in the tree number
anims 0x7f01.... and attrs 0x7f04....  src/main/res/values/public.xml therefore pins anims at 0x04
and attrs at 0x01, and this script exchanges the two ids afterwards: in resources.arsc (type and
type-spec chunks, the type-name pool, every reference, bag key and bag parent), in every compiled
XML file of the apk (resource maps and attribute values) and in the generated R.java files.
Usage: swap_res_types.py <resources.ap_> <gen dir> [a b]   (type ids, default 1 4)
"""
import os, struct, sys, zipfile

REF_TYPES = (0x01, 0x02, 0x07, 0x08)  # reference, attribute, dynamic reference, dynamic attribute


def swap_id(v, a, b):
    if v >> 24 != 0x7f:
        return v
    t = (v >> 16) & 0xff
    return (v & 0xff00ffff) | ((b if t == a else a if t == b else t) << 16)


class Patcher:
    def __init__(self, data, a, b):
        self.d, self.a, self.b = bytearray(data), a, b

    def u16(self, o): return struct.unpack_from("<H", self.d, o)[0]
    def u32(self, o): return struct.unpack_from("<I", self.d, o)[0]

    def fix32(self, o):
        struct.pack_into("<I", self.d, o, swap_id(self.u32(o), self.a, self.b))

    def fix_value(self, o):  # Res_value: size u16, res0 u8, dataType u8, data u32
        if self.d[o + 3] in REF_TYPES:
            self.fix32(o + 4)

    def chunks(self, start, end):
        while start < end:
            typ, hsize, size = struct.unpack_from("<HHI", self.d, start)
            yield start, typ, hsize, size
            start += size

    # ---- resources.arsc
    def table(self):
        _, hsize, size = struct.unpack_from("<HHI", self.d, 0)
        for o, typ, hs, sz in self.chunks(hsize, size):
            if typ == 0x0200 and self.u32(o + 8) == 0x7f:
                self.package(o, hs, sz)
        return bytes(self.d)

    def package(self, p, hs, sz):
        self.swap_pool_strings(p + self.u32(p + 8 + 4 + 256), self.a - 1, self.b - 1)
        for o, typ, chs, csz in self.chunks(p + hs, p + sz):
            if typ in (0x0201, 0x0202):  # type, type spec: id byte right after the header
                t = self.d[o + 8]
                self.d[o + 8] = self.b if t == self.a else self.a if t == self.b else t
            if typ == 0x0201:
                self.type_chunk(o, chs)

    def swap_pool_strings(self, sp, i, j):
        hs = self.u16(sp + 2)
        self.d[sp + 16] &= ~1  # clear SORTED_FLAG (flags at +16)
        oi, oj = sp + hs + 4 * i, sp + hs + 4 * j
        vi, vj = self.u32(oi), self.u32(oj)
        struct.pack_into("<I", self.d, oi, vj)
        struct.pack_into("<I", self.d, oj, vi)

    def type_chunk(self, o, hs):
        flags, count, start = self.d[o + 9], self.u32(o + 12), self.u32(o + 16)
        for k in range(count):
            if flags & 1:  # sparse: u16 index, u16 offset / 4
                eo = self.u16(o + hs + 4 * k + 2) * 4
            else:
                eo = self.u32(o + hs + 4 * k)
                if eo == 0xffffffff:
                    continue
            e = o + start + eo
            esize, eflags = self.u16(e), self.u16(e + 2)
            if eflags & 1:  # complex: parent, count, then ResTable_map {name, Res_value}
                self.fix32(e + 8)
                for m in range(self.u32(e + 12)):
                    mo = e + esize + 12 * m
                    self.fix32(mo)
                    self.fix_value(mo + 4)
            else:
                self.fix_value(e + esize)

    # ---- compiled XML
    def xml(self):
        _, hsize, size = struct.unpack_from("<HHI", self.d, 0)
        for o, typ, hs, sz in self.chunks(hsize, size):
            if typ == 0x0180:  # resource map
                for k in range(o + hs, o + sz, 4):
                    self.fix32(k)
            elif typ == 0x0102:  # start element: attrExt follows the node header
                ext = o + hs
                astart, asize, acount = struct.unpack_from("<HHH", self.d, ext + 8)
                for k in range(acount):
                    self.fix_value(ext + astart + asize * k + 12)
            elif typ == 0x0104:  # CDATA: data u32, then Res_value
                self.fix_value(o + hs + 4)
        return bytes(self.d)


def main():
    apk, gen = sys.argv[1], sys.argv[2]
    a, b = (int(sys.argv[3], 0), int(sys.argv[4], 0)) if len(sys.argv) > 4 else (1, 4)
    tmp = apk + ".tmp"
    with zipfile.ZipFile(apk) as zin, zipfile.ZipFile(tmp, "w") as zout:
        for info in zin.infolist():
            data = zin.read(info)
            if info.filename == "resources.arsc":
                data = Patcher(data, a, b).table()
            elif info.filename.endswith(".xml") and data[:2] == b"\x03\x00":
                data = Patcher(data, a, b).xml()
            zout.writestr(info, data)
    os.replace(tmp, apk)
    pa, pb = "0x7f%02x" % a, "0x7f%02x" % b
    for root, _, files in os.walk(gen):
        for f in files:
            if f == "R.java":
                p = os.path.join(root, f)
                s = open(p, encoding="utf-8").read()
                s = s.replace(pa, "@@swap@@").replace(pb, pa).replace("@@swap@@", pb)
                open(p, "w", encoding="utf-8").write(s)


if __name__ == "__main__":
    main()
