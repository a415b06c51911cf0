"""public.xml from the given R class: every field of com.fenmera.cpc.R keeps its number.

usage: public_xml.py R.txt R.java RES_DIR...   (R.txt from a first aapt pass, listing what exists)
A field whose resource no res dir defines is dropped with a note on stderr. Style fields are written
with '_' where the resource name has '.', so the dotted names are looked up in the res dirs.
"""
import glob
import re
import sys

rtxt, hand_r, res_dirs = sys.argv[1], sys.argv[2], sys.argv[3:]
have = set()
for line in open(rtxt):
    parts = line.split()
    if len(parts) >= 3 and parts[0] == "int":
        have.add((parts[1], parts[2]))
dotted = {}
for d in res_dirs:
    for f in glob.glob(d + "/values*/*.xml"):
        for name in re.findall(r'<style\s[^>]*?name="([^"]+)"', open(f, encoding="utf-8").read()):
            dotted[name.replace(".", "_")] = name

print("<resources>")
kind = None
dropped = 0
for line in open(hand_r, encoding="utf-8"):
    m = re.search(r"\bclass (\w+)", line)
    if m and m.group(1) != "R":
        kind = m.group(1)
        continue
    m = re.search(r"\bint (\w+) *= *(0x[0-9a-fA-F]+|\d+);", line)
    if not m or kind in (None, "styleable"):
        continue
    name, value = m.group(1), int(m.group(2), 0)
    if (kind, name) not in have and kind != "id":  # ids are defined here by their <item>
        dropped += 1
        continue
    print('  <public type="%s" name="%s" id="0x%08x"/>' % (kind, dotted.get(name, name) if kind == "style" else name, value))
    if kind == "id":  # aapt1: an id that only stands in an @+id is "not defined" for public.xml
        print('  <item type="id" name="%s"/>' % name)
print("</resources>")
if dropped:
    print("public.xml: %d fields of the given R name no resource yet" % dropped, file=sys.stderr)
