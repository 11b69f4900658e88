#!/usr/bin/env python3
"""Writes RES/values/public.xml: every resource that RES defines gets the id the committed R.java gives it.

Usage: public_xml.py R.java RES
"""
import os, re, sys

r_java, res = sys.argv[1], sys.argv[2]
ids, kind = {}, None
for line in open(r_java, encoding="utf-8"):
    m = re.search(r"class (\w+)", line)
    if m and m.group(1) != "R":
        kind = m.group(1)
    m = re.search(r"int (\w+) = (0x[0-9a-fA-F]+);", line)
    if m and kind != "styleable":
        ids[(kind, m.group(1))] = m.group(2)

defined, new_ids = set(), set()
tags = {"string-array": "array", "integer-array": "array"}
for folder in os.listdir(res):
    kind = folder.split("-")[0]
    for name in os.listdir(os.path.join(res, folder)):
        text = open(os.path.join(res, folder, name), encoding="utf-8", errors="ignore").read() if name.endswith(".xml") else ""
        new_ids.update(re.findall(r"@\+id/(\w+)", text))
        if kind != "values":
            defined.add((kind, name.split(".")[0]))
            continue
        for tag, attrs in re.findall(r"<([\w-]+)\b([^>]*)>", text):
            name_attr = re.search(r'\bname="(\w+)"', attrs)
            type_attr = re.search(r'\btype="(\w+)"', attrs)
            if name_attr and tag != "declare-styleable":
                defined.add((type_attr.group(1) if tag == "item" and type_attr else tags.get(tag, tag), name_attr.group(1)))

out = ["<?xml version=\"1.0\" encoding=\"utf-8\"?>", "<resources>"]
for name in sorted(new_ids - {n for k, n in defined if k == "id"}):
    out.append('  <item type="id" name="%s"/>' % name)
    defined.add(("id", name))
for kind, name in sorted(defined):
    if (kind, name) in ids:
        out.append('  <public type="%s" name="%s" id="%s"/>' % (kind, name, ids[(kind, name)]))
out.append("</resources>")
os.makedirs(os.path.join(res, "values"), exist_ok=True)
open(os.path.join(res, "values", "public.xml"), "w", encoding="utf-8").write("\n".join(out) + "\n")
