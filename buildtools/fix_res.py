"""Makes a copy of a library's res/ readable by Debian's aapt (framework API 29, aapt 1):
drops android:lStar (API 31), writes <id> tags as <item type="id">, expands aapt2 <macro>s and
writes a percentage dimen as a fraction item, drops a second definition of the same attr inside one <declare-styleable> and a format given to a
framework attr there, and declares every id that is referenced as @id/ (aapt 1 wants it declared first)."""
import os, re, sys

root = sys.argv[1]
macros = {}
files = []
for d, _, names in os.walk(root):
    for n in names:
        if n.endswith('.xml'):
            p = os.path.join(d, n)
            s = open(p, encoding='utf-8').read()
            for m in re.finditer(r'<macro name="([^"]+)">(.*?)</macro>', s, re.S):
                macros[m.group(1)] = m.group(2).strip()
            files.append((p, s))

def dedup_styleable(m):
    seen, out = set(), []
    for line in m.group(0).split('\n'):
        a = re.search(r'<attr name="([^"]+)"', line)
        if a and a.group(1) in seen and line.strip().endswith('/>'):
            continue
        if a:
            seen.add(a.group(1))
        out.append(line)
    return '\n'.join(out)

ids = set()
for p, s in files:
    t = re.sub(r'\s*<item name="android:lStar"[^>]*>[^<]*</item>', '', s)
    t = re.sub(r'\s*<attr name="android:lStar"[^>]*/>', '', t)
    t = re.sub(r' android:lStar="[^"]*"', '', t)
    t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
    t = re.sub(r'\s*<macro name="[^"]+">.*?</macro>', '', t, flags=re.S)
    for _ in range(5):
        t = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], t)
    t = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item type="dimen" name="\1" format="fraction">\2</item>', t)
    t = re.sub(r'<declare-styleable.*?</declare-styleable>', dedup_styleable, t, flags=re.S)
    t = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', t)
    ids.update(re.findall(r'@id/([A-Za-z0-9_.]+)', t))
    if t != s:
        open(p, 'w', encoding='utf-8').write(t)

if ids:
    os.makedirs(os.path.join(root, 'values'), exist_ok=True)
    with open(os.path.join(root, 'values', 'referenced_ids.xml'), 'w') as f:
        f.write('<resources>\n' + ''.join('<item type="id" name="%s"/>\n' % i for i in sorted(ids)) + '</resources>\n')
